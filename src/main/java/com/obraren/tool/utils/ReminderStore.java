package com.obraren.tool.utils;

public class ReminderStore extends PrefsUtils {

    public static long getLastTimeMillis(String key) {
        return getLong(key);
    }

    public static void saveTimeMillis(String key, long timeMillis) {
        putLong(key, timeMillis);
    }
}
