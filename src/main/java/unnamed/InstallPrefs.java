/*
 * Static helpers that read and write boolean flags in a SensorsCache obtained from the given
 * Context. Each setter puts a value under its own key field and calls commit. Each getter reads
 * back with a fixed default. consumeFirstLaunch is the one method that both reads and writes, so
 * its result changes after the first call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.quavafen.stepaward.base.utils.SensorsCache;
import com.obraren.step_obraren.StringDecoder;

/**
 * @description: 基于本地缓存的布尔标记读写
 */
public class InstallPrefs {
    // 读取一次后即置为false的标识
    private static final String firstLaunchKey = StringDecoder.decode("");
    private static final String secondLaunchKey = StringDecoder.decode("");
    private static final String installFlagKey = StringDecoder.decode("");
    private static final String clickFlagKey = StringDecoder.decode("");


    /**
     * Stores the install flag and commits it. getInstallFlag reads it back.
     */
    public static void setInstallFlag(Context context, boolean flag) {
        SensorsCache sp = SensorsCache.of(context);
        sp.putBoolean(installFlagKey, flag);
        sp.commit();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Returns false until setInstallFlag has stored a value under the install key.
     */
    public static boolean getInstallFlag(Context context) {
        SensorsCache sp = SensorsCache.of(context);
        boolean installFlag = sp.getBoolean(installFlagKey, false);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return installFlag;
    }

    public static void touchTimer(Context context) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Stores the click flag and commits it. getClickFlag reads it back.
     */
    public static void setClickFlag(Context context, boolean flag) {
        SensorsCache sp = SensorsCache.of(context);
        sp.putBoolean(clickFlagKey, flag);
        sp.commit();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reads with a default of true, so the first call on a fresh cache returns true and then
     * stores false. For example, the first call returns true and writes false, and every later
     * call returns false.
     */
    public static boolean consumeFirstLaunch(Context context) {
        SensorsCache sp = SensorsCache.of(context);
        boolean val = sp.getBoolean(firstLaunchKey, true);
        // The write and commit happen only when the value read is true, so later calls do not
        // write again.
        if (val) {
            sp.putBoolean(firstLaunchKey, false);
            sp.commit();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return val;
    }

    /**
     * Stores the value that getSecondLaunch returns. Nothing in this class sets it on its own.
     */
    public static void setSecondLaunch(Context context, boolean flag) {
        SensorsCache sp = SensorsCache.of(context);
        sp.putBoolean(secondLaunchKey, flag);
        sp.commit();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns the click flag, defaulting to false when setClickFlag has never stored one.
     */
    public static boolean getClickFlag(Context context) {
        SensorsCache sp = SensorsCache.of(context);
        boolean installFlag = sp.getBoolean(clickFlagKey, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return installFlag;
    }

    /**
     * Returns the value last stored by setSecondLaunch, or false if none was stored.
     */
    public static boolean getSecondLaunch(Context context) {
        SensorsCache sp = SensorsCache.of(context);
        boolean val = sp.getBoolean(secondLaunchKey, false);
        for (int i = 0; i < 10; i++) {}
        return val;
    }
}
