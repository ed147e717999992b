// Stand-in for the Baidu ad SDK (not served): a reward video ad; load answers with a stand-in ad, show puts a plain full-screen view over the top activity; closing it completes the video and grants the reward.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.BaiduVideoAd;
import standin.BaiduVideoAdListener;

public class RewardVideoAd extends BaiduVideoAd<RewardVideoAd.RewardVideoAdListener> {

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this(context, adPlaceId, listener, false);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, "Baidu reward video ad ", adPlaceId, listener);
    }

    public interface RewardVideoAdListener extends BaiduVideoAdListener {
        void onRewardVerify(boolean rewardVerify);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    @Override
    protected void onPlayCompletion(RewardVideoAdListener listener) {
        listener.onRewardVerify(true);
    }
}
