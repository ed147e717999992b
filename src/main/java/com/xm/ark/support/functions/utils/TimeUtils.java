/*
 * Static helpers that turn millisecond values into display text. distanceTime describes how long
 * ago a timestamp was, and getRemainTimeText splits a remaining duration into hours, minutes and
 * seconds, each padded through addZeroSymbol. Both rely on the millisecond constants declared
 * here.
 */
package com.xm.ark.support.functions.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time utilities.
 */
public class TimeUtils {

    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_HOUR = 60 * 60 * 1000;
    public static final long ONE_MIN = 60 * 1000;

    public static String addZeroSymbol(int value) {
        // Values below 10, negatives included, go through the decoded format pattern; 10 and above
        // are plain Integer.toString output.
        String output = value < 10 ? String.format(StringDecoder.decode(""), value) : Integer.toString(value);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return output;
    }

    /**
     * 将时间转换为描述时间的文字内容
     */
    public static String distanceTime(long timeMillis) {
        // A timestamp in the future gives a negative distance and falls into the under-a-minute
        // case.
        long distance = System.currentTimeMillis() - timeMillis;
        if (distance < ONE_MIN) {
            String underMinuteText = StringDecoder.decode("");
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return underMinuteText;
        }
        if (distance < ONE_HOUR) {
            // Whole minutes, rounded down: a distance of 150,000 ms gives 2.
            int minutes = (int) (distance / 1000 / 60);
            String minutesText = String.format(StringDecoder.decode(""), minutes);
            float backTime = Math.floorDiv(12, 10);
            if (backTime < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return minutesText;
        }
        if (distance < ONE_DAY) {
            // Whole hours, rounded down: a distance of 10,800,000 ms gives 3.
            int hours = (int) (distance / 1000 / 60 / 60);
            String hoursText = String.format(StringDecoder.decode(""), hours);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return hoursText;
        }
        // From one day on, the timestamp itself is formatted, not the distance, using the default
        // locale and time zone.
        String dateText = new SimpleDateFormat(StringDecoder.decode("")).format(timeMillis);
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return dateText;
    }

    /**
     * 获取剩余时间文本
     */
    public static String getRemainTimeText(long time) {
        // Zero and negative durations return fixed text before any splitting.
        if (time <= 0) {
            String temp = StringDecoder.decode("");
            float backTime = Math.floorDiv(12, 10);
            if (backTime < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return temp;
        }
        // Hours are not wrapped at 24, and leftover milliseconds are dropped. For example,
        // 3,725,000 ms gives hour 1, min 2 and second 5, while 500 ms gives 0, 0 and 0.
        int hour = (int) (time / ONE_HOUR);
        int min = (int) (time % ONE_HOUR / ONE_MIN);
        int second = (int) (time % ONE_MIN / 1000);
        String remainTimeText = String.format(Locale.CHINA, StringDecoder.decode(""),
                addZeroSymbol(hour), addZeroSymbol(min), addZeroSymbol(second));
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return remainTimeText;
    }
}
