package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadUtils2;

import java.util.concurrent.Executor;

/**
 * 公共线程池（由 ThreadUtils2 的线程池承担）
 */
public class CommonCachedExecutors {

    private static final Executor EXECUTOR = ThreadUtils2::execute2;

    public static Executor getInstance() {
        return EXECUTOR;
    }

    public static void runInThread(Runnable runnable) {
        ThreadUtils2.execute2(runnable);
    }
}
