// Stand-in for the GDT (Tencent) ad SDK (not served): an interstitial ad; loadFullScreenAD answers with a stand-in ad, showFullScreenAD puts a plain full-screen view up.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

import standin.AdScreen;
import standin.GdtBidding;

public class UnifiedInterstitialAD implements GdtBidding {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    @Override
    public String placementId() {
        return posId;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> loadParams, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        AdScreen.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void showFullScreenAD(Activity activity) {
        AdScreen.showFullScreen(activity, "GDT interstitial ad " + posId,
                () -> {
                    listener.onADOpened();
                    listener.onADExposure();
                    if (mediaListener != null) mediaListener.onVideoStart();
                },
                listener::onADClicked,
                () -> {
                    if (mediaListener != null) mediaListener.onVideoComplete();
                    listener.onADClosed();
                });
    }

    public void destroy() {
    }
}
