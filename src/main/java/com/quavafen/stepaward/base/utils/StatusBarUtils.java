/*
 * Switches the status bar between light and dark content, mostly by reflection. The static block
 * looks up four members by decoded names; a failed lookup is printed and leaves its field null or
 * 0. setActivityLightStatusBar goes through setDarkModeInternal, which calls a reflected Activity
 * method when one was found and otherwise calls setWindowLightStatusBar. That method toggles a
 * View system-UI flag and resets a window field on API 23 and above, and toggles bits in a
 * reflected LayoutParams field below that. setTransparentStatusBar makes the bar transparent first
 * and then applies the light setting.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * Each of these is resolved once in the static block and is null when the lookup failed;
     * callers check for null before use.
     */
    private static Method darkModeMethod;
    private static Method extraFlagMethod;
    private static Field miuiFlagField;
    /**
     * Stays 0 when the lookup fails, which turns setSystemUiLightFlag into a no-op because OR-ing
     * or clearing 0 leaves the flags unchanged.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            extraFlagMethod = Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            darkModeMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            miuiFlagField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            // getInt(null) reads a static field.
            lightStatusBarFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static void setDarkModeInternal(Activity activity, boolean dark, boolean extraFlags) {
        if (darkModeMethod != null) {
            try {
                // Exceptions from the reflected call are printed and not rethrown, and no fallback
                // runs in that case.
                darkModeMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // setActivityLightStatusBar always passes true here, so the window fallback runs
            // whenever the reflected method is missing.
            if (extraFlags) {
                setWindowLightStatusBar(activity.getWindow(), dark);
            }
        }

        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private static boolean setWindowFlagBits(WindowManager.LayoutParams params, String flagName, boolean set) {
        boolean modified = false;
        try {
            // The named field supplies the bit mask, which is then set in or cleared from a
            // decoded flags field on the same params object.
            Field field = params.getClass().getDeclaredField(flagName);
            field.setAccessible(true);
            int targetValue = field.getInt(params);

            Field extraFlags = params.getClass().getDeclaredField(StringDecoder.decode(""));
            extraFlags.setAccessible(true);
            int originValue = extraFlags.getInt(params);

            int modifyValue = originValue;
            // Example: an origin of 0b0100 and a target of 0b0001 with set gives 0b0101 and
            // returns true; clearing a bit that is already clear leaves the value unchanged and
            // returns false.
            if (set) {
                modifyValue |= targetValue;
            } else {
                modifyValue &= ~targetValue;
            }

            if (originValue != modifyValue) {
                extraFlags.setInt(params, modifyValue);
                modified = true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return modified;
    }

    private static void applyMiuiFlag(Window window, int flag) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (miuiFlagField != null) {
            try {
                final int oldVal = miuiFlagField.getInt(params);
                // setAttributes runs only when the stored value differs from flag.
                if (oldVal != flag) {
                    miuiFlagField.set(params, flag);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setWindowLightStatusBar(Window window, boolean light) {

        // API 23 and above use the View system-UI flag; older versions fall back to reflected
        // window flag bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiLightFlag(decorView, light);
                // After the View flag is set, the reflected window field is reset to 0.
                applyMiuiFlag(window, 0);
            }
        } else {
            setWindowFlagBits(window.getAttributes(), StringDecoder.decode(""), light);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private static void setSystemUiLightFlag(View view, boolean light) {
        // The flags are written back only when they changed.
        int ui = view.getSystemUiVisibility();
        int oldUi = ui;
        if (light) {
            ui |= lightStatusBarFlag;
        } else {
            ui &= ~lightStatusBarFlag;
        }

        if (ui != oldUi) {
            view.setSystemUiVisibility(ui);
        }

        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setActivityLightStatusBar(Activity activity, boolean light) {
        setDarkModeInternal(activity, light, true);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下方
     */
    public static void setTransparentStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces all system UI visibility flags, including any light-status flag, so the light
        // setting must be applied afterward, as the next call does.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        setActivityLightStatusBar(activity, light);
    }
}
