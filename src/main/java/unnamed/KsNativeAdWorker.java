/*
 * Loads one Kuaishou native ad and wraps it for the ad-core framework. When the countdown starts,
 * the request waits on runWhenSdkReady and then goes to the SDK load manager with a scene from
 * createSceneBuilder. The first non-null ad in the result is kept, and its media extra info
 * supplies the placement request id. The ad is then wrapped as nativeAdData before the listener
 * hears of the load. Errors, null lists, empty lists and a null first entry all call loadNext and
 * record a failure, and showing only renders the native view from the stored data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.KuaishouNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手 Native
 */
public class KsNativeAdWorker extends BaseAdWorker {
    /**
     * Null until a load succeeds; getAdvertisersInformation dereferences it without a check.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the exact runtime class, not its superclasses, so a field
        // declared in a parent class throws NoSuchFieldException. A value of another type fails
        // the AdInfo cast.
        Class<? extends KsNativeAd> mApfClass = ksNativeAd.getClass();
        Field declaredField = mApfClass.getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo info = (AdInfo) declaredField.get(ksNativeAd);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always reports eCPM as calculable for this source.
        return true;
    }

    @Override
    protected void onCountdownStart() {
        // The request is deferred until the SDK reports it is ready, rather than being sent
        // immediately.
        runWhenSdkReady(this::requestNativeAd);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int adNumber, String msg) {
                StringDecoder.decode("");
                // Here loadNext runs before the failure is recorded, the reverse of the Baidu
                // splash order. The SDK's error code and message are joined with a fixed string
                // between them.
                loadNext();
                loadFailStat(adNumber + StringDecoder.decode("") + msg);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> nativeAdList) {
                // Only the first element is used, and any further ads in the list are ignored. A
                // null list, an empty list or a null first entry are all treated as a failed load.
                if (nativeAdList != null && !nativeAdList.isEmpty() && nativeAdList.get(0) != null) {
                    ksNativeAd = nativeAdList.get(0);
                    // The request id is applied before wrapping and before onAdLoaded, so
                    // listeners see it already set.
                    applyPlacementRequestId(ksNativeAd.getMediaExtraInfo());
                    nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
                for (int i = 0; i < 10; i++) {}
            }
        });
        for (int i = 0; i < 10; i++) {}
    }
}
