package com.quavafen.stepaward.business.utils;

/**
 * 同 {@link com.obraren.tool.utils.PrefsUtils}：默认 SharedPreferences 读写
 */
public class PreferenceUtils extends com.obraren.tool.utils.PrefsUtils {
}
