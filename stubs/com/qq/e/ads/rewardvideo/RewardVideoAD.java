// Stand-in for the GDT (Tencent) ad SDK (not served): a reward video ad; loadAD answers with a stand-in ad, showAD puts a plain full-screen view up over the current activity.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import com.blankj.utilcode.util.ActivityUtils;

import standin.AdScreen;
import standin.GdtBidding;

public class RewardVideoAD implements GdtBidding {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    @Override
    public String placementId() {
        return posId;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdScreen.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity());
    }

    public void showAD(Activity activity) {
        if (activity == null) {
            return;
        }
        shown = true;
        AdScreen.showFullScreen(activity, "GDT reward video ad " + posId,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onVideoComplete();
                    listener.onReward(new HashMap<>());
                    listener.onADClose();
                });
    }

    public boolean hasShown() {
        return shown;
    }
}
