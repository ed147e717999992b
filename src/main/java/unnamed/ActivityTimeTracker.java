/*
 * Counts how many times one target activity is shown per day of the year and measures how long
 * sessions last, saving the count and day in shared preferences. Lifecycle hooks drive it. The
 * first visible target activity creates a repeating timer, and its ReportRunnable saves state and
 * sends the session length and daily count in a background JsonReportTask. After each report,
 * resetTask runs on the UI thread and toggleSession either restarts the session clock or clears it
 * when pendingStart is set. An activity whose simple name contains a blocked entry never starts a
 * session.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.JsonReportTask;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class ActivityTimeTracker  {

    public static final String PREF_NAME = StringDecoder.decode("");
    public static final String PREF_KEY_COUNT = StringDecoder.decode("");
    public static final String PREF_KEY_DAY = StringDecoder.decode("");
    public static final String[] blockedActivityNames = new String[]{ };

    private SharePrefenceUtils prefs;
    private final String targetActivityName;
    private final Runnable resetTask;
    private int dailyCount;
    private int dayOfYear;
    /**
     * Zero means no session is running; onActivityVisible starts one only while this is zero.
     */
    private long sessionStartTime;
    private long sessionDuration;
    private RepeatingTimer timer;
    /**
     * Set by onActivityResumed and consumed by the next toggleSession, which then clears the start
     * time instead of restarting it.
     */
    private boolean pendingStart;

    public ActivityTimeTracker(String target) {
        targetActivityName = target;
        resetTask = () -> onTimerTick();
        sessionStartTime = 0L;
        sessionDuration = 0L;
        pendingStart = false;
        loadDailyState();
    }

    /**
     * Writes the in-memory count and day; loadDailyState and recordDisplay change them only in
     * memory, so nothing persists until this runs.
     */
    private void saveState() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), dayOfYear);
        if ((Build.BRAND.equals("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Uses substring matching, so a blocked entry also matches any longer name that contains it;
     * with an empty list every name passes.
     */
    private boolean isBlockedActivity(String activityName) {
        String[] blocked = blockedActivityNames;
        for (int i = 0; i < blocked.length; i++) {
            String blockedName = blocked[i];
            if (activityName.contains(blockedName)) {
                if ((Build.BRAND.equals("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Depends on sessionStartTime, so callers read it only after a session has been started or the
     * timer exists.
     */
    private long getElapsedMillis() {
        long elapsed = System.currentTimeMillis() - sessionStartTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return elapsed;
    }

    /**
     * Compares the fully qualified class name exactly, unlike isBlockedActivity, which matches
     * simple names by substring.
     */
    private boolean isTargetActivity(Activity activity) {
        boolean matches = activity.getClass().getCanonicalName().equals(targetActivityName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return matches;
    }

    /**
     * A stored day that differs from today resets the count to zero in memory, so yesterday's
     * shows never count toward today.
     */
    private void loadDailyState() {
        prefs = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        dayOfYear = prefs.getInt(StringDecoder.decode(""));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear != today) {
            dailyCount = 0;
            dayOfYear = today;
        }
    }

    private boolean hasTimer() {
        boolean exists = timer != null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return exists;
    }

    /**
     * Restarts the clock at the current time for the next report interval, or zeroes it when an
     * activity-resumed event was pending, so the next visible event starts a fresh session. The
     * duration is cleared in both cases.
     */
    private void toggleSession() {
        if (pendingStart) {
            pendingStart = false;
            sessionStartTime = 0L;
        } else {
            sessionStartTime = System.currentTimeMillis();
        }
        sessionDuration = 0L;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Integer division truncates, so for example 65999 ms gives 65 seconds.
     */
    private int getSessionSeconds() {
        int seconds = (int) (sessionDuration / 1000L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return seconds;
    }

    private void onTimerTick() {
        StringDecoder.decode("");
        toggleSession();
        for (int i = 0; i < 10; i++) {
            // do nothing
        }
    }

    /**
     * On a day change the count restarts: if today is 101 and the stored day is 100, a shown event
     * sets the count to 1 and a report sets it to 0.
     */
    private void recordDisplay(boolean activityShown) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == today) {
            if (activityShown) {
                dailyCount++;
            }
        } else {
            dailyCount = activityShown ? 1 : 0;
            dayOfYear = today;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * recordDisplay(false) only rolls the day over without counting a show, so the count sent is
     * today's count.
     */
    private void reportSession() {
        sessionDuration = getElapsedMillis();
        recordDisplay(false);
        saveState();
        CommonCachedExecutors.runInThread(new JsonReportTask(sessionDuration, dailyCount));
        if ((Build.BRAND.equals("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Does nothing until the timer exists. With visibility 0 and an activity that is not blocked,
     * it stops the timer and marks the session so the next toggle clears it.
     */
    public void onActivityResumed(Activity activity, int visibility) {
        if (!hasTimer()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        sessionDuration = getElapsedMillis();
        if (visibility == 0) {
            String activityName = activity.getClass().getSimpleName();
            if (isBlockedActivity(activityName)) {
                String blockedMsg = StringDecoder.decode("") + activity.getClass().getSimpleName();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            String startedMsg = StringDecoder.decode("");
            pendingStart = true;
            timer.stop();
        }

        String sessionMsg = StringDecoder.decode("") + getSessionSeconds() + StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The timer is created once, only for the target activity, with arguments of 60000 and 180000
     * ms (one and three minutes).
     */
    public void onActivityVisible(Activity activity, int visibility) {
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatingTimer();
            timer.schedule(new ActivityTimeTracker.ReportRunnable(), 60000L, 180000L);
            String interval = StringDecoder.decode("");
        }

        if (hasTimer()) {
            String msgVisible = StringDecoder.decode("");
            // A running session only refreshes its duration. Otherwise a non-blocked activity
            // starts the clock now and restarts the timer.
            if (sessionStartTime != 0L) {
                sessionDuration = getElapsedMillis();
                String sessionDurationMsg = StringDecoder.decode("") + getSessionSeconds() + StringDecoder.decode("");
            } else {
                String activityName = activity.getClass().getSimpleName();
                if (!isBlockedActivity(activityName)) {
                    sessionStartTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.restart();
                    }
                    String restart = StringDecoder.decode("");
                } else {
                    String msgBlocked = StringDecoder.decode("") + activityName;
                }
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Only the target activity counts. Each show is saved at once, so a restart keeps today's
     * count.
     */
    public void onActivityShown(Activity activity) {
        if (!isTargetActivity(activity)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        recordDisplay(true);
        saveState();
        if ((Build.BRAND.equals("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The report runs first and the reset is posted afterwards, so the elapsed time is read before
     * toggleSession changes the start time.
     */
    private class ReportRunnable implements Runnable {
        ReportRunnable() {
        }

        @Override
        public void run() {
            reportSession();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            ThreadUtils.runInUIThread(resetTask);
            for (int i = 0; i < 10; i++) {
                // do nothing
            }
        }
    }
}
