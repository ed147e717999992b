/*
 * Preloads ads for a configured list of positions and refills ad caches on demand, tracking which
 * position keys are already loading. requestPreLoad fetches a PreLoadBean from PositionController
 * and passes it to handlePreLoadBean, which starts up to adLoadQueueSize loads through loadConfig.
 * Each finished load, success or failure, clears its key and pulls the next config from the same
 * list. When the pending queue empties and filling was asked for, fillCache hands off to
 * HighEcpmPositionLoader once. loadAd and bidFromCache work on copies of an existing AdWorker and
 * share the same loading-key set and lock.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PositionController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdRecord;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreLoadManager {

    private static final String logTag = StringDecoder.decrypt("");
    /**
     * Keys of loads in progress: the template id when set, otherwise the position id, and in
     * loadAd the group's positionKey. It is a plain HashSet, so every access goes through lock.
     */
    private final Set<String> loadingPositions;
    /**
     * Configs whose load was started by loadConfig and has not yet called back. The copy-on-write
     * list lets callbacks remove entries while size and toString are read, with no extra locking.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs;
    /**
     * Guards only loadingPositions; the other fields here are atomics or a concurrent list.
     */
    private final ReadWriteLock lock;
    // 定位拉取开始
    private final AtomicBoolean fetchStarted;
    // 请求预加载信息是否开始
    private final AtomicBoolean requestInFlight;
    // 缓存加载是否开始
    private final AtomicBoolean cacheLoadStarted;
    // 最大预加载数
    private int maxLoadCount;

    public PreLoadManager() {
        loadingPositions = new HashSet<>();
        pendingConfigs = new CopyOnWriteArrayList<>();
        lock = new ReentrantReadWriteLock();
        fetchStarted = new AtomicBoolean(false);
        requestInFlight = new AtomicBoolean(false);
        cacheLoadStarted = new AtomicBoolean(false);
        maxLoadCount = 3;
    }

    /**
     * Takes the write lock because HashSet is not thread-safe. It pairs with isLoading, so a key
     * added here makes later callers skip that key.
     */
    private void addLoadingPosition(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Always takes the head of the list. Every path through loadConfig removes the config it was
     * given, so the head is the next config not yet handled.
     */
    private void loadNextConfig(List<PreLoadBean.AdConfigBean> list, boolean shouldFillAfterEmpty) {
        if (!list.isEmpty()) {
            loadConfig(list, list.get(0), shouldFillAfterEmpty);
        }
    }

    /**
     * The holder class is initialised on the first call, and class initialisation ensures that one
     * instance is created.
     */
    public static PreLoadManager getInstance() {
        return PreLoadManager.SingletonHolder.instance;
    }

    /**
     * Handles one config and has three outcomes: skip it because the default pool already holds a
     * loader for the key, skip it because the key is already loading, or start a new load. For
     * example, adPosId "A" with an empty vAdPosId gives key "A", while vAdPosId "V" gives key "V".
     */
    private void loadConfig(
            List<PreLoadBean.AdConfigBean> list,
            PreLoadBean.AdConfigBean config,
            boolean shouldFillAfterEmpty) {
        String positionId = config.adPosId;
        String templateId = config.vAdPosId;
        String key = TextUtils.isEmpty(templateId) ? positionId : templateId;
        // A skip removes the config and moves straight on to the next one by recursion. A run of
        // cached configs is therefore used up in one call, with the recursion one level deeper per
        // skipped config.
        if (AdCachePool.getDefaultPool().containsLoader(key)) {
            StringDecoder.decrypt("");
            StringBuilder positionInfo = new StringBuilder()
                    .append(positionId)
                    .append(StringDecoder.decrypt(""))
                    .append(templateId);
            list.remove(config);
            loadNextConfig(list, shouldFillAfterEmpty);
        } else if (isLoading(key)) {
            StringDecoder.decrypt("");
            StringBuilder positionInfo = new StringBuilder()
                    .append(positionId)
                    .append(StringDecoder.decrypt(""))
                    .append(templateId);
            list.remove(config);
            loadNextConfig(list, shouldFillAfterEmpty);
        } else {
            // The key is marked before the worker starts, so a repeat config with the same key in
            // the list takes the isLoading branch.
            addLoadingPosition(key);
            SceneAdRequest adRequest = new SceneAdRequest(positionId);
            // Both callbacks do the same bookkeeping and each then starts at most one more config
            // from the same list. The number of loads running stays near the batch size chosen in
            // handlePreLoadBean.
            AdWorker worker = new AdWorker(AdCoreManager.getApplication(), adRequest, new AdWorkerParams(), new AdListenerAdapter() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoadingPosition(key);
                    pendingConfigs.remove(config);
                    StringDecoder.decrypt("");
                    StringBuilder failInfo = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(positionId)
                            .append(StringDecoder.decrypt(""))
                            .append(templateId);
                    StringDecoder.decrypt("");
                    StringBuilder queueContent = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(pendingConfigs.size())
                            .append(StringDecoder.decrypt(""))
                            .append(pendingConfigs.toString());
                    loadNextConfig(list, shouldFillAfterEmpty);
                    // This runs after loadNextConfig. If a new load was just started,
                    // pendingConfigs is not empty and the fill is not triggered yet.
                    handleEmptyQueue(shouldFillAfterEmpty);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingPosition(key);
                    pendingConfigs.remove(config);
                    StringDecoder.decrypt("");
                    StringBuilder loadedInfo = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(positionId)
                            .append(StringDecoder.decrypt(""))
                            .append(templateId);
                    StringDecoder.decrypt("");
                    StringBuilder queueContent = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(pendingConfigs.size())
                            .append(StringDecoder.decrypt(""))
                            .append(pendingConfigs.toString());
                    loadNextConfig(list, shouldFillAfterEmpty);
                    handleEmptyQueue(shouldFillAfterEmpty);
                }
            });
            // A non-empty template id selects pushAdvancePreload; otherwise pushPreload is used
            // with the plain position id.
            if (!TextUtils.isEmpty(templateId)) {
                worker.pushAdvancePreload();
            } else {
                worker.pushPreload();
            }
            // Removing the config from the shared list here is what lets loadNextConfig and the
            // loop in handlePreLoadBean move forward.
            list.remove(config);
            pendingConfigs.add(config);
            StringDecoder.decrypt("");
            StringBuilder selectedPosition = new StringBuilder()
                    .append(positionId)
                    .append(StringDecoder.decrypt(""))
                    .append(templateId);
            StringDecoder.decrypt("");
            StringBuilder queueContent = new StringBuilder()
                    .append(pendingConfigs.size())
                    .append(StringDecoder.decrypt(""))
                    .append(pendingConfigs.toString());
        }
    }

    private void removeLoadingPosition(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Calls fillCache only when filling was asked for and no started load is still pending. The
     * other two branches only call decrypt.
     */
    private void handleEmptyQueue(boolean shouldFillAfterEmpty) {
        if (shouldFillAfterEmpty && pendingConfigs.isEmpty()) {
            fillCache();
        } else if (!shouldFillAfterEmpty) {
            StringDecoder.decrypt("");
        } else {
            StringDecoder.decrypt("");
        }
    }

    /**
     * Does nothing when the ad core is not started. Note that bean.positionList itself is the
     * working list, and the load callbacks keep removing from it.
     */
    private void handlePreLoadBean(PreLoadBean bean, boolean shouldFillAfterEmpty) {
        if (!AdCoreManager.isCoreStarted()) {
            StringDecoder.decrypt("");
            StringBuilder message = new StringBuilder()
                    .append(PreLoadManager.class.getCanonicalName())
                    .append(StringDecoder.decrypt(""));
        } else {
            maxLoadCount = bean.adLoadQueueSize;
            StringDecoder.decrypt("");
            StringBuilder configCount = new StringBuilder().append(maxLoadCount);
            List<PreLoadBean.AdConfigBean> positions = bean.positionList;
            StringDecoder.decrypt("");
            StringBuilder positionsLog = new StringBuilder().append(positions.toString());
            // An empty list starts no load, so no callback would ever call handleEmptyQueue. It is
            // called here directly so the fill can still happen.
            if (positions.isEmpty()) {
                StringDecoder.decrypt("");
                handleEmptyQueue(shouldFillAfterEmpty);
            } else {
                // The loop runs min(list size, queue size) times. With [A, B, C], a queue size of
                // 3 and A already cached: pass 1 skips A and starts B, pass 2 starts C, and pass 3
                // finds the list empty and returns. A queue size of 0 or less starts nothing and
                // never reaches handleEmptyQueue.
                int size = positions.size() < maxLoadCount ? positions.size() : maxLoadCount;
                for (int i = 0; i < size; i++) {
                    if (positions.isEmpty()) {
                        return;
                    }
                    loadConfig(positions, positions.get(0), shouldFillAfterEmpty);
                }
            }
        }
    }

    /**
     * compareAndSet lets only the first caller load; later calls, from any callback, do nothing.
     */
    private void fillCache() {
        if (fetchStarted.compareAndSet(false, true)) {
            StringDecoder.decrypt("");
            HighEcpmPositionLoader.getInstance().loadPositions(maxLoadCount);
        }
    }

    /**
     * A read lock is enough, since it only checks membership; it can run alongside other readers
     * but not during add or remove.
     */
    private boolean isLoading(String key) {
        lock.readLock().lock();
        try {
            return loadingPositions.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Only one request may be in flight at a time. onSuccess casts the result to PreLoadBean, so a
     * response of any other type throws ClassCastException there. onFail clears the flag so that a
     * later call can retry.
     */
    public void requestPreLoad(boolean shouldFillAfterEmpty) {
        if (requestInFlight.compareAndSet(false, true)) {
            PositionController.getInstance(AdCoreManager.getApplication()).requestPreLoad(new ICommonRequestListener() {
                @Override
                public void onSuccess(Object b) {
                    onPreLoadBean((PreLoadBean) b);
                }

                public void onPreLoadBean(PreLoadBean b) {
                    handlePreLoadBean(b, shouldFillAfterEmpty);
                }

                @Override
                public void onFail(String message) {
                    requestInFlight.set(false);
                }
            });
        } else {
            StringDecoder.decrypt("");
        }
    }

    /**
     * Starts the bottom pool load at most once per instance, guarded by its own flag, separate
     * from the preload flags.
     */
    void startAutoCache() {
        if (cacheLoadStarted.compareAndSet(false, true)) {
            StringDecoder.decrypt("");
            BottomAdPoolLoader.getInstance().tryLoadPool();
        }
    }

    /**
     * Refills the cache of a stratify group. With bidding, a found config lets the load go ahead
     * only if isCacheEmptyAutoPush is true and the group is empty; a missing config does not block
     * the load. Without bidding these checks are skipped. In every case the group's positionKey is
     * then checked against loadingPositions to avoid loading it twice.
     */
    void loadAd(AdLoaderStratifyGroup adController, boolean isBidding) {
        if (adController == null) {
            StringDecoder.decrypt("");
            return;
        }
        // getPosId is the key for the config lookup, while positionKey is the key for the loading
        // check; the two can differ.
        String loaderControllerKey = adController.getPosId();
        String positionId = adController.positionKey;
        if (isBidding) {
            StringBuilder cacheDetail = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(positionId);
            StringBuilder controllerDetail = new StringBuilder()
                    .append(adController.logTag)
                    .append(StringDecoder.decrypt(""));
            PositionConfigBean configBean = AdConfigCache.loadPositionConfig(loaderControllerKey);
            if (configBean != null) {
                if (!configBean.isCacheEmptyAutoPush()) {
                    StringBuilder skipDetail = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(positionId);
                    StringBuilder skipControllerDetail = new StringBuilder()
                            .append(adController.logTag)
                            .append(StringDecoder.decrypt(""));
                    return;
                }
                StringBuilder pushDetail = new StringBuilder()
                        .append(StringDecoder.decrypt(""))
                        .append(positionId);
                StringBuilder pushControllerDetail = new StringBuilder()
                        .append(adController.logTag)
                        .append(StringDecoder.decrypt(""));
                if (!adController.isEmpty()) {
                    StringBuilder notEmptyDetail = new StringBuilder()
                            .append(StringDecoder.decrypt(""))
                            .append(positionId);
                    StringBuilder notEmptyControllerDetail = new StringBuilder()
                            .append(adController.logTag)
                            .append(StringDecoder.decrypt(""));
                    return;
                }
            } else {
                StringBuilder noConfigDetail = new StringBuilder()
                        .append(StringDecoder.decrypt(""))
                        .append(positionId);
                StringBuilder noConfigControllerDetail = new StringBuilder()
                        .append(adController.logTag)
                        .append(StringDecoder.decrypt(""));
            }
        } else {
            StringBuilder cacheDetail = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(positionId);
            StringBuilder controllerDetail = new StringBuilder()
                    .append(adController.logTag)
                    .append(StringDecoder.decrypt(""));
        }
        if (isLoading(positionId)) {
            StringBuilder cacheDetail3 = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(positionId);
            StringBuilder controllerDetail3 = new StringBuilder()
                    .append(adController.logTag)
                    .append(StringDecoder.decrypt(""));
        } else {
            addLoadingPosition(positionId);
            StringBuilder cacheDetail3 = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(positionId);
            StringBuilder controllerDetail3 = new StringBuilder()
                    .append(adController.logTag)
                    .append(StringDecoder.decrypt(""));
            // The clearing listener is set on the copy returned by AdWorker.copyOf, not on the
            // group's worker. The copy does the loading, and its callbacks release positionKey.
            AdWorker worker = adController.getWorker();
            final AdWorker copyWorker = AdWorker.copyOf(worker);
            copyWorker.setAdListener(new AdListenerAdapter() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoadingPosition(positionId);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingPosition(positionId);
                }
            });
            // Chooses one of four calls. A draw ad uses poolAdvancePreload when bidding and
            // pushAdvancePreload otherwise; any other ad uses poolPreload when bidding and
            // pushPreload otherwise.
            if (worker.isDrawAd()) {
                if (isBidding) {
                    copyWorker.poolAdvancePreload();
                } else {
                    copyWorker.pushAdvancePreload();
                }
            } else if (isBidding) {
                copyWorker.poolPreload();
            } else {
                copyWorker.pushPreload();
            }
        }
    }

    /**
     * The cache path is simply loadAd with bidding on, so it is subject to the
     * isCacheEmptyAutoPush and empty-group checks.
     */
    void loadAdWithCache(AdLoaderStratifyGroup controller) {
        loadAd(controller, true);
    }

    public boolean isFetchStarted() {
        return fetchStarted.get();
    }

    /**
     * Runs only when the position's config exists and isCacheNotEmptyAutoBidding is true. It looks
     * for a cached loader in the share-code pool first, then in the default pool by positionKey,
     * and returns quietly if neither has one.
     */
    void bidFromCache(AdWorker worker) {
        if (worker == null) {
            return;
        }
        String positionId = worker.getAdPositionId();
        PositionConfigBean configBean = AdConfigCache.loadPositionConfig(positionId);
        if (configBean == null || !configBean.isCacheNotEmptyAutoBidding()) {
            return;
        }
        AdLoader loader = null;
        AdLoader sortedPoolLoader = AdCachePool.getShareCodePool()
                .findLoader(worker.getShareCodePoolKey(), worker.getAdPositionId(), worker.getVAdPosId(), false);
        if (sortedPoolLoader != null) {
            StringDecoder.decrypt("");
            loader = sortedPoolLoader;
        } else {
            StringDecoder.decrypt("");
            AdLoader defaultPoolLoader = AdCachePool.getDefaultPool().getLoader(worker.getPositionKey());
            if (defaultPoolLoader == null) {
                StringDecoder.decrypt("");
            } else {
                StringDecoder.decrypt("");
                loader = defaultPoolLoader;
            }
        }
        if (loader == null) {
            return;
        }
        StringDecoder.decrypt("");
        StringBuilder cachePath = new StringBuilder().append(positionId);
        StringDecoder.decrypt("");
        StringBuilder cacheDetail = new StringBuilder()
                .append(loader.getSource().getSourceType())
                .append(StringDecoder.decrypt(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decrypt(""))
                .append(loader.getEcpm());
        // The record carries the cached loader's position id as name, its source type as title,
        // its eCPM as price, its priority as description and its cache time as timestamp. It is
        // then passed to a copy of the worker through loadWithCache.
        final AdWorker copyWorker = AdWorker.copyOf(worker);
        AdRecord record = new AdRecord();
        record.setName(loader.getPositionId());
        record.setTitle(loader.getSource().getSourceType());
        record.setPrice(loader.getEcpm());
        record.setDescription(loader.getStatisticsAdBean().getPriority());
        record.setTimestamp(loader.getCacheTime());
        StringDecoder.decrypt("");
        StringBuilder priceLog = new StringBuilder().append(loader.getEcpm());
        copyWorker.loadWithCache(record);
    }

    /**
     * Passes true, so once the preload queue empties, fillCache starts the high-eCPM load.
     */
    public void preLoad() {
        requestPreLoad(true);
    }

    /**
     * Holds the single instance returned by getInstance.
     */
    private static class SingletonHolder {
        private static final PreLoadManager instance = new PreLoadManager();

        private SingletonHolder() {

        }
    }
}
