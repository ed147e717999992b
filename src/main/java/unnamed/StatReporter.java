package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds small JSON payloads holding a key and a value and sends them as tracked events through
 * AdCoreManager. The two report methods pass their data into the two put methods.
 */
public class StatReporter {

    public static void putLongStat(String key, long value) {
        JSONObject json = new JSONObject();
        // A JSONException is printed and swallowed, so the event is still sent with whatever
        // fields were added before the failure.
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEventWithData(StringDecoder.decode(""), json);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void putBoolStat(String key, boolean value) {
        JSONObject json = new JSONObject();
        try {
            // Same payload shape as putLongStat, but the value is stored as a JSON boolean.
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEventWithData(StringDecoder.decode(""), json);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    public static void reportLongWithFlag(boolean flag, long value, int stringFlag) {
        // Sends value under a fixed key through putLongStat.
        putLongStat(StringDecoder.decode(""), value);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    public static void reportCombined(boolean flag, int level, long r) {
        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + flag + StringDecoder.decode("") + level + StringDecoder.decode("") + r;
        // Records the flag as a boolean stat through putBoolStat.
        putBoolStat(StringDecoder.decode(""), flag);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        }
    }
}
