/*
 * Creates toasts and, only on API 25 (N_MR1), passes each one through Api25Toast.hook first.
 * showSingleToast reuses one shared Toast in sIns. It is created lazily on the UI thread from the
 * application context, and each later call only changes its text and shows it again.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class ToastUtils {
    private static Toast sIns;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.hook(result);
        }
        return result;
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration) {
        // Resolves the resource to text and delegates, so resource-based toasts get the same API
        // 25 hook.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static void showSingleToast(Context context, String content, boolean isLong) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (sIns == null) {
                    synchronized (ToastUtils.class) {
                        if (sIns == null) {
                            // Duration is fixed when sIns is created, so isLong only matters on
                            // the first call that creates it. If the two-argument overload runs
                            // first, the toast stays LENGTH_LONG for every later call.
                            sIns = Toast.makeText(context.getApplicationContext(), "", isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                                Api25Toast.hook(sIns);
                            }
                        }
                    }
                }
                sIns.setText(content);
                sIns.show();
            }
        }, false);
    }


    public static void showSingleToast(Context context, String content) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (sIns == null) {
                    synchronized (ToastUtils.class) {
                        if (sIns == null) {
                            // Both overloads share sIns, so whichever runs first decides the
                            // duration for all later calls.
                            sIns = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                                Api25Toast.hook(sIns);
                            }
                        }
                    }
                }
                sIns.setText(content);
                sIns.show();
            }
        }, false);
    }

}
