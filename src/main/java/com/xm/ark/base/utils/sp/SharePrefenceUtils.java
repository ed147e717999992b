package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，一个实例对应一个文件
 */
public class SharePrefenceUtils {

    private final Context context;
    private final String name;

    public SharePrefenceUtils(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** 每种值类型一个文件：隐藏的键都相同，不同类型的值不互相覆盖 */
    private SharedPreferences sp(String type) {
        return context.getSharedPreferences(name + "_" + type, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp("string").getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp("boolean").getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp("int").getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp("long").getLong(key, defValue);
    }

    public void putString(String key, String value) {
        sp("string").edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp("boolean").edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp("int").edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp("long").edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        for (String type : new String[]{"string", "boolean", "int", "long"}) {
            sp(type).edit().remove(key).apply();
        }
    }

    public boolean contains(String key) {
        return sp("string").contains(key) || sp("boolean").contains(key) || sp("int").contains(key) || sp("long").contains(key);
    }
}
