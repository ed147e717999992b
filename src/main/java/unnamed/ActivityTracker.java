/*
 * Turns the application's activity lifecycle callbacks into app-level foreground and background
 * signals for registered ActivityListener instances. register() installs one callback object.
 * Start and stop events keep a started-activity count through PrefsUtils, and stops also write a
 * stored flag that is true when that count drops to zero. A later start that finds the flag set
 * clears it and tells listeners onStarted. A stop that brings the count to zero tells listeners
 * onStopped and disables FeatureSwitch. Create and destroy events go to listeners directly, and
 * every event posts a numeric code through BidManager.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.BidManager;
import com.obraren.tool.utils.FeatureSwitch;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ProcessUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来监听应用的活动生命周期
 * - {@link ActivityListener#onCreated(Activity)} 某个Activity创建
 * - {@link ActivityListener#onStarted(Activity)} 应用进入前台的通知
 * - {@link ActivityListener#onStopped(Activity)} 应用退到后台
 * - {@link ActivityListener#onActivityDestroyed(Activity)} Activity.onDestroy() 回调
 */
public class ActivityTracker {

    /**
     * Key of the int that register() resets to zero in the main process.
     */
    private static final String countKey = StringDecoder.decrypt("");
    /**
     * Key of the boolean that register() resets to false in the main process.
     */
    private static final String flagKey = StringDecoder.decrypt("");


    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot: a listener added during delivery
     * is not called by that loop, and no ConcurrentModificationException can occur.
     */
    private static CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 注册这个Activity跟踪器，主要是注册生命周期
     */
    public static void register(Application application) {

        // 主进程中重置计数和后台标记
        if (application.getPackageName().equals(ProcessUtils.getProcessName())) {
            // Only the process whose name equals the package name, the main process, clears these
            // values. Each main-process start therefore begins with a count of zero and no pending
            // return, while other processes leave the stored values alone.
            PrefsUtils.putInt(countKey, 0);
            PrefsUtils.putBoolean(flagKey, false);
        }

        // Lifecycle callbacks arrive on the main thread for every activity of this process.
        // Calling register twice would install a second callback, and each start and stop would
        // then be counted twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Creation reaches listeners whether the app is in the foreground or background,
                // before BidManager gets code 1.
                dispatchCreated(activity);
                BidManager.post(StringDecoder.decrypt(""), 1);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Set on every activity start, before any counting, whether or not the app was in
                // the background.
                StateFlags.setPending(true);
                StringDecoder.decrypt("");
                String tag = StringDecoder.decrypt("") + activity.getClass().getCanonicalName();
                BidManager.post(StringDecoder.decrypt(""), 2);
                // Read-then-write increment of the stored count, for example from 0 to 1 when the
                // first activity starts. All lifecycle callbacks run on the main thread, so this
                // cannot interleave with the decrement in onActivityStopped.
                PrefsUtils.putInt(StringDecoder.decrypt(""),
                        PrefsUtils.getInt(StringDecoder.decrypt(""), 0) + 1);
                // Exactly 1 after the increment means this is the only started activity. Switching
                // from activity A to B starts B before A stops, so the count goes 1 to 2 and then
                // back to 1, and FeatureSwitch is not re-enabled during such a switch.
                if (PrefsUtils.getInt(StringDecoder.decrypt(""), 0) == 1) {
                    // 表示应用从后台到前台操作
                    FeatureSwitch.setEnabled(true);
                }

                // Per the comment below, a set flag means the app was in the background and is now
                // returning.
                boolean pending = PrefsUtils.getBoolean(StringDecoder.decrypt(""), false);

                if (pending) {
                    // 表示应用退到后台了，目前从后台返回
                    StringDecoder.decrypt("");
                    StringDecoder.decrypt("");
                    // The flag is cleared before listeners are notified, so later starts in the
                    // same foreground period do not report another return.
                    PrefsUtils.putBoolean(StringDecoder.decrypt(""), false);
                    notifyStarted(activity);
                    BidManager.post(StringDecoder.decrypt(""), 11);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                StringDecoder.decrypt("");
                String tag = StringDecoder.decrypt("") + activity.getClass().getCanonicalName();
                BidManager.post(StringDecoder.decrypt(""), 3);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                StringDecoder.decrypt("");
                String tag = StringDecoder.decrypt("") + activity.getClass().getCanonicalName();
                BidManager.post(StringDecoder.decrypt(""), 4);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                StringDecoder.decrypt("");
                String tag = StringDecoder.decrypt("") + activity.getClass().getCanonicalName();
                BidManager.post(StringDecoder.decrypt(""), 5);
                // Decrement of the stored count. When the last visible activity stops, the count
                // goes from 1 to 0.
                int startedCount = PrefsUtils.getInt(StringDecoder.decrypt(""), 0);
                startedCount--;

                PrefsUtils.putInt(StringDecoder.decrypt(""), startedCount);
                // Written on every stop, true only when the count is exactly zero.
                // onActivityStarted can use this to tell a return from the background apart from a
                // switch between activities.
                PrefsUtils.putBoolean(StringDecoder.decrypt(""), startedCount == 0);

                // Zero started activities means the app went to the background. Listeners get
                // onStopped with the activity that stopped last, and FeatureSwitch is then
                // disabled, the mirror of its enabling when the count reaches 1.
                if (startedCount == 0) {
                    // 表示应用退到后台了
                    StringDecoder.decrypt("");
                    StringDecoder.decrypt("");
                    dispatchStopped(activity);

                    FeatureSwitch.setEnabled(false);
                    BidManager.post(StringDecoder.decrypt(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Destruction is forwarded to listeners regardless of foreground state, before
                // BidManager gets code 6.
                dispatchDestroyed(activity);
                BidManager.post(StringDecoder.decrypt(""), 6);
            }
        });
    }

    /**
     * Package-visible entry that lets other code in this package deliver onStarted. It only
     * delegates to dispatchStarted.
     */
    static void notifyStarted(Activity activity) {
        dispatchStarted(activity);
    }

    /**
     * Like the other dispatch loops, this skips null entries and calls listeners in registration
     * order on the calling thread. An exception thrown by one listener stops delivery to the rest.
     */
    private static void dispatchStopped(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onStopped(activity);
            }
        }
    }

    private static void dispatchCreated(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onCreated(activity);
            }
        }
    }

    private static void dispatchDestroyed(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    /**
     * 这里主要进行通知 activity start 的信息
     */
    private static void dispatchStarted(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onStarted(activity);
            }
        }
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public static void addListener(ActivityListener listener) {
        // contains relies on equals, so adding the same listener twice keeps one entry and it is
        // called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface ActivityListener {

        /**
         * 某个activity创建时的状态信息
         */
        void onCreated(Activity activity);

        /**
         * 应用从后台回到前台
         */
        void onStarted(Activity activity);

        /**
         * 退到后台
         */
        void onStopped(Activity activity);

        /**
         * 这个Activity结束了
         */
        void onActivityDestroyed(Activity activity);

    }

}
