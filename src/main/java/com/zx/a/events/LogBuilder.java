package com.zx.a.events;

/**
 * 拼接日志文本
 */
public class LogBuilder {

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
