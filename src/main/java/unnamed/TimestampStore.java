package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

// The time the app last went to the background; a start after more than the interval counts as a new start.
public class TimestampStore {

    // the same as Sensors Analytics' default session interval
    private static final long INTERVAL_MILLIS = 30 * 1000L;

    private final SharePrefenceUtils prefs;

    public TimestampStore() {
        prefs = new SharePrefenceUtils(AdCoreManager.getApplication(), "timestamp_store");
    }

    public void saveTime(long time) {
        prefs.putLong("last_pause_time", time);
    }

    public long loadTime() {
        return prefs.getLong("last_pause_time", 0L);
    }

    public long getInterval() {
        return INTERVAL_MILLIS;
    }
}
