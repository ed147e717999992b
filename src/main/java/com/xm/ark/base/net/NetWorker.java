/*
 * Builds and hands out Volley request queues that use HurlStack, BasicNetwork and a DiskBasedCache
 * in a subdirectory of the app cache dir. Two lazily created static queues are kept. The default
 * one gets a pool size clamped to 4..6 and Volley's default delivery. The other has
 * ASYN_QUEUE_THREAD_POOL_SIZE network threads and delivers results through SERIAL_EXECUTOR, which
 * runs each callback in turn on THREAD_POOL_EXECUTOR. The getters are synchronized, so each static
 * queue is built at most once.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {
    private static RequestQueue sRequestQueue;
    private static RequestQueue sAsynRequestQueue;

    /**
     * Pool sizes scale with the core count; for example, 4 cores give 5 core threads and at most 9
     * threads, and KEEP_ALIVE is read as seconds for idle non-core threads.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;
    /**
     * Threads get a decoded prefix plus a counter that starts at 1 and is shared by every thread
     * this factory creates.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringDecoder.decode("") + mCount.getAndIncrement());
            if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return thread;
        }
    };

    /**
     * The queue holds at most 128 tasks, and the pool only grows past its core size once the queue
     * is full; beyond that, the default abort policy makes execute throw
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;

    private NetWorker() {
    }

    /**
     * The default implementation uses a SerialExecutor
     * that delegates to a ThreadPoolExecutor object for actual execution.
     */
    private static class SerialExecutor implements Executor {
        /**
         * mTasks holds the wrapped tasks still waiting, and mActive is the wrapper last handed to
         * the pool, or null once the deque has run dry.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        /**
         * Each task is wrapped so that its finally block schedules the next one, so tasks run one
         * at a time in FIFO order even when a task throws.
         */
        public synchronized void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                    if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                }
            });
            // The chain is started only when idle; otherwise the running wrapper picks up this
            // task when it finishes.
            if (mActive == null) {
                scheduleNext();
            }
            if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        }

        /**
         * Polling null leaves mActive null, so the next execute restarts the chain; being
         * synchronized with execute keeps that check and this poll from racing.
         */
        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

    }

    /**
     * Builds and starts a new queue on every call without caching it, so the caller owns it;
     * threadPoolSize sets the number of network dispatcher threads, and listeners run serially on
     * pool threads rather than the main thread.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int threadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        HurlStack stack = new HurlStack();
        Network network = new BasicNetwork((HttpStack) stack);
        RequestQueue queue = new RequestQueue
                (new DiskBasedCache(cacheDir),
                        network, threadPoolSize,
                        new ExecutorDelivery(SERIAL_EXECUTOR));

        queue.start();
        if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return queue;
    }

    /**
     * Only the context from the first call is used, and later contexts are ignored once the queue
     * exists.
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if (sAsynRequestQueue == null) {
            sAsynRequestQueue = getAsynRequeQueueRespond(context, ASYN_QUEUE_THREAD_POOL_SIZE);
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return sAsynRequestQueue;
    }

    /**
     * Same lazy single creation as the async queue, but built by newRequestQueue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(context);
        }
        if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return sRequestQueue;
    }

    private static RequestQueue newRequestQueue(Context context) {
        Network network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        // The pool size is clamped to the range 4 to 6: 1 core gives 3 and then 4, 2 cores give 5,
        // and 8 cores give 17 and then 6.
        int maxPoolSize = Math.max(MAXIMUM_POOL_SIZE, 4);
        maxPoolSize = Math.min(6, maxPoolSize);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                network, maxPoolSize);
        queue.start();

        long startTime = System.currentTimeMillis();
        if (startTime < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return queue;
    }


}
