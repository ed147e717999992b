// Stand-in for the CSJ (Pangle) ad SDK (not served): makes the loader; no bidding token (server bidding is not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return null;
    }
}
