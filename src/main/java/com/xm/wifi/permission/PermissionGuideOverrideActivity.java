/*
 * Runs a permission request in stages. Permissions missing from PermissionUtils.getPermissions
 * count as denied, and below Android 6.0 the rest are reported as granted at once. From 6.0 on,
 * each remaining permission is sorted as granted, denied within the time window, needing a
 * rationale, or still to be requested. The callback hears about each group in turn, and the method
 * returns early when nothing is left to ask. What remains goes to PermissionX, whose result is
 * passed on together with the permanently denied permissions; a tip may also open a guide activity
 * after 200 ms.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadHelper;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideOverrideActivity extends com.obraren.tool.utils.permission.PermissionGuideActivity {
    private static final String EXTRA_TIP = StringDecoder.decode("");

    /**
     * 按请求申请权限，并在需要时延迟打开权限引导页
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionRequest request) {
        // A finishing or destroyed activity cannot host the request or start the guide, so the
        // method returns without any callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Each requested permission ends in exactly one of the granted, denied, temporarily
        // denied, rationale or request lists; the list filled in step 1 only feeds step 3.
        final List<String> requestPermissionStore = new ArrayList<>();
        final List<String> alreadyGrantedPermissionStore = new ArrayList<>();
        final List<String> alreadyDeniedPermissionStore = new ArrayList<>();
        final List<String> alreadyShowTemporarilyDenied = new ArrayList<>();
        final List<String> noDeclarePermissionStore = new ArrayList<>();
        final List<String> alreadyShowRationaleStore = new ArrayList<>();

        final PermissionRequestCallback callback = request.callback;

        final long millis = request.timeWindow;

        // A timeWindow of zero or less turns off the temporary-denial branch in step 3.
        final boolean timeWindowCheck = millis > 0;

        // 1、过滤出没有配置到 manifest 文件中的权限
        final List<String> permissionInAppContext = PermissionUtils.getPermissions();
        // noDeclarePermissionStore collects the permissions that PermissionUtils.getPermissions
        // lists; all others go straight to alreadyDeniedPermissionStore and are never requested.
        for (String p : request.permissions) {
            if (permissionInAppContext.contains(p)) {
                // 已经声明的权限
                noDeclarePermissionStore.add(p);
            } else {
                // 没有声明的权限
                alreadyDeniedPermissionStore.add(p);

                StringDecoder.decode("");

                final String s = StringDecoder.decode("") + p + StringDecoder.decode("");
            }
        }

        // 2、6.0 系统以下的版本，没有运行时权限的概念，直接增加到已经赋权的列表里即可。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alreadyGrantedPermissionStore.addAll(noDeclarePermissionStore);
            if (callback != null) {
                // Here allGranted is true only when every requested permission appeared in the
                // manifest list.
                callback.onResult(
                        alreadyDeniedPermissionStore.size() == 0,
                        alreadyGrantedPermissionStore,
                        alreadyDeniedPermissionStore,
                        alreadyShowRationaleStore);
            }

            // 这里直接返回
            return;
        }

        // 3、将权限列表过滤到已授权的和被拒绝需要申请的列表中
        for (String permission : noDeclarePermissionStore) {
            // The branch order sets priority: granted comes first, then a recent denial within the
            // window, then a rationale need, and only what is left is requested. Example: with
            // timeWindow 0, a recently denied permission that needs a rationale goes to
            // alreadyShowRationaleStore.
            if (PermissionX.isGranted(CommonApp.getInstance().getContext(), permission)) {
                // 已经被授权了
                alreadyGrantedPermissionStore.add(permission);
            } else if (timeWindowCheck && PermissionHelper.isTemporarilyDenied(permission, millis)) {
                alreadyShowTemporarilyDenied.add(permission);
            } else if (PermissionHelper.shouldShowRationale(activity, permission)) {
                alreadyShowRationaleStore.add(permission);
            } else {
                // 被拒绝需要询问的权限
                requestPermissionStore.add(permission);
            }
        }

        // Combines undeclared, recently denied and rationale-needing permissions; the early
        // onResult calls report this combined list as the denied set.
        final List<String> deniedTotalStore = new ArrayList<>();
        deniedTotalStore.addAll(alreadyDeniedPermissionStore);
        deniedTotalStore.addAll(alreadyShowTemporarilyDenied);
        deniedTotalStore.addAll(alreadyShowRationaleStore);

        // 空集合
        final ArrayList<String> emptyStore = new ArrayList<>();

        // 4、没有任何权限要申请，直接返回
        if (alreadyGrantedPermissionStore.size() > 0) {
            if (callback != null) {
                callback.onAlreadyGranted(alreadyGrantedPermissionStore);
            }
            if (requestPermissionStore.size() == 0) {
                if (callback != null && deniedTotalStore.size() > 0) {
                    // 这里把需要授权的权限给列出来
                    callback.onResult(false, emptyStore, deniedTotalStore, alreadyShowRationaleStore);
                }
                return;
            }
        }

        // 4.1 时间窗口内被拒绝过的权限
        if (alreadyShowTemporarilyDenied.size() > 0) {
            if (callback != null) {
                callback.onTemporarilyDenied(alreadyShowTemporarilyDenied);
            }
            if (requestPermissionStore.size() == 0) {
                // 全部拒绝了
                if (callback != null) {
                    callback.onResult(false, emptyStore, deniedTotalStore, alreadyShowRationaleStore);
                }
                return;
            }
        }

        // 5、没有需要申请的权限，只有需要说明的被拒绝权限
        if (alreadyShowRationaleStore.size() > 0 && requestPermissionStore.size() == 0) {
            if (callback != null) {
                callback.onResult(false, emptyStore, deniedTotalStore, alreadyShowRationaleStore);
            }
            return;
        }

        // 这里把需要赋权的权限抛出去，让上游做一些处理
        if (callback != null && requestPermissionStore.size() > 0) {
            callback.onShowRationale(requestPermissionStore);
        }

        // The request is asynchronous; step 7 runs right away without waiting for its result.
        PermissionX
                .init(activity)
                .permissions(requestPermissionStore)
                .request((boolean granted, List<String> grantedList, List<String> deniedList) -> {
                    if (callback != null) {
                        final List<String> permanentlyList = new ArrayList<>();
                        // Always true here, because the pre-6.0 path returned earlier. A denied
                        // permission that no longer shows a rationale is counted as permanently
                        // denied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String permission : deniedList) {
                                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                                    permanentlyList.add(permission);
                                }
                            }
                        }
                        // Here the fourth argument is the permanently denied list, while the early
                        // onResult calls above pass the rationale list in that position.
                        callback.onResult(granted, grantedList, deniedList, permanentlyList);
                    }
                });

        // 7、延迟触发权限引导页
        final String tip = request.tip;
        final String tipLog = StringDecoder.decode("") + tip;
        if (TextUtils.isEmpty(tip)) {
            // 没有提示文案的时候直接返回
            return;
        }

        // The guide is opened only when one of these helper checks holds for the permissions just
        // requested. It is posted to the main thread after 200 ms, so it starts after this method
        // has returned.
        if (PermissionHelper.isAllNeverAskAgain(requestPermissionStore)
                || PermissionHelper.isAllDeniedForever(requestPermissionStore)
                || PermissionHelper.isAllRationaleNeeded(requestPermissionStore)) {
            ThreadHelper.runOnMainDelayed(() -> {
                Intent intent = new Intent(activity, com.obraren.tool.utils.permission.PermissionGuideActivity.class);
                intent.putExtra(EXTRA_TIP, tip);
                activity.startActivity(intent);
            }, 200);
        }
    }
}
