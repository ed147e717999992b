/*
 * Reports the current authorization state to a PermissionCallback through a PermissionResult. When
 * AuthState says a request is still needed, an AuthorizeRunnable for the attached activity is
 * posted to AuthState's handler. Otherwise the stored decision is delivered at once on the running
 * thread. A failure is only reported, and the callback then gets no answer.
 */
package com.zx.a.events;

import android.app.Activity;
import android.os.Handler;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.PermissionCallback;

public class PermissionCheckTask implements Runnable {

    public final PermissionCallback callback;

    public final Activity activity;

    public PermissionCheckTask(final Sdk sdk, final PermissionCallback permissionCallback, final Activity attachActivity) {
        this.callback = permissionCallback;
        this.activity = attachActivity;
    }

    @Override
    public void run() {
        try {
            PermissionResult result = new PermissionResult(callback);
            Handler handler = AuthState.handler;
            AuthState authState = AuthState.Holder.INSTANCE;
            if (authState.shouldRequest()) {
                handler.post(new AuthorizeRunnable(authState, activity, result));
            } else {
                if (authState.isAuthorized()) {
                    result.onAuthorized();
                } else {
                    result.onUnauthorized();
                }
            }
        } catch (Throwable throwable) {
            ErrorHandler.report(throwable, LogBuilder.of(StringDecoder.decode("")));
        }
    }

}
