package com.rn.tracking.utils;

import android.content.Context;

import com.xm.ark.base.utils.device.Machine;

public class RootChecker {

    /**
     * 开发者选项是否打开
     */
    public static boolean isDevModeEnabled(Context context) {
        return Machine.isOpenDevelopmentSettings(context);
    }
}
