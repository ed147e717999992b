/*
 * Loads one Baidu native feed ad for a configured position and turns the result into the shared
 * nativeAdData that the base worker renders. The load is asynchronous: loadAfterInit starts the
 * request, and the listener callbacks either store the first response and signal onAdLoaded, or
 * record the failure and call loadNext. In bidding mode the response's ECPM level sets this
 * source's price when it loads. The same level is reported back as a win when the ad is shown. A
 * lost bid is reported through biddingFail instead.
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
 * 百度原生广告
 */
public class BaiduFeedAdLoader extends BaiduAdWorker {

    /**
     * Built once in the constructor for this position; every load request goes through this
     * manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * First response of the latest successful load, null until then; showing, bid-loss reporting
     * and advertiser lookup all read it.
     */
    private NativeResponse nativeResponse;


    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // positionId is read here, so the superclass constructor must already have set it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The request runs asynchronously, so its outcome reaches this loader only through the
        // callbacks below.
        RequestParameters requestParameters = createRequestParametersBuilder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                StringDecoder.decrypt("");

                // A null or empty list is handled like onNativeFail: record the failure, call
                // loadNext and leave nativeResponse unchanged.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    loadFailStat(StringDecoder.decrypt(""));
                    loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }

                // Only the first response is kept; any further responses in the list are ignored.
                nativeResponse = nativeResponses.get(0);

                // The price is parsed from the ECPM level string before onAdLoaded fires, so it is
                // already set when listeners react to the load.
                if (isBiddingMode()) {
                    double curADSourceEcpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(curADSourceEcpmPrice);
                }

                // Stored in the inherited nativeAdData field that doShow later wraps and renders.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decrypt("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decrypt("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decrypt("");
                // Closing the landing page is reported to the listener as an ad close.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNativeFail(int errorNumber, String message) {
                // The message joins the error number, a separator and the SDK text; for example,
                // code 3 with "no fill" gives "3", then the separator, then "no fill".
                String msg = errorNumber + StringDecoder.decrypt("") + message;
                StringDecoder.decrypt("");
                loadFailStat(msg);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAd(int errorNumber, String message) {
                // Same reporting as onNativeFail: the joined message is recorded, then loadNext is
                // called.
                String msg = errorNumber + StringDecoder.decrypt("") + message;
                StringDecoder.decrypt("");
                loadFailStat(msg);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.FEED;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }

    @Override
    protected void doShow(Activity activity) {
        // A local copy is read once so the null check and the listener call see the same object.
        NativeAd nativeAdData = this.nativeAdData;
        // With no loaded data, no listener wrapper is attached, but the style is still set and
        // rendering still runs below.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // On impression in bidding mode, the SDK is told of the win using the same
                    // ECPM level that set the price.
                    if (BaiduFeedAdLoader.this.isBiddingMode() && nativeResponse != null) {
                        String log = StringDecoder.decrypt("") + BaiduFeedAdLoader.this.getSource().getSourceType()
                                + StringDecoder.decrypt("") + BaiduFeedAdLoader.this.positionId
                                + StringDecoder.decrypt("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }

        // Style 2 and rendering come after the wrapper is installed, so the wrapper is in place
        // before the view is drawn.
        adStyle = 2;
        renderNativeView();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first. The SDK is told of the loss only when a response was
        // loaded, with the reason from getLossReason and extra info built from the adLoader passed
        // in.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String errReason = getLossReason();
            HashMap<String, Object> extInfo = buildLossInfo(adLoader);

            String log = StringDecoder.decrypt("") + getSource().getSourceType()
                    + StringDecoder.decrypt("") + positionId
                    + StringDecoder.decrypt("") + errReason
                    + StringDecoder.decrypt("") + extInfo.toString();
            nativeResponse.biddingFail(errReason, extInfo);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads one field of the response by reflection. A missing field makes the reflection call
        // throw, and the declared Throwable passes that to the caller.
        Object rawAdObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decrypt("")).get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return rawAdObject;
    }
}
