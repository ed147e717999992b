/*
 * Hides the soft keyboard by asking the input-method service, fetched with a decoded service name,
 * to hide input for the window token of the activity's decor view. A null activity or a null
 * service does nothing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

/**
 * 关于键盘的工具类
 */
public class KeyboardUtils {


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
        if (inputMethodManager != null) {
            // Flag 0 passes no extra hide options.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
