/*
 * Loads high-eCPM ad positions. It gets a position config list from AdConfigCache while the cache
 * is fresh, and otherwise from PositionController over the network, falling back to the stored
 * copy; it merges success and error entries into one list and calls AdWorker.loadHighEcpm for
 * entries. loadPositions seeds a pending queue and starts a batch, each callback from a queued
 * load pulls the next item, and when the queue drains control passes to
 * PreLoadManager.startAutoCache. After a load finishes, scheduleRetry posts a delayed
 * requestPosition for that type, with a delay that grows with a per-type retry count, unless the
 * high-eCPM cache pool already holds a loader for that type. loadedPositionIds marks types with a
 * load in flight, so a type that is still loading is not started again.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.PositionController;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StatisticsReporter;

/**
 * 描述：多个高价配置 接口数据管理类
 */
public final class HighEcpmPositionLoader {

    private static final String tag = StringDecoder.decrypt("");

    /**
     * Time of the last successful network fetch of the config. It starts at 0 and is never set
     * from the stored cache, so isCacheExpired treats the first check in a process as expired.
     */
    private long cacheTimestamp;
    /**
     * Updated whenever a config fetch resolves, whether from the network, the cache fallback or a
     * fresh cache; passed to loadHighEcpm alongside requestStartTime.
     */
    private long lastAttemptTime;
    /**
     * Set at the start of every config fetch and read when loadHighEcpm is called, so it reflects
     * the most recently started fetch.
     */
    private long requestStartTime;

    // 待加载的高价广告位配置
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * Position types that have a delayed retry posted. scheduleRetry adds a type after posting and
     * retryPosition removes it when the delay fires, so a second scheduleRetry for the same type
     * is ignored while one is pending.
     */
    private final Set<String> loadingPositionIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Per-type retry counter, read to size the next delay and raised by one in retryPosition.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * Guards only loadedPositionIds; isLoaded takes the read lock, markLoaded and removeLoaded
     * take the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Types with an ad load in flight: marked right after loadHighEcpm is called and cleared in
     * the AdWorker success or failure callback, so isLoaded effectively means still loading.
     */
    private final Set<String> loadedPositionIds = new HashSet<>();


