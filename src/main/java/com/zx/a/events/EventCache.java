/*
 * Keeps an in-memory JSON array of at most 100 event records, shared through the Holder singleton.
 * loadEvents merges previously saved events in front of the current ones. addEvent appends a
 * timestamped record on a background executor and, once SessionStore.loaded is set, writes the
 * whole array to storage record 23.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {

    public JSONArray events = new JSONArray();

    public static final class Holder {

        /**
         * Created on first access to Holder, following Java class-initialization rules.
         */
        public static final EventCache INSTANCE = new EventCache();

    }

    public void loadEvents(String json) {
        try {
            // Null or empty input leaves the current events untouched.
            if (TextUtils.isEmpty(json)) return;
            JSONArray another = new JSONArray(json);
            JSONArray fresh = new JSONArray();
            // Incoming entries go first, then the existing ones, stopping at 100 in total. For
            // example, 80 loaded plus 50 current keeps all 80 loaded and the first 20 current,
            // dropping the other 30.
            for (int i = 0; i < another.length() && fresh.length() < 100; i++) {
                fresh.put(another.get(i));
            }
            for (int i = 0; i < events.length() && fresh.length() < 100; i++) {
                fresh.put(events.get(i));
            }
            // The array is swapped only after the copy completes, so a parse error leaves the old
            // array in place.
            events = fresh;
        } catch (JSONException ex) {
            LogcatLogger.logThrowable(ex);
        }
    }

    public void addEvent(final String type, final String data, final String ts) {
        try {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // When the cache is full, the new event is dropped rather than evicting an
                        // older one.
                        if (events.length() >= 100) {
                            LogcatLogger.logDebug(StringDecoder.decode("") + events.length());
                            return;
                        }
                        long current = System.currentTimeMillis();
                        JSONObject json = new JSONObject();
                        json.put(StringDecoder.decode(""), current);
                        json.put(StringDecoder.decode(""), type);
                        json.put(StringDecoder.decode(""), data);
                        json.put(StringDecoder.decode(""), ts);
                        events.put(json);
                        LogcatLogger.logDebug(StringDecoder.decode("") + json.toString());
                        if (SessionStore.loaded) {
                            LogcatLogger.logDebug(StringDecoder.decode("") + events.toString());
                            // The entire array is saved on every call, not just the new record.
                            StorageManager.Holder.INSTANCE.storage.saveRecord(23, events.toString(), true);
                        }
                    } catch (Throwable ex) {
                        LogcatLogger.logThrowable(ex);
                    }
                }
            };
            try {
                ThreadPoolHolder.Holder.INSTANCE.secondaryExecutor.execute(task);
            } catch (Throwable ex) {
                LogcatLogger.logThrowable(ex);
            }
        } catch (Throwable ex) {
            LogcatLogger.logThrowable(ex);
        }
    }

}
