// Stand-in for the GDT (Tencent) ad SDK (not served): reward video callbacks.
package com.qq.e.ads.rewardvideo;

import com.qq.ads.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
