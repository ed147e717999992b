/*
 * Formats epoch timestamps with SimpleDateFormat and checks whether the current time lies between
 * two strings. getCurrentTime passes the current time and a decoded pattern to formatTime, while
 * isInTimeRange builds its own formatter and compares the strings.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
    public static String getCurrentTime() {
        String currentTime = formatTime(System.currentTimeMillis(), StringDecoder.decode(""));

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return currentTime;
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time, String pattern) {
        // Values with fewer than 13 characters count as seconds and are multiplied by 1000, so
        // 1700000000 becomes 1700000000000; a 13-digit millisecond value passes unchanged.
        long ms = String.valueOf(time).length() < 13 ? (time * 1000) : time;
        String formatTime = new SimpleDateFormat(pattern).format(new Date(ms));

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return formatTime;
    }

    public static boolean isInTimeRange(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        String currentTime = format.format(new Date());
        // Lexicographic comparison with both bounds inclusive; it follows time order only when
        // startTime and endTime use the same fixed-width layout as the decoded pattern.
        boolean isInTime = currentTime.compareTo(startTime) >= 0 && currentTime.compareTo(endTime) <= 0;

        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return isInTime;
    }

}
