/*
 * Keeps a pool of cached bottom ads filled for each ad position type, one config item at a time.
 * updateConfig stores the success and error position configs and must run first, since tryLoadPool
 * does nothing while poolConfig is null. refreshConfig may fetch fresh config, then calls
 * tryLoadPool, which flattens the config into one list and loads it in a chain: each AdWorker
 * callback starts the next item. When the list is empty, checkAndScheduleRetry checks every valid
 * position type and may wait 30 seconds on the UI thread before calling refreshConfig again. The
 * singleton shares poolConfig, the in-flight load map, the firstLoad and alreadyRequestConfig
 * flags and the retry counter across these calls.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.BottomAdItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池加载器
 * <p>
 * 负责根据配置加载底部广告池，管理加载状态和重试逻辑
 *
 * @see BottomAdPoolConfig 底部广告池配置
 */
public class BottomAdPoolLoader {
    /**
     * 日志 TAG
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * 单例
     */
    private static final BottomAdPoolLoader INSTANCE = new BottomAdPoolLoader();

    /**
     * Null until updateConfig receives a non-null config; every load path reads the success and
     * error item lists from here.
     */
    private BottomAdPoolConfig poolConfig;
    /**
     * Set when a delayed retry is scheduled and cleared when the delay ends, so tryLoadPool
     * ignores calls made during the wait.
     */
    private boolean alreadyRequestConfig = false;

    /**
     * 请求次数
     */
    private final AtomicInteger requestCount = new AtomicInteger(0);
    /**
     * Guards map, which the load checks and the AdWorker callbacks both read and write.
     */
    private final ReadWriteLock adLock = new ReentrantReadWriteLock();

    /**
     * 有效的广告位类型集合
     */
    private final Set<Integer> validAdPositionTypes = new HashSet<>();
    /**
     * Starts at 2 and is only ever raised by updateConfig, never lowered, even if a later config
     * has smaller minimums.
     */
    private int maxRetryCount = 2;
    /**
     * Counts loads started but not yet finished, keyed by the ad position type written as a
     * decimal string.
     */
    private final Map<String, Integer> map = new HashMap<>();
    /**
     * True while a loading chain is running; tryLoadPool refuses to start a second chain until
     * loadPools sees an empty list.
     */
    private final AtomicBoolean firstLoad = new AtomicBoolean(false);

    private BottomAdPoolLoader() {
    }

    public static BottomAdPoolLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores a null config and keeps the previous one; otherwise it replaces poolConfig and
     * rebuilds the valid types before raising maxRetryCount.
     */
    public void updateConfig(HighEcpmPositionConfigBean config) {
        if (config == null) {
            return;
        }

        this.poolConfig = new BottomAdPoolConfig(config.successPositionConfigs, config.errorPositionConfigs);

        StringDecoder.decode("");

        // 收集所有有效的广告位类型
        collectValidAdPositionTypes(poolConfig);

        // maxRetryCount 取自身与 2 + minCacheAdCount 中的最大值
        for (Integer adPositionType : validAdPositionTypes) {
            // Example: valid types with minimum cache counts 1 and 3 give candidates 3 and 5, so
            // maxRetryCount becomes max(2, 3, 5) = 5.
            int minCacheCount = getMinCacheAdCount(adPositionType);
            int negotiatedRetryCount = 2 + minCacheCount;
            this.maxRetryCount = Math.max(this.maxRetryCount, negotiatedRetryCount);
        }
    }

