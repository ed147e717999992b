package com.zx.a.events;

public interface LogSink {

    void log(int level, String tag, String message, Throwable throwable);
}
