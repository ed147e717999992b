package unnamed;

import com.obraren.tool.utils.PrefsUtils;

// When each step notification was last shown, and whether its interval has passed since.
public class NotifyStore {

    private static final long DURATION_MILLIS = 60 * 60 * 1000L;

    public static long getDurationMillis() {
        return DURATION_MILLIS;
    }

    public static long getLastTime(String key) {
        return PrefsUtils.getLong("notify_last_" + key, 0L);
    }

    public static void markShown(String key) {
        PrefsUtils.putLong("notify_last_" + key, System.currentTimeMillis());
    }

    public static boolean isSet(String key) {
        return System.currentTimeMillis() - getLastTime(key) >= DURATION_MILLIS;
    }
}
