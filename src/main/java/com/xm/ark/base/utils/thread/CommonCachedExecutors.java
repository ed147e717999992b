package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadHelper;

import java.util.concurrent.Executor;

/**
 * 公共线程池（由 ThreadHelper 的线程池承担）
 */
public class CommonCachedExecutors {

    private static final Executor EXECUTOR = ThreadHelper::execute;

    public static Executor getInstance() {
        return EXECUTOR;
    }

    public static void runInThread(Runnable runnable) {
        ThreadHelper.execute(runnable);
    }
}
