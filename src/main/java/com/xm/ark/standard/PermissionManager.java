package com.xm.ark.standard;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 申请权限，申请期间在顶部显示权限用途说明
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private final PermissionLauncher launcher = new PermissionLauncher();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity, String permission, Runnable onGranted, Runnable onDenied) {
        if (PermissionUtils.isGranted(permission)) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        launcher.scheduleLaunch(permission);
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        launcher.cancelLaunch();
                        if (onGranted != null) {
                            onGranted.run();
                        }
                    }

                    @Override
                    public void onDenied() {
                        launcher.cancelLaunch();
                        if (onDenied != null) {
                            onDenied.run();
                        }
                    }
                })
                .request();
    }
}
