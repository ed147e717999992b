package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能权限（定位）检查与提示
 */
public class PermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public enum PermissionTips {
        LOCATION
    }

    public interface PermissionHelperCallback {
        void onCancelled();

        void onSuccess();

        void onRationale(@NonNull List<String> deniedList);

        void onDenied(@NonNull List<String> shouldAsk, @NonNull List<String> noAsk);

        void onGranted(@NonNull List<String> grantedList);

        void onTimeWindowDenied(long millis, List<String> timeWindowPermissions);
    }

    public static boolean hasLocationPermission() {
        return PermissionUtils.isGranted(LOCATION_PERMISSIONS);
    }

    /** 功能权限是否全部授权 */
    public static boolean isAllGranted() {
        return hasLocationPermission();
    }

    /** 上次拒绝该权限的时间是否在 millis 之内 */
    public static boolean isTemporarilyDenied(String permission, long millis) {
        long deniedTime = SPUtils.getInstance().getLong(StringDecoder.decode("") + permission, 0L);
        return deniedTime > 0 && System.currentTimeMillis() - deniedTime < millis;
    }

    /** 上次展示该类提示的时间是否在 millis 之内 */
    public static boolean isTimeWindowExceeded(PermissionTips tips, long millis) {
        long shownTime = SPUtils.getInstance().getLong(StringDecoder.decode("") + tips.name(), 0L);
        return shownTime > 0 && System.currentTimeMillis() - shownTime < millis;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** 全部未授权且系统不再弹出申请框 */
    public static boolean isAllNeverAskAgain(List<String> permissions) {
        Activity activity = ActivityUtils.getTopActivity();
        if (isListEmpty(permissions) || activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (PermissionUtils.isGranted(permission) || shouldShowRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /** 全部在记录中被拒绝过 */
    public static boolean isAllDeniedForever(List<String> permissions) {
        if (isListEmpty(permissions)) {
            return false;
        }
        for (String permission : permissions) {
            if (PermissionUtils.isGranted(permission) || !isTemporarilyDenied(permission, Long.MAX_VALUE)) {
                return false;
            }
        }
        return true;
    }

    /** 全部需要向用户说明 */
    public static boolean isAllRationaleNeeded(List<String> permissions) {
        Activity activity = ActivityUtils.getTopActivity();
        if (isListEmpty(permissions) || activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!shouldShowRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isListEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    public static void showDeniedTip(List<String> deniedList) {
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode("") + deniedList);
    }

    /** 申请权限（有 tip 时显示引导页），把申请结果交给 PermissionHelperCallback */
    public static void requestPermissions(FragmentActivity activity, String tip, long millis,
                                          PermissionHelperCallback callback, String... permissions) {
        new PermissionRequest().setPermissions(permissions).setTip(tip).setTimeWindow(millis)
                .setCallback(new PermissionRequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList,
                                         List<String> deniedList, List<String> noAskList) {
                        if (allGranted) {
                            callback.onSuccess();
                            return;
                        }
                        List<String> shouldAsk = new ArrayList<>(deniedList);
                        shouldAsk.removeAll(noAskList);
                        callback.onDenied(shouldAsk, noAskList);
                    }

                    @Override
                    public void onShowRationale(List<String> requestList) {
                        callback.onRationale(requestList);
                    }

                    @Override
                    public void onAlreadyGranted(List<String> alreadyGranted) {
                        callback.onGranted(alreadyGranted);
                    }

                    @Override
                    public void onTemporarilyDenied(List<String> timeWindowDenied) {
                        callback.onTimeWindowDenied(millis, timeWindowDenied);
                    }
                })
                .start(activity);
    }

    public static void openAppSettings() {
        PermissionUtils.launchAppDetailsSettings();
    }
}
