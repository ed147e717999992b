package com.zx.a.events;

public interface LogTarget {

    void write(int level, String tag, String message);
}
