package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import unnamed.AppPrefs;

/**
 * 应用级单例：应用上下文与功能开关
 */
public class CommonApp {

    private static final CommonApp INSTANCE = new CommonApp();

    private CommonApp() {
    }

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }

    public Context getContext() {
        return getApplication().getApplicationContext();
    }

    /** 审核模式或受限模式下屏蔽广告等功能 */
    public boolean isBlocked() {
        return AppPrefs.isAuditMode() || AppPrefs.isLimitedMode();
    }

    public boolean isFeatureEnabled() {
        return !isBlocked();
    }
}
