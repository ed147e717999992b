/*
 * Static helpers that read device and environment facts on Android: permission state, brand,
 * supported ABIs, network availability, device name and SIM operator. All of them except the ABI
 * helper catch any Throwable and return a fallback value instead of throwing. The PackageManager
 * is cached in a static field on first use. getOrEmpty reads any given string map and returns an
 * empty string for a missing key. The remaining methods are native and are only declared here.
 */
package com.zx.a.events;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class DeviceUtils {

    public static HashMap<String, String> cache = new HashMap<String, String>();

    /**
     * defaultPermission is returned only when the check itself throws, for example on a null
     * context. Otherwise the result mirrors checkPermission for this app's own package. The
     * exception is logged at INFO through the shared logcat sink, and if that logging fails,
     * printStackTrace is used instead.
     */
    public static boolean hasPermission(Context context, String permission, boolean defaultPermission) {
        boolean hasPermission = defaultPermission;
        try {
            if (PackageManager.PERMISSION_GRANTED == getPackageManager(context)
                    .checkPermission(permission, context.getPackageName())) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        } catch (Throwable throwable) {
            try {
                LogcatLogger.Holder.INSTANCE.logger.sink.log(Log.INFO, null, null, throwable);
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
        }
        return hasPermission;
    }

    public static String getBrand() {
        try {
            String brand = Build.BRAND;
            // An empty brand, or one equal to a fixed decoded string, is replaced with the
            // manufacturer.
            if (TextUtils.isEmpty(brand) || brand.equals(StringDecoder.decode(""))) {
                brand = Build.MANUFACTURER;
            }
            return brand;
        } catch (Throwable throwable) {
            LogcatLogger.logThrowable(throwable);
        }
        return "";
    }

    public static PackageManager packageManager;

    /**
     * The first context's PackageManager is kept, so later calls ignore their context argument.
     */
    public static PackageManager getPackageManager(Context context) {
        if (packageManager == null) packageManager = context.getPackageManager();
        return packageManager;
    }

    /**
     * Each supported ABI is followed by a fixed separator, so two ABIs give abi1, sep, abi2, sep.
     * Below API 21 the array stays empty and the result is an empty string.
     */
    public static String getSupportedAbis() {
        String port = "";
        String[] abis = new String[]{};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        }
        if (abis != null && abis.length > 0) {
            for (String abi : abis) {
                port += abi + StringDecoder.decode("");
            }
        }
        return port;
    }

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable(Context context, boolean defValue) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkActivity = connectivity.getActiveNetworkInfo();
            return networkActivity != null && networkActivity.isAvailable();
        } catch (Throwable throwable) {
        }
        return defValue;
    }

    /**
     * 设备名称（系统设置里的设备名，读不到时为机型）
     */
    public static String getDeviceLabel(Context context) {
        String name = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Settings.Global.DEVICE_NAME exists from API 25. On older releases name stays
                // null.
                name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            }
        } catch (Throwable throwable) {
            LogcatLogger.logThrowable(throwable);
        }
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /**
     * SIM 卡的运营商（MCC+MNC），读不到时为空串
     */
    public static String networkType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperator();
        } catch (Throwable throwable) {
            LogcatLogger.logThrowable(throwable);
        }
        return "";
    }

    /**
     * A missing key and a present key are told apart. A key mapped to null returns null, not an
     * empty string.
     */
    public static String getOrEmpty(HashMap<String, String> map, String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    @Java2C.Method2C
    @TargetApi(Build.VERSION_CODES.O)
    public static native String a();

    @Java2C.Method2C
    public static native String a(Context context);

    @Java2C.Method2C
    public static native String a(String key);

    @Java2C.Method2C
    public static native PackageInfo b(String packageName);

    @Java2C.Method2C
    public static native String b(Context context);

    @Java2C.Method2C
    public static native DeviceInfo d(Context context);

    public static DeviceInfo deviceInfo;

    @Java2C.Method2C
    public static native String d();

    @Java2C.Method2C
    public static native long e(Context context);

    @Java2C.Method2C
    public static native String e();

    @Java2C.Method2C
    public static native String f();

    @Java2C.Method2C
    private static native boolean f(Context context);

    @Java2C.Method2C
    public static native String g();

    @Java2C.Method2C
    public static native long h();

    @Java2C.Method2C
    public static native boolean i();

}
