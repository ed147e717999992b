/*
 * Static helpers that read device and locale details: a region code from the SIM country or the
 * default locale, the Android ID, the status bar height, time zone values, the WebView user agent,
 * the IMEI, the OS version and a numeric ROM type. Three results are cached in static fields
 * (userAgent, imei, statusBarHeight) once a lookup succeeds, and later calls return the cached
 * value. getRomType maps groups of system property keys to codes 1, 2, 3, 5 or 6, reading them
 * through getSystemProperty on newer releases and from a properties file under the system root on
 * older ones.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 设备信息获取工具类
 */
public class DeviceInfoUtils {
    /**
     * Stays null until getUserAgent succeeds on the main thread; after that it is returned without
     * creating another WebView.
     */
    private static String userAgent;
    /**
     * Keys grouped by getRomType: 1–3 give code 2, 4–8 give code 5, 9–11 give code 3 and 12–14
     * give code 6; PROP_KEY_5 is not looked up itself but searched for as text inside the value of
     * PROP_KEY_4.
     */
    private static final String PROP_KEY_1 = StringDecoder.decode("");
    private static final String PROP_KEY_2 = StringDecoder.decode("");
    private static final String PROP_KEY_3 = StringDecoder.decode("");
    private static final String PROP_KEY_4 = StringDecoder.decode("");
    private static final String PROP_KEY_5 = StringDecoder.decode("");
    private static final String PROP_KEY_6 = StringDecoder.decode("");
    private static final String PROP_KEY_7 = StringDecoder.decode("");
    private static final String PROP_KEY_8 = StringDecoder.decode("");
    private static final String PROP_KEY_9 = StringDecoder.decode("");
    private static final String PROP_KEY_10 = StringDecoder.decode("");
    private static final String PROP_KEY_11 = StringDecoder.decode("");
    private static final String PROP_KEY_12 = StringDecoder.decode("");
    private static final String PROP_KEY_13 = StringDecoder.decode("");
    private static final String PROP_KEY_14 = StringDecoder.decode("");

    /**
     * Empty means not read yet; if the telephony call returns null, TextUtils.isEmpty still treats
     * it as unread, so the next call asks again.
     */
    private static String imei = "";
    /**
     * -1 marks "not computed"; a failed lookup leaves it at -1, so the lookup is retried on the
     * next call, while any other value, including 0, is cached.
     */
    private static int statusBarHeight = -1;

    /**
     * 获取手机的regionCode
     *
     * @param context 应用上下文
     * @return regionCode
     */
    public static String getRegionCode(Context context) {
        Locale locale = Locale.getDefault();
        String regionCode = null;
        try {
            // Any Throwable from the service lookup or SIM query is swallowed; if only the format
            // call throws, regionCode keeps the bare SIM country code and the locale fallback
            // below is skipped.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                regionCode = tm.getSimCountryIso();
                // With no SIM the country ISO is empty, so regionCode stays "" and the
                // locale-based fallback below is used instead.
                if (regionCode != null && !regionCode.equals("")) {
                    regionCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), regionCode.toLowerCase());
                }
            }
        } catch (Throwable e) {
            //do nothing
        }

        if (regionCode == null || regionCode.equals("")) {
            regionCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (regionCode == null) {
            regionCode = StringDecoder.decode("");
        }
        return regionCode;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        // A null context returns null without touching the content resolver.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("")) : null;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        try {
            // Resolves the resource id by reflection: loads a class by decoded name, instantiates
            // it, reads a public field and parses its value as an int; any failure is printed and
            // leaves the cached value unchanged.
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecoder.decode(""));
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZoneName() {
        // Passing false asks for the standard-time short name, so the result does not switch to
        // the daylight-saving abbreviation in summer.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getUserAgent(Context context) {
        // A WebView is created only on the main looper; called from another thread before the
        // cache is filled, this returns null.
        if (TextUtils.isEmpty(userAgent) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                WebView webview = new WebView(context);
                userAgent = webview.getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return userAgent;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        // From Android 10 the method returns "" without checking the permission, and nothing is
        // cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        // Without the permission "" is returned and not cached, so a later call after the grant
        // can still succeed.
        int hasPermission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // getImei exists from API 26; older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            return imei;
        }

        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        // A custom system version takes priority over Build.VERSION.RELEASE.
        if (SystemVersionUtils.isCustomSystem()) {
            return SystemVersionUtils.getCustomSystemVersion();
        }
        return Build.VERSION.RELEASE;
    }

    public static int getRomType() {
        // The two branches check groups in different orders: here keys 9–11 are tested before 1–3,
        // while the file branch tests 1–3, then 4–8, then 9–11, so a device matching both groups
        // gets 3 on newer releases and 2 on older ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(PROP_KEY_9, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_10, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_11, ""))) {
                return 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(PROP_KEY_1, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_2, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_3, ""))) {
                return 2;
            } else if ((!TextUtils.isEmpty(getSystemProperty(PROP_KEY_4, "")) && getSystemProperty(PROP_KEY_4, "").contains(PROP_KEY_5)) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_6, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_7, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_8, ""))) {
                // Reached when PROP_KEY_4's value contains PROP_KEY_5 as text, or when any of keys
                // 6–8 has a non-empty value.
                return 5;
            } else if (!TextUtils.isEmpty(getSystemProperty(PROP_KEY_12, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_13, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(PROP_KEY_14, ""))) {
                return 6;
            } else {
                // No group matched.
                return 1;
            }
        } else {
            FileInputStream fis = null;
            Properties prop = null;
            try {
                // Here a key counts as present even with an empty value, unlike the reflective
                // branch, which needs a non-empty value; a missing or unreadable file throws and
                // ends at the final return 1.
                fis = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                prop = new Properties();
                prop.load(fis);
                if (prop.getProperty(PROP_KEY_1) != null ||
                        prop.getProperty(PROP_KEY_2) != null ||
                        prop.getProperty(PROP_KEY_3) != null) {
                    return 2;
                } else if ((prop.getProperty(PROP_KEY_4) != null &&
                        prop.getProperty(PROP_KEY_4).contains(PROP_KEY_5)) ||
                        prop.getProperty(PROP_KEY_6) != null ||
                        prop.getProperty(PROP_KEY_7) != null ||
                        prop.getProperty(PROP_KEY_8) != null) {
                    return 5;
                } else if (prop.getProperty(PROP_KEY_9) != null ||
                        prop.getProperty(PROP_KEY_10) != null ||
                        prop.getProperty(PROP_KEY_11) != null) {
                    return 3;
                } else if (prop.getProperty(PROP_KEY_12) != null ||
                        prop.getProperty(PROP_KEY_13) != null ||
                        prop.getProperty(PROP_KEY_14) != null) {
                    return 6;
                } else {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs even after the returns inside try, so the stream is
                // closed on every path that opened it.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (prop != null) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when reading or parsing the file threw.
            return 1;
        }
    }

    /**
     * 反射方式获取系统prop
     *
     * @param key          prop的key
     * @param defaultValue 返回的默认值，当获取不到所需值的时候，有defaultValue进行返回
     * @return 最终获取到的值
     */
    private static String getSystemProperty(String key, String defaultValue) {
        // Any reflection failure keeps defaultValue, so callers passing "" see an unset key and a
        // failed lookup alike.
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""),
                    String.class, String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }


}
