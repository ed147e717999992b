package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadUtils2;

/**
 * 线程工具：主线程与全局工作线程（由 ThreadUtils2 承担）
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        ThreadUtils2.runOnUiThread(runnable);
    }

    /**
     * @param runImmediately 已在主线程时是否直接执行；false 时总是投递到主线程消息队列
     */
    public static void runInUIThread(Runnable runnable, boolean runImmediately) {
        if (runImmediately) {
            ThreadUtils2.runOnUiThread(runnable);
        } else {
            ThreadUtils2.runOnMainDelayed(runnable, 0L);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils2.runOnMainDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        ThreadUtils2.cancelMainTask(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        ThreadUtils2.runInBackground(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        ThreadUtils2.runInBackgroundDelayed(runnable, delayMillis);
    }
}
