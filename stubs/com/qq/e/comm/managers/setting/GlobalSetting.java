// Stand-in for the GDT (Tencent) ad SDK (not served): global switches, kept as given.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static boolean enableCollectAppInstallStatus = true;
    private static boolean agreePrivacyStrategy = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
