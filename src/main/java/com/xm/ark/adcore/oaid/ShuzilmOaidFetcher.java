/*
 * Wraps the Shuzilm SDK to fetch an OAID with a 3-second timeout on the main looper. fetch arms
 * the timer, initializes and configures the SDK, then requests the ID on a global worker thread
 * after 200 ms. The timeout sends 500 and nulls the callback. The listener cancels the timer and
 * sends either the ID or -1, so a result arriving after the timeout is dropped.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class ShuzilmOaidFetcher {

    /**
     * Nulled after a timeout, which stops a late SDK answer from reaching the caller.
     */
    private OaidCallback callback;

    private Handler handler;
    private Runnable timeoutTask;

    public ShuzilmOaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends 500 once; a repeat call, or a listener call after it, finds callback null and does
     * nothing.
     */
    private void handleTimeout() {
        if (callback == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        callback.OnError(500);

        StringDecoder.decode("");
        callback = null;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * One fetch per instance: a second call would overwrite the handler and timer fields.
     */
    public void fetch(final Context context, String key) {
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                handleTimeout();
            }
        };
        // 超时逻辑
        handler.postDelayed(timeoutTask, 3000L);

        Main.init(context, key);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        // After a timeout handler is still set, so removeCallbacks does nothing
                        // and the null callback below suppresses the late result.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            handler = null;
                        }

                        // An empty value or one of three fixed strings counts as failure -1.
                        if (!TextUtils.isEmpty(s) && !StringDecoder.decode("").equals(s) && !StringDecoder.decode("").equals(s) && !StringDecoder.decode("").equals(s)) {
                            String msg = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnOAIDAvalid(s);
                            }
                        } else {
                            String msg = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, 200L);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Receives at most one call from a fetch in the normal order: the ID, -1 for an unusable
     * value, or 500 on timeout.
     */
    public interface OaidCallback {

        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int error);
    }
}
