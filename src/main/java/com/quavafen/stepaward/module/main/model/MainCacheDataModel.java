package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/**
 * 主界面数据缓存：tab 列表与弹窗配置
 */
public class MainCacheDataModel {

    private final Context context;

    public MainCacheDataModel(Context context) {
        this.context = context;
    }

    /** 每种值类型一个文件：隐藏的键都相同，不同类型的值不互相覆盖 */
    private SharedPreferences prefs(String type) {
        return context.getSharedPreferences(StringDecoder.decode("") + type, Context.MODE_PRIVATE);
    }

    public String getTabCache() {
        return prefs("string").getString(StringDecoder.decode(""), "");
    }

    public void saveTabCache(String tabJson) {
        prefs("string").edit().putString(StringDecoder.decode(""), tabJson).apply();
    }

    public void savePopUpsConfig(boolean popUps, int num) {
        prefs("boolean").edit().putBoolean(StringDecoder.decode(""), popUps).apply();
        prefs("int").edit().putInt(StringDecoder.decode(""), num).apply();
    }
}
