package com.xm.ark.adcore.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.InstallTracker;

/** Runs one network loader through an AdWorker: the position config as an earlier run saved it, the loader that the
 *  network's generator builds for its item (the engine's own lookup of the generator stops at the hidden source name),
 *  handed to the worker's group, then shown and its stand-in ad used. */
public final class StandInAds {

    public static final List<String> CLOSED = List.of("loaded", "showed", "clicked", "closed");
    public static final List<String> REWARDED = List.of("loaded", "showed", "clicked", "reward", "closed");
    public static final List<String> IN_PAGE = List.of("loaded", "showed", "clicked");

    private static long codes = System.currentTimeMillis();

    public static class Events extends AdListenerAdapter {
        public final List<String> seen = new ArrayList<>();
        @Override public void onAdLoaded() { seen.add("loaded"); }
        @Override public void onAdFailed(String msg) { seen.add("failed"); }
        @Override public void onAdShowed() { seen.add("showed"); }
        @Override public void onAdClicked() { seen.add("clicked"); }
        @Override public void onRewardFinish() { seen.add("reward"); }
        @Override public void onAdClosed() { seen.add("closed"); }
    }

    public static AdWorker load(Activity activity, AdSource source, int adType, IAdComponentLoaderGenerator generator,
                                AdWorkerParams params, Events events) {
        long code = ++codes;
        String positionId = "pos-" + code;
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(source.getSourceType());
        item.setAdType(adType);
        item.setAdId(String.valueOf(code));
        item.setPriorityS(1);
        item.setWeightL(1);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(List.of(item)));
        AdConfigCache.savePositionConfig(positionId, config);

        takeUpRecords();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params, events);
        AdLoader loader = generator.createLoader(activity, source, item, worker.getAdListener(), params, positionId);
        // as AdLoaderDispatcher.buildLoader joins a loader to its worker
        loader.setSceneAdRequest(new SceneAdRequest(positionId));
        loader.setTargetWorker(worker, positionId);
        loader.setSessionId(positionId);
        loader.getStatisticsAdBean().setSessionId(positionId);
        loader.load();
        idle();
        worker.setCurrentLoader(loader);
        idle();
        return worker;
    }

    /** Loads the ad of the given type, shows it in a plain activity (a splash or banner in its container), taps the
     *  stand-in's view that reads the label, then its close button where it has one; gives what the worker was told. */
    public static List<String> use(AdSource source, int adType, IAdComponentLoaderGenerator generator, String label) {
        // an ad that shows over the top activity finds this page, not one that an earlier test left open
        ActivityUtils.finishAllActivities();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        Events events = new Events();
        AdWorker worker = load(activity, source, adType, generator, params, events);
        worker.show(activity);
        idle();
        View root = activity.getWindow().getDecorView();
        if (find(root, label) == null) {
            throw new AssertionError("no ad on screen for type " + adType + ", told " + events.seen);
        }
        tap(root, label);
        if (find(root, "\u00D7") != null) {
            tap(root, "\u00D7");
        }
        return events.seen;
    }

    /** Wall: InstallTracker and BidRecordManager read their records under the hidden key, where a show's counters and
     *  statistics also stand; they are taken up before the first show, as on an earlier run. */
    public static void takeUpRecords() {
        InstallTracker.getInstance();
        BidRecordManager.getInstance();
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the stand-in's view whose text starts with the given words. */
    public static void tap(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view reading " + text);
        }
        view.performClick();
        idle();
    }

    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
