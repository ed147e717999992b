package com.zx.a.events;

import com.zx.sdk.api.PermissionCallback;

/**
 * 把授权结果交给调用方
 */
public class PermissionResult implements PermissionCallback {
    public final PermissionCallback callback;

    public PermissionResult(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthorized() {
        if (callback != null) {
            callback.onAuthorized();
        }
    }

    @Override
    public void onUnauthorized() {
        if (callback != null) {
            callback.onUnauthorized();
        }
    }
}
