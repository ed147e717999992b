package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadHelper;

/**
 * 线程工具：主线程与全局工作线程（由 ThreadHelper 承担）
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        ThreadHelper.runOnUiThread(runnable);
    }

    /**
     * @param runImmediately 已在主线程时是否直接执行；false 时总是投递到主线程消息队列
     */
    public static void runInUIThread(Runnable runnable, boolean runImmediately) {
        if (runImmediately) {
            ThreadHelper.runOnUiThread(runnable);
        } else {
            ThreadHelper.runOnMainDelayed(runnable, 0L);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.runOnMainDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        ThreadHelper.cancelMainTask(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        ThreadHelper.runInBackground(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        ThreadHelper.runInBackgroundDelayed(runnable, delayMillis);
    }
}
