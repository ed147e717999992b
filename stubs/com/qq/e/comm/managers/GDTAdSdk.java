// Stand-in for the GDT (Tencent) ad SDK (not served): init succeeds; no buyer id (server bidding is not rebuilt).
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public class GDTAdSdk {

    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static void init(Context context, String appId) {
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class GDTAdManager {
        public String getBuyerId(Map<String, Object> params) {
            return null;
        }
    }
}
