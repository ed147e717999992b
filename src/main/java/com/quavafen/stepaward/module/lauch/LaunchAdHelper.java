/*
 * A lazily created singleton that listens to activity start and stop events and, when conditions
 * allow, loads an ad through AdWorkerUtils and shows it once loading calls back. onStopped clears
 * adSuppressed and records the stop time, but only for activities in excludedActivities. onStarted
 * then loads an ad for such an activity, provided it is not suppressed and the account is logged
 * in. loadAd creates a new adWorker whose LoadAdCallback calls back into showAd. The adWorker
 * field is shared by loadAd and showAdIfLoaded, and each load replaces the previous worker.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;

import com.quavafen.stepaward.base.badge.BadgeDayTracker;
import com.quavafen.stepaward.base.utils.ext.AccountStateKt;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.ext.AdWorkerExt;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import unnamed.ActivityTracker;
import unnamed.AdWorkerUtils;

public class LaunchAdHelper implements ActivityTracker.ActivityListener {

    /**
     * Created once by getInstance, which checks for null both before and inside a lock on the
     * class.
     */
    private static LaunchAdHelper instance;
    private long lastActiveTime;
    private boolean adSuppressed;
    public boolean adPending = false;
    /**
     * Class names compared against Activity.getLocalClassName, which gives the name relative to
     * the app package.
     */
    private List<String> excludedActivities = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    private AdWorkerExt adWorker = null;

    private LaunchAdHelper() {
        
    }
    
    public static LaunchAdHelper getInstance() {
        if (instance == null) {
            synchronized (LaunchAdHelper.class) {
                if (instance == null) {
                    instance = new LaunchAdHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStarted(Activity activity) {
        StringDecoder.decode("");
        String tag = StringDecoder.decode("") + activity.getLocalClassName();
        // Returns early for any activity that is not in the list, and also for listed activities
        // while adSuppressed is true. On this path only MainActivity resets lastActiveTime to 0.
        if (adSuppressed || shouldShowAd(activity)) {
            if (activity instanceof MainActivity) {
                lastActiveTime = 0;
            }
            
            return;
        }

        adPending = false;
        StringDecoder.decode("");
        // No ad is loaded unless the account is logged in.
        if (!AccountStateKt.isLoggedIn()) {
            return;
        }

        loadAd(activity);
    }

    @Override
    public void onStopped(Activity activity) {
        String tag = StringDecoder.decode("") + activity.getLocalClassName();

        // Only listed activities go on to clear adSuppressed and stamp the stop time.
        if (shouldShowAd(activity)) {
            return;
        }
        adSuppressed = false;
        lastActiveTime = System.currentTimeMillis();
        String appInActiveTime = StringDecoder.decode("") + lastActiveTime;
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // True when the activity is not one of the listed activities.
    private boolean shouldShowAd(Activity activity) {
        return !excludedActivities.contains(activity.getLocalClassName());
    }

    private void loadAd(Activity activity){
        // At most one attempt per day is made, as judged by BadgeDayTracker.
        if (BadgeDayTracker.isShownToday()) {
            return;
        }

        // LoadAdCallback holds this helper and the triggering activity, so the loaded ad is shown
        // on the same activity that started the load.
        adWorker = AdWorkerUtils.create(
                activity, StringDecoder.decode(""), null, new LoadAdCallback(this, activity), LaunchAdShowAction.INSTANCE);
        AdWorkerUtils.load(adWorker);

    }

    public Unit showAd(Activity activity) {
        showAdIfLoaded(activity);
        return null;
    }

    private Unit showAdIfLoaded(Activity activity){
        // Does nothing if loadAd has never created a worker.
        if (adWorker != null) {
            adWorker.show(activity);
        }

        return null;
    }


}
