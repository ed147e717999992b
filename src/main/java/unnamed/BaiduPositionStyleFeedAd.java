/*
 * Loads a Baidu feed ad for one position and connects its callbacks to the shared ad-worker flow.
 * loadAfterInit requests the feed. A non-empty result keeps the first response, records its ECPM
 * when bidding, wraps it as nativeAdData and signals onAdLoaded. Failures record a fail stat and
 * hand off through loadNext. doShow and biddingECPMLoss later use the stored nativeResponse to
 * report a bidding win on display or a loss with reason and loser details, so both depend on an
 * earlier successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class BaiduPositionStyleFeedAd extends BaiduAdWorker {

    /**
     * Built once per worker from the context and the inherited positionId, and every feed request
     * goes through it.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list; the win and loss reports and the
     * reflective lookup all read it.
     */
    private NativeResponse nativeResponse;

    public BaiduPositionStyleFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
        baiduNativeManager = new BaiduNativeManager(context,positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // With no loaded response there is nothing to report the loss to, so only the superclass
        // handling runs.
        if (nativeResponse != null) {
            String lossReason = getLossReason();
            HashMap loserInfo = buildLossInfo(loader);
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossReason + StringDecoder.decode("") + loserInfo.toString();
            nativeResponse.biddingFail(lossReason, loserInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {


        // The listener is replaced before rendering so that the win report fires from the show
        // callback; with no loaded ad, only renderNativeView runs.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    //竞胜上报
                    if (isBidding() && nativeResponse != null) {
                        String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });

        }

        renderNativeView();


    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {

        RequestParameters requestParameters = createRequestParametersBuilder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reasonCode, String message) {
                String errorMsg = reasonCode + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                // Records the failure before loadNext so the stat is kept for this source before
                // the chain moves on.
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> adList) {
                StringDecoder.decode("");
                // A null or empty list is treated as a failure, just like onNoAd.
                if (null != adList && !(adList.size() == 0)){

                    // Only the first response is used, and any others in the list are dropped.
                    nativeResponse = adList.get(0);
                    if (isBidding()) {
                        // Stores the parsed ECPM as this source's current price, and only for
                        // bidding workers.
                        double price = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    // adListener may be null, so the loaded notice is guarded.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                }
            }

            @Override
            public void onNoAd(int reasonCode, String message) {
                String errorMsg = reasonCode + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {

            }
        });

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a named field from the loaded response by reflection; any failure propagates as
        // the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
