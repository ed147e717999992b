/*
 * Hands a launch string to one handler from another package, created once when the class loads,
 * and returns whether that handler reported it handled.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.os.Build;


import unnamed.LaunchHandler;

class ModuleLaunchDispatcher {
    private static LaunchHandler sLaunchHandle = new com.obraren.tool.web.LaunchDispatcher();

    public static boolean launch(Context context, String launchInfo) {
        boolean result = sLaunchHandle.doLaunch(context, launchInfo);

        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        return result;
    }
}
