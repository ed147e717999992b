/*
 * Gathers device, network, package and locale facts for the rest of the program through static
 * methods that mostly take a Context and query Android system services, Settings, PackageManager
 * or the network interfaces. Several answers are kept in private static fields (IMEI, MAC, Android
 * ID, install time, location, tablet flag, user agents), so a value stored once is returned for
 * the rest of the process. Service names, permission names, setting keys and output separators
 * come from StringDecoder rather than literal text. Android ID lookups consult
 * IModuleSceneAdService, whose debug and disable switches decide what is returned. initUserAgent
 * must run and its worker task finish before the user-agent getters return anything but null.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class Machine {
    /**
     * Evaluated once at class load; true from API 19 upward.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Null means no stored answer, so getIMEI queries the system again.
     */
    private static String sImei = null;
    /**
     * Stored only when a lookup returns non-null, so an empty string is stored too and never
     * retried.
     */
    private static String sMac = null;
    /**
     * Shared by getAndroidId and getDeviceAndroidId, so whichever runs first fills it for both.
     */
    private static String sAndroidId = null;
    /**
     * Zero means not yet read; a failed read stores zero, so the next call tries again.
     */
    private static long sfirstInstallTime = 0;
    /**
     * Holds {longitude, latitude} in that order; set only after a last-known fix was found.
     */
    private static double[] sLocation = null;

    /**
     * Guards sIsTablet so isPad runs once; the first answer is kept even if the configuration
     * later changes.
     */
    private static boolean sCheckTablet = false;
    private static boolean sIsTablet = false;

    /**
     * Both user-agent fields are written on a worker thread by initUserAgent and stay null until
     * that task ends.
     */
    private static String sUserAgentWeb = null;
    private static String sUserAgentHttp = null;
    /**
     * Set as soon as the task is queued, not when it finishes, so a second initUserAgent call
     * returns early while the first task may still be running.
     */
    private static boolean sHasGetUA = false;

    /**
     * Classifies the active connection into one of several decoded labels: Wi-Fi, GPRS/EDGE, the
     * listed 3G-era subtypes, LTE, any other mobile subtype, and any non-mobile, non-Wi-Fi type.
     * Returns empty text when there is no active network; any exception is swallowed and the value
     * held at that moment is returned.
     */
    public static String buildNetworkState(Context context) {
        String networkState = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkState = StringDecoder.decode("");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 按移动网络子类型分组
                switch (info.getSubtype()) {
                    // GPRS and EDGE share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkState = StringDecoder.decode("");
                        break;
                    // Every subtype from here to TD-SCDMA shares one label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkState = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkState = StringDecoder.decode("");
                        break;
                    // Mobile subtypes not listed above, such as newer radio types, fall here.
                    default:
                        networkState = StringDecoder.decode("");
                        break;
                }
            } else {
                networkState = StringDecoder.decode("");
            }
        } catch (Exception e) {
            // just ignore it.
        }
        return networkState;
    }

    /**
     * Reads versionName of the running package; on any exception prints the trace and returns
     * empty text.
     */
    public static String buildVersion(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Same lookup for versionCode; zero is returned when the package info cannot be read.
     */
    public static int buildVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Picks the MAC source by API level: below 23 it asks WifiManager, on API 23 only it runs a
     * shell command, and from 24 it scans network interfaces. Example: on API 24 with no matching
     * interface, getMacFromHardware gives "", which is non-null, so it is stored and later calls
     * return "" without scanning again.
     */
    public static String getMac(Context context) {
        if (sMac != null) {
            return sMac;
        }

        String mac;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacAddress();
        } else {
            mac = getMacFromHardware();
        }
        if (mac != null) {
            sMac = mac;
        }

        return mac;
    }

    /**
     * 获取MAC地址
     */
    private static String getMacAddress() {
        // Runs a decoded command and takes the first line of its output, trimmed, as the address;
        // returns null when nothing is printed or an IOException occurs.
        String Mac = null;

        try {
            Process pp = Runtime.getRuntime().exec(
                    StringDecoder.decode(""));

            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            // Ends after the first non-null line, or when readLine signals end of stream with
            // null.
            while (null != line) {
                line = input.readLine();
                if (null != line) {
                    Mac = line.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Mac;
    }

    /**
     * 获取mac地址
     */
    private static String getMacDefault(Context context) {
        // Returns empty text for a null context and null when the connection info cannot be read;
        // otherwise the reported address.
        String mac = "";
        if (context == null) {
            return mac;
        }

        // Taken from the application context so the service is not tied to the caller's Activity.
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                StringDecoder.decode(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMan.getConnectionInfo();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (wifiInfo == null) {
            return null;
        }

        mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Upper-casing with an English locale keeps the hex letters independent of the user's
            // locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }

        return mac;
    }

    /**
     * 获取mac地址
     */
    private static String getMacFromHardware() {
        // Finds the interface whose name matches a decoded name case-insensitively, formats each
        // hardware-address byte with a decoded pattern and drops the last character of the built
        // text. Returns "" when the interface is absent, has no hardware address, or an exception
        // occurs.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(StringDecoder.decode(""), b));
                    }

                    // Prevents deleteCharAt(-1) on an empty builder, which would throw.
                    if (!TextUtils.isEmpty(res1)) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * In debug mode the id from AndroidIdUtils for the product id wins if non-empty, and it is
     * checked before the stored id, so it overrides even an id read earlier. Otherwise it returns
     * the stored id, then honours the disable switch, then reads the device value; only non-empty
     * ids are stored here.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

        if (service != null && service.isDebug()) {
            String androidId = AndroidIdUtils.getAndroidId(context, service.getPrdId());
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        }

        if (null != sAndroidId) {
            return sAndroidId;
        }

        // Reached only when nothing is stored; with the switch on it returns empty text and stores
        // nothing.
        if (service.isDisableAndroidId()) {
            return "";
        }

        String androidId = getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            sAndroidId = androidId;
        }

        return androidId;
    }

    /**
     * Returns the SIM operator code; a null context or any Throwable leaves the decoded default.
     */
    public static String getCnUser(Context context) {
        String cnUser = StringDecoder.decode("");

        try {
            if (context != null) {
                //获取SIM卡运营商
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        StringDecoder.decode(""));
                cnUser = tm.getSimOperator();
            }
        } catch (Throwable exception) {
            return cnUser;
        }

        return cnUser;
    }

    /**
     * Unlike getAndroidId, stores whatever Settings.Secure returns once the context is non-null,
     * so an empty result is kept and later calls of both methods return it.
     */
    public static String getDeviceAndroidId(Context context) {
        if (null != sAndroidId) {
            return sAndroidId;
        }

        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service.isDisableAndroidId()) {
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringDecoder.decode(""));

            sAndroidId = androidId;
        }

        return androidId;
    }

    /**
     * 获取分辨率
     */
    public static String getDisplay(Context context) {
        // Returns width and height in pixels of the default display joined by a decoded separator,
        // e.g. 1080 and 2340 give "1080", separator, "2340"; the values follow the current
        // orientation.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        return width + StringDecoder.decode("") + height;
    }

    /**
     * Builds fresh metrics on each call and keeps nothing, so the height reflects the current
     * orientation.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same as getDisplayHeight but returns the width.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                StringDecoder.decode(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * From API 29 returns empty text without asking the system, since ordinary apps cannot read
     * the IMEI there. Below that it reads only outside pre-init mode and with the decoded
     * permission granted, using getImei from API 26 and getDeviceId before. The result is stored
     * at the end; a null result leaves the store null, so a later call asks again.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (sImei != null) {
            return sImei;
        }
        String imeiTmp = null;
        // 检测系统是否支持读取IMEI
        final IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        int systemVersion = Build.VERSION.SDK_INT;
        if (systemVersion >= Build.VERSION_CODES.Q) {
            imeiTmp = "";
        } else if (!service.isOnlyPreInit()
                && ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            imeiTmp = (systemVersion >= Build.VERSION_CODES.O) ?
                    tm.getImei() :
                    tm.getDeviceId();
            if (imeiTmp == null) {
                sImei = "";
            }
        }

        sImei = imeiTmp;
        return imeiTmp;
    }

    /**
     * Returns the subscriber id when the decoded permission is granted, else a decoded fallback;
     * nothing is stored.
     */
    public static String getIMSI(Context context) {
        String imsi;

        int permissionCheck = ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(""));
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            imsi = tm.getSubscriberId();
        } else {
            imsi = StringDecoder.decode("");
        }

        return imsi;
    }

    /**
     * 获取当前设备的IP
     */
    public static String getIPAddress(Context context) {
        String ip = StringDecoder.decode("");

        ConnectivityManager conMan = (ConnectivityManager) context.getApplicationContext().getSystemService(
                StringDecoder.decode(""));
        if (conMan == null) {
            return ip;
        }

        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> networkInterfaceEnumeration =
                                 NetworkInterface.getNetworkInterfaces();
                         networkInterfaceEnumeration.hasMoreElements(); ) {
                        NetworkInterface networkInterface =
                                networkInterfaceEnumeration.nextElement();
                        for (Enumeration<InetAddress> inetAddressEnumeration =
                                     networkInterface.getInetAddresses();
                             inetAddressEnumeration.hasMoreElements(); ) {
                            InetAddress inetAddress = inetAddressEnumeration.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                        StringDecoder.decode(""));
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo reports the address as an int with the first octet in the lowest
                    // byte.
                    int ipAddress = wifiInfo.getIpAddress();
                    ip = intIP2StringIP(ipAddress);
                    return ip;
                }
            }
        }
        return ip;
    }

    /**
     * 将int型ip地址转换成String型ip地址
     *
     * @return String ip
     */
    private static String intIP2StringIP(int ip) {
        // Takes bytes from lowest to highest; the mask also removes sign extension. Example:
        // 0x0101A8C0 gives 192, 168, 1, 1 with decoded separators between; for a top byte of 0xC0,
        // ip >> 24 is negative but & 0xFF yields 192.
        return (ip & 0xFF) + StringDecoder.decode("")
                + ((ip >> 8) & 0xFF) + StringDecoder.decode("")
                + ((ip >> 16) & 0xFF) + StringDecoder.decode("")
                + (ip >> 24 & 0xFF);
    }

    /**
     * Returns firstInstallTime in milliseconds since the epoch; stored only when positive, since
     * zero marks a failed read.
     */
    public static long getInstallTime(Context context) {
        if (sfirstInstallTime > 0) {
            return sfirstInstallTime;
        }

        long time = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            time = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sfirstInstallTime = time;
        return time;
    }

    /**
     * Returns null on API 23+ when both decoded permissions are denied or when neither location
     * provider is enabled. Among enabled providers it keeps the last-known fix with the smallest
     * accuracy radius, e.g. fixes at 50 m and 20 m pick the 20 m one. A found fix is stored for
     * good; a null result is not stored.
     */
    public static double[] getLocation(Context context) {
        if (null != sLocation) {
            return sLocation;
        }

        // Returns only when both permissions are denied; holding either one is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context,
                        StringDecoder.decode("")
                )
                        != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        StringDecoder.decode("")
                )
                        != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        if (!isLocationServiceOpen(context)) {
            return null;
        }

        LocationManager manager = (LocationManager)
                context.getSystemService(StringDecoder.decode(""));

        List<String> providers = manager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = manager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        if (bestLocation != null) {
            sLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            return sLocation;
        }
        return null;
    }

    /**
     * Null until the initUserAgent task has run.
     */
    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    public static String getUserAgentHttp() {
        return sUserAgentHttp;
    }

    /**
     * Asks the runtime on each call, so the count can differ between calls.
     */
    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 初始化UserAgent
     */
    public static void initUserAgent(final Context context) {
        // Either guard stops a second task: the flag after any earlier call, the fields after a
        // finished task.
        if (sHasGetUA) {
            return;
        }

        if (sUserAgentWeb != null || sUserAgentHttp != null) {
            return;
        }

        // Keeps the system property read and the WebView user-agent query off the caller's thread.
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both reads share one catch; if the second throws, only the HTTP value is
                    // set.
                    sUserAgentHttp = System.getProperty(StringDecoder.decode(""));
                    sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        sHasGetUA = true;
    }

    /**
     * Compares the trimmed manufacturer case-insensitively with two decoded names; a null
     * manufacturer is replaced by a decoded default first.
     */
    public static boolean isHwPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }

        return StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                || StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    /**
     * True when either of the two decoded providers is enabled.
     */
    private static boolean isLocationServiceOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                StringDecoder.decode(""));
        boolean firstProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean secondProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        if (firstProviderEnabled || secondProviderEnabled) {
            return true;
        }

        return false;
    }

    /**
     * True only for a non-null context whose active network reports connected; exceptions give
     * false.
     */
    public static boolean isNetworkOK(Context context) {
        boolean netWorkOk = false;
        if (context == null) {
            return netWorkOk;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    netWorkOk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkOk;
    }

    /**
     * 判断当前是否开启开发者选项<br>
     * 0代表未开启<br>
     * 非0代表开启
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        // The default 0 makes a missing setting count as off.
        return Settings.Secure
                .getInt(context.getContentResolver(),
                        StringDecoder.decode(""),
                        0) != 0;
    }

    /**
     * Checks the setting only on matching manufacturers; getInt without a default throws when the
     * key is absent, which gives false, and only a value of exactly 1 gives true.
     */
    public static boolean isOpenHwShare(Context context) {
        if (!isHwPhone()) {
            return false;
        }

        int defValue;
        try {
            defValue = Settings.Global.getInt(
                    context.getContentResolver(),
                    StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return defValue == 1;
    }

    /**
     * 判断ｕｓｂ调试模式是否开启<br>
     * 0代表关闭<br>
     * 非0代表打开
     */
    public static boolean isOpenUsbDebug(Context context) {
        // A missing setting reads as 0 and gives false.
        return (Settings.Secure.getInt(context.getContentResolver(),
                StringDecoder.decode(""), 0) != 0);
    }

    /**
     * Masks the size class out of screenLayout; the size constants rise small, normal, large,
     * xlarge, so large and xlarge count as a pad.
     */
    private static boolean isPad(Context context) {
        return ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Below API 19 returns true without checking, since AppOpsManager appears there. Only the mode
     * from the second checkOpNoThrow decides the result, true when it is MODE_ALLOWED; any
     * exception gives false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0);
                AppOpsManager appOpsManager =
                        (AppOpsManager) context.getSystemService(StringDecoder.decode(""));

                appOpsManager.checkOpNoThrow(StringDecoder.decode(""),
                        applicationInfo.uid, applicationInfo.packageName);

                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""),
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Computes once and keeps the first answer.
     */
    public static boolean isTablet(Context context) {
        if (sCheckTablet) {
            return sIsTablet;
        }

        sCheckTablet = true;
        sIsTablet = isPad(context);
        return sIsTablet;
    }

    /**
     * True only when the active network is connected and its type is Wi-Fi; null context or
     * exceptions give false.
     */
    public static boolean isWifiEnable(Context context) {
        boolean netWorkOk = false;
        if (context == null) {
            return netWorkOk;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()
                        && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkOk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkOk;
    }

    /**
     * 获取语言与国家编码
     *
     * @param context context
     */

    public static String language(Context context) {
        // Builds a code from the locale language and the SIM country through a decoded format,
        // e.g. language "en" and SIM "us" are passed lowercase; without a SIM country it uses the
        // locale country instead.
        Locale locale = Locale.getDefault();
        String result = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (tm != null) {
                result = tm.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    result = String.format(StringDecoder.decode(""),
                            locale.getLanguage().toLowerCase(),
                            result.toLowerCase());
                }
            }
        } catch (Throwable exception) {
            // just ignore it.
        }

        // Also covers a Throwable thrown before result was set.
        if (result == null || result.equals("")) {
            result = String.format(StringDecoder.decode(""),
                    locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }

        // Reached only if the format call returned null.
        if (result == null) {
            result = StringDecoder.decode("");
        }
        return result;
    }

    /**
     * Returns the SIM country ISO code, or, when absent or unreadable, the default locale country
     * lowercased.
     */
    public static String local(Context context) {
        String result = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (tm != null) {
                result = tm.getSimCountryIso();
            }
        } catch (Throwable exception) {
            // just ignore it.
        }

        if (result == null || result.equals("")) {
            result = Locale.getDefault().getCountry().toLowerCase();
        }
        return result;
    }

    /**
     * <p> 执行过程<br>
     * 取ａｉｄ的最后一位<br>
     * 如果为奇数，那么返回值为ｔｒｕｅ<br>
     * 如果为偶数，那么返回值为ｆａｌｓｅ<br>
     *
     * @return true or false
     */
    public static boolean singularUserA() {
        return userA(true);
    }

    /**
     * Returns false for an empty id whatever the argument. Otherwise the last character's code
     * decides: odd keeps the argument, even inverts it. Example: '7' (55) keeps it, 'b' (98) flips
     * it; digit codes share the digit's parity since '0' is 48.
     */
    public static boolean userA(boolean result) {
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        String aid = application == null ? "" : NetSeverUtils.getAndroidId(application);
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        char last = aid.charAt(aid.length() - 1);
        result = last % 2 == 1 ? result : !result;

        String aidTail = StringDecoder.decode("") + last + StringDecoder.decode("");

        return result;
    }
}
