// Stand-in for the ShuMeng device-id SDK (not served): the device-id service is not rebuilt, so every query answers "no id" (null).
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Main {

    private static final Map<String, String> CONFIG = new HashMap<>();

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
