/*
 * Converts cached Stat records to JSON for upload and rebuilds new Stat records from JSON, using
 * keys obtained from StringDecoder. buildStatsJson wraps the stats as an array of event objects.
 * parseEventNames reads only event names back, while parseStatList recreates records through
 * createStat. Other helpers start a named HandlerThread and return a Handler bound to its looper,
 * and the logging methods are empty.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    /**
     * Empty body, so messages passed here, including JSON errors from buildStatsJson, are dropped.
     */
    public static void logError(String msg) {

    }

    public static void log(String msg) {

    }

    @NonNull
    public static Handler createHandler(@NonNull String threadName) {
        return createHandlerWithCallback(threadName, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String threadName, @Nullable Handler.Callback callback) {
        // The thread is started before getLooper so that a looper exists. It is never quit here,
        // so stopping it is left to whoever holds the returned handler.
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    @Nullable
    public static JSONObject buildStatsJson(List<Stat> stats, long timeStamp) {
        JSONObject allStat = new JSONObject();
        JSONArray allEvents = new JSONArray();
        try {
            // The time and the new session id are taken once per call, so every event in the batch
            // shares them.
            long now = TimeCompat.currentTimeMillis();
            String newSessionId = SceneUtil.newSessionId();
            for (Stat dbStat: stats) {
                JSONObject statJson = new JSONObject();
                statJson.put(StringDecoder.decrypt(""), dbStat.eventName);
                statJson.put(StringDecoder.decrypt(""), dbStat.sessionId);

                JSONObject eventJson;
                // Empty content gives an empty event object. Non-empty content must be valid JSON,
                // or the exception ends the whole loop.
                if (TextUtils.isEmpty(dbStat.content)) {
                    eventJson = new JSONObject();
                } else {
                    eventJson = new JSONObject(dbStat.content);
                }
                eventJson.put(StringDecoder.decrypt(""), newSessionId);
                eventJson.put(StringDecoder.decrypt(""), timeStamp);
                eventJson.put(StringDecoder.decrypt(""), dbStat.sessionId);

                statJson.put(StringDecoder.decrypt(""), eventJson);
                // Age of the cached record, for example cached at 1000 with now at 5000 gives
                // 4000.
                statJson.put(StringDecoder.decrypt(""), now - dbStat.statCacheTime);

                allEvents.put(statJson);
            }
            allStat.put(StringDecoder.decrypt(""), allEvents);
        } catch (JSONException e) {
            logError(StringDecoder.decrypt("") + e);
        }
        if (allStat.has(StringDecoder.decrypt(""))) {
            return allStat;
        } else {
            return null;
        }
    }

    @Nullable
    public static List<String> parseEventNames(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray statsEvents = json.optJSONArray(StringDecoder.decrypt(""));
        // A null or empty array returns null rather than an empty list, so callers must check for
        // null.
        if (statsEvents == null || statsEvents.length() == 0) {
            return null;
        }
        List<String> eventsNames = new ArrayList<>(statsEvents.length());
        for (int i = 0; i < statsEvents.length(); i++) {
            JSONObject statsEvent = statsEvents.optJSONObject(i);
            String eventName = statsEvent.optString(StringDecoder.decrypt(""));
            eventsNames.add(eventName);
        }
        return eventsNames;
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject obj){
        Stat stat = new Stat();
        // Every call gets a new session id and the current time, so parsed records count as newly
        // cached rather than restored.
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null obj is stored as empty content, which buildStatsJson turns back into an empty event
        // object.
        stat.content = obj == null ? "" : obj.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // Both upload flags start false for every new record.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static List<Stat> parseStatList(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray statsEvents = json.optJSONArray(StringDecoder.decrypt(""));
        // Unlike parseEventNames, an empty array gives an empty list rather than null, and entries
        // that are not objects are skipped.
        if (statsEvents == null) {
            return null;
        }
        List<Stat> stats = new ArrayList<>(statsEvents.length());
        for (int i = 0; i < statsEvents.length(); i++) {
            JSONObject statsEvent = statsEvents.optJSONObject(i);
            if (statsEvent != null) {
                stats.add(createStat(statsEvent.optString(StringDecoder.decrypt("")), statsEvent.optJSONObject(StringDecoder.decrypt(""))));
            }
        }
        return stats;
    }
}
