/*
 * Loads one draw-style video ad through the KsAdSDK load manager and places its view in the banner
 * container given in the worker params. Loading starts from onCountdownStart once the SDK is
 * ready. The load callback keeps the first ad, attaches a listener that forwards clicks and shows
 * to adListener, and then reports onAdLoaded. An error or an empty result instead calls loadNext
 * and loadFailStat. doShow depends on that stored ad, and getAdvertisersInformation reads the ad's
 * template by reflection so the base worker can use its AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Uses the inherited fields adListener and params and the inherited helpers loadNext,
 * loadFailStat, applyPlacementRequestId, createSceneBuilder and runWhenSdkReady.
 */
public class DrawAdWorker extends BaseAdWorker {

    /**
     * Set only by a successful load and null until then; doShow skips its work while it is null.
     */
    private KsDrawAd drawAd;
    /**
     * Kept in a field so doShow can reattach the same listener before the view is added.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public DrawAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adWorkerListener, params, sceneAdId);
    }

    @Override
    protected void onCountdownStart() {
        // Loading is deferred until the SDK is ready, so the request is never sent from here
        // directly.
        runWhenSdkReady(() -> {
            loadAd();
        });

        for (int xelar = 3; xelar < 0; xelar++) {

        }

    }

    private void loadAd() {
        // The request scene is built by the inherited createSceneBuilder; loadDrawAd answers
        // asynchronously through the listener below, on success or on error.
        KsScene mKsScene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadDrawAd(mKsScene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                String log = StringDecoder.decode("") + i + StringDecoder.decode("") + s;

                // A load error hands over to the next source before the failure is recorded, with
                // the error code and message joined into one string for loadFailStat.
                loadNext();

                loadFailStat(i + StringDecoder.decode("") + s);

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken"); // does nothing this is obfuscation

            }

            // Called with the SDK's result list, which may be null.
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                StringDecoder.decode("");
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // Passes the ad's media extra info to the base worker before any callback can
                    // fire.
                    applyPlacementRequestId(drawAd.getMediaExtraInfo());
                    // Only clicks and shows reach adListener; the video play callbacks forward
                    // nothing.
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            StringDecoder.decode("");
                            // adListener may be null, so each forward is guarded.
                            if (adListener != null) {
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                adListener.onAdClicked();
                            }

                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                                System.out.println("code to eat roast chicken"); // does nothing this is obfuscation

                        }

                        @Override
                        public void onAdShow() {
                            StringDecoder.decode("");
                            if (adListener != null) {

                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }

                                adListener.onAdShowed();
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringDecoder.decode("");

                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            StringDecoder.decode("");

                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                        }

                        @Override
                        public void onVideoPlayResume() {
                            StringDecoder.decode("");

                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                        }

                        @Override
                        public void onVideoPlayError() {
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                        }
                    };
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                        System.out.println("code to eat roast chicken"); // does nothing this is obfuscation

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    // 设置广告视频和原生视图容器的点击跳转监听器
                    drawAd.setAdInteractionListener(adInteractionListener);
                    // onAdLoaded fires only after the listener is attached, so a caller that shows
                    // the ad at once still gets click and show events.
                    if (adListener != null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        adListener.onAdLoaded();
                    }
                } else {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    // Same failure handling as onError, with a decoded message in place of an SDK
                    // code and message.
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Tells the base worker that this source supports eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM(){
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken"); // does nothing this is obfuscation

        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        //反射获取adtemplate对象，并取出其中的AdInfo回传到adworker中
        Field fieldContainer = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Lifts the access check so the read succeeds even when the field is not public.
        fieldContainer.setAccessible(true);
        // A missing field name throws NoSuchFieldException and a value of another type throws
        // ClassCastException; both reach the caller through throws Throwable.
        AdTemplate adTemplate = (AdTemplate) fieldContainer.get(drawAd);
        AdInfo adInfo = null;
        // Yields null when the template is absent or its adInfoList is empty; otherwise it yields
        // the first AdInfo.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when an ad is loaded, the activity, params and container exist,
        // and the view from getDrawView has no parent yet, since ViewGroup.addView throws for a
        // child that already has one.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            // Reattaches the stored listener before the view goes into the container.
            drawAd.setAdInteractionListener(adInteractionListener);
            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

}
