// Stand-in for the CSJ (Pangle) ad SDK (not served): constants the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
