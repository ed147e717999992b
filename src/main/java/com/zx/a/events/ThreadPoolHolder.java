package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHolder {

    public static final AtomicInteger threadCounter = new AtomicInteger(1);

    public ThreadPoolExecutor singleExecutor;
    public ThreadPoolExecutor secondaryExecutor;
    public ThreadPoolExecutor tertiaryExecutor;

    public ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            String prefix = StringDecoder.decode("");
            thread.setName(LogBuilder.create(prefix).append(threadCounter.getAndIncrement()).toString());
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    LogcatLogger.logThrowable(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
                }
            });
            return thread;
        }
    });

    public ThreadPoolHolder() {
        singleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                String prefix = StringDecoder.decode("");
                thread.setName(prefix);
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {

                        LogcatLogger.logThrowable(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
                    }
                });
                return thread;
            }
        });
        secondaryExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                String prefix = StringDecoder.decode("");
                thread.setName(prefix);
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {

                        LogcatLogger.logThrowable(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
                    }
                });
                return thread;
            }
        });
        tertiaryExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                String prefix = StringDecoder.decode("");
                thread.setName(prefix);
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {

                        LogcatLogger.logThrowable(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
                    }
                });
                return thread;
            }
        });
    }

    public static class Holder {
        public static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    }
}
