/*
 * Static checks compare the device's Build.VERSION.SDK_INT with fixed API levels (M,
 * JELLY_BEAN_MR1, LOLLIPOP) and return true at or above each one; isDisabledFlag always returns
 * false.
 */
package unnamed;

import android.os.Build;

public class VersionUtils {

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isDisabledFlag() {
        return false;
    }
}
