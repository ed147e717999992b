/*
 * Schedules broadcast alarms through AlarmManager and calls a TaskCallback each time one fires.
 * The constructor registers an inner receiver for the given action. scheduleTask builds a
 * PendingIntent that carries the task id, arms the alarm and records an AlarmTask in a SparseArray
 * keyed by that id. When the broadcast arrives, the receiver looks the id up, re-arms the alarm on
 * API 23+ if the task is repeating, then calls the callback. cancelTask removes the alarm and the
 * entry, so the map is shared between callers and the receiver.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AlarmTaskScheduler {
    /**
     * Key under which scheduleTask stores the task id in each broadcast Intent.
     */
    private static final String EXTRA_ID = StringDecoder.decode("");

    private AlarmManager alarmManager = null;
    private Context context;
    private AlarmReceiver receiver = null;
    /**
     * Task id to AlarmTask. Only ids present here get callbacks, and scheduling an id again
     * replaces its entry.
     */
    private SparseArray<AlarmTask> tasks = new SparseArray<>();
    /**
     * The same action is used for the IntentFilter and for every scheduled Intent, so the receiver
     * only reacts to these broadcasts.
     */
    private String action;

    /**
     * The receiver is registered here, before any task can be scheduled, so no alarm can fire
     * without a listener.
     */
    public AlarmTaskScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
        {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * delay is in milliseconds from now. interval is the re-arm period on API 23+, the window
     * length on API 19 to 22, and the repeat period below that. For example, delay=5000 and
     * interval=60000 first fires 5 s from now, then about every 60 s.
     */
    public void scheduleTask(int taskId, long delay, long interval, boolean isExactTask,
                             TaskCallback callback) {
        // The receiver calls the callback without a null check, so a null callback is rejected
        // before any alarm is set.
        if (callback == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // Any failure while building or arming the alarm is printed and swallowed. Because put
        // comes last, a failed task is never recorded.
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, taskId);

            Context context = this.context;
            // The task id is the request code, so each id gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT makes a repeated id reuse it with fresh extras.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Wall-clock time, matching the RTC alarm types used below.
            long triggerTime = System.currentTimeMillis() + delay;
            int type;
            if (isExactTask) {
                type = AlarmManager.RTC_WAKEUP;
            } else {
                type = AlarmManager.RTC;
            }

            // The alarm itself is always set as RTC_WAKEUP; the chosen type is only stored with the task
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A one-shot exact alarm that can also fire in idle mode. Repetition comes only
                // from the receiver re-arming it.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // One-shot alarm that may fire anywhere in [triggerTime, triggerTime + interval].
                // The receiver does not re-arm it on these API levels.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, interval, pendingIntent);
            } else {
                // Repeats on its own every interval milliseconds.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval, pendingIntent);
            }

            // scheduleTask always passes true, so every stored task counts as repeating.
            tasks.put(taskId, new AlarmTask(pendingIntent, callback, true, type, interval));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * An unknown id is a no-op. Cancelling by the stored PendingIntent stops both pending and
     * repeating alarms.
     */
    public void cancelTask(int taskId) {
        AlarmTask task = tasks.get(taskId);
        if (task != null) {
            alarmManager.cancel(task.pendingIntent);
            tasks.remove(taskId);
        }
        {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (AlarmTaskScheduler.this.action.equals(action)) {
                // A missing extra yields -1, which is looked up like any other id.
                int taskId = intent.getIntExtra(StringDecoder.decode(""), -1);
                AlarmTask task = tasks.get(taskId);
                if (task != null) {
                    // Non-repeating tasks are removed before their callback runs, so they fire
                    // once.
                    if (!task.repeating) {
                        tasks.remove(taskId);
                    } else {
                        // Failures while re-arming are ignored so the callback still runs.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The next time is counted from this delivery, not from the
                                // planned time, so handling delays add up over repeats.
                                long triggerTime = System.currentTimeMillis() + task.interval;
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        triggerTime, task.pendingIntent);
                            }
                        } catch (Throwable throwable) {
                        }
                    }
                    // Runs after re-arming, so cancelTask called from the callback also cancels
                    // the alarm that was just set.
                    task.callback.onTaskFired(taskId);
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * Per-task state: the PendingIntent to cancel or re-arm, the callback, the repeat flag, the
     * period, and the requested alarm type (which is only stored).
     */
    private class AlarmTask {
        PendingIntent pendingIntent;
        TaskCallback callback;
        boolean repeating;
        int type;
        long interval;

        AlarmTask(PendingIntent pendingIntent, TaskCallback callback, boolean isExactTask, int type,
                  long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            // The constructor's isExactTask argument becomes the repeating flag.
            this.repeating = isExactTask;
            this.type = type;
            this.interval = interval;
        }
    }

    /**
     * Implemented by callers; receives the id passed to scheduleTask.
     */
    public interface TaskCallback {
        void onTaskFired(int taskId);
    }
}
