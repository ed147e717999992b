package com.zx.a.events;

import android.util.Log;

/**
 * SDK 日志输出到 logcat
 */
public class LogcatLogger {

    public final Logger logger = new Logger(new LogPrinter(Log::println));

    public static void logDebug(String message) {
        Holder.INSTANCE.logger.sink.log(Log.DEBUG, null, message, null);
    }

    public static void logWarn(String message) {
        Holder.INSTANCE.logger.sink.log(Log.WARN, null, message, null);
    }

    public static void logThrowable(Throwable throwable) {
        Holder.INSTANCE.logger.sink.log(Log.ERROR, null, null, throwable);
    }

    public static void logThrowable(String message, Throwable throwable) {
        Holder.INSTANCE.logger.sink.log(Log.ERROR, null, message, throwable);
    }

    public static final class Logger {
        public final LogSink sink;

        Logger(LogSink sink) {
            this.sink = sink;
        }
    }

    public static final class Holder {
        public static final LogcatLogger INSTANCE = new LogcatLogger();
    }
}
