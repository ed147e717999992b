/*
 * Runs a repeating task that activates all ad channels and reports a statistics event whenever it
 * fires while the ad core has an application. startScheduling creates the scheduler once, keeps it
 * in a static field, and then schedules task 4 with a fixed delay and interval. writeLog records a
 * dated line at scheduling time and at every firing, but only when the scene params allow writing
 * a log file.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 定时上报
 *
 */

public class AdReportScheduler {

    private static final String LOG_FILE_NAME = StringDecoder.decode("");

    /**
     * Shared across calls; null until the first startScheduling.
     */
    private static AlarmTaskScheduler scheduler;

    public static void startScheduling() {
        // On a repeat call the task already scheduled under ID 4 is cancelled before it is
        // scheduled again with the same ID.
        if (scheduler != null) {
            scheduler.cancelTask(4);
        } else {
            scheduler = StoreRegistry.getInstance(AdCoreManager.getApplication())
                    .getStore(StringDecoder.decode(""));
        }
        String today = currentDateText();
        writeLog(today + StringDecoder.decode(""));

        // The repeat interval is five times the initial delay (1500000 against 300000), in the
        // units scheduleTask takes.
        long interval = 1500000;
        long delay = 300000;
        long l6 = 1024;
        long l5 = 64;
        scheduler.scheduleTask(4,
                delay, interval,
                true, new AlarmTaskScheduler.TaskCallback() {
                    @Override
                    public void onTaskFired(int taskId) {
                        // Without an application the activation and report are skipped, but the
                        // firing is still logged.
                        if (AdCoreManager.getApplication() != null) {
                            AdChannelManager.getInstance().activateAll();
                            JSONObject extra = new JSONObject();
                            StatisticsReporter.reportRaw(StringDecoder.decode(""), extra);
                        }
                        String today = currentDateText();
                        writeLog(today + StringDecoder.decode(""));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if ((l5 * l6 * l6) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static String currentDateText() {
        long l8 = 10;
        long l7 = 12;
        Date date = new Date();
        // A new SimpleDateFormat is built per call, so no instance of that non-thread-safe class
        // is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String text = sdf.format(date);
        if (Math.floorDiv(l7, l8) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return text;
    }

    private static void writeLog(String text) {
        if (AdCoreManager.isDebugMode()) {
            StringDecoder.decode("");
        }
        long l3 = 1024;
        boolean canWrite = false;
        // With no scene params, canWrite stays false and nothing is written.
        if (AdCoreManager.getSceneParams() != null) {
            canWrite = AdCoreManager.getSceneParams().isCanWriteLogFile();
        }
        if (canWrite) {
            // Writes the text through LogUtils to the local file named by LOG_FILE_NAME.
            LogUtils.saveLocal(LOG_FILE_NAME).writeContent(text);
        }
        long l4 = 64;
        if ((l4 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
