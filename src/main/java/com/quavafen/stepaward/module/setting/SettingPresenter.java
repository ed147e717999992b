/*
 * Handles logout for the settings screen. refresh clears the stored session and user id, posts a
 * SessionLogoutEvent on the default EventBus, and then tells the SettingCallback it has finished.
 * destroy sets a flag and nulls the callback, so a refresh after destroy still logs out but skips
 * the notification.
 */
package com.quavafen.stepaward.module.setting;

import android.content.Context;
import android.os.Build;

import com.obraren.tool.network.RequestParamsBuilder;

import org.greenrobot.eventbus.EventBus;

import unnamed.SessionLogoutEvent;
import unnamed.SessionStore;
import unnamed.TabCallback;

public class SettingPresenter implements TabCallback {

    private boolean destroyed;
    private SettingCallback callback;

    public SettingPresenter(Context context, SettingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        destroyed = true;
        callback = null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 功能描述: 退出登录
     */
    public void refresh() {
        SessionStore.clearSession();
        RequestParamsBuilder.setUserId("");

        // 退出登录刷新用户数据
        EventBus.getDefault().post(new SessionLogoutEvent(4));
        // The destroyed check is required because destroy sets callback to null; calling
        // onFinished without it would throw NullPointerException.
        if (!destroyed) {
            callback.onFinished();
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
