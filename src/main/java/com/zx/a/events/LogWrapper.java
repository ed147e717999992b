package com.zx.a.events;

/**
 * 把长日志切成 logcat 能容纳的段
 */
public class LogWrapper {

    private static final int MAX_LENGTH = 4000;

    public static LogTarget wrap(final LogTarget target) {
        return (level, tag, message) -> {
            for (int start = 0; start < message.length(); start += MAX_LENGTH) {
                target.write(level, tag, message.substring(start, Math.min(message.length(), start + MAX_LENGTH)));
            }
        };
    }
}
