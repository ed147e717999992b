package unnamed;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

// Builds and loads an ad worker for a position with two callbacks: when the ad has loaded, and when it is over (closed or failed).
public class AdWorkerUtils {

    public static AdWorkerExt create(Context context, String position, AdWorkerParams params,
                                     NoArgCallback<?> onLoaded, NoArgCallback<?> onFinished) {
        return new AdWorkerExt(context, new SceneAdRequest(position), params, new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                finish();
            }

            @Override
            public void onAdShowFailed() {
                finish();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            private void finish() {
                if (onFinished != null) {
                    onFinished.invoke();
                }
            }
        });
    }

    public static void load(AdWorkerExt adWorker) {
        if (adWorker != null) {
            adWorker.load();
        }
    }
}
