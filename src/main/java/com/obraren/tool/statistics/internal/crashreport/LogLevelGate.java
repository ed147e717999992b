/*
 * Holds a minimum log priority and answers whether a given priority reaches it. The level starts
 * at 100, above every android.util.Log priority (VERBOSE 2 through ASSERT 7), so nothing passes
 * until resolveLevel maps a decoded level name to a Log constant.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

class LogLevelGate {
    private final boolean enabled = true;
    private final boolean verbose = false;
    private final int threshold = 100;
    private int level = threshold;

    LogLevelGate() {
        resolveLevel();
    }

    /**
     * Comparisons run from ASSERT down to VERBOSE, and the first match wins. With no match the
     * level stays at 100, so isLoggable returns false for every Log priority.
     */
    private synchronized void resolveLevel() {
        String levelValue = StringDecoder.decode("");

        if (levelValue != null) {
            if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.ASSERT;
            } else if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.ERROR;
            } else if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.WARN;
            } else if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.INFO;
            } else if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.DEBUG;
            } else if (levelValue.equals(StringDecoder.decode(""))) {
                level = Log.VERBOSE;
            }
        }
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Example: with level DEBUG (3), ERROR (6) gives 6 >= 3, true, while VERBOSE (2) gives false.
     */
    final boolean isLoggable(int priority) {
        boolean loggable = priority >= level;
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return loggable;
    }
}
