package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 视频播放结束后的加币弹窗：每个场景每天自动弹出一次
 */
public class ExtraRewardController {

    private static volatile ExtraRewardController instance;

    private final SharedPreferences preferences;

    private ExtraRewardController(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(ExtraRewardController.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 该场景今天还没有自动弹出过激励弹窗时需要弹出
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        if (bean == null) {
            return false;
        }
        long lastTime = preferences.getLong(bean.getModuleName(), 0);
        return !DateUtils.isToday(lastTime);
    }

    /**
     * 记录该场景上一次自动弹出激励弹窗的时间
     */
    public void recordLastAutoShowRewardDialogTime(String sceneName) {
        preferences.edit().putLong(sceneName, System.currentTimeMillis()).apply();
    }
}
