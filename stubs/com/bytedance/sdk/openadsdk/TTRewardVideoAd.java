// Stand-in for the CSJ (Pangle) ad SDK (not served): a reward video ad; show puts a plain full-screen view up, closing it completes the video and grants the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import standin.CsjVideoAd;

public class TTRewardVideoAd extends CsjVideoAd<TTRewardVideoAd.RewardAdInteractionListener> {

    private final long expirationTimestamp = System.currentTimeMillis() + 60 * 60 * 1000L;

    TTRewardVideoAd(String codeId) {
        super("CSJ reward video ad " + codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void showRewardVideoAd(Activity activity) {
        showFullScreen(activity, RewardAdInteractionListener::onAdShow,
                RewardAdInteractionListener::onAdVideoBarClick, l -> {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "", 0, "");
                    l.onRewardArrived(true, 0, new Bundle());
                    l.onAdClose();
                });
    }
}
