/*
 * Logging entry points gated by the static enabled flag.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

/**
 * Logging gateway for the SDK.
 */
public class SdkLogger {

    public static boolean enabled = true;

    /**
     * Whether or not enabled is set, the message, or a decoded placeholder when it is null, always
     * goes to LogcatLogger.logDebug.
     */
    public static void logError(final String message) {
        if (enabled) {
            StringDecoder.decode("");
            LogBuilder.of(StringDecoder.decode(""))
                .append(message == null ? StringDecoder.decode("") : message)
                .append(StringDecoder.decode(""))
                .toString();
        }
        LogcatLogger.logDebug(message == null ? StringDecoder.decode("") : message);
    }

    /**
     * Makes no LogcatLogger call; enabled only decides whether the message string is assembled.
     */
    public static void logInfo(final String message) {
        if (enabled) {
            StringDecoder.decode("");
            LogBuilder.of(StringDecoder.decode(""))
                .append(message == null ? StringDecoder.decode("") : message)
                .append(StringDecoder.decode(""))
                .toString();
        }
    }

}
