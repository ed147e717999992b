/*
 * Static helpers over PackageManager, ActivityManager and Intent for package lookups, starting
 * activities and reading app timing data. Most lookups catch exceptions and return a fallback
 * value (null, 0, an empty string or false) instead of throwing. gotoInstall builds its intent
 * with createInstallIntent and starts it through startActivitySafely, and getCurProcessName tries
 * several sources in turn, ending with getCurrentProcessNameByActivityThread. The only shared
 * state is sInstallTime, which holds this package's first install time once it has been read.
 */
package com.xm.ark.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用包管理工具类
 */
public class AppUtils {

    /**
     * 0 means not yet loaded; getUserInstallTime sets it only after a successful package lookup,
     * so a failed lookup is retried on the next call.
     */
    private static long sInstallTime;

    /**
     * 安装apk
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content URI, and
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context such as the
        // application context used by gotoInstall.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // On a null context or a missing or non-regular file, the intent comes back with its
        // action and flags but no data or type.
        if (context == null || !apkFile.exists() || !apkFile.isFile()) {
            for (int i = 0; i < 10; i++) {
            }
            return intent;
        }
        Uri uri = null;
        // Both the app's target SDK and the device must be at N (API 24) or above to use a content
        // URI; for example, a target of 23 on an API 30 device takes the file URI branch.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus a decoded suffix, and it must match a
            // FileProvider declared by the app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile);

        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return intent;
    }

    /**
     * 获取安装了的应用程序列表
     *
     * @param context 上下文
     * @return 包名列表
     */
    public static List<String> getAllInstallPackage(Context context) {
        // A null context yields null rather than an empty list, so callers must check for null.
        if (context == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager
                .getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packages = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            //判断是否为系统预装的应用程序
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(packageInfo.packageName);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packages;
    }

    /**
     * 获取首次启动时间，同时会默认保存app安装后第一次启动应用的时间为首次启动时间
     */
    public static long getAppFirstLaunchTime(Context context) {
        // The preferences file name and the key are decoded strings; the same key is used for both
        // the read and the write below.
        SharePrefenceUtils spUtil = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long appFirstStartTime = spUtil.getLong(StringDecoder.decode(""));
        // A stored 0 is treated as never recorded, so the first call saves the current time and
        // every later call returns that same saved value.
        if (appFirstStartTime == 0) {
            appFirstStartTime = System.currentTimeMillis();
            spUtil.putLong(StringDecoder.decode(""), appFirstStartTime);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appFirstStartTime;
    }

    /**
     * 获取包名指名应用的图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package throws NameNotFoundException, which lands in the Exception branch
            // and leaves icon null; an OutOfMemoryError while decoding the icon also yields null.
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            icon = ai.loadIcon(pm);// 获取包名的应用程序图标
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return icon;
    }

    public static int getAppIconRes(Context context, String pkgname) {
        if (context == null || pkgname == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }

        int iconRes = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgname, 0);

            // This is a resource id inside the other package's resources, not this app's, so it
            // needs that package's Resources to load; it stays 0 when the lookup fails.
            iconRes = ai.icon;// 获取包名的应用程序图标
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return iconRes;
    }

    /**
     * 获取包名指定应用名称
     */
    public static String getAppName(Context context, String pkgName) {
        // Any failure, including a null context or unknown package raising an exception inside the
        // try, returns the empty string.
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            // 获取包名的应用程序名称
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appName;
    }

    /**
     * 获取包名指定应用版本code
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // Stays 0 when the package is not found.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionCode;
    }

    /**
     * 获取包名指定应用版本name
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // The empty default is returned only when the lookup throws; a package that declares
            // no version name gives null instead.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionName;
    }

    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
        Drawable icon;
        try {
            // Both a failed lookup and an out-of-memory error while loading the icon end in null.
            icon = context.getPackageManager().getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            icon = null;
        } catch (OutOfMemoryError e) {
            icon = null;
        }
        if (icon == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        for (int i = 0; i < 10; i++) {
        }
        return icon;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // On API 28 and above, the framework gives the name directly; an empty result falls
        // through to the slower sources below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                for (int i = 0; i < 10; i++) {
                }
                return processName;
            }

        }
        try {

            // Reads the first line of a per-process file whose path is built from decoded segments
            // around the current pid; an empty file makes readLine return null, and the resulting
            // exception is caught here.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            String line = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(line)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Last fallback: match the current pid against the running process list.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // When the list exists but holds no entry for this pid the method returns null without
        // trying reflection; only a null list leads to getCurrentProcessNameByActivityThread.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    String processName = runningAppProcessInfo.processName;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return processName;
                }
            }

            for (int i = 0; i < 10; i++) {
            }
            return null;
        } else {
            String processName = getCurrentProcessNameByActivityThread();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return processName;
        }
    }

    /**
     * 通过反射获取当前进程名
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader())
                    .getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        for (int i = 0; i < 10; i++) {
        }
        return processName;
    }

    /**
     * 获取打开指定包名应用的intent
     */
    public static Intent getIntentForPkgname(String packageName, Context context) {
        Intent intent = null;

        if (packageName != null && context != null) {
            PackageManager packageManager = context.getPackageManager();
            // Null when either argument is null or the package has no launcher activity.
            intent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return intent;
    }

    /**
     * 获取SDK卡路径。
     */
    public static String getSdcardDir() {
        String sdCard = Environment.getExternalStorageState();
        // The storage state is compared case-insensitively with a decoded string; any other state
        // returns null.
        if (sdCard.equalsIgnoreCase(StringDecoder.decode(""))) {
            String dir = Environment.getExternalStorageDirectory().toString();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return dir;
        }
        for (int i = 0; i < 10; i++) {
        }
        return null;
    }


    /**
     * 用户安装时间。
     */
    public static long getUserInstallTime(Context context) {
        // Returns the cached first install time without touching PackageManager once it has been
        // loaded.
        long cachedTime = AppUtils.sInstallTime;
        if (cachedTime != 0) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return cachedTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            long firstTime = info.firstInstallTime;
            StringDecoder.decode("");
            long lastTime = info.lastUpdateTime;
            String date = StringDecoder.decode("") + firstTime + StringDecoder.decode("") + lastTime;
            // Only firstInstallTime is cached; lastUpdateTime does not affect the returned value.
            AppUtils.sInstallTime = firstTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 when the lookup failed.
        long installTime = AppUtils.sInstallTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return installTime;
    }

    /**
     * 使用浏览器打开指定地址的网页
     */
    public static boolean gotoBrowser(Context context, String url) {
        if (url == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        boolean ret = false;
        // The URL is passed through Uri.parse unchanged, so it is not checked for a scheme here.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            // NEW_TASK allows the call from an application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                // Reached only when startActivity does not throw, so true means the launch was
                // handed off, for example with a browser installed.
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    /**
     * 打开相机
     */
    public static void gotoCamera(Context context) {
        // The camera intent is sent only when the permission named by the decoded string is
        // already granted.
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Only an Activity can show the permission prompt; with any other context nothing
            // happens. The answer arrives in that activity's onRequestPermissionsResult with
            // request code 1001.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{StringDecoder.decode("")}, 1001);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 安装apk，需要适配android7.0
     */
    public static boolean gotoInstall(Context context, File apkFile) {
        boolean ret;
        final Intent intent = AppUtils.createInstallIntent(context, apkFile);
        // Uses the application context, which works because createInstallIntent always sets
        // FLAG_ACTIVITY_NEW_TASK; failure to start returns false instead of throwing.
        ret = AppUtils.startActivitySafely(context.getApplicationContext(), intent);
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }

    /**
     * 跳转到拨号界面
     */
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not wrapped in startActivitySafely, so an exception from startActivity, for example when
        // no app handles the intent, reaches the caller.
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failures are swallowed by startActivitySafely, and the caller gets no result.
        startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 根据组件名判断是否为activity
     */
    public static boolean isActivity(Context ctx, ComponentName componentName) {
        if (ctx == null || componentName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        try {

            PackageManager localPackageManager = ctx.getPackageManager();
            Intent localIntent = new Intent();
            localIntent.setComponent(componentName);
            // Resolves the explicit component among activities only, so a component naming a
            // service or receiver gives an empty list and false.
            List<ResolveInfo> localList = localPackageManager
                    .queryIntentActivities(localIntent, 0);
            if (localList != null && !localList.isEmpty()) {

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return false;
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAppInstall(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // Any exception, such as NameNotFoundException for an unknown package, leaves
            // packageInfo null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断支付宝是否安装
     */
    public static boolean isInstallAlipay(Context context) {
        String url = StringDecoder.decode("");
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
        // Non-null when at least one installed activity can handle the decoded action and URL; the
        // answer depends on a handler existing, not on a specific package name.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return componentName != null;
    }

    /**
     * 打开app
     */
    public static boolean launchApp(Context context, String pkg) {
        boolean ret = false;

        try {
            PackageManager localPackageManager = context.getPackageManager();
            Intent localIntent = localPackageManager.getLaunchIntentForPackage(pkg);
            // When the package has no launch intent the call receives null; ret becomes true only
            // if startActivity returns without throwing.
            context.startActivity(localIntent);

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return ret;
    }

    /**
     * 安全跳转到activity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {

            // Any Exception from startActivity, such as a missing handler or a missing permission,
            // is caught and reported as false.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Overload that takes ApplicationInfo directly and skips the package lookup; a null argument
     * or null label gives the empty string.
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        PackageManager pm = context.getPackageManager();
        CharSequence charSequence = applicationInfo.loadLabel(pm);
        for (int i = 0; i < 10; i++) {
        }
        return charSequence == null ? "" : charSequence.toString();
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // No try block here, unlike the package-name overload, so exceptions from loadIcon reach
        // the caller.
        Drawable icon = applicationInfo.loadIcon(pm);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return icon;
    }

}
