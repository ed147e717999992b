/*
 * Guards start-up and session access. init sets the initialized flag once, then on a single-thread
 * executor loads stored state and starts the session. requireSession returns the ZXIDState
 * singleton only when AuthState reports that no request is pending and access is authorized.
 */
package com.zx.a.events;

import android.content.Context;
import android.os.Handler;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Sdk {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Both refusal cases throw RuntimeException, which the task classes catch and turn into
     * failure callbacks.
     */
    public static ZXIDState requireSession() {
        Handler handler = AuthState.handler;
        AuthState authState = AuthState.Holder.INSTANCE;
        if (authState.shouldRequest()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        if (!authState.isAuthorized()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        AtomicBoolean stateFlag = ZXIDState.initialized;
        return ZXIDState.Holder.INSTANCE;
    }

    /**
     * Valid only after init has set the flag. A failed load clears the flag again, so this can
     * start throwing later.
     */
    public static final Sdk getInstance() {
        if (!initialized.get()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return SingletonHolder.INSTANCE;
    }

    public static void init(final Context context) {
        try {
            // getAndSet makes repeated or concurrent init calls return at once, so the loading
            // work is queued only once while the flag stays set.
            if (initialized.getAndSet(true)) {
                return;
            }
            AtomicInteger counter = ThreadPoolHolder.threadCounter;
            ThreadPoolHolder.Holder.INSTANCE.singleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SessionStore.loadFromDatabase(context);
                    } catch (Throwable throwable) {
                        ErrorHandler.report(throwable, LogBuilder.of(StringDecoder.decode("")));
                        // Clearing the flag lets a later init retry after the stored data failed
                        // to load.
                        initialized.set(false);
                        return;
                    }
                    try {
                        // Start failures, including not yet being authorized, are dropped without
                        // a report.
                        Sdk.requireSession().start();
                    } catch (Throwable throwable) {
                    }
                }
            });
        } catch (Throwable throwable) {
            // If queueing the work fails, the flag is cleared so init can be called again.
            initialized.set(false);
            SdkLogger.logInfo(StringDecoder.decode("") + throwable);
        }
    }

    public static final class SingletonHolder {

        public static final Sdk INSTANCE = new Sdk();

    }

    @Java2C.Method2C
    public native String a(String origin, String key) throws Throwable;

}
