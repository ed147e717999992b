package unnamed;

import com.blankj.utilcode.util.SPUtils;

// Launch state kept across starts: activation channel, privacy consent and the switches fetched at launch.
public class AdConfigGate {

    private static SPUtils prefs() {
        return SPUtils.getInstance("ad_config_gate");
    }

    public static boolean isFirstLaunchHandled() {
        return prefs().getBoolean("first_launch_handled");
    }

    public static void setFirstLaunchHandled(boolean handled) {
        prefs().put("first_launch_handled", handled);
    }

    public static String getActivityChannel() {
        return prefs().getString("activity_channel");
    }

    public static void setActivityChannel(String channel) {
        prefs().put("activity_channel", channel);
    }

    public static boolean isNatureChannel() {
        return prefs().getBoolean("nature_channel");
    }

    public static void setNatureChannel(boolean nature) {
        prefs().put("nature_channel", nature);
    }

    public static String getWinningIdea() {
        return prefs().getString("winning_idea");
    }

    public static void setWinningIdea(String winningIdea) {
        prefs().put("winning_idea", winningIdea);
    }

    public static boolean isRestrictedMode() {
        return prefs().getBoolean("restricted_mode");
    }

    public static boolean hasExtendConfig() {
        return prefs().getBoolean("extend_config");
    }

    public static void setExtendConfig(Boolean extendConfig) {
        prefs().put("extend_config", Boolean.TRUE.equals(extendConfig));
    }

    public static boolean isRemoteSwitchOn() {
        return prefs().getBoolean("remote_switch_on");
    }

    public static void setRemoteSwitchOn(boolean on) {
        prefs().put("remote_switch_on", on);
    }

    public static boolean isPrivacyAgreed() {
        return prefs().getBoolean("privacy_agreed");
    }

    public static void setPrivacyAgreed(boolean agreed) {
        prefs().put("privacy_agreed", agreed);
    }

    public static String getPrimaryReportValue() {
        return prefs().getString("primary_report_value");
    }

    public static String getSecondaryReportValue() {
        return prefs().getString("secondary_report_value");
    }
}
