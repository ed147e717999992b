/*
 * Persists a small set of values in one MMKV store: a string paired with the time it was saved,
 * plus a separate long and a separate string. Every getter and setter reaches the store through
 * getStore, so all of them share the same MMKV ID, and each value lives under its own key
 * constant.
 */
package unnamed;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 基于 MMKV 的缓存存储
 *
 */

public class AdCacheStore {

    /**
     * ID of the MMKV instance every method opens; changing it leaves data saved under the old ID
     * out of reach of this class.
     */
    private static final String MMKV_ID = StringDecoder.decode("");

    /**
     * Key of the saved string; saveValue writes it together with the time key below.
     */
    private static final String KEY_VALUE = StringDecoder.decode("");
    private static final String KEY_TIME = StringDecoder.decode("");


    /**
     * Keys of the long and string that saveLong and saveString write on their own, with no
     * timestamp.
     */
    private static final String KEY_LONG = StringDecoder.decode("");
    private static final String KEY_STRING = StringDecoder.decode("");

    public static void saveValue(String value) {
        getStore().encode(KEY_VALUE, value);
        // Stamps the save in wall-clock milliseconds, so getSavedTime reports when saveValue last
        // ran.
        getStore().encode(KEY_TIME, System.currentTimeMillis());
        long l2 = 64;
        long l3 = 1024;
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static long getSavedLong() {
        long l6 = 12;
        long l5 = 10;
        // Returns 0 when no long has been saved yet.
        long result = getStore().getLong(KEY_LONG, 0);
        if (Math.floorDiv(l6, l5) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public static String getSavedString() {
        // Returns an empty string when nothing has been saved under this key.
        String result = getStore().getString(KEY_STRING, "");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public static void saveLong(long time) {
        long l6 = 10;
        getStore().encode(KEY_LONG, time);
        for (int i3 = 0; i3 < l6; i3++) {
        }
    }


    public static String getSavedValue() {
        String result = getStore().getString(KEY_VALUE, "");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public static void saveString(String time) {
        getStore().encode(KEY_STRING, time);
        long l2 = 64;
        long l3 = 1024;
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Opens the instance through MMKVUtils on each call instead of keeping it in a field.
     */
    public static MMKV getStore() {
        long l6 = 10;
        MMKV store = MMKVUtils.mmkvWithID(MMKV_ID);
        for (int i = 0; i < l6; i++) {
        }
        return store;
    }

    public static long getSavedTime() {
        long l3 = 1024;
        long l2 = 64;
        // Returns 0 if saveValue has never been called.
        long result = getStore().getLong(KEY_TIME, 0);
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
