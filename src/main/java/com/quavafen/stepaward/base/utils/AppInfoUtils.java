/*
 * Launches another installed app, reads an app's version name, reports the current process name,
 * posts a short-lived high-priority notification and finds the top activity class of this app's
 * task. launchApp, getAppVersionName and showNotification catch platform exceptions and fall back
 * to false, an empty string or silence instead of throwing. The notification is posted under a tag
 * taken from the app_name string and a fixed id, and a background thread cancels that same tag and
 * id two seconds later. getTopActivityClassName picks this package's task from the recent-task
 * list and returns its top activity.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import cn.obraren.company.base.R;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class AppInfoUtils {

    /**
     * Returns true only when startActivity returns normally; any exception from resolving or
     * starting the launch intent, such as an app that is not installed or has no launcher
     * activity, is caught and reported as false.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * 获取应用的版本号
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return
     */
    public static String getAppVersionName(Context context, String packageName) {
        // Stays empty when the lookup throws, for example with NameNotFoundException for a package
        // that is not installed, so callers get an empty string rather than an exception.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 request only the basic PackageInfo, which already carries versionName.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        String processName = AppUtils.getCurProcessName(context);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return processName;
    }

    /**
     * 显示通知
     *
     * @param icon
     * @param context
     * @param title
     * @param content
     */
    public static void showNotification(@DrawableRes int icon, final Context context, String title, String content) {
        try {
            // A failed cast or lookup here is swallowed by the outer catch, so no notification is
            // shown and nothing is reported to the caller.
            final NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            // The app name is the channel id, the channel name and the notification tag, so the
            // tag passed to notify and to cancel must stay the same string.
            String channelId = context.getString(R.string.app_name);
            // Notification channels exist only from Android O; on older versions the priority set
            // on the builder decides how prominently it is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
            }
            // setAutoCancel removes the notification when the user taps it, in addition to the
            // timed cancel below.
            Notification notification = new NotificationCompat.Builder(context, channelId).setSmallIcon(icon).setContentTitle(title).setContentText(content).setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true).build();
            // The notification is identified by the tag and id together; the same value is
            // repeated as a literal in the cancel call, so both places must change together.
            int notifiId = 0x10086;
            nm.notify(context.getString(R.string.app_name), notifiId, notification);
            PushAutoTrackHelper.onNotify(nm,context.getString(R.string.app_name), notifiId, notification);
            // The thread sleeps 2000 ms and then cancels, so the notification is visible for about
            // two seconds; an interrupt only ends the sleep early and the cancel still runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    nm.cancel(context.getString(R.string.app_name), 0x10086);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }).start();
        } catch (Exception e) {
        }
        long record = 67108864L;
        if (record > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 获取位于最上层的activity类名
     *
     * @param context
     * @return 返回其class name 如果查询失败则返回null
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // At most 10 tasks are examined, most recent first; since Android 5.0 this call returns
        // only the caller's own tasks and possibly the home screen.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(10);
        String pkgName = context.getPackageName();

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            int size = runningTaskInfos.size();
            // Defaults to 0, so if no task belongs to this package the top activity of the first,
            // most recent task is returned. With tasks [other app, this app], the loop stops at
            // index 1.
            int ownTaskIndex = 0;
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(i);
                String topActivityPkgName = taskInfo.topActivity.getPackageName();
                //越靠近list末尾，task被使用的时间越早。
                if (topActivityPkgName.equals(pkgName) || taskInfo.baseActivity.getPackageName().equals(pkgName)) {
                    ownTaskIndex = i;
                    break;
                }
            }
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(ownTaskIndex);
            String className = taskInfo.topActivity.getClassName();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return className;
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
    }

}
