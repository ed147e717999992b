package com.xm.wifi.permission;

import java.util.List;

/**
 * 权限申请结果的回调。
 **/
public interface PermissionRequestCallback {

    /**
     * @param allGranted           是否全部授权
     * @param grantedList          已经授权的权限集合。
     * @param deniedForever        被拒绝的权限集合
     * @param temporarilyDenied    被拒绝且不再需要说明的权限集合
     */
    void onResult(boolean allGranted,
                  List<String> grantedList,
                  List<String> deniedForever,
                  List<String> temporarilyDenied);

    /**
     * 即将发起申请的权限的回调
     *
     * @param alreadyShowRationaleStore 即将申请的权限集合
     */
    void onShowRationale(List<String> alreadyShowRationaleStore);

    /**
     * 已经授权的回调
     *
     * @param alreadyGranted 已经授权的权限集合列表
     */
    void onAlreadyGranted(List<String> alreadyGranted);

    /**
     * 在记录时间之内被拒绝
     *
     * @param timeWindowDenied 时间窗口内被拒绝的权限集合
     */
    void onTemporarilyDenied(List<String> timeWindowDenied);
}
