/*
 * Loads one feed ad from BaiduNativeManager for this worker's position, sizing the request to the
 * banner container's width once it has been laid out, and wraps the first returned response as a
 * video or image native ad. Results go to the inherited listener: success calls onAdLoaded, while
 * an empty list, a failure or a no-fill records a failure stat and moves on through loadNext. In
 * bidding mode the response's eCPM level becomes the source price on load, is reported as a win
 * when the ad is shown, and as a loss when another loader wins. nativeResponse is the state shared
 * by these paths, so the win and loss reports do nothing before a load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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
 * 百度feed广告加载
 */
public class BaiduContainerWidthFeedAd extends BaiduAdWorker {

    /**
     * First response of the latest successful load; stays null until onNativeLoad receives a
     * non-empty list.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduContainerWidthFeedAd(Context context, AdSource baseAdResource,
                             PositionConfigBean.PositionConfigItem positionItem, IAdListener listener,
                             AdWorkerParams requestParams, String sceneAdId) {
        super(context, baseAdResource, positionItem, listener, requestParams, sceneAdId);
        // Created once per worker, bound to the inherited positionId, and reused by every
        // loadAfterInit call.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // Super runs first, so the shared loss handling happens even when nothing was loaded.
        super.biddingECPMLoss(winner);
        // With no loaded response there is no SDK object to tell about the lost auction.
        if (nativeResponse == null) {
            return;
        }
        String lossReason = getLossReason();
        HashMap lossParams = buildLossInfo(winner);
        // 通用竞败上报
        String info = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + lossReason
                + StringDecoder.decode("") + lossParams.toString();
        // Tells the SDK response it lost, passing the reason from getLossReason and the
        // winner-derived map from buildLossInfo.
        nativeResponse.biddingFail(lossReason, lossParams);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // nativeAdData is null when no load succeeded; rendering is then still attempted, but
        // without the win-reporting listener.
        if (nativeAdData != null) {
            // Wraps the existing adListener so its callbacks still fire, with the bidding win
            // report added on show.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only once the ad is displayed, at
                    // the eCPM level the response carried.
                    if (isBidding() && nativeResponse != null) {
                        // 通用竞胜上报
                        String info = StringDecoder.decode("") + getSource().getSourceType()
                                + StringDecoder.decode("") + positionId
                                + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        // Called whether or not nativeAdData exists.
        renderNativeView();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This worker always reports itself as a feed source.
        AdSourceType result = AdSourceType.FEED;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean result = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = createRequestParametersBuilder();
        // Zero means no width is set, so the builder keeps whatever createRequestParametersBuilder
        // gave it.
        int expressWidth = 0;
        ViewGroup bannerContainer;
        // The container is optional; one that has not been laid out yet reports width 0 and is
        // treated like no container.
        if (params != null && (bannerContainer = params.getBannerContainer()) != null) {
            expressWidth = bannerContainer.getWidth();
        }
        if (expressWidth > 0) {
            // For example, a container 1080 pixels wide requests width 1080.
            builder.setWidth(expressWidth);
        }
        // Results arrive in the listener below; each result callback ends either in onAdLoaded or
        // in loadFailStat followed by loadNext.
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure, so the chain moves to the next loader
                // instead of waiting.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    return;
                }
                // Only the first response is kept; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The eCPM level string is converted by parseEcpm and stored as this source's
                    // price for the auction.
                    double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                int materialType = nativeResponse.getStyleType();
                if (materialType == 37) {
                    // 视频类型
                    StringDecoder.decode("");
                    // Video responses are wrapped with the context and then have their video
                    // material preloaded through the XAdNativeResponse cast.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringDecoder.decode("");
                    // Any style other than 37 is wrapped as an image ad.
                    nativeAdData = new ImageNativeAd(nativeResponse, adListener);
                }
                // With no listener the ad is still stored, but nobody is told it loaded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and SDK message are joined into the text given to loadFailStat.
                String tmpMsg = errorCode + StringDecoder.decode("") + message;
                String errorMsg = StringDecoder.decode("") + tmpMsg;
                loadFailStat(tmpMsg);
                // loadNext follows the stat so the loader chain keeps going after a failed
                // request.
                loadNext();
                long i = 64 * 1024 * 1024;
                if (i > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results don't change load state; the ad was already reported
                // loaded in onNativeLoad.
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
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
                // Closing the landing page is not forwarded to adListener.
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // A no-fill is handled the same way as a request failure.
                String tmpMsg = errorCode + StringDecoder.decode("") + message;
                String errorMsg = StringDecoder.decode("") + tmpMsg;
                loadFailStat(tmpMsg);
                loadNext();
                long i = 64 * 1024 * 1024;
                if (i > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a named field of the loaded response by reflection; the declared Throwable lets
        // reflection errors reach the caller.
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

}
