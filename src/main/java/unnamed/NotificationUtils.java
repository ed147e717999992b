/*
 * Checks whether the app may post notifications and opens a system settings screen where the user
 * can change that. isNotificationEnabled chooses a check by SDK level: below 19 it reports true,
 * from 19 to 23 it reads AppOpsManager by reflection, and from 24 it asks
 * NotificationManagerCompat. openNotificationSettings builds a new-task intent whose action, data
 * and extras depend on isSpecialDeviceModel and the SDK level, then starts it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 判断应用是否打开了通知栏权限   以及跳转至通知栏设置页面工具
 */

public class NotificationUtils {

    /**
     * Name of the AppOpsManager method looked up by reflection. It must be public, take (int, int,
     * String) and return an Integer mode, or the check throws and reports false.
     */
    private static final String CHECK_OP_NO_THROW = StringDecoder.decode("");//反射所需要的2个字段
    /**
     * Name of a static int field declared on AppOpsManager, whose value is the op code passed to
     * the method above.
     */
    private static final String OP_POST_NOTIFICATION = StringDecoder.decode("");//反射所需要的2个字段

    /**
     * True only when Build.MODEL equals the decoded string exactly, case included.
     */
    public static boolean isSpecialDeviceModel() {//判断手机特殊机型
        boolean special = StringDecoder.decode("").equals(android.os.Build.MODEL);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return special;
    }

    /**
     * 功能描述：判断是否开启了通知栏权限
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        int sdk = Build.VERSION.SDK_INT;//获得当前系统的版本
        // Below API 19 no per-app check is made, so notifications count as enabled.
        if (sdk < Build.VERSION_CODES.KITKAT) {//小于19
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;//视为通知栏已开启
        } else if (sdk < Build.VERSION_CODES.N) {//19到24之间  通过AppOps判断
            boolean pass = false;
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));//获得AppOpsManager
            ApplicationInfo appInfo = context.getApplicationInfo();//获得应用信息
            String pkg = context.getApplicationContext().getPackageName();//获得包名
            int uid = appInfo.uid;
            Class<?> appOpsClass = null;// 通过反射 获得 操作字段
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // For a static field, Field.get ignores its argument; a field that is not an
                // Integer throws here and is caught below.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED passes; any other mode, such as MODE_IGNORED, counts as
                // disabled.
                pass = ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) ==
                        AppOpsManager.MODE_ALLOWED);//是否开启通知栏
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or field or a wrong type, makes
                // the check report false.
                e.printStackTrace();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return pass;
        } else {//24及以上
            boolean isOpened = NotificationManagerCompat.from(context).
                    areNotificationsEnabled();//判断是否开启通知栏权限
            if (System.currentTimeMillis() < sdk) {
                System.out.println("i am a java");
            }
            return isOpened;
        }
    }

    /**
     * 功能描述：跳转到通知栏设置
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务中启动
        if (isSpecialDeviceModel()) {//需特殊处理的手机
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));

        } else {
            // API 26 and up, then 22 to 25 (strictly above 21), then 21 and below; the first two
            // pass the package name and uid as extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0版本
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());//包
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//版本大于5.0
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecoder.decode(""));
                // Uri.fromParts builds a scheme:package URI with no fragment.
                intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
            }
        }
        // If no activity matches the intent, this throws ActivityNotFoundException, which is not
        // caught here.
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
