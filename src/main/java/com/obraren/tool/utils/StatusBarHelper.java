/*
 * Status bar helpers for an Activity's window: color, light or dark icon mode, and height. On API
 * 21 and above, the two setters clear translucent status and set layout-stable and fullscreen
 * flags so content draws under the bar. They then ask the window to draw the system bar background
 * and set its color. On API 19 and 20 they only make the bar translucent; below that they do
 * nothing. The height is read once, through reflection on a class and field named by decoded
 * constants, and kept in a static cache.
 */
package com.obraren.tool.utils;

import com.quavafen.stepaward.base.utils.StatusBarUtils;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarHelper {
    /**
     * A value of 0 means not yet read. It stays 0 when the lookup fails, so every later call tries
     * again.
     */
    private static int cachedStatusBarHeight;

    /**
     * 更改状态栏颜色
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // A null activity or window leaves the bar unchanged.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // setSystemUiVisibility replaces all earlier flags. This method always sets
                    // the light status bar flag whatever the color, and the platform applies that
                    // flag only from API 23.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        if(android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loads the class, instantiates it with its no-arg constructor, reads the public field, and
     * parses its toString() as an int resource id. getDimensionPixelSize then turns that id into
     * pixels. Any failure is printed and swallowed, and the cached value is returned, which is 0
     * before the first success. Null resources also return the cached value.
     */
    private static int readStatusBarHeight(Resources resources) {
        if (cachedStatusBarHeight <= 0 && resources != null) {
            try {
                Class<?> classRc = Class.forName(StringDecoder.decode(""));
                Object obj = classRc.newInstance();
                Field field = classRc.getField(StringDecoder.decode(""));
                int resId = Integer.parseInt(field.get(obj).toString());
                cachedStatusBarHeight = resources.getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int result = cachedStatusBarHeight;
        for(int i= 0 ;i < 10; i++){

        }
        return result;
    }

    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // Returns 0 below KitKat without reading anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = readStatusBarHeight(resources);
        }

        if(android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * 设置状态栏是否使用黑色模式.Android 5.0以上可用.可结合 StatusBarHelper.setStatusBarColor 一起使用.
     * @param activity
     * @param isDarkMode
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode){
        // When isDarkMode is true, the light status bar flag is left out, so the system draws
        // light icons. The bar color is set to transparent in both cases, so the content behind it
        // shows through.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    if(isDarkMode){
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }else{
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        // When not in dark mode, the StatusBarUtils call is made in addition to
                        // the flags when getRomType() returns 5.
                        if (DeviceInfoUtils.getRomType() == 5) {
                            StatusBarUtils.setActivityLightStatusBar(activity, true);
                        }
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
