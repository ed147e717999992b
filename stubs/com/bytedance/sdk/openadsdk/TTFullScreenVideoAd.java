// Stand-in for the CSJ (Pangle) ad SDK (not served): a full-screen video ad; show puts a plain full-screen view up.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.CsjVideoAd;

public class TTFullScreenVideoAd extends CsjVideoAd<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> {

    TTFullScreenVideoAd(String codeId) {
        super("CSJ full-screen video ad " + codeId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreen(activity, FullScreenVideoAdInteractionListener::onAdShow,
                FullScreenVideoAdInteractionListener::onAdVideoBarClick, l -> {
                    l.onVideoComplete();
                    l.onAdClose();
                });
    }
}