    /**
     * 按需请求高价广告位配置，之后尝试加载广告池
     */
    public void refreshConfig() {
        // Whether the fetch succeeds or fails, tryLoadPool runs afterwards, so loading is never
        // skipped because of a failed config request.
        if (shouldRequestHighEcpmConfig()) {
            StringDecoder.decode("");
            HighEcpmPositionLoader.getInstance().fetchPositionConfigAsync(new ICommonRequestListener() {
                // The fetched list is not read here; only the follow-up call to tryLoadPool
                // depends on this callback.
                public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    tryLoadPool();
                }

                @Override
                public void onSuccess(Object data) {
                    onConfigLoaded((List) data);
                }

                @Override
                public void onFail(String msg) {
                    tryLoadPool();
                }
            });
        } else {
            tryLoadPool();
        }
    }

    /**
     * 是否需要请求高价广告位配置
     */
    private boolean shouldRequestHighEcpmConfig() {
        // The decision is made only from the locally cached high-eCPM config and whether the
        // loader considers it expired.
        HighEcpmPositionConfigBean config = AdConfigCache.loadHighEcpmPositionConfig();
        return HighEcpmPositionLoader.getInstance().isCacheExpired(config);
    }

    /**
     * 尝试加载广告池
     */
    public void tryLoadPool() {
        // Without a stored config there is nothing to flatten, so loading waits until updateConfig
        // has run.
        if (poolConfig == null) {
            StringDecoder.decode("");
            return;
        }
        // 首次加载中，不重复请求
        if (checkFirstLoading()) {
            StringDecoder.decode("");
            return;
        }

        // 延后加载中，不重复请求
        if (checkRequestConfing()) {
            StringDecoder.decode("");
            return;
        }

        // Success items come before error items, and loadPoolItem always takes the head of the
        // list, so success positions are loaded first.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> bottomAdPoolConfigItemList = flattenConfigItems(poolConfig);
        if (!bottomAdPoolConfigItemList.isEmpty()){
            loadPools(bottomAdPoolConfigItemList);
        }else {
            StringDecoder.decode("");
        }
    }

    /**
     * 加载
     */
    private void loadPools(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems) {
        // An empty list ends the chain. The flag is cleared before the retry check, so a later
        // tryLoadPool call can start a new chain.
        if (configItems == null || configItems.isEmpty()) {
            firstLoad.set(false);
            StringDecoder.decode("");
            checkAndScheduleRetry();
            return;
        }
        // Stays true across every step of the chain, because each callback calls back into
        // loadPools.
        firstLoad.set(true);
        loadPoolItem(configItems);
    }

    /**
     * 加载单个广告池子元素
     */
    private void loadPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems) {


        // Always works on the head of the shared list, which is shortened before the next step
        // runs.
        final BottomAdPoolConfig.BottomAdPoolConfigItem item = configItems.get(0);
        int adPositionType = item.getAdPositionType();
        String poolId = item.getAdPoolId();

        // 当前池子的信息
        String poolInfo = StringDecoder.decode("") + poolId
                + StringDecoder.decode("") + adPositionType;
        // 当前池子是否需要加载，且加载计数未达上限
        String adPositionTypeStr = String.valueOf(adPositionType);
        // Despite its name, the call returns true when the cache holds fewer ads than the minimum,
        // meaning this type still needs loading.
        boolean needLoading = hasSufficientCachedAds(adPositionType);
        // An item is skipped when its cache is already full or when in-flight loads for its type
        // already equal the minimum. A type whose minimum is 0 is always skipped.
        if (!needLoading || isLoadRangeReachLimit(adPositionTypeStr, adPositionType)) {
            String eatWhatString = StringDecoder.decode(!needLoading ? "" : "");
            String executeEat = StringDecoder.decode("") + eatWhatString + StringDecoder.decode("") + poolInfo;

            // 移除无效数据
            configItems.remove(item);
            // Skipped items are dropped and the chain moves straight on to the next item without
            // starting an AdWorker.
            loadPools(configItems);

            return;
        }

        // 增加加载计数
        increaseLoadRange(adPositionTypeStr);

        // The counter is raised before the request starts, so the limit check for later items of
        // the same type counts this load.
        SceneAdRequest request = new SceneAdRequest(poolId);
        // Both the loaded and failed callbacks lower the in-flight count for this type and then
        // continue the chain on the same list.
        AdWorker worker = new AdWorker(AdCoreManager.getApplication(), request, new AdWorkerParams(), new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // 减少加载计数
                decreaseLoadRange(adPositionTypeStr);
                StringDecoder.decode("");
                String poolInfo = StringDecoder.decode("") + poolId
                        + StringDecoder.decode("") + adPositionType;
                loadPools(configItems);
            }

            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                // 减少加载计数
                decreaseLoadRange(adPositionTypeStr);
                StringDecoder.decode("");
                String poolInfo = StringDecoder.decode("") + poolId
                        + StringDecoder.decode("") + adPositionType;
                loadPools(configItems);
            }
        });

        // The item is removed only after the load has been started; the callbacks then resume the
        // chain on the shortened list.
        worker.loadWithResult(new BottomAdItemHolder(item));
        // 移除数据
        configItems.remove(item);

        String disLoadPoolIdLog = StringDecoder.decode("") + poolId
                + StringDecoder.decode("") + adPositionType;
    }

    /**
     * 收集有效的广告位类型集合
     */
    private void collectValidAdPositionTypes(BottomAdPoolConfig config) {
        // Only success items define valid types. The set is cleared first, so types dropped from a
        // new config are no longer checked for retries.
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = config.successPositionConfigItems;
        validAdPositionTypes.clear();

        if (successItems != null) {
            for (PositionConfigBean item : successItems) {
                int adPositionType = item.getAdPositionType();
                validAdPositionTypes.add(adPositionType);
                String typeLog = StringDecoder.decode("") + adPositionType;
            }
        }
    }

    /**
     * 广告位是否需要加载广告：缓存的广告条数是否小于设定最小缓存值
     *
     * @param adPositionType 广告位类型
     * @return 是否需要加载
     */
    private boolean hasSufficientCachedAds(int adPositionType) {
        // Example: 1 cached ad with a minimum of 3 returns true; 3 cached ads with a minimum of 3
        // returns false.
        int currentAdSize = getCurrentAdSize(adPositionType);
        int minCacheAdCount = getMinCacheAdCount(adPositionType);
        boolean needLoad = currentAdSize < minCacheAdCount;

        String needLoadLog = StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("") + currentAdSize
                + StringDecoder.decode("") + minCacheAdCount
                + StringDecoder.decode("") + needLoad;
        return needLoad;
    }

    /**
     * 获取广告位最小缓存广告数量
     *
     * @param adPositionType 广告位类型
     * @return 最小缓存广告数
     */
    private int getMinCacheAdCount(int adPositionType) {

        // The first success item with a matching type supplies the minimum, and success items are
        // searched before error items.
        if (poolConfig != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = poolConfig.successPositionConfigItems;
            if (successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : successItems) {
                    if (adPositionType == item.getAdPositionType()) {
                        int cacheCount = item.minCacheAdCount;
                        String cacheCountLog = StringDecoder.decode("") + adPositionType
                                + StringDecoder.decode("") + cacheCount;
                        return cacheCount;
                    }
                }
            }
        }
        // A type found only among error items, or not found at all, gets a minimum of 0, so it is
        // never loaded or retried.
        if (poolConfig != null) {
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = poolConfig.errorPositionConfigItems;
            if (errorItems != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : errorItems) {
                    if (adPositionType == item.getAdPositionType()) {
                        String poolId = item.getAdPoolId();
                        String errorMsg = item.errorMsg;
                        String errorItemLog = StringDecoder.decode("") + poolId
                                + StringDecoder.decode("") + errorMsg
                                + StringDecoder.decode("");
                        return 0;
                    }
                }
            }
        }

        String noCacheLog = StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("");
        return 0;
    }

    /**
     * 获取广告位的缓存广告条数
     *
     * @param adPositionType 广告位类型
     * @return 广告缓存数
     */
    private int getCurrentAdSize(int adPositionType) {
        // Counts the loaders in the bottom cache pool stored under this type's string key.
        return AdCachePool.getBottomPool().countLoaders(String.valueOf(adPositionType), false);
    }


    /**
     * The flag is set before the delayed task is posted, so tryLoadPool stays blocked until
     * onRetryDelayEnd clears it.
     */
    private void scheduleResume(long millis) {
        alreadyRequestConfig = true;
        ThreadUtils.runInUIThreadDelayed(() -> onRetryDelayEnd(), millis);
        String resumeLog = StringDecoder.decode("") + millis / 1000L
                + StringDecoder.decode("");
    }

    /**
     * Example: with a minimum of 2, two loads already in flight for this type reach the limit,
     * while one does not.
     */
    private boolean isLoadRangeReachLimit(String adRangeKey, int adPositionType) {
        int mapValue = 0;
        try {
            adLock.readLock().lock();
            Integer value = map.get(adRangeKey);
            if (value != null) {
                mapValue = value;
            }

            int minCacheAdCount = getMinCacheAdCount(adPositionType);
            return mapValue >= minCacheAdCount;
        } finally {
            adLock.readLock().unlock();
        }
    }

    /**
     * The key is present because increaseLoadRange always runs for the same key before the
     * AdWorker callback; the count is clamped so it never goes below 0.
     */
    private void decreaseLoadRange(String adRangeKey) {
        adLock.writeLock().lock();
        try {
            int before = map.get(adRangeKey);
            int after = before - 1;
            after = Math.max(0, after);

            map.put(adRangeKey, after);
        } finally {
            adLock.writeLock().unlock();
        }
    }

    /**
     * A missing key counts as 0, so the first load of a type stores 1.
     */
    private void increaseLoadRange(String adRangeKey) {
        adLock.writeLock().lock();
        try {

            Integer value = map.get(adRangeKey);
            int range = 0;
            if (value != null) {
                range = value + 1;
            } else {
                range = 1;
            }
            map.put(adRangeKey, range);
        } finally {
            adLock.writeLock().unlock();
        }
    }

    /**
     * 判断当前广告位是否可以使用底部广告池
     *
     * @param adPositionInfo   广告位
     * @param bottomAdPoolItem 广告位配置
     * @return 符合开启广告池的条件
     */
    public boolean isAdPositionSupportBottomPool(String adPositionInfo, PositionConfigBean bottomAdPoolItem) {
        // Missing item data, a missing global config or an empty base pool list all allow the
        // bottom pool by default.
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        if (bottomAdPoolItem == null || globalConfig == null
                || globalConfig.basePoolConfigList == null
                || globalConfig.basePoolConfigList.size() == 0) {
            StringDecoder.decode("");
            return true;
        }

        if (AdCoreManager.isDebugMode()) {
            StringBuilder out = new StringBuilder();
            out.append(StringDecoder.decode(""));
            for (GlobalConfigBean.BasePoolConfig basePoolConfig : globalConfig.basePoolConfigList) {
                out.append(StringDecoder.decode(""));
                out.append(basePoolConfig.adType);
                out.append(StringDecoder.decode(""));
                if (basePoolConfig.positionIds != null) {
                    for (String positionId : basePoolConfig.positionIds) {
                        out.append(positionId);
                        out.append(StringDecoder.decode(""));
                    }
                }
                out.append(StringDecoder.decode(""));
            }
            out.toString();
        }

        // Only the first base pool entry whose adType equals the position type is used; its
        // positionIds act as an exclusion list.
        int adPositionType = bottomAdPoolItem.getAdPositionType();
        for (GlobalConfigBean.BasePoolConfig basePoolConfig : globalConfig.basePoolConfigList) {
            if (adPositionType == basePoolConfig.adType) {
                if (basePoolConfig.positionIds != null && !basePoolConfig.positionIds.isEmpty()) {
                    // A position listed in positionIds is refused the bottom pool; any unlisted
                    // position is allowed.
                    boolean yesLoadBottomPool = !basePoolConfig.positionIds.contains(adPositionInfo);
                    String log = StringDecoder.decode("") + adPositionInfo
                            + StringDecoder.decode("") + adPositionType
                            + StringDecoder.decode("") + yesLoadBottomPool;
                    return yesLoadBottomPool;
                } else {
                    String doNotLoad = StringDecoder.decode("") + adPositionType
                            + StringDecoder.decode("");
                    return true;
                }
            }
        }

        String noConfigLog = StringDecoder.decode("") + adPositionType
                + StringDecoder.decode("");
        return true;
    }

    /**
     * 是否正在首次加载
     */
    private boolean checkFirstLoading() {
        return firstLoad.get();
    }

    /**
     * Reports whether a delayed retry is waiting to run.
     */
    private boolean checkRequestConfing() {
        return alreadyRequestConfig;
    }

    /**
     * Builds a fresh LinkedList on each call, so loading can remove items without changing the
     * stored config lists.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> flattenConfigItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> result = new LinkedList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successConfigItems = config.successPositionConfigItems;
        if (successConfigItems != null && !successConfigItems.isEmpty()) {
            result.addAll(successConfigItems);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorConfigItems = config.errorPositionConfigItems;
        if (errorConfigItems != null && !errorConfigItems.isEmpty()) {
            result.addAll(errorConfigItems);
        }

        return result;
    }

    /**
     * 检查并调度重试
     */
    private void checkAndScheduleRetry() {
        // A retry is needed if any valid type still holds fewer cached ads than its minimum.
        boolean needRetry = false;
        StringDecoder.decode("");

        for (Integer adPositionType : validAdPositionTypes) {
            if (hasSufficientCachedAds(adPositionType)) {
                needRetry = true;
            }
        }

        if (needRetry) {
            scheduleRetry();
        } else {
            StringDecoder.decode("");
            // When every type is filled, the attempt counter starts again from zero for the next
            // shortage.
            requestCount.set(0);
        }
    }

    /**
     * 调度重试
     */
    private void scheduleRetry() {
        // Example: with maxRetryCount 2, the first attempt schedules a 30 second wait and the
        // second reaches the limit, resets the counter and stops.
        int currentAttempt = requestCount.incrementAndGet();

        if (currentAttempt >= maxRetryCount) {
            String limitLog = StringDecoder.decode("") + maxRetryCount
                    + StringDecoder.decode("");
            requestCount.set(0);
            return;
        }

        // 固定延迟：30秒 = 30000毫秒
        final long delayMs = 30000L;

        // Retries are always spaced by this fixed delay, without backoff.
        scheduleResume(delayMs);

        String scheduleLog = StringDecoder.decode("")
                + currentAttempt + StringDecoder.decode("") + maxRetryCount;
    }

    /**
     * 重试延迟结束回调
     */
    private void onRetryDelayEnd() {
        // The flag is cleared first, because refreshConfig leads to tryLoadPool, which would
        // otherwise return at once.
        alreadyRequestConfig = false;
        String retryLog = StringDecoder.decode("");
        refreshConfig();
    }
}
