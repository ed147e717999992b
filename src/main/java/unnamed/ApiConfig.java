package unnamed;

import com.blankj.utilcode.util.SPUtils;

// Debug overrides for hosts, channel and device id; empty when not set.
public class ApiConfig {

    private static SPUtils prefs() {
        return SPUtils.getInstance("api_config");
    }

    public static String getAndroidId() {
        return prefs().getString("android_id");
    }

    public static String getApiBaseUrl() {
        return prefs().getString("api_base_url");
    }

    public static String getBaseUrl() {
        return prefs().getString("base_url");
    }

    public static String getChannel() {
        return prefs().getString("channel");
    }

    public static String getCustomBaseUrl() {
        return prefs().getString("custom_base_url");
    }

    public static String getCustomHost() {
        return prefs().getString("custom_host");
    }

    public static String getDebugChannel() {
        return prefs().getString("debug_channel");
    }

    public static String getDebugChannelCode() {
        return prefs().getString("debug_channel_code");
    }
}