    private void loadPendingItems(int maxCount) {
        // Nothing queued: hand over to PreLoadManager's auto cache straight away.
        if (pendingItems == null || pendingItems.isEmpty()) {
            StringDecoder.decrypt("");
            PreLoadManager.getInstance().startAutoCache();
            return;
        }

        // 移除所有已被屏蔽的广告位
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> blockedItems = new ArrayList<>();
        // Items whose type already has a loader in the high-eCPM cache pool are dropped from the
        // queue; they are collected first and removed afterwards, so the list is not modified
        // while it is being iterated.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            if (AdCachePool.getHighEcpmPool().containsLoader(String.valueOf(item.getAdPositionType()))) {
                blockedItems.add(item);
            }
        }

        pendingItems.removeAll(blockedItems);

        // If filtering emptied the queue, the same hand-off to auto cache applies.
        if (pendingItems.isEmpty()) {
            StringDecoder.decrypt("");
            PreLoadManager.getInstance().startAutoCache();
            return;
        }

        // Starts min(size, maxCount) loads from the head. loadPendingItem removes each item it
        // starts, so get(0) yields a new item each pass. Example: 5 queued with maxCount 2 starts
        // two, and the other three are pulled one at a time from ad callbacks via
        // loadNextPendingItem.
        int loadCount = Math.min(pendingItems.size(), maxCount);
        for (int i = 0; i < loadCount; i++) {
            // Needed because a loadPendingItem that finds its type already loading recurses
            // through loadNextPendingItem and can drain more than one item in a single pass.
            if (!pendingItems.isEmpty()) {
                loadPendingItem(pendingItems.get(0));
            }
        }
    }

    /**
     * Resolves the merged config list. It uses the stored config while isCacheExpired reports it
     * fresh; otherwise it goes to the network and keeps the stored copy as a fallback.
     */
    private void fetchPositionConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();

        // 获取缓存的高价广告位配置
        HighEcpmPositionConfigBean cache = AdConfigCache.loadHighEcpmPositionConfig();
        // Expired means no config is stored, or more than 12 hours have passed since the last
        // successful network fetch in this process.
        if (isCacheExpired(cache)) {

            PositionController.getInstance(AdCoreManager.getApplication()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean result) {
                    cacheTimestamp = System.currentTimeMillis();
                    lastAttemptTime = System.currentTimeMillis();

                    // 配置广告加载器，并合并下发的配置
                    BottomAdPoolLoader.getInstance().updateConfig(result);
                    // The listener is notified before the new config is saved, so a listener that
                    // reads AdConfigCache synchronously still sees the previous copy.
                    listener.onSuccess(mergeConfigItems(result));

                    AdConfigCache.saveHighEcpmPositionConfig(result);
                }

                @Override
                public void onFail(String errorMsg) {
                    // A failed request is reported as a statistics event before any fallback.
                    lastAttemptTime = System.currentTimeMillis();
                    StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
                    statisticsAdBean.errorType = StringDecoder.decrypt("");
                    statisticsAdBean.errorMessage = errorMsg;
                    StatisticsReporter.reportAdEvent(statisticsAdBean);

                    // 如果缓存存在就走缓存吧
                    if (cache != null) {
                        // 配置广告加载器，并合并缓存有的配置
                        BottomAdPoolLoader.getInstance().updateConfig(cache);
                        // A stale cache is still used when the network fails; only when no config
                        // is stored at all does the caller get onFail.
                        listener.onSuccess(mergeConfigItems(cache));
                    } else {
                        listener.onFail(errorMsg);
                    }
                }
            });
        } else {
            // Fresh-cache path: no network request is made, but BottomAdPoolLoader is still
            // updated and the merged list is delivered synchronously.
            lastAttemptTime = System.currentTimeMillis();
            BottomAdPoolLoader.getInstance().updateConfig(cache);
            listener.onSuccess(mergeConfigItems(cache));
        }
    }

    /**
     * Runs when the delay posted by scheduleRetry fires. It frees the type for another
     * scheduleRetry, checks the pool again, raises the count and requests the position again.
     */
    private void retryPosition(String positionType, int retryCount) {
        loadingPositionIds.remove(positionType);
        // 如果在屏蔽广告位列表, 就不再重试
        if (AdCachePool.getHighEcpmPool().containsLoader(positionType)) {
            return;
        }

        // The counter goes up only when a retry actually runs; e.g. a count of 0 at scheduling
        // becomes 1, so the next delay is computed from 1.
        setRetryCount(positionType, retryCount + 1);
        requestPosition(positionType);
    }

    /**
     * 安排广告位的延迟重试
     *
     * @param positionType 广告位类型
     */
    private void scheduleRetry(String positionType) {
        // 启动重试前先确认是否在屏蔽广告位列表, 若是, 就不再重试
        if (AdCachePool.getHighEcpmPool().containsLoader(positionType)) {
            return;
        }

        // 已在重试队列中，则不重复加入重试任务
        if (loadingPositionIds.contains(positionType)) {
            String message = StringDecoder.decrypt("")
                    + positionType
                    + StringDecoder.decrypt("");
            return;
        }

        // Makes sure the counter exists and is non-null before it is read.
        if (retryCounts.containsKey(positionType)) {
            Integer currentRetryCount = retryCounts.get(positionType);
            if (currentRetryCount == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }

        int retryCount = getRetryCount(positionType);

        // With a count of 0 the delay is about 30.7 s; see calculateRetryDelay.
        int delayMs = calculateRetryDelay(retryCount);// 计算本次重试所需的延迟时间
        String message = StringDecoder.decrypt("")
                + positionType + StringDecoder.decrypt("") + delayMs;

        // 将广告位类型添加到重试任务集合
        ThreadUtils.runInUIThreadDelayed(() -> {
            // The count captured when the retry is scheduled is passed along, so retryPosition
            // stores exactly one more than the value used to size this delay.
            retryPosition(positionType, retryCount);
        }, delayMs);
        // Added right after posting. The task runs only after delayMs, which is at least about 30
        // s, so the marker is in place before retryPosition removes it.
        loadingPositionIds.add(positionType);
    }

    /**
     * 获取广告位重试的次数
     *
     * @param positionType 广告位类型
     * @return 该广告位的重试次数
     */
    private int getRetryCount(String positionType) {
        // Missing or null entries are stored as 0 first, so the unboxing in the return never meets
        // null.
        if (retryCounts.containsKey(positionType)) {
            if (retryCounts.get(positionType) == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }
        return retryCounts.get(positionType);
    }

    private void markLoaded(String positionType) {
        lock.writeLock().lock();
        try {
            loadedPositionIds.add(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Holder idiom: the JVM builds the instance once, when InstanceHolder is first initialised,
     * which happens on the first getInstance call.
     */
    public static HighEcpmPositionLoader getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        private static final HighEcpmPositionLoader instance = new HighEcpmPositionLoader();
    }

    /**
     * Chains the queue: each queued load's callback calls this to start the new head item, and an
     * empty queue triggers the auto-cache hand-off.
     */
    private void loadNextPendingItem() {
        if (!pendingItems.isEmpty()) {
            loadPendingItem(pendingItems.get(0));
        } else {
            StringDecoder.decrypt("");
            PreLoadManager.getInstance().startAutoCache();
        }
    }

    private boolean isLoaded(String positionType) {
        lock.readLock().lock();
        try {
            return loadedPositionIds.contains(positionType);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 按重试次数计算重试延迟（毫秒），随次数按对数增长
     */
    public static int calculateRetryDelay(int retryCount) {
        double A = 71.45003445257866;
        double B = 0.5615468709932208;
        double C = 34;
        double D = 179.9974132387273;

        // The delay is (A·ln((retryCount + C)·B) − D) seconds, converted to milliseconds. For
        // retryCount 0: ln(34·0.56155) ≈ 2.9493, ×71.45 ≈ 210.73, −180.00 ≈ 30.73 s, so about
        // 30730 ms. retryCount 1 gives about 32800 ms. The log makes each step smaller than the
        // one before.
        double xs = retryCount + C;
        double o = A * Math.log(xs * B) - D;
        // The cast truncates toward zero; counts start at 0 and only grow, so the smallest delay
        // is the count-0 value.
        return (int) (o * 1000);
    }

    /**
     * Single-item load used by retries and on-demand requests. Unlike loadPendingItem it has no
     * queue, passes null params and sets no request id, and its callbacks schedule a retry on both
     * success and failure.
     */
    private void loadAdForItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String mPoolId = item.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(mPoolId);

        // Skip if this type already has a load in flight.
        if (isLoaded(positionType)) {
            String msg = StringDecoder.decrypt("")
                    + positionType
                    + StringDecoder.decrypt("") + mPoolId;
            return;
        }

        AdWorker adWorker = new AdWorker(AdCoreManager.getApplication(), adRequest, null, new AdListenerAdapter() {
            @Override
            public void onAdFailed(String code) {
                StringDecoder.decrypt("");
                String msg = StringDecoder.decrypt("") + mPoolId;
                // The in-flight mark is cleared before scheduling, so a later requestPosition can
                // load this type again.
                removeLoaded(positionType);

                scheduleRetry(positionType);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decrypt("");
                String msg = StringDecoder.decrypt("") + mPoolId;
                removeLoaded(positionType);

                scheduleRetry(positionType);
            }
        });

        String msg = StringDecoder.decrypt("") + mPoolId;
        adWorker.loadHighEcpm(item, requestStartTime, lastAttemptTime);
        markLoaded(positionType);
    }

    /**
     * Loads the queue head and removes it from pendingItems; the callbacks keep the queue moving.
     */
    private void loadPendingItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String mPoolId = item.getAdPoolId();

        // Already loading: drop the item without loading it and move straight on, so a duplicate
        // type does not stall the chain.
        if (isLoaded(positionType)) {
            String msg = StringDecoder.decrypt("")
                    + positionType
                    + StringDecoder.decrypt("") + mPoolId;

            pendingItems.remove(item);
            loadNextPendingItem();
            return;
        }

        SceneAdRequest adRequest = new SceneAdRequest(mPoolId);
        AdWorker adWorker = new AdWorker(AdCoreManager.getApplication(), adRequest, new AdWorkerParams(), new AdListenerAdapter() {
            @Override
            public void onAdFailed(String code) {
                StringDecoder.decrypt("");
                String msg = StringDecoder.decrypt("")
                        + positionType
                        + StringDecoder.decrypt("")
                        + mPoolId;
                // The next queued item starts before this type's mark is cleared, so a queued item
                // of the same type would be dropped as already loading.
                loadNextPendingItem();
                removeLoaded(positionType);

                List<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> parallelConfigs = item.getBidConfigs();

                // Retry after a failure only when the item has a non-empty ad config list or bid
                // config list; an item with neither is not retried.
                boolean hasConfig = (adConfig != null && !adConfig.isEmpty()) || (parallelConfigs != null && !parallelConfigs.isEmpty());

                if (hasConfig) {
                    scheduleRetry(positionType);
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decrypt("");
                String msg = StringDecoder.decrypt("")
                        + positionType
                        + StringDecoder.decrypt("")
                        + mPoolId;
                loadNextPendingItem();
                removeLoaded(positionType);

                // A successful load also schedules a retry, so the type is requested again after
                // the delay.
                scheduleRetry(positionType);
            }
        });

        String msg = StringDecoder.decrypt("")
                + positionType
                + StringDecoder.decrypt("") + mPoolId;
        adWorker.setRequestId(StringDecoder.decrypt("") + mPoolId);
        adWorker.loadHighEcpm(item, requestStartTime, lastAttemptTime);

        // Removed only after loadHighEcpm returns, which is what lets loadPendingItems keep
        // reading get(0).
        pendingItems.remove(item);
        markLoaded(positionType);
    }

    private void removeLoaded(String positionType) {
        lock.writeLock().lock();
        try {
            loadedPositionIds.remove(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void setRetryCount(String positionType, int count) {
        retryCounts.put(positionType, count);
    }

    /**
     * Success entries come first, then error entries. Null or empty lists add nothing, so an empty
     * result is possible; the bean itself must be non-null.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergedItems = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successData = highEcpmPositionConfigBean.successPositionConfigs;
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorData = highEcpmPositionConfigBean.errorPositionConfigs;

        if (successData != null && !successData.isEmpty()) {
            mergedItems.addAll(successData);
        }

        if (errorData != null && !errorData.isEmpty()) {
            mergedItems.addAll(errorData);
        }

        return mergedItems;
    }

    /**
     * Fetches config over the network regardless of cache age, then loads the first entry whose
     * position type string equals positionType; with no match or no config it just ends.
     */
    public void loadPositionByType(String positionType) {
        String message = StringDecoder.decrypt("") + positionType;
        fetchPositionConfigAsync(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                if (result != null && !result.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : result) {
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            loadAdForItem(item);
                            return;
                        }
                    }
                    StringDecoder.decrypt("");
                    String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
                } else {
                    StringDecoder.decrypt("");
                    String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                StringDecoder.decrypt("");
                String message = StringDecoder.decrypt("") + errorMsg;
            }
        });
    }

    /**
     * Treats the global high-pool config as a per-type blacklist. Only the first entry whose
     * adType matches counts: an empty positionIds list allows every pool, otherwise poolId is
     * allowed unless it is listed. Example: an entry with adType 3 and ids [p1, p2] gives false
     * for p2 and true for p5.
     */
    public boolean isPoolAllowed(String poolId, PositionConfigBean positionConfigBean) {
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        // A missing position config or global config, or no high-pool entries, means nothing is
        // blacklisted.
        if (positionConfigBean == null || globalConfigBean == null || globalConfigBean.highPoolConfigList == null || globalConfigBean.highPoolConfigList.size() == 0) {
            StringDecoder.decrypt("");
            return true;
        }

        // Debug mode only builds a description of the high-pool list; the decision below does not
        // depend on it.
        if (AdCoreManager.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""));
            for (GlobalConfigBean.BasePoolConfig getHighPoolConfig : globalConfigBean.highPoolConfigList) {
                sb.append(StringDecoder.decrypt(""));
                sb.append(getHighPoolConfig.adType);
                sb.append(StringDecoder.decrypt(""));
                List<String> positionIds = getHighPoolConfig.positionIds;
                if (positionIds != null) {
                    for (String id : positionIds) {
                        sb.append(id);
                        sb.append(StringDecoder.decrypt(""));
                    }
                }
                sb.append(StringDecoder.decrypt(""));
            }
            sb.toString();
        }

        int positionType = positionConfigBean.getAdPositionType();
        for (GlobalConfigBean.BasePoolConfig poolConfig : globalConfigBean.highPoolConfigList) {
            if (positionType == poolConfig.adType) {
                List<String> positionIds = poolConfig.positionIds;
                if (positionIds == null || positionIds.isEmpty()) {
                    String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
                    return true;
                }

                boolean allowed = !poolConfig.positionIds.contains(poolId);
                String message = StringDecoder.decrypt("") + poolId + StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("") + allowed;
                return allowed;
            }
        }

        String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
        return true; // 未配置黑名单等同于默认放行
    }

    /**
     * Batch entry point: it replaces the pending queue with the fetched list and starts a batch
     * sized by poolNum. If the fetch fails, the queue is left as it was and auto cache is not
     * triggered.
     */
    public void loadPositions(int poolNum) {
        StringDecoder.decrypt("");

        fetchPositionConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                // The listener's list object itself becomes the queue and is changed in place by
                // loadPendingItems.
                pendingItems = result;
                loadPendingItems(poolNum);
            }

            @Override
            public void onFail(String error) {
                StringDecoder.decrypt("");
                String message = StringDecoder.decrypt("") + error;
            }
        });
    }

    /**
     * Unlike fetchPositionConfig, it ignores cache freshness and always goes to the network, using
     * the stored config only on failure.
     */
    public void fetchPositionConfigAsync(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();

        HighEcpmPositionConfigBean cache = AdConfigCache.loadHighEcpmPositionConfig();

        PositionController.getInstance(AdCoreManager.getApplication()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean result) {
                cacheTimestamp = System.currentTimeMillis();
                lastAttemptTime = System.currentTimeMillis();
                BottomAdPoolLoader.getInstance().updateConfig(result);
                listener.onSuccess(mergeConfigItems(result));

                AdConfigCache.saveHighEcpmPositionConfig(result);
            }

            @Override
            public void onFail(String errorMsg) {
                lastAttemptTime = System.currentTimeMillis();
                StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
                statisticsAdBean.errorType = StringDecoder.decrypt("");
                statisticsAdBean.errorMessage = errorMsg;
                StatisticsReporter.reportAdEvent(statisticsAdBean);

                if (cache != null) {
                    StringDecoder.decrypt("");
                    StringDecoder.decrypt("");
                    // 配置广告加载器，并合并缓存有的配置
                    BottomAdPoolLoader.getInstance().updateConfig(cache);
                    listener.onSuccess(mergeConfigItems(cache));
                } else {
                    StringDecoder.decrypt("");
                    StringDecoder.decrypt("");
                    listener.onFail(errorMsg);
                }
            }
        });
    }

    /**
     * True when no config is stored or more than 43,200,000 ms (12 h) have passed since
     * cacheTimestamp; because cacheTimestamp starts at 0, the first call in a process returns
     * true.
     */
    public boolean isCacheExpired(HighEcpmPositionConfigBean cache) {
        return (System.currentTimeMillis() - cacheTimestamp) > 12 * 60 * 60 * 1000 || cache == null;
    }

    /**
     * Target of the retry path. It does nothing until PreLoadManager reports that fetching has
     * started; after that it resolves config through the cache-aware fetch and loads the first
     * entry matching the type.
     */
    public void requestPosition(String positionType) {
        if (!PreLoadManager.getInstance().isFetchStarted()) {
            String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
            return;
        }

        String message = StringDecoder.decrypt("") + positionType;
        fetchPositionConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                if (result != null && !result.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : result) {
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            loadAdForItem(item);
                            return;
                        }
                    }
                    StringDecoder.decrypt("");
                    String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
                } else {
                    StringDecoder.decrypt("");
                    String message = StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("");
                }
            }

            @Override
            public void onFail(String error) {
                StringDecoder.decrypt("");
                String message = StringDecoder.decrypt("") + error;
            }
        });
    }
}
