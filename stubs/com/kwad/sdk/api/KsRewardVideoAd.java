// Stand-in for the Kuaishou ad SDK (not served): a reward video ad; show puts a plain full-screen view up, closing it completes the video and grants the reward.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.KsVideoAd;

public class KsRewardVideoAd extends KsVideoAd<KsRewardVideoAd.RewardAdInteractionListener> {

    KsRewardVideoAd(long posId) {
        super("Kuaishou reward video ad " + posId);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity, RewardAdInteractionListener::onVideoPlayStart,
                RewardAdInteractionListener::onAdClicked, l -> {
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                });
    }
}
