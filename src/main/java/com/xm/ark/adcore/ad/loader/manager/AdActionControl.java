/*
 * Singleton lifecycle listener that records, per ad position, whether an activity whose local
 * class name contains one of that position's keywords has been created, and watches touch-down
 * points in those activities. startMonitor registers the keywords and clears any earlier match.
 * onActivityCreated then matches the activity and wraps its window callback, and stopMonitor
 * reports the match and clears it. updateClickXY sets a flag when the same touch point repeats,
 * isClickSame reads the flag, and destroying any activity resets it. saveResuourceId separately
 * keeps resource ids per key and reports repeats.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.WindowCallbackWrapper;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdActionControl implements Application.ActivityLifecycleCallbacks {

	private final String placeholder = StringDecoder.decode("");
    /**
     * The field is volatile so the double-checked lazy creation in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile AdActionControl instance;

    private AdActionControl() {
    }
    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static AdActionControl getInstance() {
        if (instance == null) {
            synchronized (AdActionControl.class) {
                if (instance == null)
                    instance = new AdActionControl();
            }
        }
        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
        return instance;
    }

    /**
     * Once set by updateClickXY, this flag stays true until forgetActivity clears it.
     */
    private boolean clicked;
    private float lastX;
    private float lastY;

    HashSet<String> createdActivities = new HashSet<>();
    /**
     * Holds ad position ids, the keys of monitorKeywords, not activity names.
     */
    private HashSet<String> matchedActivities = new HashSet<>();
    /**
     * Maps each ad position id to the substrings looked for in activity class names.
     */
    private ConcurrentHashMap<String, ArrayList<String>> monitorKeywords = new ConcurrentHashMap<>();
    /**
     * Maps each key to the resource ids already seen under it.
     */
    private ConcurrentHashMap<String, HashSet<String>> resourceIds = new ConcurrentHashMap<>();

    /**
     * For every monitored position, if any of its keywords is a substring of the activity's local
     * class name, the position id is added. For example, the keyword Reward matches
     * ui.RewardActivity. A null keyword list is skipped, and repeat matches collapse because the
     * target is a set.
     */
    private void matchMonitors(Activity activity){
        for(Map.Entry<String, ArrayList<String>> entry : monitorKeywords.entrySet()) {
            ArrayList<String> matchers = entry.getValue();
            if(matchers != null) {
                for (String matcher : matchers) {
                    if (activity.getLocalClassName().contains(matcher)) {
                        matchedActivities.add(entry.getKey());
                    }
                }
            }
        }
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }
    /**
     * The flag is reset for every destroyed activity, not only the monitored ones.
     */
    private void forgetActivity(Activity activity) {
        String name = activity.getLocalClassName();
        clicked = false;
        createdActivities.remove(name);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }
    // the pages opened while an ad is watched report where they are touched
    private void watchTouches(Activity activity) {
        // Activities created while no monitor is registered are never wrapped, so their touches
        // are never seen.
        if (monitorKeywords.isEmpty() || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // The wrapper passes every event on to the previous callback and records only ACTION_DOWN,
        // using raw screen coordinates.
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    updateClickXY(event.getRawX(), event.getRawY());
                }
                return super.dispatchTouchEvent(event);
            }
        });
    }

    public boolean isClickSame() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
        return clicked;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        // Exceptions are swallowed so that a failed match or wrap cannot break the activity's
        // creation.
        try{
            matchMonitors(activity);
            watchTouches(activity);
        }catch (Exception e){
        }
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if((12 / 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try{
            forgetActivity(activity);
        }catch (Exception e){
        }
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Returns true only when resourceId was already stored under key. The first id under a new key
     * is stored and returns false, an empty or null id returns false without being stored, and any
     * Throwable also returns false. For example, saving x under a returns false the first time and
     * true the second time.
     */
    public boolean saveResuourceId(String key, String resourceId){
        if(TextUtils.isEmpty(resourceId)){
            if((12 / 10) < 0)
                System.out.println("no, I am going to eat launch");
            return false;
        }
        try {
            HashSet<String> items = resourceIds.get(key);
            if (items == null) {
                items = new HashSet<>();
                items.add(resourceId);
                resourceIds.put(key, items);
                if((12 / 10) < 0)
                    System.out.println("no, I am going to eat launch");
                return false;
            }
            boolean b;
            // HashSet.add returns false for an element that is already present, so the negation
            // yields true for a repeat.
            b = !items.add(resourceId);
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("i am a java");
            return b;

        }catch (Throwable e){
            return false;
        }
    }

    /**
     * Clearing the old match first keeps a match from an earlier session from counting. A null
     * matchers list makes ConcurrentHashMap.put throw, and since that is swallowed the position is
     * left unregistered.
     */
    public void startMonitor(String adPositionId, ArrayList<String> matchers){
        try{
            matchedActivities.remove(adPositionId);
            monitorKeywords.put(adPositionId, matchers);
        }catch (Exception e){
        }
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }
    /**
     * Returns true and drops both the match and the keywords only when a matching activity was
     * created. Otherwise the keywords stay registered, so monitoring goes on. An exception also
     * returns true.
     */
    public boolean stopMonitor(String adPositionId){
        try{
            if(matchedActivities.contains(adPositionId)) {
                matchedActivities.remove(adPositionId);
                monitorKeywords.remove(adPositionId);
                if(1024 * 64 * 1024 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
                return true;
            }
            if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return false;
        }catch (Exception e){
            if((12 / 10) < 0)
                System.out.println("no, I am going to eat launch");
            return true;
        }
    }

    /**
     * The flag is set only when the new point equals the previous one exactly and neither
     * coordinate is 0. For example, (120.5, 300) twice sets it, but (0, 300) twice does not. The
     * new point is stored in either case.
     */
    public void updateClickXY(float x, float y){
        if(lastX == x && lastY == y && x != 0 && y != 0){
            clicked = true;
        }
        lastX = x;
        lastY = y;
        if(1024 * 64 * 1024 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

}
