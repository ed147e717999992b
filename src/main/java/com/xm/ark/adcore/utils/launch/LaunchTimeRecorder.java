/*
 * Stores the current wall-clock time in shared preferences as a launch time. recordLaunchTime
 * always overwrites the stored value. recordLaunchTimeIfAbsent writes only when the stored value
 * is zero or less, so the first recorded time is kept.
 */
package com.xm.ark.adcore.utils.launch;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class LaunchTimeRecorder {
    public static void recordLaunchTime(Context context) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    public static void recordLaunchTimeIfAbsent(Context context) {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long time = prefenceUtils.getLong(StringDecoder.decode(""));
        // An existing positive time is never replaced here; only a value of zero or less,
        // including whatever the reader returns for a missing entry, is overwritten.
        if (time <= 0) {
            prefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }
}
