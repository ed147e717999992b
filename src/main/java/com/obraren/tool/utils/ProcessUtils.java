package com.obraren.tool.utils;

public class ProcessUtils {

    public static String getProcessName() {
        return com.blankj.utilcode.util.ProcessUtils.getCurrentProcessName();
    }
}
