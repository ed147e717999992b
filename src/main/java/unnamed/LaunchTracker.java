/*
 * Counts app launches during the first day after a saved timestamp and reports each new count with
 * AdCoreManager.handleActivateError under code 13. saveTimestampIfUnset stores the first-call time
 * once. runDailyTask checks the window, then raises and persists the count before reporting it.
 * The window result is cached: once it turns false it stays false for the rest of the process
 * without reading preferences again. With no timestamp saved, the window counts as open.
 */
package unnamed;

import android.os.Build;
import android.text.format.DateUtils;

import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

public class LaunchTracker {

    static final String sessionKey = StringDecoder.decode("");

    private static final String launchKey = StringDecoder.decode("");
    private static final String countKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");

    private static int sessionCount = 0;
    /**
     * In-memory copy of the persisted count; zero means it has not been read from preferences yet.
     */
    private static int launchCount = 0;
    private static boolean withinWindow = true;


    // True while less than a day has passed since the first saved timestamp
    private static boolean isWithinDailyWindow() {
        // Example: saved at T, the window ends at T + 86,400,000 ms. A call at T + 23 h returns
        // true; a call at T + 25 h returns false and latches withinWindow.
        long windowEnd;
        if (!withinWindow) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        long savedTimestamp = PrefsUtils.getLong(timestampKey);
        // A stored zero is treated as no timestamp, so the window stays open and the flag is not
        // latched.
        if (savedTimestamp == 0L) {
            withinWindow = true;
            if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        windowEnd = savedTimestamp + DateUtils.DAY_IN_MILLIS ;
        boolean result = System.currentTimeMillis() < windowEnd;
        withinWindow = result;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }return result;
    }

    private static void incrementLaunchCount() {
        // Example: with 4 stored and nothing loaded yet, the count becomes 5 and is written back
        // before runDailyTask reports it.
        if (launchCount == 0) {
            launchCount = PrefsUtils.getInt(countKey, 0);
        }
        launchCount = launchCount + 1;
        PrefsUtils.putInt(countKey, launchCount);
        String msgPrefix = StringDecoder.decode("") + launchCount;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void runDailyTask() {
        if (!isWithinDailyWindow()) {
            String skippedPrefix = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        incrementLaunchCount();
        // The report carries code 13 and the count as a decimal string.
        AdCoreManager.handleActivateError(13, String.valueOf(launchCount));
        String countPrefix = StringDecoder.decode("") + launchCount;
        for (int i = 0; i < 10; i++) {

        }
    }

    public static void saveTimestampIfUnset() {
        // Only the first call writes, so later calls keep the window anchored to the original
        // time.
        if (PrefsUtils.getLong(timestampKey) != 0L) {
            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        PrefsUtils.putLong(timestampKey, System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same effect as saveTimestampIfUnset; repeated calls do nothing.
     */
    public static void initTimestamp() {
        saveTimestampIfUnset();
    }
}
