/*
 * Tracks the app's activity lifecycle. It keeps a static weak reference to the most recently
 * created, started or resumed activity. It also counts activities that are started but not yet
 * stopped, which tells it when the app moves between foreground and background. Visibility changes
 * are passed to an optional usage-time tracker. A move from zero to one started activity schedules
 * the device-activation midnight check and posts a foreground event with code 1. A drop back to
 * zero posts one with code 2.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.standard.StandardValues;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityTimeTracker;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so holding it does not keep a destroyed activity from being garbage-collected. Because
     * it is static, the static getter can read it without an instance.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it equals the
     * number of activities currently between start and stop.
     */
    private int foregroundCount;
    private boolean isFirstCreate = true;
    private final ActivityTimeTracker usageTimeTracker;

    /**
     * If the params object is null or its listen-activity name is empty, usageTimeTracker stays
     * null, and every callback then skips it.
     */
    ActivityTracker(SceneAdParams sceneParams) {
        String listenUsageTimeActivityFullName = sceneParams == null ? null
                : sceneParams.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(listenUsageTimeActivityFullName)) {
            usageTimeTracker = null;
        } else {
            usageTimeTracker = new ActivityTimeTracker(listenUsageTimeActivityFullName);
        }
    }

    /**
     * Returns null if nothing has been recorded yet, or if the held reference was cleared or its
     * activity collected.
     */
    static Activity getCurrentActivity() {
        Activity currentActivity = ActivityTracker.currentActivity == null ? null : ActivityTracker.currentActivity.get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return currentActivity;
    }

    /**
     * When the held reference points to a different activity, it is cleared first, so the second
     * check sees get() as null and wraps the new activity. If the same activity is already held,
     * neither branch changes anything.
     */
    private void updateCurrentActivity(Activity activity) {
        if (currentActivity != null && currentActivity.get() != activity) {
            // 有旧的Activity要移除
            currentActivity.clear();
        }

        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + activity.getLocalClassName();

        updateCurrentActivity(activity);

        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityShown(activity);
        }

        if (isFirstCreate) {
            isFirstCreate = false;

        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the one held, so destroying an
        // older activity keeps a newer current one.
        if (currentActivity != null && currentActivity.get() == activity) {
            // 移除当前Activity关联值
            currentActivity.clear();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + activity.getLocalClassName();
        updateCurrentActivity(activity);
        StandardValues.decode(activity);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + activity.getLocalClassName();
        updateCurrentActivity(activity);

        // Pre-increment: the first start after being in the background (count 0 -> 1) fires the
        // check and the foreground event, while a second activity starting (1 -> 2) does not.
        if (++foregroundCount == 1) {
            DeviceActivateManager.getInstance().scheduleMidnightCheck();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }

        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityVisible(activity, foregroundCount);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Two started activities stopping in turn give counts 1 and then 0, and only the second
        // stop posts the background event.
        if (--foregroundCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }

        if (usageTimeTracker != null) {
            // Hands the stopped activity and the count after decrement to the usage tracker.
            usageTimeTracker.onActivityResumed(activity, foregroundCount);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
