/*
 * Hands request outcomes to an ICommonRequestListener on the UI thread by posting a Runnable
 * through ThreadUtils.runInUIThread; a null listener makes either call do nothing.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class NetRequestNotify {
    /**
     * 请求成功通知
     */
    public static <T> void success(final ICommonRequestListener<T> listener, final T t) {
        if (listener != null) {
            // The result is captured when this is posted, so the value passed in is the one
            // onSuccess receives, null included.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(t);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 请求失败通知
     */
    public static void error(final ICommonRequestListener listener, final String msg) {
        if (listener != null) {
            // The message is forwarded unchanged, null included, and onFail is the only callback
            // invoked.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(msg);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
