/*
 * Sends user-behaviour analytics events: each public method fills a JSONObject with caller data,
 * timings or stored counters and passes it to SensorsStatistics.trackEvent or straight to
 * SensorsDataAPI.sharedInstance().track. Two static timestamps are shared state: markStart sets
 * the base for the elapsed values in reportElapsed and reportTiming, while reportPageState and
 * reportDuration both read and reset lastEventTime to measure the seconds between their calls.
 * Launch and session counters live in PrefsUtils and are incremented before being reported. Every
 * property key and event name comes from StringDecoder.decode, and a JSONException is printed, not
 * thrown.
 */
package com.rn.tracking.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsStatistics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;

/**
 * @Description 用户行为记录工具类
 */
public class TrackingUtil {

    /**
     * Base for elapsed values, set only by markStart; while it is still 0 the reported elapsed
     * value equals the raw current time in milliseconds.
     */
    private static long startTime = 0;
    /**
     * Time of the last reportPageState or reportDuration call; 0 means neither has run, which
     * makes the next gap 0. Example: last call at 10,000 ms and now 12,500 ms gives 2,500 / 1000 =
     * 2 seconds, truncated.
     */
    private static long lastEventTime = 0;

    private static Map<String, Long> durations = new HashMap<>();
    /**
     * This initializer runs before the static block below, so the field holds the stored flag as
     * read before that block writes false.
     */
    private static boolean enabled = PrefsUtils.getBoolean(StringDecoder.decode(""), true);
    static {
        PrefsUtils.putBoolean(StringDecoder.decode(""), false);
    }
    /**
     * 统计各个页面的耗时和时长
     */
    public static void reportElapsed(String pageName, String elementName) {
        // A page name containing the decoded marker is not reported at all; a null pageName throws
        // NullPointerException here.
        if (pageName.contains(StringDecoder.decode(""))) {
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            final String logMsg = pageName + StringDecoder.decode("") + elementName + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode("");
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), pageName);
                object.put(StringDecoder.decode(""), elementName);
                // Milliseconds since the last markStart call.
                object.put(StringDecoder.decode(""), (System.currentTimeMillis() - startTime));
                SensorsStatistics.trackEvent(StringDecoder.decode(""), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportPageState(String pageTag, boolean pageIn) {
        JSONObject object = new JSONObject();
        try {
            long gap = 0;
            if (lastEventTime > 0) {
                gap = (System.currentTimeMillis() - lastEventTime) / 1000L;
            }
            // lastEventTime moves before the JSON is filled, so even a failed put resets the
            // baseline for the next page-state or duration event.
            lastEventTime = System.currentTimeMillis();
            object.put(StringDecoder.decode(""), pageTag);
            object.put(StringDecoder.decode(""), pageIn);
            object.put(StringDecoder.decode(""), gap);
            SensorsStatistics.trackEvent(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void trackLaunchCount(String market) {
        // The counter is incremented and stored first; the event then re-reads the count from
        // prefs instead of using the local count.
        int count = PrefsUtils.getInt(StringDecoder.decode(""), 0);
        PrefsUtils.putInt(StringDecoder.decode(""), ++count);

        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decode(""), StringDecoder.decode(""));
            param.put(StringDecoder.decode(""), market);
            param.put(StringDecoder.decode(""),  PrefsUtils.getInt(StringDecoder.decode(""), 0));
            // Sent directly through SensorsDataAPI rather than through SensorsStatistics.
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), param);
            StringDecoder.decode("");
            final String logMsg = StringDecoder.decode("")
                + market + StringDecoder.decode("") + PrefsUtils.getInt(StringDecoder.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the caller-supplied time string as given, next to the milliseconds elapsed since
     * markStart.
     */
    public static void reportTiming(String pageName, String elementName, String time) {
        StringDecoder.decode("");
        final String logMsg = pageName + StringDecoder.decode("") + elementName + StringDecoder.decode("") + time + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode("");
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), pageName);
            object.put(StringDecoder.decode(""), elementName);
            object.put(StringDecoder.decode(""), time);
            object.put(StringDecoder.decode(""), (System.currentTimeMillis() - startTime));
            SensorsStatistics.trackEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSensorsEvent(String item, String event) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), item);
            // Records whatever DailyState.isNewDay() returns at the moment the event is sent.
            params.put(StringDecoder.decode(""), DailyState.isNewDay());
            params.put(StringDecoder.decode(""), event);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSessionCount() {
        // Same increment-then-report pattern as trackLaunchCount, with AppPrefs.getState() added
        // to the payload.
        int count = PrefsUtils.getInt(StringDecoder.decode(""), 0);
        PrefsUtils.putInt(StringDecoder.decode(""), ++count);

        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decode(""),  PrefsUtils.getInt(StringDecoder.decode(""), 0));
            param.put(StringDecoder.decode(""), AppPrefs.getState());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), param);
            StringDecoder.decode("");
            final String logMsg = StringDecoder.decode("")
                + PrefsUtils.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("") + AppPrefs.getState();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 停留时长
     * @param page 当前页
     */
    public static void reportDuration(String page) {
        JSONObject object = new JSONObject();
        try {
            long gap = 0;
            // Shares lastEventTime with reportPageState, so the gap is the whole seconds since
            // whichever of the two ran last.
            if (lastEventTime > 0) {
                gap = (System.currentTimeMillis() - lastEventTime) / 1000L;
            }
            lastEventTime = System.currentTimeMillis();
            object.put(StringDecoder.decode(""), page);
            object.put(StringDecoder.decode(""), gap);
            SensorsStatistics.trackEvent(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
