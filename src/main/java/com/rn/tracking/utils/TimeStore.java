package com.rn.tracking.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.obraren.tool.utils.PrefsUtils;

/**
 * 按键记下的时间点，每天过期一次
 */
public class TimeStore {

    public static boolean isExpired(String key) {
        return !TimeUtils.isToday(PrefsUtils.getLong(key));
    }

    public static void saveTimestamp(String key) {
        PrefsUtils.putLong(key, System.currentTimeMillis());
    }
}
