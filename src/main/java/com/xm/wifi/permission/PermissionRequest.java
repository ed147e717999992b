/*
 * Builder for a permission request. The setters fill the callback, permissions, tip and time
 * window and return this for chaining. start passes the request to
 * PermissionGuideOverrideActivity.requestPermissions on the UI thread. The fields are protected
 * and in the same package, so that class reads them directly.
 */
package com.xm.wifi.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class PermissionRequest {
    protected PermissionRequestCallback callback;
    protected String[] permissions;
    protected String tip;
    /**
     * Milliseconds; the default of zero turns off the temporary-denial check in
     * requestPermissions.
     */
    protected long timeWindow;

    private void startGuideActivity(FragmentActivity activity) {
        PermissionGuideOverrideActivity.requestPermissions(activity, this);
    }

    public void start(FragmentActivity activity) {
        // A null or empty permission list, or a null activity, ends the call silently without any
        // callback.
        if (permissions == null || permissions.length <= 0) {
            StringDecoder.decode("");
            return;
        }
        if (activity == null) {
            StringDecoder.decode("");
            return;
        }

        String threadLog = StringDecoder.decode("") + Thread.currentThread().getName();
        // ThreadUtils.runOnUiThread runs the task directly when already on the main thread and
        // posts it otherwise, so start may be called from any thread.
        ThreadUtils.runOnUiThread(() -> {
            startGuideActivity(activity);
        });
    }

    public PermissionRequest setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
        return this;
    }

    public PermissionRequest setCallback(PermissionRequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setTip(String tip) {
        this.tip = tip;
        return this;
    }

}
