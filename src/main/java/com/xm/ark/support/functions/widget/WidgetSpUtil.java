/*
 * Keeps one shared preferences-backed store of flags and day stamps for the widget feature. Day
 * stamps hold Calendar.DAY_OF_YEAR, so each check compares today's day number (1 to 365, or 366 in
 * a leap year) against the saved one. Boolean getters fall back to a default when nothing has been
 * written yet.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * 小组件SP工具类
 */
class WidgetSpUtil {
    private SharePrefenceUtils prefs;

    private static WidgetSpUtil instance;

    /**
     * Lazily creates the single instance on the first call; the Context from that first call is
     * the one the store is built with, and later contexts are ignored.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    void saveDayOfYear() {
        // Only the day of the year is saved, not the year, so a value saved on day 45 also equals
        // day 45 of a later year.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    boolean isSavedToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == day;
    }

    void setEnabled(boolean enabled) {
        prefs.putBoolean(StringDecoder.decode(""), enabled);
    }

    boolean getEnabled() {
        // Reads as true until setEnabled has written a value.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    void markDone() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    boolean isDone() {
        // Reads as false until markDone has been called; nothing in this class resets it.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void markDayShown() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    boolean isDayShown() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == day;
    }

    void markChecked() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    boolean isChecked() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void clearFlag() {
        prefs.putBoolean(StringDecoder.decode(""), false);
    }

    void setFlag(boolean value) {
        prefs.putBoolean(StringDecoder.decode(""), value);
    }

    boolean isSet() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }
}
