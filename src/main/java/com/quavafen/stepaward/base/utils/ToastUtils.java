/*
 * Shows messages through one shared Toast, created on first use and reused afterwards, so each new
 * message replaces the text of the toast that is showing.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.obraren.tool.utils.ThreadHelper;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    // 全局Toast对象
    private static Toast toast;

    /**
     * 显示Toast
     *
     * @param context
     * @param message
     */
    public static void showToast(final Context context, final String message, boolean checkRunInUiThread) {
        // All Toast creation and display happen inside the runnable handed to
        // ThreadHelper.runOnUiThread.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 因为Toast对象只有一个，所以在第一次进入的时候会加锁，退出该方法会释放，这样可以避免显示的问题
                if (toast == null) {
                    synchronized (ToastUtils.class) {
                        if (toast == null) {
                            // Built from the application context, so the shared toast holds no
                            // reference to the caller's activity.
                            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                        }
                    }
                }
                // The text is set on every call because the toast is created with an empty string.
                toast.setText(message);
                toast.show();
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Delegates to showToast with checkRunInUiThread set to false.
     */
    public static void showToastQuick(final Context context, final String message) {
        showToast(context, message, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
