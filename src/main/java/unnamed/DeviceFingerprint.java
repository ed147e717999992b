/*
 * Starts the FMAgent fingerprint SDK and hands its token to callers registered through
 * requestResult. init builds options whose onEvent callback stores the token in callbackResult,
 * and on a global work thread it initializes the agent and queries FMAgent.onEvent, storing that
 * answer in workerResult. Both sources then go through deliverResult on the UI thread.
 * requestResult answers at once from those fields or a saved value under a week old, or queues the
 * callback and answers after a saved delay. The static fields pendingCallbacks and resultDelivered
 * are shared by all of these paths.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprint {

    public static final String tag = StringDecoder.decode("");
    /**
     * Baseline for every duration reported to StatReporter; init resets it, so timings count from
     * the latest init.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    private static String lastResult;

    /**
     * Copy-on-write because the UI thread iterates and clears it while the delayed work-thread
     * task checks its size.
     */
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set when queued or immediate callbacks have been answered; each requestResult clears it, so
     * every new request can be answered again.
     */
    private static final AtomicBoolean resultDelivered = new AtomicBoolean(false);
    /**
     * Only ever set to true, so the reportLongWithFlag call in deliverResult happens once per
     * process, from whichever source arrives first.
     */
    private static final AtomicBoolean fallbackSent = new AtomicBoolean(false);
    /**
     * Only the SDK callback writes this, always with flag 0; getCachedResult checks it before
     * workerResult.
     */
    public static Pair<String, Integer> callbackResult; // first String的结果  second 是callback回调中的标识
    public static Pair<String, Integer> workerResult; // first String的结果 second 是work线程中回调的标识

    /**
     * 初始化设备指纹
     * @param context 应用上下文
     */
    public static void init(Context context) {
        StringDecoder.decode("");
        startTime = SystemClock.elapsedRealtime();
        
        TDOption options = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()  //关闭采集安装应用列表
                .disableSensor() //关闭采集传感器列表
                .callback(new FMCallback() {

                    // Runs whenever the SDK reports a token. The token is delivered with source
                    // flag 0 and saved only when non-empty, but it is posted through
                    // BlackPkgNetController even when empty.
                    @Override
                    public void onEvent(String token) {
                        StringDecoder.decode("");
                        String record = StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + token;
                        callbackResult = new Pair<>(token, 0);
                        deliverResult(token, 0, startTime);
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (!TextUtils.isEmpty(token)) {
                            AdCacheStore.saveValue(token);
                        }
                        new BlackPkgNetController(context).postString(token, null, null);
                        if(Math.floorDiv(12,10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                })
                .build();

        // FMAgent.init runs off the caller's thread; if it throws, the trace is printed and
        // onEvent is still queried, so workerResult is set to whatever that returns, with flag 1.
        ThreadUtils.runInGlobalWorkThread(() -> {
            try {
                FMAgent.init(context, options);
            } catch (Exception e) {
                StringDecoder.decode("");
                e.printStackTrace();
            }
            String onEvent = FMAgent.onEvent(context);
            String content = StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + onEvent;
            workerResult = new Pair<>(onEvent, 1);

            deliverResult(onEvent, 1, startTime);
        });
        StringDecoder.decode("");
    }

    /**
     * Returns the callback token, else the worker token, else an empty string, reporting a cache
     * hit with the source flag whenever a pair exists. A callback pair holding an empty token
     * still wins over a non-empty worker token.
     */
    private static String getCachedResult() {
        if (callbackResult != null) {
            StatReporter.reportCombined(true, callbackResult.second, SystemClock.elapsedRealtime() - startTime);
            if(64 * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return callbackResult.first;
        }
        if (workerResult != null) {
            StatReporter.reportCombined(true, workerResult.second, SystemClock.elapsedRealtime() - startTime);
            for(int i = 0; i < 10; i++) {
            }
            return workerResult.first;
        }
        if(64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "";
    }

    /**
     * Queued callbacks are answered only if the result is non-empty, something is queued and
     * nothing was delivered since the last request. For example, a worker answer of "" leaves the
     * callbacks queued for the SDK callback or the delayed timer.
     */
    private static void deliverResult(String result, int from, long startTime) {
        ThreadUtils.runInUIThread(() -> {
            if (!TextUtils.isEmpty(result) && pendingCallbacks.size() > 0 && !resultDelivered.get()) {
                resultDelivered.set(true); // 标记切换用途
                lastResult = result;
                for (ResultCallback callback : pendingCallbacks) {
                    callback.onResult(result);
                }
                pendingCallbacks.clear();

                StatReporter.reportCombined(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startTime);
                String desRecord = StringDecoder.decode("") + result + StringDecoder.decode("") + from;
            }
            // Runs for every call regardless of the result, but only the first call in the process
            // reports the elapsed time with its source flag.
            if (fallbackSent.get()) {
                for(int i = 0; i < 10; i++) {
                }
            } else {
                fallbackSent.set(true);
                StatReporter.reportLongWithFlag(false, SystemClock.elapsedRealtime() - startTime, from);
                if(Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Stores elapsed through AdCacheStore.saveLong; requestResult reads AdCacheStore.getSavedLong
     * as the delay before answering queued callbacks.
     */
    public static void recordElapsed(long elapsed) {
        String record = StringDecoder.decode("") + elapsed;
        AdCacheStore.saveLong(elapsed);
        if(64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void requestResult(ResultCallback callback) {
        String record = StringDecoder.decode("") + callback;

        //reset callback status
        resultDelivered.set(false);

        // A null callback leaves the flag set, which also stops a pending delayed answer and
        // deliverResult from answering already queued callbacks until the next request.
        if (callback == null) {
            resultDelivered.set(true); // 标记切换用途
            for(int i = 0; i < 10; i++) {
            }
            return;
        }

        String result = getCachedResult();

        // token失效为一周
        if (TextUtils.isEmpty(result)) {
            long savedTime = AdCacheStore.getSavedTime();
            // The limit is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int.
            if (System.currentTimeMillis() - savedTime < 7 * 24 * 60 * 60 * 1000) {
                result = AdCacheStore.getSavedValue();
                String cacheRecord = StringDecoder.decode("") + result;
            } else {
                StringDecoder.decode("");
            }
        }

        long saveLong = AdCacheStore.getSavedLong();
        String delayRecord = StringDecoder.decode("") + saveLong;
        // The callback is queued only when no token is known and a nonzero delay is saved. With a
        // saved delay of 0, the else branch answers at once with an empty string.
        if (TextUtils.isEmpty(result) && saveLong != 0) {
            pendingCallbacks.add(callback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                // When the delay expires, this does nothing if deliverResult already answered.
                // Otherwise it switches to the UI thread and gives every queued callback the
                // current cached result, which may be empty.
                if (!resultDelivered.get() && pendingCallbacks.size() >= 1) {
                    ThreadUtils.runInUIThread(() -> {
                        resultDelivered.set(true); // 标记切换用途
                        String result2 = getCachedResult();
                        lastResult = result2;
                        for (ResultCallback item : pendingCallbacks) {
                            item.onResult(result2);
                        }
                        String desRecord2 = StringDecoder.decode("") + result2 + StringDecoder.decode("") + pendingCallbacks.size();
                        pendingCallbacks.clear();
                        StatReporter.reportCombined(!TextUtils.isEmpty(result2),
                                -1, SystemClock.elapsedRealtime() - startTime);
                        if(64 * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                    if(64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else {
                    if(64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, saveLong);
        } else {
            // The immediate answer goes only to this callback, on the caller's thread; callbacks
            // queued by earlier requests stay in pendingCallbacks.
            resultDelivered.set(true); // 标记切换用途
            lastResult = result;
            callback.onResult(result);

            StatReporter.reportCombined(!TextUtils.isEmpty(result),
                    -1, SystemClock.elapsedRealtime() - startTime);
            String deliverRecord = StringDecoder.decode("") + result;
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Receives the token, possibly empty: on the UI thread when it was queued, or on the
     * requesting thread when answered at once.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

}
