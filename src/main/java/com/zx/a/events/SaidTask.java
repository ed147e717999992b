/*
 * Carries the arguments of one SAID request onto a worker thread and forwards all six values and
 * the callback to the authorized session from Sdk.requireSession. If that throws, the callback,
 * when present, gets onFailed with code 10000 and the exception message, and the error is reported
 * through ErrorHandler.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.SAIDCallback;

public class SaidTask implements Runnable {

    public final String appId;

    public final String appKey;

    public final String channel;

    public final String deviceId;

    public final String extraData;

    public final String version;

    public final SAIDCallback callback;

    public SaidTask(
            final Sdk sdk,
            final String appId,
            final String appKey,
            final String channel,
            final String deviceId,
            final String extraData,
            final String version,
            final SAIDCallback saidCallback
    ) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.deviceId = deviceId;
        this.extraData = extraData;
        this.version = version;
        this.callback = saidCallback;
    }

    @Override
    public void run() {
        try {
            Sdk.requireSession()
                    .requestSAID(appId, appKey, channel, deviceId, extraData, version, callback);
        } catch (Throwable throwable) {
            if (callback != null) callback.onFailed(10000, throwable.getMessage());
            ErrorHandler.report(throwable, LogBuilder.of(StringDecoder.decode("")));
        }
    }

}
