package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Loads one full-screen video ad through the KsAdSDK load manager and shows it, turning SDK
 * callbacks into the base worker's IAdListener events. Loading starts from onCountdownStart. A
 * successful load keeps the first ad in fullScreenAd, and doShow later plays it, so both doShow
 * and getAdvertisersInformation need a load to have succeeded first. On a failed load the worker
 * calls loadNext and records a fail stat.
 */
public class KsFullScreenVideoWorker extends BaseAdWorker {
    /**
     * Set only by a successful load callback. It stays null until then, and a failed load leaves
     * it unchanged.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsFullScreenVideoWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void onCountdownStart() {
        // Passes the load to runWhenSdkReady as a callback instead of starting it at once.
        runWhenSdkReady(this::loadFullScreenVideo);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    private void loadFullScreenVideo() {
        KsScene scene = createSceneBuilder().build();
        // The request is asynchronous, so results come back through the listener below and not as
        // a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Moves on to the next source, then records the error code and message as a load
                // failure.
                loadNext();
                String str = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                loadFailStat(i + StringDecoder.decode("") + s);
                for (int j = 0; j < 10; j++) {

                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                for (int j = 0; j < 10; j++) {

                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.decode("");
                // Only the first element is used. A null list, an empty list or a null first
                // element all count as a failed load; for example, a list of three ads whose first
                // entry is null still goes to loadNext.
                if (list != null) {
                    if (list.size() > 0 && list.get(0) != null) {
                        fullScreenAd = list.get(0);
                        // The request id is taken from the ad's media extra info before listeners
                        // hear about the load.
                        applyPlacementRequestId(fullScreenAd.getMediaExtraInfo());
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        loadNext();
                        loadFailStat(StringDecoder.decode(""));
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            }
        });
        if (0x4000000L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Always reports that eCPM can be calculated for this source.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return true;
    }


    @Override
    protected boolean isVideo() {
        if (0x4000000L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows nothing and notifies no listener when no ad was loaded, when the SDK reports the
        // ad as not enabled, or when the activity is null.
        if ((fullScreenAd != null && fullScreenAd.isAdEnable()) && activity != null) {

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is attached before showing, so callbacks raised during the show reach
            // it.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //广告点击
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                    for (int j = 0; j < 10; j++) {

                    }
                }

                @Override
                public void onPageDismiss() {
                    //广告页被消除
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // On dismissal the reward is reported as finished first, then the ad is
                        // reported as closed.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    if (0x4000000L > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    //播放出错
                    String str = StringDecoder.decode("") + what + StringDecoder.decode("") + extra;

                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                            System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    //视频播放完成
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                    if (0x4000000L > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                }

                @Override
                public void onVideoPlayStart() {
                    //视频开始播放
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // Playback start is the event that counts as the ad being shown.
                        adListener.onAdShowed();
                    }
                    if (0x4000000L > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                }

                @Override
                public void onSkippedVideo() {
                    //视频被跳过时的回调
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                    for (int j = 0; j < 10; j++) {

                    }
                }

            });

            fullScreenAd.showFullScreenVideoAd(activity, playConfig);

        }
        if (0x4000000L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }


    /**
     * Reads the ad's AdInfo from a field by reflection. getDeclaredField searches only the ad's
     * own runtime class, so this throws when the field is absent there or is declared in a
     * superclass. It also throws when fullScreenAd is still null because no load has succeeded.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field mAdInfoField = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mAdInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) mAdInfoField.get(fullScreenAd);
        for (int i = 0; i < 10; i++) {

        }
        return adInfo;
    }
}
