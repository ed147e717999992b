package com.zx.a.events;

/**
 * SDK 内部错误的记录
 */
public class ErrorHandler {

    public static void report(Throwable throwable, StringBuilder message) {
        LogcatLogger.logThrowable(message.toString(), throwable);
    }

    public static void handle(Throwable throwable, StringBuilder message) {
        LogcatLogger.logThrowable(message.toString(), throwable);
    }
}
