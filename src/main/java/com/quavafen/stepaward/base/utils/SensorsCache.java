package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/**
 * SharedPreferences 读写：put* 写入编辑器，apply/commit 时保存
 */
public class SensorsCache {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SensorsCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SensorsCache getInstance(Context context, String name, int mode) {
        return new SensorsCache(context.getSharedPreferences(name, mode));
    }

    public static SensorsCache of(Context context) {
        return getInstance(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void apply() {
        edit().apply();
    }

    public boolean commit() {
        return edit().commit();
    }
}
