package com.zx.a.events;

import android.app.Activity;

/**
 * 在主线程弹出授权框：同意则记下授权并启动会话，拒绝则记下拒绝
 */
public class AuthorizeRunnable implements Runnable {
    public final AuthState authState;
    public final Activity activity;
    public final PermissionResult result;

    public AuthorizeRunnable(AuthState authState, Activity activity, PermissionResult result) {
        this.authState = authState;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        final BottomDialog dialog = new BottomDialog(activity);
        dialog.confirmListener = v -> {
            dialog.dismiss();
            ThreadPoolHolder.Holder.INSTANCE.singleExecutor.execute(new PermissionAuthorizeTask(Sdk.getInstance(), result));
        };
        dialog.cancelListener = v -> {
            dialog.dismiss();
            StorageManager.Holder.INSTANCE.storage.saveStepCount(0);
            result.onUnauthorized();
        };
        dialog.topListener = dialog.cancelListener;
        dialog.show();
    }
}
