package com.obraren.tool.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 偏好存储工具
 */
public class PrefsUtils {

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance("prefs_boolean").getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance("prefs_boolean").put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance("prefs_int").getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance("prefs_int").put(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.getInstance("prefs_long").getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SPUtils.getInstance("prefs_long").put(key, value);
    }

    public static String getString(String key) {
        return SPUtils.getInstance("prefs_string").getString(key, "");
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance("prefs_string").put(key, value);
    }
}
