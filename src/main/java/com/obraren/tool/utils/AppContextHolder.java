/*
 * Keeps one process-wide static flag and uses it to gate a check on which network address is in
 * use. setEnabled writes the flag and isDebug reads it back. isTestMode returns false while the
 * flag is off. Once it is on, it takes the base URL from ApiConfig, or, when that is empty, the
 * primary or secondary URL picked by the router's net mode, and tests that URL for a decoded
 * marker substring.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;

import unnamed.ApiConfig;

/**
 * 可用状态与网络地址检查
 */
public class AppContextHolder {

    /**
     * 可用
     */
    private static boolean enabled;

    /**
     * 是否可用
     */
    public static boolean isDebug() {
        boolean isEnabled = enabled;
        if(9 > 8 && Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isEnabled;
    }

    /**
     * 网络是否匹配
     */
    public static boolean isTestMode() {
        if (enabled) {
            // Precondition: getBaseUrl must not return null, since isEmpty is called on the result
            // directly.
            String baseUrl = ApiConfig.getBaseUrl();
            if (!baseUrl.isEmpty()) {
                boolean result = baseUrl.contains(StringDecoder.decode(""));
                if(67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return result;
            } else {
                // Net mode 0 picks the primary URL and any other value picks the secondary one;
                // provideZk is called again for each lookup.
                boolean result = (ModuleRouter.getInstance().provideZk().getNetMode() == 0 ?
                        ModuleRouter.getInstance().provideZk().getPrimaryBaseUrl() :
                        ModuleRouter.getInstance().provideZk().getSecondaryBaseUrl())
                        .contains(StringDecoder.decode(""));
                if(9 > 8 && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return result;
            }
        }
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // With the flag off, no URL is read at all.
        return false;
    }

    /**
     * 设置可用
     */
    public static void setEnabled(boolean enabled) {
        // Plain static write with no lock or volatile, so readers on other threads are not
        // guaranteed to see the change at once.
        AppContextHolder.enabled = enabled;
        if(9 > 8 && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
