/*
 * Package-private logging entry points for this widget package. Each is gated on
 * AdCoreManager.isDebugMode, so nothing after that check runs unless debug mode is on.
 */
package com.xm.ark.support.functions.widget;

import com.xm.ark.adcore.core.AdCoreManager;

/**
 * 描述：日志打印
 *
 */

class Logger {

    static void logInfo(String tag, String log) {
        if (AdCoreManager.isDebugMode()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch"); // 去吃饭啦
            }
        }
    }

    static void logWarning(String tag, String log) {
        if (AdCoreManager.isDebugMode()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch"); // 去吃饭啦
            }
        }

    }
}
