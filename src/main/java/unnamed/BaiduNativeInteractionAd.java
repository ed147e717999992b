/*
 * Wraps a Baidu feed (native) ad as an interaction-type ad worker. loadAfterInit requests feed ads
 * through the BaiduNativeManager built in the constructor and keeps the first NativeResponse. It
 * then builds nativeAdData from that response and notifies adListener, or records a failure and
 * hands over to the next source. doShow later renders that data. The stored response is shared by
 * the bidding hooks, which report a win when the ad is shown and a loss from biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流
 */
public class BaiduNativeInteractionAd extends BaiduAdWorker {
    /**
     * Bound to positionId in the constructor, so each worker loads from exactly one Baidu
     * position.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list, so both bidding reports and the
     * reflective read depend on a successful load having happened first.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeInteractionAd(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        // positionId is read after super(...), so it comes from the parent constructor's setup of
        // this source.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    /**
     * Makes this feed ad be treated as an interaction ad rather than a feed slot.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.INTERACTION;
        for (int i = 0; i < 10; i++) {}
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {}
        return supportCalculateECPM;
    }

    /**
     * The parent's loss handling always runs, but the SDK is only told about the loss when a
     * response was actually loaded.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {

            // The reason and the extra map come from the parent, and the extra map is built from
            // the loader that beat this one.
            String reason = getLossReason();
            HashMap extra = buildLossInfo(adLoader);

            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + reason + StringDecoder.decode("") + extra.toString();

            nativeResponse.biddingFail(reason, extra);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Attaches a listener wrapper before rendering so the show callback can report the bidding
     * win, then renders with the given activity.
     */
    @Override
    protected void doShow(Activity activity) {
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    //上报竞价 ecpm
                    if (BaiduNativeInteractionAd.this.isBiddingMode() && nativeResponse != null) {
                        String logMessage = StringDecoder.decode("") + BaiduNativeInteractionAd.this.getSource().getSourceType()
                                + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();

                        // Passes back the same ECPM level string that was parsed into the price in
                        // onNativeLoad.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }

        // Runs even when nativeAdData is null, so rendering is left to handle a missing ad.
        renderNativeInteraction(activity);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Sends one feed request with the parent's request parameters, and every outcome arrives
     * through the callbacks below.
     */
    @Override
    protected void loadAfterInit() {

        RequestParameters requestParameters = createRequestParametersBuilder().build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {

                StringDecoder.decode("");

                // A null or empty list counts as a failure, just like onNativeFail and onNoAd.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept, and any others in the list are ignored.
                    nativeResponse = list.get(0);

                    if (isBiddingMode()) {
                        // The price is set before onAdLoaded fires, so listeners reacting to the
                        // load already see this source's ECPM.
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);

                    }

                    // Built only on success, which is the data doShow attaches its listener to.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    String message = StringDecoder.decode("");

                    // The failure is recorded before loadNext so the statistic belongs to this
                    // source and not the next one.
                    loadFailStat(message);

                    //加载下一个广告源
                    loadNext();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage) {

                // The message combines the code and the text, for example code 40 with text "no
                // fill", separated by the decoded string.
                String message = errorCode + StringDecoder.decode("") + errorMessage;

                String logMessage = StringDecoder.decode("") + message;

                loadFailStat(message);

                //加载下一个广告源
                loadNext();
                for (int j = 0; j < 10; j++) {}
            }

            // Handled the same way as onNativeFail, because the caller only needs to know that
            // this source produced no ad.
            @Override
            public void onNoAd(int errorCode, String errorMessage) {

                String message = errorCode + StringDecoder.decode("") + errorMessage;

                String logMessage = StringDecoder.decode("") + message;

                loadFailStat(message);

                //加载下一个广告源
                loadNext();
                for (int j = 0; j < 10; j++) {}
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onLpClosed() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads a field of the loaded response by reflection; any failure, including having no
        // response loaded, is allowed to propagate as the declared Throwable.
        Object nativeObj = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return nativeObj;
    }


}
