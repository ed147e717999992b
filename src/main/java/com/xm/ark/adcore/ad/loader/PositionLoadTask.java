/*
 * Fetches the server-side position config for one AdBiddingStratifyGroup and then resumes that
 * group's loading. requestAd runs at most once per instance: it reports the best ecpm per source
 * type, sends the config request with this object as the listener, and arms a 5000 ms timeout on
 * the host's handler. A usable config is stored on the parent AdLoaderHost, and onAdClosed then
 * restarts the parent. A failure or timeout is reported to statistics, and onAdClosed then falls
 * back to scheduling the group's own loaders. The finished flag makes any result that arrives
 * after the timeout a no-op.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.controller.PositionController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsReporter;

class PositionLoadTask implements AdLifecycleListener, AdLoadListener {

    /**
     * The group this task serves. Its fields and scheduling methods are read and driven directly
     * from here.
     */
    private final AdBiddingStratifyGroup host;
    private final String sourceName;
    private final AdWorker adWorker;
    /**
     * Flips from false to true on the first requestAd and is never reset, so each instance sends
     * at most one config request.
     */
    private final AtomicBoolean requesting;
    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel the exact task that
     * postDelayed armed.
     */
    private final Runnable timeoutTask;
    /**
     * 获取广告配置的开始时间（毫秒）
     */
    private long requestStartTime;
    /**
     * 是否已经获取到广告配置（服务端配置广告信息）
     */
    private volatile boolean configLoaded;
    /**
     * 超时后置为 true，之后返回的配置结果不再处理
     */
    private volatile boolean finished;
    /**
     * 日志用的 TAG 前缀
     */
    private String logPrefix;

    /**
     * logPrefix is not set here; it is assigned only in isAdReady.
     */
    public PositionLoadTask(AdBiddingStratifyGroup host) {
        this.host = host;
        this.sourceName = host.adSource;
        this.adWorker = host.worker;
        this.requesting = new AtomicBoolean(false);
        this.finished = false;
        this.timeoutTask = () -> onTimeout();
    }

    /**
     * 收集竞价或多层级模式的广告源中，每个 sourceType 对应的最高 ecpm（未取到价格记为 -1）
     *
     * @return 以 sourceType 为键的最高 ecpm
     */
    private Map<String, Double> collectEcpmBySourceType() {
        // Only loaders in bidding or multilevel mode are counted. Each source type keeps its
        // highest ecpm, and a loader without a price contributes -1. Example: A("x", loaded, 2.0),
        // B("x", no price) and C("y", 5.0) give {x=2.0, y=5.0}, because B's -1 does not beat 2.0.
        Map<String, Double> ratio = new HashMap<>();
        AdLoader cursor = host.headLoader;
        while (cursor != null) {
            if (cursor.isBiddingMode() || cursor.isMultilevelMode()) {
                String sourceType = cursor.getSource().getSourceType();
                double ecpm = cursor.isBiddingStatusS2sGetPriceSuccess() || cursor.loadSucceed ?
                        cursor.getEcpmByProperty() : -1;
                if (!ratio.containsKey(sourceType)) {
                    ratio.put(sourceType, ecpm);
                } else {
                    Double oldEcpm = ratio.get(sourceType);
                    if (oldEcpm == null) oldEcpm = -1d;
                    if (ecpm > oldEcpm) {
                        ratio.put(sourceType, ecpm);
                    }
                }
            }
            cursor = cursor.getNextLoader();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ratio;
    }

    /**
     * Marks the group as started and as having no top loader. This runs on every path that hands
     * control back to the group.
     */
    private void markHostStarted() {
        host.noTopLoader = true;
        host.isStratifyStarted = true;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Failure is processed before finished is set, so the timeout still gets reported and the
     * fallback still runs. Afterwards, late onPositionLoaded and onLoadFailed calls are ignored.
     */
    private void onTimeout() {
        onLoadFailed(500, StringDecoder.decode(""));
        finished = true;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private boolean isConfigLoaded() {
        boolean loaded = configLoaded;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaded;
    }

    /**
     * Marks the group as being in a bidding round. If a request was already sent, the requestAd
     * guard makes the call a no-op.
     */
    private void startDelayedRequest() {
        host.isBiddingRound = true;
        String message = logPrefix + StringDecoder.decode("");
        requestAd();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The map is serialised only when logging is on; otherwise, or for a null map, an empty string
     * is returned.
     */
    private String toJsonString(Map<?, ?> map) {
        if (map != null && LogUtils.isLogEnable()) {
            String json = JSON.toJSONString(map);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return json;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }

    protected void sendRequest(Map<String, Double> ratio, AdLoadListener listener) {
        String message = logPrefix + StringDecoder.decode("") + toJsonString(ratio);
        // Builds the config request from the group's channel, position id, session key and the
        // worker's cache price and strategy type, with a fixed priority of 1. The result comes
        // back through the given listener.
        AdConfig config = AdConfig.builder()
                .channel(host.adSource)
                .type(host.posId)
                .sessionId(host.positionKey)
                .cachePrice(host.worker.getCachePrice())
                .strategyType(host.worker.getAdStrategyType())
                .priority(1)
                .ratio(ratio)
                .listener(listener).build();
        // Stamped just before dispatch, so onPositionLoaded and onLoadFailed can measure elapsed
        // uptime against it.
        requestStartTime = SystemClock.uptimeMillis();
        PositionController.getInstance(host.context).requestAdConfig(config);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The parent is restarted only after a config has actually been stored on it. Otherwise the
     * group clears its success flag, marks itself started and schedules either a bidding load or
     * the next load, depending on host.bidding.
     */
    @Override
    public void onAdClosed() {
        // 配置已加载且有父组时交由父组重新加载，否则继续本组的加载
        if (host.parentGroup != null && isConfigLoaded()) {
            String message = logPrefix + StringDecoder.decode("");
            host.parentGroup.startLoad();
        } else {
            String message = logPrefix + (isConfigLoaded() ? StringDecoder.decode("") : StringDecoder.decode(""));
            host.hasSucceedLoader = false;
            markHostStarted();
            if (host.bidding) {
                host.scheduleBiddingLoad();
            } else {
                host.scheduleNextLoad();
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onAdExposed() {
        // Refreshes hasSucceedLoader from the group's best loaded loader and updates the worker
        // state when none is left. A bidding load is scheduled either way.
        AdLoader bestLoader = host.getBestSucceedLoader();
        host.hasSucceedLoader = bestLoader != null;
        if (!host.hasSucceedLoader) {
            host.updateWorkerState(true);
        }
        host.scheduleBiddingLoad();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onLoadFailed(int status, String msg) {
        String message = logPrefix + StringDecoder.decode("") + status + StringDecoder.decode("") + msg;
        // Cancelling first stops a pending timeout from failing the task a second time.
        host.messageHandler.removeCallbacks(timeoutTask);
        // Nothing is reported or resumed once the task has finished or the worker is gone or
        // released. In that case, only the timeout is cancelled.
        if (!finished && adWorker != null && !adWorker.isReleased()) {
            long endRequestTime = SystemClock.uptimeMillis();
            StatisticsAdBean adBean = new StatisticsAdBean();
            adBean.setTargetAdWorkerHashCode(adWorker.hashCode());
            adBean.setSessionId(host.positionKey);
            adBean.setAdPosId(adWorker.getAdPositionId());
            adBean.setStartRequestTime(requestStartTime);
            adBean.setFinishRequestTime(endRequestTime);
            adBean.setStgType(StringDecoder.decode(""));
            adBean.setConfigResultCode(status);
            adBean.setConfigResultMessage(msg);
            adBean.setAdError(StringDecoder.decode(""));
            adBean.setLoadMode(adWorker.getFlagsString());
            adBean.setAutoStrategyType(4);
            StatisticsReporter.reportAdConfigResult(adBean);
            // After reporting, control returns to the group's own loading through onAdClosed.
            onAdClosed();
            for (int i = 0; i < 10; i++) {}
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Guarded by host.isPrimaryRequested, so repeated failures trigger only one request.
     */
    @Override
    public void onAdFailed() {
        // 首次请求只发起一次
        if (!host.isPrimaryRequested) {
            host.isPrimaryRequested = true;
            String message = logPrefix + StringDecoder.decode("");
            requestAd();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public Runnable getAdCallbackTask() {
        // The returned task requests the config in a bidding round whenever the caller chooses to
        // run it.
        Runnable task = () -> startDelayedRequest();
        for (int i = 0; i < 10; i++) {}
        return task;
    }

    public void requestAd() {
        // compareAndSet makes concurrent or repeated calls return without sending.
        if (!requesting.compareAndSet(false, true)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        Map<String, Double> ratio = collectEcpmBySourceType();
        sendRequest(ratio, this);
        // If no result arrives within 5000 ms, onTimeout fails the task with status 500.
        host.messageHandler.postDelayed(timeoutTask, 5000L);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isAdReady() {
        // Sets the log prefix that later messages use. A group without a parent is marked started
        // at once. A destroyed host hands control straight back through onAdClosed and returns
        // false.
        logPrefix = host.logTag;
        // 没有父组时直接标记本组已开始
        if (host.parentGroup == null) {
            markHostStarted();
        }
        String message = logPrefix + StringDecoder.decode("");
        // 宿主已停止时直接结束本组
        if (host.destroyed) {
            String stoppedMessage = logPrefix + StringDecoder.decode("");
            markHostStarted();
            onAdClosed();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        for (int i = 0; i < 10; i++) {}
        return true;
    }

    @Override
    public void onPositionLoaded(PositionConfigBean positionConfigBean) {
        String message = logPrefix + StringDecoder.decode("");
        host.messageHandler.removeCallbacks(timeoutTask);
        // A result that arrives after the timeout is dropped; the timeout has already run the
        // fallback.
        if (finished) {
            String finishedMessage = logPrefix + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // An empty or missing ad config, or a parent that is not an AdLoaderHost, is treated as a
        // failure with status -500.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().size() == 0) {
            String invalidMessage = logPrefix + StringDecoder.decode("");
            onLoadFailed(-500, StringDecoder.decode(""));
        } else if (!(host.parentGroup instanceof AdLoaderHost)) {
            String invalidMessage = logPrefix + StringDecoder.decode("");
            onLoadFailed(-500, StringDecoder.decode(""));
        } else {
            String loadedMessage = logPrefix + StringDecoder.decode("");
            configLoaded = true;
            long endRequestTime = SystemClock.uptimeMillis();
            // Elapsed request time in uptime milliseconds, for example 10850 - 10000 = 850, is
            // passed on as the parent's load timeout.
            long loadTimeout = endRequestTime - requestStartTime;
            AdLoaderHost loaderHost = (AdLoaderHost) host.parentGroup;
            loaderHost.setLoadTimeout(loadTimeout);
            loaderHost.setPositionConfig(positionConfigBean);
            onAdClosed();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
