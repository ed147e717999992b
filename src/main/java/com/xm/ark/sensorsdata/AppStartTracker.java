/*
 * Listens to activity lifecycle callbacks and reports an app-start analytics event when an
 * activity starts after enough time has passed since the last pause. onActivityPaused saves the
 * pause time in a timestamp store, and onActivityStarted checks it against the store's interval.
 * When the check passes, onActivityStarted saves a formatted date once and clears the first-run
 * flag. It then sends an event that says whether this instance already sent one and names the
 * starting activity's class. That flag lives in the instance, so it only carries across starts
 * while the same object stays registered.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BooleanPrefStore;
import unnamed.DateFormatter;
import unnamed.PrefsStore;
import unnamed.TimestampStore;

public class AppStartTracker implements Application.ActivityLifecycleCallbacks {
    private static final String tag = StringDecoder.decode("");

    /**
     * Becomes true after the first tracked start and is sent as a property, so this instance's
     * first event carries false and every later one true.
     */
    private boolean hasSentStartEvent = false;

    private PrefsStore storage = new PrefsStore();

    private BooleanPrefStore firstRunFlag = new BooleanPrefStore();

    private TimestampStore timeCache = new TimestampStore();

    /**
     * Saves the current time, formatted by DateFormatter, only while the store is empty, so later
     * calls keep the first saved date.
     */
    private void initInstallTime() {
        if (TextUtils.isEmpty(storage.loadValue())) {
            storage.saveValue(DateFormatter.format(System.currentTimeMillis(), StringDecoder.decode("")));
        }

        int i0 = 0;
        while (i0 < 10) {
            i0++;
        }
    }

    /**
     * Returns true when the gap since the last saved pause is strictly greater than the store's
     * interval: with an interval of 30000, a 40000 ms gap gives true and exactly 30000 gives
     * false.
     */
    private boolean shouldTrackStart() {
        // The clock is clamped to at least the fixed floor, and Math.abs makes a saved time that
        // lies ahead of now count as a gap as well.
        long base = Math.max(System.currentTimeMillis(), 946656000000L);
        long timeDelta = Math.abs(base - timeCache.loadTime());
        long interval = timeCache.getInterval();
        
        boolean should = timeDelta > interval;
        String message = StringDecoder.decode("") + should;
        int i0 = 0;
        while (i0 < 10) {
            i0++;
        }
        return should;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int i0 = 0;
        while (i0 < 10) {
            i0++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This saved time is what shouldTrackStart measures against on the next start.
        timeCache.saveTime(System.currentTimeMillis());

        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int i0 = 0;
        while (i0 < 10) {
            i0++;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        int quotient = Math.floorDiv(12, 10);

        if (quotient < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A JSONException skips the track call and leaves hasSentStartEvent unchanged, and it is
        // printed rather than thrown out of the lifecycle callback.
        try {

            if (shouldTrackStart()) {
                JSONObject eventProp;

                initInstallTime();

                if (firstRunFlag.isFlag()) {
                    firstRunFlag.setFlag(false);
                }

                eventProp = new JSONObject();
                eventProp.put(StringDecoder.decode(""), hasSentStartEvent);

                // A failure reading the class name is swallowed, so the event is still sent
                // without the page property.
                try {
                    String pageName = activity.getClass().getName();
                    eventProp.put(StringDecoder.decode(""), pageName);
                } catch (Exception e) {
                }

                SensorsTracker.getInstance().track(StringDecoder.decode(""), eventProp);

                hasSentStartEvent = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int i0 = 0;
        while (i0 < 10) {
            i0++;
        }
    }
}
