/*
 * Drives one bidding round for an AdBiddingStratifyGroup by reacting to its lifecycle callbacks.
 * startBidding walks the group's loader chain and records the highest eCPM for each source type.
 * It then waits for a strategy configuration, either from the cache at once or through an
 * AdStrategyManager listener. When the result arrives, reportResults runs on the global work
 * thread: it tells the worker whether a strategy exists, applies the eCPM map to the group, and
 * posts onAdClosed to the UI thread to restart loading. Rounds start from the first onAdFailed,
 * from isAdReady when every loader failed, or from the Runnable returned by getAdCallbackTask. The
 * running flag lets only the first of these go ahead.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.xm.ark.adcore.ad.controller.AdStrategyManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.manager.StrategyMatcher;
import com.xm.ark.adcore.core.ResultCallback;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResultOnceCallback;
import unnamed.TimeoutTask;

/**
 * 广告竞价结果处理实现类
 */
class BidResultHandler implements AdLifecycleListener {

    private final AdBiddingStratifyGroup loader;

    private final String sceneId;

    private final String logPrefix;

    /**
     * Set to true by the first startBidding call and never reset by this class, so each handler
     * runs at most one round.
     */
    private final AtomicBoolean running;

    public BidResultHandler(AdBiddingStratifyGroup loader) {
        this.loader = loader;
        this.sceneId = loader.adSource;
        String str = loader.logTag;
        this.logPrefix = str;
        this.running = new AtomicBoolean(false);
    }

    /**
     * Only loaders in bidding or multilevel mode are counted. A loader that neither got an S2S
     * price nor loaded counts as -1.0. For example, two loaders of one source type, one failed and
     * one loaded at 3.2, give 3.2 for that type.
     */
    private Map<String, Double> collectMaxEcpmBySource() {
        Map<String, Double> sourceEcpmMap = new HashMap<>();
        AdLoader loader = this.loader.headLoader;
        while (loader != null) {
            if (loader.isBiddingMode() || loader.isMultilevelMode()) {
                String str = loader.getSource().getSourceType();
                double ecpm = loader.isBiddingStatusS2sGetPriceSuccess() ||
                        loader.loadSucceed?
                        loader.getEcpmByProperty():-1.0;
                if (!sourceEcpmMap.containsKey(str)) {
                    sourceEcpmMap.put(str, ecpm);
                } else {
                    Double val = sourceEcpmMap.get(str);
                    // A null map value is treated as -1.0 before comparing, so a real price always
                    // replaces it.
                    val = val != null?val.doubleValue():-1.0;
                    if (ecpm > val) {
                        sourceEcpmMap.put(str, ecpm);
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        String str1 =    Build.BRAND;
        if (str1.equals("noah") && System.currentTimeMillis()<   Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceEcpmMap;
    }

    private void reportResults(Map<String, Double> sourceEcpmMap){
        // The worker learns whether a strategy exists before applyStrategyMap runs with the parent
        // group. Only after that is the restart posted.
        notifyRequestResult(StrategyMatcher.isStrategyAvailable(loader.adSource));
        loader.applyStrategyMap(sourceEcpmMap, loader.parentGroup);


        ThreadUtils.runInUIThread(this::onAdClosed);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void onBidFinished(Map<String, Double> sourced, Boolean silent) {
        String str = logPrefix +
                StringDecoder.decode("");
        // Reporting is moved off the caller's thread to the global work thread. The Boolean result
        // is not passed on.
        ThreadUtils.runInGlobalWorkThread(() -> {
            reportResults(sourced);
        });
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void runPendingLoad() {
        // isBiddingRound is set before startBidding so the group already shows a bidding round
        // while the eCPMs are collected.
        loader.isBiddingRound = true;
        String str = logPrefix +
                StringDecoder.decode("");
        startBidding();
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void notifyRequestResult(boolean isAvailable) {
        // Without a worker, availability is not recorded anywhere.
        if (loader.getWorker() != null) {
            loader.getWorker().setHasAutoConfig(loader.positionKey,
                    isAvailable);
        }
        String str =    Build.BRAND;
        if (str.equals("noah") && System.currentTimeMillis()<   Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onAdClosed() {
        // A child group hands the restart to its parent. A top-level group clears hasSucceedLoader
        // and schedules either a bidding load or the next load, depending on syncMode.
        if (loader.parentGroup != null) {
            loader.parentGroup.startLoad();
        } else {
            String str = logPrefix +
                    StringDecoder.decode("");
            loader.hasSucceedLoader = false;
            if (loader.syncMode) {
                loader.scheduleBiddingLoad();
            } else {
                loader.scheduleNextLoad();
            }
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdExposed() {
        AdLoader loadedLoader = loader.getBestSucceedLoader();
        // hasSucceedLoader follows whether any succeeded loader exists. When none does,
        // updateWorkerState(true) is called. A bidding load is scheduled either way.
        loader.hasSucceedLoader = loadedLoader != null;
        if (!loader.hasSucceedLoader) {
            loader.updateWorkerState(true);
        }
        loader.scheduleBiddingLoad();
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void startBidding() {
        // 汇总各来源的最高 eCPM
        Map<String, Double> sourceEcpms = collectMaxEcpmBySource();
        // 竞价流程只执行一次
        if (!running.compareAndSet(false, true)) {
            if (System.currentTimeMillis() <   Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // 创建竞价结果回调
        ResultCallback<Boolean> _onBid = finished -> onBidFinished(sourceEcpms, finished);
        ResultCallback<Boolean> onBid = new ResultOnceCallback<>(_onBid);
        // 已有策略配置缓存时直接回调，否则等待策略配置
        TimeoutTask<Boolean> task = new TimeoutTask<>(onBid, 60, false);
        if (AdConfigCache.hasStrategyConfigCache()) {
            task.onResult(true);
        } else {
            // 超时时移除监听
            task.setTimeoutAction(() -> {
                AdStrategyManager.getInstance().removeListener(task);
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
            AdStrategyManager.getInstance().addListener(task);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onAdFailed() {
        // isPrimaryRequested makes only the first failure start bidding.
        if (!loader.isPrimaryRequested) {
            loader.isPrimaryRequested = true;
            String str = logPrefix +
                    StringDecoder.decode("");
            startBidding();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public Runnable getAdCallbackTask() {
        Runnable _onLoad = () -> runPendingLoad();
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _onLoad;
    }

    @Override
    public boolean isAdReady() {
        // A group without a parent marks itself as top-level and its stratified loading as
        // started.
        if (loader.parentGroup == null) {
            loader.noTopLoader = true;
            loader.isStratifyStarted = true;
        } else {
            String str = logPrefix +
                    StringDecoder.decode("");
        }
        // When every loader has failed, bidding starts and the ad is reported as not ready. In
        // every other case this returns true.
        if (loader.isAllFailed()) {
            String str = logPrefix +
                    StringDecoder.decode("");
            startBidding();
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        if (System.currentTimeMillis() <   Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }
}
