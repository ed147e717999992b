package com.zx.a.events;

import android.content.pm.PackageInfo;

public class PackageInfoHelper {

    /**
     * 读不到时为 null
     */
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return SessionStore.appContext.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }
}
