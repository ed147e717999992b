/*
 * Static facade with no state of its own: each method forwards its Window, Activity, Resources or
 * Context and View argument unchanged to one StatusBarUtil call.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {

    public static void setDialogTranslucent(Window window) {
        StatusBarUtil.translateDialog(window);
    }

    public static void setLightStatusBar(Activity activity){
        StatusBarUtil.enableLightStatusBar(activity);
    }

    /**
     * Returns whatever StatusBarUtil computes, so each call repeats the lookup.
     */
    public static int getStatusBarHeight(Resources res){
        return StatusBarUtil.getStatusBarHeight(res);
    }

    public static void applyFadeStatusBarHeight(Context context, View view) {
        StatusBarUtil.setFadeStatusBarHeight(context, view);
    }
}
