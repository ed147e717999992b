/*
 * Loads a template feed ad through BaiduNativeManager and shows it as one ad source in a chain of
 * loaders. loadAfterInit sends the request. On success the first ExpressResponse is stored, its
 * eCPM level is priced in bidding mode, a listener is attached and render() is called. Render
 * success tells adListener the ad is loaded, while no-ad, native failure and render failure each
 * record the failure and hand over through loadNext. doShow needs a stored response and adds its
 * view to the banner container from params. Exposure reports a bidding win, and biddingECPMLoss
 * reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 百度模板广告
 */
public class BaiduExpressAd extends BaiduAdWorker {

    /**
     * Null until onNativeLoad stores the first element of a successful load. doShow, the exposure
     * callback, biddingECPMLoss and getAdvertisersInformation all read this shared state.
     */
    private ExpressResponse expressResponse;
    /**
     * Created once per instance, after the super call, using whatever positionId holds at that
     * point. Every load made by this worker goes through this manager.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduExpressAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing response and an unavailable one both fall to the same showFailed(-100, ...)
        // call at the bottom, and nothing is added to the container.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View adView = expressResponse.getExpressAdView();
            if (this.params.getBannerContainer() != null && adView != null) {
                ViewGroup.LayoutParams layoutParams;
                // Width example: on a 1080-pixel-wide screen the width is 1080 * 3 / 4 = 810
                // pixels. The multiply runs before the integer divide, so no fraction is dropped
                // early. Height follows the content for every style.
                if (expressResponse.getStyleType() == 41) {
                    // style 41 takes three quarters of the screen width
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Every other style fills the container's width.
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The response is bound to the showing activity before its view is attached, so
                // the activity is set by the time the view is on screen.
                expressResponse.bindInteractionActivity(activity);
                this.params.getBannerContainer().addView(adView, layoutParams);

            } else {
                // Reached when the response is usable but there is no banner container or no ad
                // view to put in it.
                showFailed(-100, StringDecoder.decode(""));
            }
        } else {
            showFailed(-100, StringDecoder.decode(""));
        }
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    @Override
    protected void loadAfterInit() {
        // The request uses the parent's parameter builder, so any shared settings come from
        // BaiduAdWorker.
        RequestParameters requestParameters = createRequestParametersBuilder().build();

        nativeManager.loadExpressAd(requestParameters,
                new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNoAd(int code, String message) {
                        // The code and message are joined for loadFailStat. loadNext then passes
                        // control to the next source, and adListener is not told of this failure
                        // here.
                        String msg = code + StringDecoder.decode("") + message;
                        String simpleMsg = StringDecoder.decode("") + msg;
                        loadFailStat(msg);
                        loadNext();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        // The landing-page close event changes no state.
                        String simpleMsg = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onNativeFail(int code, String message) {
                        // A native failure takes the same path as onNoAd: record the joined code
                        // and message, then move to the next source.
                        String msg = code + StringDecoder.decode("") + message;
                        String simpleMsg = StringDecoder.decode("") + msg;
                        loadFailStat(msg);
                        loadNext();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        String simpleMsg = StringDecoder.decode("");
                        // A null or empty list counts as a failed load, so loadNext runs and
                        // nothing is stored or rendered.
                        if (list == null || list.size() == 0) {
                            loadFailStat(StringDecoder.decode(""));
                            loadNext();
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return;
                        }

                        // Only the first response is used; any further elements in the list are
                        // ignored.
                        expressResponse = list.get(0);
                        // In bidding mode the SDK's eCPM level string goes through parseEcpm, and
                        // the result becomes this source's current price. This happens before
                        // rendering, so the price is set even if rendering then fails.
                        if (isBiddingMode()) {
                            double newPrice = parseEcpm(expressResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(newPrice);
                        }

                        // The listener is attached before render() below, so the render success or
                        // failure callback has a receiver when it fires.
                        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

                            @Override
                            public void onAdUnionClick() {
                                String simpleMsg = StringDecoder.decode("");
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            public void onAdRenderSuccess(View view, float width, float height) {
                                String simpleMsg = StringDecoder.decode("") + width + StringDecoder.decode("") + height;
                                // Loaded is reported only once rendering succeeds, not when the
                                // list arrives. A response that fails to render never reaches
                                // onAdLoaded.
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                                for (int i = 0; i < 10; i++) {
                                    ;
                                }
                            }

                            @Override
                            public void onAdRenderFail(View view, String message, int code) {
                                String msg = code + StringDecoder.decode("") + message;
                                String simpleMsg = StringDecoder.decode("") + msg;
                                // A render failure is treated like a load failure and the chain
                                // moves on. The stored expressResponse is not cleared here.
                                loadFailStat(msg);
                                loadNext();
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            public void onAdExposed() {
                                String simpleMsg = StringDecoder.decode("");
                                if (adListener != null) {
                                    // Exposure first reports the ad as shown, then reports a
                                    // bidding win to the SDK using the response's own eCPM level.
                                    adListener.onAdShowed();
                                }
                                if (expressResponse != null) {
                                    String ecpmStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + expressResponse.getECPMLevel();
                                    expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onAdClick() {
                                String simpleMsg = StringDecoder.decode("");
                                if (adListener != null) {
                                    // Clicks are forwarded unchanged to adListener when one is
                                    // set.
                                    adListener.onAdClicked();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }
                        });
                        // Starts rendering, which ends in either onAdRenderSuccess or
                        // onAdRenderFail above.
                        expressResponse.render();
                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }


                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        String simpleMsg = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                            ;
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        String simpleMsg = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                            ;
                        }
                    }

                });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the stored response by reflection, with the field name supplied by
        // StringDecoder. Any reflection error propagates through the declared throws Throwable.
        Object reflectNativeUnifiedADData = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++) {
            ;
        }
        return reflectNativeUnifiedADData;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This worker always reports itself as a FEED source, whatever style the response has.
        AdSourceType adType = AdSourceType.FEED;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adType;
    }

    @Override
    protected void biddingECPMLoss(AdLoader fullScreenVideoAdWorker) {
        // The parent's loss handling runs first. The SDK is told of the loss only if a response
        // was loaded, and it gets the reason from getLossReason and the map from buildLossInfo for
        // the winning loader.
        super.biddingECPMLoss(fullScreenVideoAdWorker);
        if (expressResponse != null) {
            String reason = getLossReason();
            HashMap data = buildLossInfo(fullScreenVideoAdWorker);
            String bid = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + data.toString();
            expressResponse.biddingFail(reason, data);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the parent's answer unchanged; this class does not alter eCPM calculation
        // support.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int ecouncil = 0; ecouncil < 10; ecouncil++) {
            ;
        }
        return supportCalculateECPM;
    }
}
