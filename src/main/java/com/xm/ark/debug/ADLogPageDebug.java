/*
 * Builds a debug panel of on/off switches, one per log category, and keeps the enabled categories
 * as a set of enum names in an SPUtils (SharedPreferences) store. getEnabledLogConfigs reads that
 * set, seeds it with three defaults the first time nothing is stored, and maps the names back to
 * LogConfigE values. Each switch's change handler rewrites the stored set and then re-initialises
 * LogManagement from a fresh read, so storage is written first and the manager follows.
 * showLogPanel registers the switches with DebugHelper and opens the debug tools.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugHelper;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志控制
 */
public class ADLogPageDebug {

    /**
     * Store name and key of the enabled-category set; the reader and every switch handler must use
     * the same pair or toggles would not reach getEnabledLogConfigs.
     */
    private static final String prefsName = StringDecoder.decode("");
    private static final String enabledKey = StringDecoder.decode("");

    public ADLogPageDebug(Activity activity) {
    }

    /**
     * Returns the stored enabled categories as enum values; the result feeds
     * LogManagement.initEnableLog after every toggle.
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        SPUtils prefs = SPUtils.getInstance(prefsName);
        // A null default tells "never saved" apart from "saved empty": once every switch is off,
        // an empty set is stored and the defaults below are not seeded again.
        Set<String> set = prefs.getStringSet(enabledKey, null);
        if (set == null) {
            set = new HashSet<>();
            set.add(LogConfigE.USER_TAG.name());
            set.add(LogConfigE.AD_LOAD.name());
            set.add(LogConfigE.AD_SOURCE.name());
            // The true flag makes SPUtils commit synchronously, so the seeded defaults are on disk
            // before the method returns.
            SPUtils.getInstance(prefsName).put(enabledKey, set, true);
        }

        List<LogConfigE> list = new ArrayList();
        // The set is a HashSet, so the order of the returned array is not fixed.
        for (String key : set) {
            LogConfigE enabledLogConfig = null;
            // A stored name that matches no current constant throws IllegalArgumentException and
            // is dropped here, so stale entries are ignored rather than failing.
            try {
                enabledLogConfig = LogConfigE.valueOf(key);
            } catch (IllegalArgumentException exception) {
            }
            if (enabledLogConfig != null) {
                list.add(enabledLogConfig);
            }
        }
        LogConfigE[] enabledArray = list.toArray(new LogConfigE[0]);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabledArray;
    }

    /**
     * Wraps one category in a switch item whose state is stored in the shared set; all sixteen
     * items in showLogPanel are built by this method.
     */
    private DebugModelItem createLogItem(final LogConfigE logConfigE) {
        DebugModelItem item = new DebugModelItemSwitchFac()
                .setListener(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public void onChangeValue(Context ctx, boolean isChecked) {
                        // When nothing is stored yet the new set starts empty rather than with the
                        // defaults, e.g. turning PUSH on first stores just {PUSH}, and USER_TAG,
                        // AD_LOAD and AD_SOURCE are then off.
                        Set<String> set = SPUtils.getInstance(prefsName).getStringSet(enabledKey, null);
                        if (set == null) {
                            set = new HashSet<>();
                        }
                        // Copies before editing because the set returned by
                        // SharedPreferences.getStringSet must not be modified in place.
                        Set<String> newValue = new HashSet<>(set);

                        if (isChecked) {
                            newValue.add(logConfigE.name());
                        } else {
                            newValue.remove(logConfigE.name());
                        }
                        SPUtils.getInstance(prefsName).put(enabledKey, newValue, true);
                        // Re-reads storage rather than passing newValue, so names that are not
                        // constants are filtered the same way as at startup.
                        LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public boolean canClick() {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return true;
                    }

                    @Override
                    public String showTitle() {
                        // Two-line title: the constant's name, then its description.
                        String title = logConfigE.name()
                                + "\n"
                                + logConfigE.getDesc();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public boolean defaultValue() {
                        // The initial switch position comes from LogManagement's current state,
                        // not from the stored set, so the two can differ until the next toggle
                        // re-initialises the manager.
                        boolean enabled = !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return enabled;
                    }
                });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return item;
    }


    /**
     * Only the categories listed here get a switch; a new LogConfigE constant must be appended to
     * be controllable from this panel.
     */
    void showLogPanel() {

        DebugHelper.getManager(Utils.getApp())
                .add(
                        DebugModel
                                .newDebugModel(Utils.getApp(), StringDecoder.decode(""))

                                .appendItem(createLogItem(LogConfigE.USER_TAG))
                                .appendItem(createLogItem(LogConfigE.AD_LOAD))
                                .appendItem(createLogItem(LogConfigE.AUTO_AD_LOAD))
                                .appendItem(createLogItem(LogConfigE.HIGH_ECPM))
                                .appendItem(createLogItem(LogConfigE.AD_SOURCE))
                                .appendItem(createLogItem(LogConfigE.NET_REQUEST))
                                .appendItem(createLogItem(LogConfigE.AD_STATIST_LOG))
                                .appendItem(createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                                .appendItem(createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                                .appendItem(createLogItem(LogConfigE.INNER_SENSORS_DATA))
                                .appendItem(createLogItem(LogConfigE.WIND_CONTROL))
                                .appendItem(createLogItem(LogConfigE.PUSH))
                                .appendItem(createLogItem(LogConfigE.BEHAVIOR))
                                .appendItem(createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                                .appendItem(createLogItem(LogConfigE.AD_CACHE_NOTIFY))
                                .appendItem(createLogItem(LogConfigE.AD_CACHE_POOL)))
                .openDebugTools();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
