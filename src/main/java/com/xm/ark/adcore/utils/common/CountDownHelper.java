/*
 * Runs a five-second countdown that reports the remaining time to a TickListener every 500 ms. The
 * static start method builds the helper, and its constructor creates and immediately starts the
 * timer. The listener hears nothing when the countdown finishes, and this class offers no way to
 * cancel it.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickListener;

public class CountDownHelper {

    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private CountDownHelper(final TickListener callback) {
        timer = new CountDownTimer(TIMEOUT_MILLIS, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is at most 5000 ms, so narrowing it to int loses nothing.
                callback.onTick((int) millisUntilFinished);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFinish() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        timer.start();
    }

    public static CountDownHelper start(TickListener callback) {
        CountDownHelper helper = new CountDownHelper(callback);
        for (int i = 0; i < 10; i++) {

        }
        return helper;
    }
}
