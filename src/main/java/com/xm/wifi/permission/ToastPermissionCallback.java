/*
 * Wraps another PermissionHelperCallback and shows toasts around each event it forwards. Success
 * and granted events show a toast when GPS is off. A denial shows one when some permissions can
 * still be asked, and a time-window denial always shows one. Every event is then passed to the
 * delegate when one was given.
 */
package com.xm.wifi.permission;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Locale;

import unnamed.ReportParamsUtils;

public class ToastPermissionCallback implements PermissionHelper.PermissionHelperCallback {

    /**
     * May be null; each method checks before forwarding, so the wrapper can be used for its toasts
     * alone.
     */
    private final PermissionHelper.PermissionHelperCallback delegate;

    public ToastPermissionCallback(PermissionHelper.PermissionHelperCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCancelled() {
        if (null != delegate) {
            delegate.onCancelled();
        }

        StringDecoder.decode("");
    }

    @Override
    public void onSuccess() {
        // The toast depends only on GPS state, so it can appear even though permission was
        // granted.
        if (!ReportParamsUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }

        if (null != delegate) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onRationale(@NonNull List<String> deniedList) {
        if (null != delegate) {
            delegate.onRationale(deniedList);
        }
    }

    @Override
    public void onDenied(@NonNull List<String> shouldAsk, @NonNull List<String> noAsk) {
        // Only a non-empty shouldAsk triggers the toast; a denial where every permission is in
        // noAsk is forwarded without a toast.
        if (!shouldAsk.isEmpty()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }

        if (null != delegate) {
            delegate.onDenied(shouldAsk, noAsk);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> grantedList) {
        // Same GPS check as onSuccess, made before grantedList is forwarded.
        if (!ReportParamsUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }

        if (null != delegate) {
            delegate.onGranted(grantedList);
        }
    }

    @Override
    public void onTimeWindowDenied(long millis, List<String> timeWindowPermissions) {
        String.format(Locale.CHINA, StringDecoder.decode(""), 172800000000L);
        // This toast is shown whatever millis and timeWindowPermissions contain.
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));

        if (null != delegate) {
            delegate.onTimeWindowDenied(millis, timeWindowPermissions);
        }
    }
}
