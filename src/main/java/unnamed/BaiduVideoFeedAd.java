/*
 * Requests one feed video ad from the Baidu native manager, sized to the app screen width at a
 * 16:9 ratio, and keeps the first response it returns. Load success or failure is reported to the
 * shared ad listener, and every failure path moves on to the next loader. In bidding mode the
 * response's ECPM level becomes this source's price. A win is reported to the SDK when the ad is
 * shown, and a loss when another loader outbids it. Showing needs a banner container in the worker
 * params and renders the native ad data built at load time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduVideoFeedAd extends BaiduAdWorker {
    /**
     * Created once in the constructor with the base worker's position id, and every feed load goes
     * through it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set from the first item of a successful load and null until then, which is why the loss and
     * win reporting check it before calling into the SDK.
     */
    private NativeResponse nativeResponse;

    public BaiduVideoFeedAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
        nativeManager = new BaiduNativeManager(ctx, positionId, true);
    }

    @Override
    protected void loadAfterInit() {
        final int width = ScreenUtils.getAppScreenWidth();
        // For example, a width of 1080 gives 1080 / 1.777… = 607.5, which the int cast truncates
        // to 607.
        final int height = (int) (width / (16 / 9f));

        RequestParameters requestParameters = createRequestParametersBuilder()
                .setWidth(width)
                .setHeight(height)
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a load failure, so the worker hands off to the
                // next loader rather than waiting.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept, and any others in the list are ignored.
                nativeResponse = list.get(0);
                if (isBiddingMode()) {
                    // The SDK's ECPM level string is parsed and recorded as this source's current
                    // price.
                    double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                // The native ad wrapper exists before onAdLoaded fires, so a listener reacting to
                // the load finds data ready.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage) {
                final String errMsg = errorCode + StringDecoder.decode("") + errorMessage;
                String message = StringDecoder.decode("") + errMsg;
                // Both failure callbacks record the code and message and advance the chain, so
                // no-fill and errors are handled alike.
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage) {
                final String errMsg = errorCode + StringDecoder.decode("") + errorMessage;
                String message = StringDecoder.decode("") + errMsg;
                loadFailStat(errMsg);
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
                StringDecoder.decode("");
            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextLoader) {
        super.biddingECPMLoss(nextLoader);
        // The check covers a loss reported before any ad has loaded.
        if (nativeResponse != null) {
            String ecpm = getLossReason();
            HashMap lossData = buildLossInfo(nextLoader);
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + lossData.toString();
            // Hands the SDK the base class's loss reason along with the info map built from the
            // winning loader.
            nativeResponse.biddingFail(ecpm, lossData);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container there is nowhere to render, so the show is treated as a failure and
        // the chain advances.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            return;
        }
        if (nativeAdData != null) {
            // Wraps the existing listener so its callbacks still fire, adding only win reporting
            // when the ad is shown.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingMode() && nativeResponse != null) {
                        String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + BaiduVideoFeedAd.this.positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        // The win is reported with the response's own ECPM level, and only after
                        // the ad has actually been shown.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null, in which case no wrapper listener is
        // installed.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a named field of the Baidu response by reflection, and any reflection failure
        // propagates through the throws clause.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(""))
                .get();

    }

}
