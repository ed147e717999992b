package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * 以服务器时间校正的时间工具
 */
public class TimeCompat {

    /**
     * 服务器时间与本机时间之差
     */
    private static volatile long timeOffset;

    public static void updateCurrentTime(long serverTime) {
        if (serverTime > 0) {
            timeOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + timeOffset;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
