package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录哪些日志类别已打开
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> enabledValues = new HashSet<>();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        enabledValues.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                enabledValues.add(config.getValue());
            }
        }
    }

    public synchronized boolean isDisEnable(String value) {
        return !enabledValues.contains(value);
    }
}
