package unnamed;

import com.blankj.utilcode.util.SPUtils;

// App-wide modes and values kept in shared preferences.
public class AppPrefs {

    private static SPUtils prefs() {
        return SPUtils.getInstance("app_prefs");
    }

    public static boolean isAuditMode() {
        return prefs().getBoolean("audit_mode");
    }

    public static boolean isLimitedMode() {
        return prefs().getBoolean("limited_mode");
    }

    public static String getRequestParam() {
        return prefs().getString("request_param");
    }

    public static String getValue() {
        return prefs().getString("value");
    }

    public static boolean isExcluded() {
        return prefs().getBoolean("excluded");
    }

    public static boolean isAllowed() {
        return prefs().getBoolean("allowed");
    }

    public static boolean isSkipped() {
        return prefs().getBoolean("skipped");
    }

    public static String getState() {
        return prefs().getString("state");
    }

    public static String getStoredValue() {
        return prefs().getString("stored_value");
    }

    public static String getLaunchSource() {
        return prefs().getString("launch_source");
    }

    public static String getInstallSource() {
        return prefs().getString("install_source");
    }

    public static String getCheckValue() {
        return prefs().getString("check_value");
    }

    public static String getNotifyTitle() {
        return prefs().getString("notify_title");
    }

    public static boolean isNotifyDisabled() {
        return prefs().getBoolean("notify_disabled");
    }

    public static boolean isNotifyRestricted() {
        return prefs().getBoolean("notify_restricted");
    }

    public static boolean isLocalLoginMode() {
        return prefs().getBoolean("local_login_mode");
    }

    public static boolean isLocalLoginForced() {
        return prefs().getBoolean("local_login_forced");
    }

    public static boolean isSyncRequired() {
        return prefs().getBoolean("sync_required");
    }

    public static void setSyncRequired(boolean required) {
        prefs().put("sync_required", required);
    }
}
