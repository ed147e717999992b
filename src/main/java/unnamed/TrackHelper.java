/*
 * Static helpers that record analytics events. Most of them put names and values into a JSONObject
 * under keys from StringDecoder, then pass it with a decoded event name to sendTrack, which
 * forwards it to the Sensors Data SDK singleton. dispatchEvent can route to StatisticsManager
 * instead, and trackAction is the only helper here that does. Both senders drop events with an
 * empty name and replace null properties with an empty object. Most helpers catch and print
 * exceptions so that a failed put does not reach the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackHelper {
    /**
     * Calls dispatchEvent with useManager set to true, so this event goes to StatisticsManager,
     * not Sensors Data.
     */
    public static void trackAction(String actionName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), actionName);
            dispatchEvent(StringDecoder.decode(""), properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A null or empty event name returns silently. useManager picks the sink: true sends to the
     * StatisticsManager tied to the app from Utils.getApp(), and false falls through to sendTrack.
     */
    public static void dispatchEvent(String eventName, JSONObject properties, boolean useManager) {
        if (TextUtils.isEmpty(eventName)) {
            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        if (null == properties) {
            properties = new JSONObject();
        }
        if (useManager) {
            StatisticsManager.getInstance(Utils.getApp()).sendEvent(eventName, properties);
        } else {
            sendTrack(eventName, properties);
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Unlike the other helpers, only the puts are inside the try. If one throws, the event is
     * still sent with whatever entries were added before the failure; the third entry is always an
     * empty string.
     */
    public static void trackKeyValue(String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            // org.json removes the mapping when put receives a null value, so a null key or value
            // argument leaves that property out instead of failing.
            properties.put(StringDecoder.decode(""), key);
            properties.put(StringDecoder.decode(""), value);
            properties.put(StringDecoder.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendTrack(StringDecoder.decode(""), properties);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }

    /**
     * Sends one property holding the event name. sendTrack is inside the same try, so if put
     * throws, nothing is sent.
     */
    public static void trackPlainEvent(String eventName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), eventName);
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    public static void trackEventName(String eventName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), eventName);
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }

    /**
     * Has the same single-property shape, with the click name as the value.
     */
    public static void trackClick(String clickName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), clickName);

            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }

    /**
     * Sends name and detail in one event; a null detail is omitted by put rather than stored.
     */
    public static void trackEventPair(String eventName, String detail) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), eventName);
            properties.put(StringDecoder.decode(""), detail);
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }


    }

    public static void trackBasic(String eventName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), eventName);
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Passes -1 for both numbers, but with includeExtras false buildAndTrack never writes them, so
     * the event carries only name and detail.
     */
    public static void trackWithoutExtras(String eventName, String detail) {
        buildAndTrack(eventName, detail, false, -1, -1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }

    /**
     * Shared builder for the two-string events. For example, trackWithExtras("open", "home", 3, 7)
     * yields four entries, "open", "home", 3 and 7, while trackWithoutExtras("open", "home")
     * yields only the first two. Any exception skips sending entirely.
     */
    private static void buildAndTrack(String eventName, String detail, boolean includeExtras, int num1, int num2) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), eventName);
            properties.put(StringDecoder.decode(""), detail);
            if (includeExtras) {
                properties.put(StringDecoder.decode(""), num1);
                properties.put(StringDecoder.decode(""), num2);
            }
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }


    }

    /**
     * Puts a fixed decoded value under its own key before the event name, so every call carries
     * that same constant entry.
     */
    public static void trackWithDefault(String eventName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            properties.put(StringDecoder.decode(""), eventName);
            sendTrack(StringDecoder.decode(""), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }

    /**
     * Both numbers are written as int properties next to name and detail.
     */
    public static void trackWithExtras(String eventName, String detail, int num1, int num2) {
        buildAndTrack(eventName, detail, true, num1, num2);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }


    /**
     * Final sink for most helpers. A null or empty name returns without tracking. Null properties
     * become an empty object, so the SDK always receives a non-null map.
     */
    public static void sendTrack(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;

        }
        if (null == properties) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
