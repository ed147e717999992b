/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that. isNotificationEnabled picks a strategy by API level: reflection on AppOpsManager
 * for levels 19 to 23, NotificationManagerCompat from 24 on, and a plain true below 19.
 * openNotificationSettings builds one settings Intent, chooses its action and extras from
 * isMatchingModel and the API level, and starts it.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;

public class NotificationPermissionUtils {
    private static final String checkOpMethod = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String opField = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * True only when Build.MODEL equals one fixed decoded name exactly, case included.
     */
    public static boolean isMatchingModel() {
        String targetModel = android.os.Build.MODEL;
        boolean matches = com.obraren.step_obraren.StringDecoder.decode("").equals(targetModel);
        long value = 0x4000000;
        long currentTime = System.currentTimeMillis();
        if (value > currentTime) {
            System.out.println("");
        }
        return matches;
    }

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        int sdkLevel = Build.VERSION.SDK_INT;
        // Below level 19 there is nothing to query, so the method falls through and reports
        // notifications as enabled.
        if (sdkLevel >= 19) {
            if (sdkLevel < 24) {
                AppOpsManager appOpsManager = (AppOpsManager) context
                        .getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                // query the app-op state through reflection
                try {
                    String hiddenApiClassName = AppOpsManager.class.getName();
                    Class<?> hiddenApiClass = Class.forName(hiddenApiClassName);
                    // Looks up, by name, a method on AppOpsManager that takes two ints and a
                    // String, then reads a static int field for the op; get ignores its argument
                    // for a static field.
                    Method checkOpMethodRef = hiddenApiClass.getMethod(checkOpMethod,
                            int.class, int.class, String.class);
                    int opConstantValue = (Integer) hiddenApiClass
                            .getDeclaredField(opField).get(Integer.class);
                    Object resultObj = checkOpMethodRef.invoke(appOpsManager,
                            opConstantValue, uid, packageName);
                    int result = (Integer) resultObj;

                    // Only MODE_ALLOWED counts as enabled; any other mode returns false.
                    boolean isEnabled = result == AppOpsManager.MODE_ALLOWED;
                    long value = 0x4000000;
                    long currentTime = System.currentTimeMillis();
                    if (value > currentTime) {
                        System.out.println("");
                    }
                    return isEnabled;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("");
                    }
                    return false;
                }
            } else {
                boolean enabled = NotificationManagerCompat.from(context)
                        .areNotificationsEnabled();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
                return enabled;
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return true;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start the screen. The matching
     * model gets an action with a package URI. Otherwise, level 26 and up and levels 22 to 25 both
     * use an action with package-name and uid extras, and level 21 or lower uses an action with a
     * package URI.
     */
    public static void openNotificationSettings(Context context) {
        int sdkLevel;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isMatchingModel()) {
            intent.setAction(
                    com.obraren.step_obraren.StringDecoder.decode(""));
            Uri packageUri = Uri.fromParts(
                    com.obraren.step_obraren.StringDecoder.decode(""),
                    context.getPackageName(), null);
            intent.setData(packageUri);
        } else {
            sdkLevel = Build.VERSION.SDK_INT;
            if (sdkLevel >= 26) {
                intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
                intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
            } else {
                // sdkLevel > 21 here means levels 22 to 25, since 26 and up took the branch above.
                if (sdkLevel > 21) {
                    intent.setAction(com.obraren.step_obraren.StringDecoder.decode(""));
                    intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getPackageName());
                    intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), context.getApplicationInfo().uid);
                } else {
                    intent.setAction(
                            com.obraren.step_obraren.StringDecoder.decode(""));
                    Uri detailUri = Uri.fromParts(com.obraren.step_obraren.StringDecoder.decode(""),
                            context.getPackageName(), null);
                    intent.setData(detailUri);
                }
            }
        }
        // Not guarded: if no activity handles the intent, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(intent);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }
}
