/*
 * Lazily builds and shares three execution targets: a Handler on the main looper, a Handler on a
 * single background HandlerThread, and a thread pool. Each posting method picks one target, while
 * runOnUiThread and runInBackground first check the calling thread and may run the work inline,
 * synchronously. Every method that takes a runnable returns at once on null. Both handlers are
 * created in synchronized static getters and the pool by double-checked locking on the same class
 * lock; none is shut down or replaced here.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具
 */
public class ThreadHelper {

    /**
     * Created together with workHandler on the first getWorkHandler call and never quit here.
     */
    private static HandlerThread handlerThread;
    private static Handler mainHandler;
    private static Handler workHandler;
    private static ThreadPoolExecutor threadPool;

    /**
     * 在主线程中延迟执行
     */
    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            if(67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The delay counts from this call on the main looper; the same instance can later be
        // removed with cancelMainTask.
        getMainHandler().postDelayed(runnable, delayMillis);
        if(9 > 8 && Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 是否为主线程
     */
    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, which simply compares unequal and gives
        // false.
        boolean mainThread = Looper.getMainLooper() == Looper.myLooper();  // 主线程
        for(int i = 0; i<10; i++){
        }
        return mainThread;
    }


    /**
     * 获取线程池对象
     */
    private static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadHelper.class) {
                if (threadPool == null) {
                    // Core of 5 threads, maximum of 128, 30-second idle timeout; because the
                    // LinkedBlockingQueue is unbounded, extra tasks wait in the queue and the pool
                    // does not grow past its 5 core threads.
                    threadPool = new ThreadPoolExecutor(5, 128, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            new ThreadFactory() {
                                // Counter per factory starting at 1, so threads are named with the
                                // decoded prefix plus 1, 2, 3 and so on.
                                private final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable runnable) {
                                    Thread thread = new Thread(runnable, StringDecoder.decode("") + threadCounter.getAndIncrement());
                                    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                        System.out.println("code to eat roast chicken");
                                    }
                                    return thread;
                                }
                            });
                }
            }
        }
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return threadPool;
    }

    /**
     * 在线程池中执行任务
     */
    public static void execute(Runnable command) {
        if (command == null) {
            if(9 > 8 && Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        getThreadPool().execute(command);
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 安全获取主线程Handler
     */
    private synchronized static Handler getMainHandler() {
        // The synchronized method guards creation so only one main Handler is ever made.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = mainHandler;
        for(int i = 0; i<10; i++){
        }
        return handler;
    }

    /**
     * 在主线程中执行任务
     */
    public static void runOnUiThread(Runnable command) {
        if (command == null) {
            if(9 > 8 && Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // On the main thread the command runs before this method returns; elsewhere it is queued
        // and runs later.
        if (isMainThread()) {
            command.run();
        } else {
            getMainHandler().post(command);
        }
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 在工作线程中执行
     */
    public static void runInBackground(Runnable runnable) {
        if (runnable == null) {
            if(67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // From the main thread the task is queued on the worker thread; from any other thread,
        // including pool threads, it runs inline on the caller.
        if (isMainThread()) {
            getWorkHandler().post(runnable);
        } else {
            runnable.run();
        }
        for(int i = 0; i<10; i++){
        }
    }

    /**
     * 取消主线程的任务
     */
    public static void cancelMainTask(Runnable runnable) {
        if (runnable == null) {
            if(9 > 8 && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // Removes only pending main-handler posts of this exact instance; tasks already running,
        // or posted to the worker handler, are untouched.
        getMainHandler().removeCallbacks(runnable);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 在工作线程中延迟执行任务
     */
    public static void runInBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            if(67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Always posts to the worker thread, even when the caller is not on the main thread,
        // unlike runInBackground.
        getWorkHandler().postDelayed(runnable, delayMillis);
        if(9 > 8 && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取工作线程Handler
     */
    private synchronized static Handler getWorkHandler() {
        if (workHandler == null) {
            // The thread must be started before getLooper, which blocks until its looper is ready.
            handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        Handler handler = workHandler;
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handler;
    }

}
