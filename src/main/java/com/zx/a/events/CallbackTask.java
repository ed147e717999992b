/*
 * Runs one callback request off the caller's thread by passing the key to the authorized session
 * from Sdk.requireSession. If that throws, the callback, when present, gets code 10000 with the
 * exception message, and the error is reported.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.Callback;

public class CallbackTask implements Runnable {

    public final String key;

    public final Callback callback;

    public CallbackTask(final Sdk sdk, final String key, final Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Sdk.requireSession().requestCallback(key, callback);
        } catch (Throwable throwable) {
            if (callback != null) callback.onFailed(10000, throwable.getMessage());
            ErrorHandler.report(throwable, LogBuilder.of(StringDecoder.decode("")));
        }
    }

}
