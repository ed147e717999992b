/*
 * Adapts a KsAdSDK splash ad to the ad worker flow. When the base class starts its countdown,
 * loading waits for the SDK to be ready, then asks the SDK's load manager for one splash ad. A
 * failed or null result hands off to the next source and records the failure. A loaded ad is
 * stored and the listener is told it loaded. doShow later renders that stored ad into the banner
 * container and forwards its interaction events to the listener. getAdvertisersInformation reads
 * the same stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class KsSplashAdapter extends BaseAdWorker {

    /**
     * This is set only after a successful, non-null load, and both doShow and
     * getAdvertisersInformation read it.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, adListener, params, sceneAdId);
    }

    private void loadSplashAd() {
        // Uses the scene builder supplied by the base class; results arrive on the callbacks
        // below.
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = StringDecoder.decode("") + code +
                        StringDecoder.decode("") + message;
                // The worker moves on to the next source first, then records the code and message
                // joined by a decoded separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                String adInfoText = "" + StringDecoder.decode("") + ksSplashScreenAd;
                // The success callback may deliver null, so that case is handled as a load failure
                // with its own decoded reason.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                splashAd = ksSplashScreenAd;
                // The ad's media extra info goes to the base class before onAdLoaded fires, so the
                // request id is set before listeners react.
                applyPlacementRequestId(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void renderSplashView(Activity activity, ViewGroup container) {
        // Both callbacks and the view are tied to the activity passed to doShow; every forward to
        // adListener is skipped when it is null.
        View splashAdView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String logText = "" + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                String logText = "" + StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                if (adListener != null) {
                    // Listeners that implement IAdListener2 get the SDK's code and message in an
                    // ErrorInfo; plain listeners only get the failure signal.
                    if (adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(i, s));
                    } else {
                        adListener.onAdShowFailed();
                    }
                }
            }

            @Override
            public void onAdShowStart() {
                String logText = "" + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                String logText = "" + StringDecoder.decode("");
                if (adListener != null) {
                    // A normal end and a skip both report onAdClosed, so a listener cannot tell
                    // them apart.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedAd() {
                String logText = "" + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // If the SDK returns no view, nothing is added to the container.
        if (splashAdView != null) {
            container.addView(splashAdView);
        }
    }

    @Override
    protected void onCountdownStart() {
        // Loading is deferred through runWhenSdkReady instead of starting when the object is
        // built.
        runWhenSdkReady(() -> loadSplashAd());
    }

    @Override
    protected void doShow(Activity activity) {
        // The show only happens when a loaded ad, params and a banner container all exist;
        // otherwise the call does nothing.
        if (splashAd != null && params != null) {
            if (params.getBannerContainer() != null) {
                renderSplashView(activity, params.getBannerContainer());
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // This reports that the adapter supports eCPM calculation.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad template from the loaded splash ad by reflection and returns its first ad info
        Field declaredField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is read by reflection, so access must be opened first; a missing field or a
        // failed cast is thrown to the caller.
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(splashAd);
        // Returns null for a null template or an empty list; otherwise it returns element 0, so a
        // list of three AdInfo gives the first one.
        return adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }

}
