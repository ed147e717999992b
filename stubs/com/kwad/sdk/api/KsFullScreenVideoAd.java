// Stand-in for the Kuaishou ad SDK (not served): a full-screen video ad; show puts a plain full-screen view up.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.KsVideoAd;

public class KsFullScreenVideoAd extends KsVideoAd<KsFullScreenVideoAd.FullScreenVideoAdInteractionListener> {

    KsFullScreenVideoAd(long posId) {
        super("Kuaishou full-screen video ad " + posId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity, FullScreenVideoAdInteractionListener::onVideoPlayStart,
                FullScreenVideoAdInteractionListener::onAdClicked, l -> {
                    l.onVideoPlayEnd();
                    l.onPageDismiss();
                });
    }
}
