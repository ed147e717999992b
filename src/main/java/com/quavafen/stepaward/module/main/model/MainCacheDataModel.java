package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/**
 * 主界面数据缓存：tab 列表与弹窗配置
 */
public class MainCacheDataModel {

    private final SharedPreferences prefs;

    public MainCacheDataModel(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public String getTabCache() {
        return prefs.getString(StringDecoder.decode(""), "");
    }

    public void saveTabCache(String tabJson) {
        prefs.edit().putString(StringDecoder.decode(""), tabJson).apply();
    }

    public void savePopUpsConfig(boolean popUps, int num) {
        prefs.edit()
                .putBoolean(StringDecoder.decode(""), popUps)
                .putInt(StringDecoder.decode(""), num)
                .apply();
    }
}
