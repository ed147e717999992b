/*
 * Shared permission prompt helper. showPermissionDialog decides whether to ask again. It skips
 * when the feature is off or every permission is already granted. It reports a denial with a toast
 * when the time-window check or a temporary denial of one permission blocks it. Otherwise it shows
 * a dialog that cannot be cancelled, whose two buttons report onConfirmed, or open app settings
 * and report onDenied. showDeniedTips passes the denied lists to PermissionHelper.showDeniedTip,
 * and createRequest starts a PermissionRequest builder.
 */
package com.xm.wifi.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PermissionDialog {

    /**
     * Created on the first getInstance call and then reused, so the dialog field below is shared
     * by all callers.
     */
    private static PermissionDialog instance;
    /**
     * Holds the last dialog built so that a second one is not stacked while it is showing.
     */
    private AlertDialog dialog;

    public static PermissionDialog getInstance() {
        if (instance == null) {
            instance = new PermissionDialog();
        }
        return instance;
    }

    /**
     * 展示权限被拒绝后的提示
     */
    public void showDeniedTips(@NonNull List<String> allDeniedList,
                               @NonNull List<String> deniedForever,
                               @NonNull List<String> deniedTemporarily) {
        // If both denial lists are non-empty, only deniedForever gets a tip; if either is empty,
        // each non-empty list gets its own tip. Example: forever [A] with temporarily [] shows
        // [A], and forever [A] with temporarily [B] also shows only [A].
        if (!PermissionHelper.isListEmpty(allDeniedList)) {
            if (PermissionHelper.isListEmpty(deniedForever)
                    || PermissionHelper.isListEmpty(deniedTemporarily)) {
                if (deniedForever.size() > 0) {
                    PermissionHelper.showDeniedTip(deniedForever);
                }
                if (deniedTemporarily.size() > 0) {
                    PermissionHelper.showDeniedTip(deniedTemporarily);
                }
            } else if (deniedForever.size() > 0) {
                PermissionHelper.showDeniedTip(deniedForever);
            } else if (deniedTemporarily.size() > 0) {
                PermissionHelper.showDeniedTip(deniedTemporarily);
            }
        }
    }

    /**
     * 重新申请功能权限的dialog
     */
    public void showPermissionDialog(final DialogCallback callback, long millis, String... usage) {
        // The do-while(false) lets each skip condition break to the single onSkipped call at the
        // end, while the deny and show paths return before reaching it.
        do {
            if (!CommonApp.getInstance().isFeatureEnabled()) {
                break;
            }
            if (PermissionHelper.isAllGranted()) {
                // 功能权限已经全部授权，无需赋权
                break;
            }
            // When this check returns true for the location tips, the caller gets onDenied and a
            // toast instead of a dialog.
            if (PermissionHelper.isTimeWindowExceeded(PermissionHelper.PermissionTips.LOCATION, millis)) {
                // 当前处于设置的时间范围之内不展示
                callback.onDenied();
                ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                return;
            }
            // The first permission found temporarily denied within millis stops the prompt, and
            // the permissions after it are not checked.
            for (String permission : usage) {
                if (PermissionHelper.isTemporarilyDenied(permission, millis)) {
                    callback.onDenied();
                    ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                    return;
                }
            }
            Activity topActivity = ActivityUtils.getTopActivity();

            // If a dialog is already on screen, this call ends without invoking any callback.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Because the dialog cannot be cancelled, the user must press one of the two buttons,
            // so exactly one of onConfirmed or onDenied follows.
            dialog = new AlertDialog.Builder(topActivity)
                    .setCancelable(false)
                    .setMessage(StringDecoder.decode(""))
                    .setPositiveButton(StringDecoder.decode(""), (dialog1, which) -> {
                        callback.onConfirmed();
                        dialog1.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    })
                    .setNegativeButton(StringDecoder.decode(""), (dialog12, which) -> {
                        // The negative button sends the user to the app settings page and reports
                        // onDenied in the same click.
                        PermissionHelper.openAppSettings();
                        callback.onDenied();
                        dialog12.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                    })
                    .create();
            dialog.show();
            return;
        } while (false);

        callback.onSkipped();
    }

    public interface DialogCallback {
        void onConfirmed();

        void onSkipped();

        /**
         * 拒绝授权
         */
        void onDenied();
    }

    /**
     * Returns a request that holds only the permissions; the caller still sets the callback, tip
     * and time window, then calls start.
     */
    public PermissionRequest createRequest(String... permissions) {
        return new PermissionRequest().setPermissions(permissions);
    }
}
