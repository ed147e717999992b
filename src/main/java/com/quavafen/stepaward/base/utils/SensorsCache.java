package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 读写：put* 写入编辑器，apply/commit 时保存
 */
public class SensorsCache {

    private final Context context;
    private final String name;
    private final int mode;
    private final Map<String, SharedPreferences.Editor> editors = new HashMap<>();

    private SensorsCache(Context context, String name, int mode) {
        this.context = context;
        this.name = name;
        this.mode = mode;
    }

    public static SensorsCache getInstance(Context context, String name, int mode) {
        return new SensorsCache(context, name, mode);
    }

    public static SensorsCache of(Context context) {
        return getInstance(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /** 每种值类型一个文件（与其他存储分开）：隐藏的键都相同，不同类型的值不互相覆盖 */
    private SharedPreferences prefs(String type) {
        return context.getSharedPreferences(name + "_cache_" + type, mode);
    }

    private SharedPreferences.Editor edit(String type) {
        SharedPreferences.Editor editor = editors.get(type);
        if (editor == null) {
            editor = prefs(type).edit();
            editors.put(type, editor);
        }
        return editor;
    }

    public int getInt(String key, int defValue) {
        return prefs("int").getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        edit("int").putInt(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs("string").getString(key, defValue);
    }

    public void putString(String key, String value) {
        edit("string").putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs("boolean").getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        edit("boolean").putBoolean(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs("long").getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        edit("long").putLong(key, value);
    }

    public void apply() {
        for (SharedPreferences.Editor editor : editors.values()) {
            editor.apply();
        }
    }

    public boolean commit() {
        boolean ok = true;
        for (SharedPreferences.Editor editor : editors.values()) {
            ok &= editor.commit();
        }
        return ok;
    }
}
