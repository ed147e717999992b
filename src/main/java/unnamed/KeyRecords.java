package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Flags that web pages set by key; a daily mark holds only for the day it was set.
public class KeyRecords {

    private static SPUtils prefs() {
        return SPUtils.getInstance("key_records");
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void set(String key, boolean value) {
        prefs().put(key, value);
    }

    public static void mark(String key) {
        prefs().put(key, true);
    }

    public static void markDaily(String key, boolean value) {
        prefs().put(key + "_" + today(), value);
    }

    public static void unmark(String key) {
        prefs().put(key, false);
    }

    public static void remove(String key) {
        prefs().remove(key);
    }

    public static boolean isMarked(String key) {
        return prefs().getBoolean(key) || prefs().getBoolean(key + "_" + today());
    }
}
