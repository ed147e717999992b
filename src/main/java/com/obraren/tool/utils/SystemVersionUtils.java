package com.obraren.tool.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;

/** 厂商定制系统（ROM）的版本 */
public class SystemVersionUtils {

    public static boolean isCustomSystem() {
        return !TextUtils.isEmpty(getCustomSystemVersion());
    }

    public static String getCustomSystemVersion() {
        return RomUtils.getRomInfo().getVersion();
    }
}
