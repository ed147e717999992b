/*
 * Runs a wrapped task and catches any Throwable it throws. When an error callback is set, the
 * failure is reported to the listener of the callback's host as a JSON string built from a fixed
 * code and the exception message, and the exception is then passed to ErrorHandler. With no
 * callback, the failure is dropped silently. A null task does nothing.
 */
package com.zx.sdk.common.utils;

import com.obraren.step_obraren.StringDecoder;
import com.zx.internal.events.CallbackHolder;
import com.zx.a.events.ErrorHandler;
import com.zx.a.events.JsonBuilder;
import com.zx.module.base.Listener;

public class ZXTask implements Runnable {

    private ErrorCallback errorCallback;
    private Runnable      task;

    public ZXTask(Runnable task, ErrorCallback errorCallback) {
        this.task = task;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            if(task != null){
                task.run();
            }
        } catch (Throwable e) {
            if (errorCallback != null) {
                // the callback is always a CallbackHolder; report the failure to its listener
                Listener listener = ((CallbackHolder) errorCallback).host.listener;
                listener.onMessage(StringDecoder.decode(""), JsonBuilder.toJsonString(10008, e.getMessage()));
                ErrorHandler.handle(e, new StringBuilder().append(StringDecoder.decode("")));
            }
        }
    }

    /**
     * Marker interface with no methods; run casts it to CallbackHolder to reach the listener.
     */
    public interface ErrorCallback {

    }
}
