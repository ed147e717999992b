package com.rn.tracking.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.PrefsUtils;

/**
 * 当天首次记录
 */
public class DailyState {

    private static final String KEY_LAST_DAY = StringDecoder.decode("");

    /**
     * 今天是否还没记录过；记录过后当天再问即为 false
     */
    public static boolean isNewDay() {
        boolean newDay = !TimeUtils.isToday(PrefsUtils.getLong(KEY_LAST_DAY));
        if (newDay) {
            PrefsUtils.putLong(KEY_LAST_DAY, System.currentTimeMillis());
        }
        return newDay;
    }
}
