package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ActivityTimeTrackerTest {

    @Test
    public void aReportAfterMidnightCountsNoDisplay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            ActivityTimeTracker tracker = new ActivityTimeTracker(Activity.class.getCanonicalName());
            tracker.onActivityVisible(Robolectric.buildActivity(Activity.class).get(), 0);
            // 26 hours ahead: always the next calendar day when the minute's report runs
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Field count = ActivityTimeTracker.class.getDeclaredField("dailyCount");
            count.setAccessible(true);
            assertEquals(0, count.getInt(tracker));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
