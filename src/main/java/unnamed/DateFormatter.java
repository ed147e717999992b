/*
 * Turns epoch milliseconds into text with a SimpleDateFormat per pattern. Because SimpleDateFormat
 * instances are not thread-safe, each pattern maps to a ThreadLocal that gives every thread its
 * own instance. getFormat is synchronized to guard the shared HashMap. format returns an empty
 * string when the pattern cannot be built or formatting fails.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {

    public static final String EMPTY_PATTERN = StringDecoder.decode("");
    public static final String DEFAULT_PATTERN = StringDecoder.decode("");

    /**
     * Pattern to per-thread formatter. Only patterns that produced a valid formatter are stored.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * time is milliseconds since the epoch. A null or empty pattern falls back to DEFAULT_PATTERN,
     * and the current default locale is passed in.
     */
    public static String format(long time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {//没设格式
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat format = getFormat(pattern, Locale.getDefault());
        // null means SimpleDateFormat rejected the pattern.
        if (format == null) {
            {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            return "";//format为空
        }
        String result = "";
        // Formatting errors are swallowed and leave result empty.
        try {
            result = format.format(time);
        } catch (IllegalArgumentException e) {
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * 根据指定格式获取SimpleDateFormat
     *
     * @param pattern Date格式
     * @param locale  区域 传null就是当前系统区域
     */
    private static synchronized SimpleDateFormat getFormat(String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> sdfThreadLocal = formatCache.get(pattern);
        if (sdfThreadLocal == null) {
            // initialValue catches construction errors and returns null instead of throwing.
            sdfThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat simpleDateFormat = null;
                    try {
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }
                    return simpleDateFormat;
                }
            };
            // An invalid pattern is never cached, so it is rebuilt and fails again on every call.
            if (sdfThreadLocal.get() != null) {
                formatCache.put(pattern, sdfThreadLocal);
            }
        }
        // A thread that first uses a cached pattern gets its own new instance, built with the
        // locale captured when the pattern was cached.
        SimpleDateFormat format = sdfThreadLocal.get();
        {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        return format;
    }
}
