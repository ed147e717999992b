/*
 * Keeps ad loaders cached under string keys, one sorted set of entries per key in a concurrent
 * map, and gives subclasses operations to put, count, check, take and remove them. Every read path
 * (hasCachedAd, countCachedLoaders, takeLoaders, takeBestLoader) first runs cleanExpiredEntries.
 * That call drops expired and already-shown entries, reports each removal, and calls onPoolEmpty
 * when it empties a set. putLoader and addEntries insert entries and then call trimOverflow, which
 * cuts ordinary entries down to the configured bid cache limit. Takers raise a loader's quote
 * count, which stops trimming from evicting it. Static factories create pools, and a holder class
 * serves four shared instances.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BiddingHelper;
import com.xm.ark.adcore.ad.loader.ImpressionLimitManager;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StatisticsReporter;

/**
 * Subclasses share cacheMap and the two protected fields and may override onPoolEmpty and
 * isPreloadEnabled. The order of CacheEntry inside each set decides which loader every taker meets
 * first, and trimOverflow treats the first entry as the highest priced.
 */
public abstract class AdCachePool {
    /**
     * 缓存key前缀
     */
    protected String cachePrefix = StringDecoder.decode("");

    /**
     * 为true时不做缓存数量的裁剪
     */
    protected boolean disabled = false;

    /**
     * Creates a new instance.
     */
    protected AdCachePool() {
    }

    /**
     * 广告位缓存池
     */
    protected final Map<String, NavigableSet<CacheEntry>> cacheMap = new ConcurrentHashMap<>();

    /**
     * 上报缓存广告被移出缓冲池的事件
     *
     * @param placeDownLoader 被移出的广告加载对象
     * @param eventRound      1 过期移除，2 已展示移除
     */
    private void reportCacheShow(AdLoader placeDownLoader, int eventRound) {
        // Callers pass loaders taken straight from entries. A null one produces no report at all.
        if (placeDownLoader == null) {
            return;
        }

        // The statistics bean belongs to the loader. The pool description is written into it
        // before it is handed to the reporter.
        StatisticsAdBean statisticsAdBean = placeDownLoader.getStatisticsAdBean();

        String mPositionId = null;

        // Without a target worker the position id stays null. The pool description is then not
        // attached, but the report below still goes out with a null position id.
        if (placeDownLoader.getTargetWorker() != null) {
            mPositionId = placeDownLoader.getTargetWorker().getCurrentPositionKey();
        }

        if (!TextUtils.isEmpty(mPositionId)) {
            // getCacheKey describes the set stored in cacheMap under the worker's current position
            // key. If no set is stored under that key, the description holds only its prefix.
            statisticsAdBean.setCachePoolStrWhenAdShow(getCacheKey(mPositionId));
        }

        // eventRound is forwarded unchanged, together with the loader's own position id, next to
        // the worker's position key.
        StatisticsReporter.reportAdPoolImpression(statisticsAdBean, mPositionId, eventRound, placeDownLoader.getPositionId());
    }

    /**
     * 创建广告缓冲池
     *
     * @param key 缓冲池的key
     * @return 缓冲池
     */
    public static CacheLoaderSource bottomCacheOperate(String key) {
        // Each call builds a new pool whose key is a fixed prefix followed by the given key.
        // getBottomPool returns one shared instance instead.
        return new AdPoolCache(StringDecoder.decode("") + key);
    }

    /**
     * Builds one text line for the given entries: a header with tag, scene code and position id,
     * then one segment per entry with scene ad id, ad position id, position id, source type, ecpm
     * and cache time. Each entry's loader and its source are read without null checks.
     */
    private void appendCacheLog(List<CacheEntry> list, String tag, String sceneCode, String positionId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(tag);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(sceneCode);
        sb.append(StringDecoder.decode(""));
        sb.append(positionId);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));

        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (CacheEntry item : list) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(item.loader.getSceneAdId());
            sb.append(StringDecoder.decode(""));
            sb.append(item.loader.getAdPosId());
            sb.append(StringDecoder.decode(""));
            sb.append(item.loader.getPositionId());
            sb.append(StringDecoder.decode(""));
            sb.append(item.loader.getSource().getSourceType());
            sb.append(StringDecoder.decode(""));
            sb.append(item.loader.getEcpm());
            sb.append(StringDecoder.decode(""));
            sb.append(item.getCacheTimeMillis());
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode("")).toString();
    }

    /**
     * Creates a new simple string pool.
     *
     * @param key 缓冲池的key
     * @return the ad code share cache operate
     */
    public static AdCodeShareCacheOperate defaultCacheOperate(String key) {
        // Each call builds a new share pool for the key and passes true to its constructor.
        // getDefaultPool returns the shared instance instead.
        return new SharePoolCache(key, true);
    }

    /**
     * Gets the default string pool.
     *
     * @return the default pool
     */
    public static AdCodeShareCacheOperate getDefaultPool() {
        // Returns the same instance on every call. It is created once, when InstanceHolder is
        // first loaded.
        return InstanceHolder.getSharePoolCache();
    }

    /**
     * removeLoader falls back to this when set.remove misses. It matches by loader identity rather
     * than by CacheEntry comparison, copies the remaining entries into a new skip-list set, and
     * puts that set under adPosKey. Anyone still holding the old set object keeps seeing the old
     * contents.
     */
    private void replaceEntry(String adPosKey, NavigableSet<CacheEntry> cacheEntrySet, CacheEntry removeEntry) {
        if (removeEntry == null) {
            return;
        }
        String positionId = StringDecoder.decode("") + removeEntry.loader.getPositionId();
        NavigableSet<CacheEntry> newCacheEntrySet;
        ArrayList<CacheEntry> list = new ArrayList<>(cacheEntrySet);
        CacheEntry findEntry = null;
        for (CacheEntry entry : list) {
            // == compares object identity, so a different loader object with equal fields is not
            // matched. Only the first identical loader found is dropped.
            if (entry.loader == removeEntry.loader) {
                findEntry = entry;
                break;
            }
        }
        if (findEntry != null) {
            list.remove(findEntry);
        }
        // The copy is sorted again by CacheEntry's ordering. If no entry matched, the map still
        // receives a fresh set with the same contents.
        newCacheEntrySet = new ConcurrentSkipListSet<>(list);
        cacheMap.put(adPosKey, newCacheEntrySet);
    }

    /**
     * Get ExpiryBeanPool
     *
     * @return poolInstance
     */
    public static HighEcpmCacheOperate getHighEcpmPool() {
        // Returns the shared high-ecpm pool built by InstanceHolder. Every call gets the same
        // object.
        return InstanceHolder.getHighEcpmPoolCache();
    }

    /**
     * Cuts a set back to the configured bid cache limit. Loaders not in cache state, and entries
     * with nonzero priority or a transferred show, are always kept. Expired cached entries are
     * removed and reported as bidding losses. The remaining ordinary entries are ranked, and those
     * beyond the limit are evicted unless something still holds them.
     */
    private void trimOverflow(NavigableSet<CacheEntry> cacheEntrySet, AdLoader loader) {
        if (disabled) {
            return;
        }

        // A null or empty set has no first entry to act as reference, so the method returns before
        // first() could throw.
        if (cacheEntrySet == null || cacheEntrySet.size() < 1) {
            return;
        }

        final AdLoader bestLoader;
        // Without a caller-supplied loader, the first entry of the set supplies the reference
        // loader whose worker is checked for membership below.
        if (loader == null) {
            bestLoader = cacheEntrySet.first().loader;
        } else {
            bestLoader = loader;
        }
        //从配置中获取缓存广告数上限
        int limit = AdConfigManager.getInstance().getBidCacheLimit();

        // Trimming starts only when the whole set is larger than the limit. Example: with limit 3,
        // a set of 5 entries is trimmed, while a set of 3 is left untouched even if some of its
        // entries are expired.
        if (cacheEntrySet.size() > limit) {
            final NavigableSet<CacheEntry> newSet = new ConcurrentSkipListSet<>();
            StringDecoder.decode("");
            String reason = StringDecoder.decode("") + limit + StringDecoder.decode("") + cacheEntrySet.size();
            //第一条缓存也是最高价
            final CacheEntry firstEntry = cacheEntrySet.first();

            // arrayList gathers only the entries that compete for the limit. newSet gathers every
            // entry that survives.
            final ArrayList<CacheEntry> arrayList = new ArrayList<>();
            // 将不满足条件的广告过滤掉
            for (CacheEntry cacheEntry : cacheEntrySet) {

                AdLoader innerLoader = cacheEntry.loader;

                // Loaders not in cache state go straight to newSet and are never examined for
                // expiry or eviction.
                if (!innerLoader.isCache()) {
                    newSet.add(cacheEntry);
                    continue;
                }

                // Removing from a ConcurrentSkipListSet while iterating it is allowed. Its
                // iterator is weakly consistent and does not throw
                // ConcurrentModificationException.
                if (cacheEntry.isExpired()) {
                    boolean remove = cacheEntrySet.remove(cacheEntry);
                    StringDecoder.decode("");
                    reason = StringDecoder.decode("") + innerLoader.getSceneAdId() + StringDecoder.decode("") + innerLoader.getPositionId() +
                            StringDecoder.decode("") + innerLoader.getEcpmByProperty() +
                            StringDecoder.decode("") + remove +
                            StringDecoder.decode("") + Integer.toHexString(cacheEntry.hashCode());
                    // The first entry's loader is passed as the one that outbid the removed
                    // loader.
                    reportBidding(innerLoader, firstEntry.loader);
                    continue;
                }

                // Only entries with priority 0 that have no transferred show compete for the
                // limit. Any other live entry is kept outright.
                if (innerLoader.getPriorityS() == 0 && !innerLoader.isHasTransferShow()) {
                    arrayList.add(cacheEntry);
                } else {
                    newSet.add(cacheEntry);
                }

            }

            //按ecpm从高到低排序，ecpm相同时缓存较晚的在前
            Collections.sort(arrayList, (o1, o2) -> {
                // Higher ecpm goes first. When ecpm is equal, the entry with the larger cache time
                // goes first. Example: two ecpm-5 entries cached at 100 and 200 sort as 200, then
                // 100, because the 100 entry gets 1 when compared as o1.
                if (o1.loader.getEcpm() > o2.loader.getEcpm()) {
                    return -1;
                } else if (o1.loader.getEcpm() < o2.loader.getEcpm()) {
                    return 1;
                } else {
                    return o1.getCacheTimeMillis() <= o2.getCacheTimeMillis() ? 1 : -1;
                }
            });
            StringDecoder.decode("");
            reason = StringDecoder.decode("") + arrayList.size();
            // Example with limit 2 and competing ecpms 9, 7 and 4: entries 9 and 7 are kept. The 4
            // entry is evicted only if neither worker check holds it and its quote count is 0 or
            // less. When the competitors fit within the limit, all of them are kept.
            if (arrayList.size() > limit) {
                int count = 0;
                for (CacheEntry cacheEntry : arrayList) {
                    if (++count <= limit) {
                        newSet.add(cacheEntry);
                        continue;
                    }

                    AdLoader innerLoader = cacheEntry.loader;

                    // True when the reference loader's worker still contains this loader.
                    boolean mergeInto = bestLoader.getTargetWorker() != null
                            && bestLoader.getTargetWorker().containsLoader(innerLoader);
                    // True when the worker this loader is being shown through still contains it.
                    boolean inShowWorkerChain = innerLoader.getShowCacheAdWorker() != null
                            && innerLoader.getShowCacheAdWorker().containsLoader(innerLoader);

                    // addCacheQuoteCount in takeLoaders and takeBestLoader raises the count
                    // checked here. A loader that has been handed to a taker is therefore never
                    // evicted by trimming.
                    if (!mergeInto && !inShowWorkerChain && innerLoader.getCacheQuoteCount() <= 0) {
                        boolean remove = cacheEntrySet.remove(cacheEntry);
                        StringDecoder.decode("");
                        reason = StringDecoder.decode("") + innerLoader.getSceneAdId() + StringDecoder.decode("") + innerLoader.getPositionId() +
                                StringDecoder.decode("") + innerLoader.getEcpmByProperty() +
                                StringDecoder.decode("") + remove +
                                StringDecoder.decode("") + Integer.toHexString(cacheEntry.hashCode());
                        reportBidding(innerLoader, firstEntry.loader);
                    } else {
                        //仍在广告链中或仍被引用，保留
                        newSet.add(cacheEntry);
                        StringDecoder.decode("");
                        reason = StringDecoder.decode("") + innerLoader.getSceneAdId() + StringDecoder.decode("") + innerLoader.getPositionId() +
                                StringDecoder.decode("") + innerLoader.getEcpmByProperty() +
                                StringDecoder.decode("") + Integer.toHexString(cacheEntry.hashCode());
                    }
                }
            } else {
                newSet.addAll(arrayList);
            }

            //新的Set集合不为空时，才替换原有数据
            if (newSet.size() > 0 && newSet.size() != cacheEntrySet.size()) {
                cacheEntrySet.clear();
                cacheEntrySet.addAll(newSet);
            }

            // In debug mode each remaining entry's age is elapsedRealtime minus its cache time,
            // divided by 1000. Example: a 65000 ms difference gives 65.
            if (AdCoreManager.isDebugMode()) {
                for (CacheEntry entry : cacheEntrySet) {
                    AdLoader entryLoader = entry.loader;
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + entryLoader.getSceneAdId() + StringDecoder.decode("") + entryLoader.getPositionId()
                            + StringDecoder.decode("") + Integer.toHexString(entry.hashCode())
                            + StringDecoder.decode("") + (entryLoader.getPriorityS() == 0)
                            + StringDecoder.decode("") + ((SystemClock.elapsedRealtime() - entry.getCacheTimeMillis()) / 1000L) + StringDecoder.decode("") + entryLoader.getEcpm();
                }
            }
        }

    }

    /**
     * 本地广告位缓存池
     */
    public static AdCacheStore getShareCodePool() {
        // Returns the shared sorted pool built by InstanceHolder. Every call gets the same object.
        return InstanceHolder.getSortedPoolCache();
    }

    /**
     * Type 1 accepts only loaders in bidding or multilevel mode. Any other type accepts only
     * loaders in neither mode.
     */
    private boolean isLoaderMatchMode(AdLoader loader, int placementType) {
        if (placementType == 1) {
            return (loader.isBiddingMode() || loader.isMultilevelMode());
        } else {
            return (!loader.isBiddingMode() && !loader.isMultilevelMode());
        }
    }

    /**
     * A bidding loss is sent only when the config reports ads paused, outLoader has priority 0,
     * and outLoader has a target worker. In every other case the method only builds message
     * strings and returns.
     */
    private void reportBidding(AdLoader outLoader, AdLoader inLoader) {

        if (!AdConfigManager.getInstance().isAdsPaused()) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + outLoader.getSource().getSourceType() + StringDecoder.decode("") + outLoader.getSceneAdId() + " " + outLoader.getPositionId() + " "
                    + outLoader.getEcpmByProperty() + StringDecoder.decode("");
            StringDecoder.decode("");
            String reason = StringDecoder.decode("") + outLoader.getSceneAdId() + " "
                    + outLoader.getPositionId() + StringDecoder.decode("");
            return;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");

        // BiddingHelper.reportBiddingLoss receives inLoader as the winner. takeLoaders and
        // takeBestLoader pass null there, and cleanExpiredEntries passes null when no sibling was
        // found.
        if (outLoader != null && outLoader.getPriorityS() == 0) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + outLoader.getSource().getSourceType() + StringDecoder.decode("") + outLoader.getSceneAdId() + " " + outLoader.getPositionId() + " "
                    + outLoader.getEcpmByProperty() + StringDecoder.decode("");
            if (outLoader.getTargetWorker() != null) {
                BiddingHelper.reportBiddingLoss(outLoader, inLoader);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            msg = StringDecoder.decode("") + outLoader.getSource().getSourceType() + StringDecoder.decode("") + outLoader.getSceneAdId() + " " + outLoader.getPositionId() + " "
                    + outLoader.getEcpmByProperty() + StringDecoder.decode("");
            return;
        }

        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + outLoader.getSource().getSourceType() + StringDecoder.decode("") + outLoader.getSceneAdId() + " " + outLoader.getPositionId() + " "
                + outLoader.getEcpmByProperty() + StringDecoder.decode("");
    }

    /**
     * 寻找工作链中的兄弟广告
     * @param entry 被移除的entry
     * @return 和被移除entry 同处于一条工作链中的、ecpm最高的entry
     */
    private CacheEntry findSiblingEntry(CacheEntry entry) {
        // Derives up to three candidate keys from the removed entry's worker: its share code pool
        // key and high ecpm pool key, each with a prefix, and its plain position key. Without a
        // worker no worker key is built.
        AdWorker targetWorker = entry.loader.getTargetWorker();
        String key = "";

        String templateKey = "";
        if (targetWorker != null) {
            templateKey = StringDecoder.decode("") + entry.loader.getTargetWorker().getShareCodePoolKey();
        }

        String positionId = "";

        if (entry.loader.getTargetWorker() != null) {
            positionId = StringDecoder.decode("") + entry.loader.getTargetWorker().getHighEcpmPoolKey();
        }

        if (entry.loader.getTargetWorker() != null) {
            key = entry.loader.getTargetWorker().getPositionKey();
        }

        CacheEntry findEntry = null;

        // first() can throw NoSuchElementException if another thread empties a set between the
        // size check and the read. That exception is swallowed, and whatever was found before it
        // is returned.
        try {
            // Looks only at this instance's map. The highest-ecpm first entry among matching keys
            // wins. Example: first entries with ecpm 3 and 8 give the 8 one. On a tie, the entry
            // met first is kept.
            for (String templateCacheKey : cacheMap.keySet()) {
                if (templateCacheKey.equals(templateKey) || templateCacheKey.equals(positionId) || templateCacheKey.equals(key)) {
                    NavigableSet<CacheEntry> entries = cacheMap.get(templateCacheKey);
                    if (entries != null && entries.size() != 0) {
                        if (findEntry == null) {
                            findEntry = entries.first();
                        } else if (findEntry.loader.getEcpm() < entries.first().loader.getEcpm()) {
                            findEntry = entries.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
        }

        return findEntry;
    }

    /**
     * Factory pool.
     */
    public static CacheLoaderSource getBottomPool() {
        // Returns the shared bottom pool built by InstanceHolder. Every call gets the same object.
        return InstanceHolder.getPoolCache();
    }

    /**
     * Creates a new cache pool.
     * 创建缓冲池
     * @param key adid key
     * @return the high ecpm cache operate
     */
    public static HighEcpmCacheOperate highEcpmCacheOperate(String key) {
        // Each call builds a new high-ecpm pool whose key is a fixed prefix followed by the given
        // key.
        return new HighEcpmPoolCache(StringDecoder.decode("") + key);
    }

    /**
     * 根据缓存请求，在与最佳条目ecpm相同的条目中优先选择场景或广告位匹配的条目
     *
     * @param cacheRequest 缓存请求
     * @param bestEntry    缓存条目
     * @param entrySet     缓存条目集合
     * @return 最终的缓存条目
     */
    private CacheEntry selectBestEntry(CacheRequest cacheRequest, CacheEntry bestEntry, NavigableSet<CacheEntry> entrySet) {
        // The search runs only when a scene or tag is given. Without either, bestEntry is returned
        // unchanged.
        String placementId = cacheRequest.getCacheKey();
        String sceneId  = cacheRequest.getSceneKey();
        String adPositionId  = cacheRequest.getTag();
        boolean requesting = cacheRequest.isFillOnMiss();
        boolean checkCooldown = cacheRequest.isPoolOnly();

        if (!TextUtils.isEmpty(sceneId) || !TextUtils.isEmpty(adPositionId)) {
            List<CacheEntry> preferredList = new ArrayList<>();

            // The loop stops at the first non-skipped entry whose property ecpm differs from
            // bestEntry's. A same-priced entry that comes after it in set order is never reached.
            double expectEcpm = bestEntry.loader.getEcpmByProperty();
            for (CacheEntry cacheEntry : entrySet) {
                AdLoader loader = cacheEntry.loader;

                // Expired and shown entries are skipped here but not removed. bestEntry itself is
                // skipped, because it is added once when the first tie is found.
                if (cacheEntry.isExpired() || (loader != null && loader.isHasTransferShow()) || cacheEntry == bestEntry) {
                    continue;
                }

                // When not requesting and preload is enabled, priority-0 entries are left out.
                // takeBestLoader applies the same rule before calling here.
                if (!requesting
                        && isPreloadEnabled()
                        && loader != null && loader.getPriorityS() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(placementId);
                    sb.append(StringDecoder.decode(""));
                    sb.append(loader.getPositionId());
                    sb.append(StringDecoder.decode(""));
                    sb.append(loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionKey());
                    sb.append(StringDecoder.decode(""));
                    continue;
                }

                // Pool-only requests skip loaders whose impressions are in cooldown.
                if (checkCooldown && ImpressionLimitManager.isInCooldown(loader)) {
                    //展示次数被限制，跳过
                    continue;
                }

                // A null loader is compared as ecpm 0.
                double ecpm = loader != null ? loader.getEcpmByProperty() : 0d;
                if (expectEcpm != ecpm) {
                    //如果ecpm不匹配，直接打断处理
                    break;
                } else if (preferredList.size() == 0) {
                    //第一次添加最佳
                    preferredList.add(bestEntry);
                }

                // bestEntry enters the list only together with its first tied candidate. With no
                // tie the list stays empty and bestEntry is returned unchanged.
                preferredList.add(cacheEntry);
            }

            if (preferredList.size() > 0) {
                // Scene matches come first, then ad position matches, then the rest. Within each
                // group the earlier cache time wins. Example: A matching the scene, cached at 200,
                // beats B with no match, cached at 100. Two scene matches cached at 100 and 200
                // give the 100 one.
                Collections.sort(preferredList, (o1, o2) -> {
                    boolean s1 = o1.loader.getSceneAdId().equals(sceneId);
                    boolean s2 = o2.loader.getSceneAdId().equals(sceneId);
                    boolean a1 = o1.loader.getAdPosId() != null && o1.loader.getAdPosId().equals(adPositionId);
                    boolean a2 = o2.loader.getAdPosId() != null && o2.loader.getAdPosId().equals(adPositionId);
                    if (s1 && s2) {
                        return o1.getCacheTimeMillis() < o2.getCacheTimeMillis() ? -1 : 1;
                    } else if (s1) {
                        return -1;
                    } else if (s2) {
                        return 1;
                    } else if (a1 && a2) {
                        return o1.getCacheTimeMillis() < o2.getCacheTimeMillis() ? -1 : 1;
                    } else if (a1) {
                        return -1;
                    } else if (a2) {
                        return 1;
                    } else {
                        return o1.getCacheTimeMillis() < o2.getCacheTimeMillis() ? -1 : 1;
                    }
                });
                appendCacheLog(preferredList, placementId, sceneId, adPositionId);
                // The head of the sorted list replaces the caller's entry. It is either bestEntry
                // or a same-priced entry that matches better.
                bestEntry = preferredList.get(0);

                String tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + bestEntry.loader.getSceneAdId() + StringDecoder.decode("") + bestEntry.loader.getPositionId();
                return bestEntry;
            }
            String tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + bestEntry.loader.getPositionId();
            return bestEntry;
        }
        return bestEntry;
    }

    /**
     * Numbers loaders in set order, counting up from startOrder. Example: start 1 over three
     * entries sets 1, 2 and 3. A null set is ignored.
     */
    private void assignImpressionOrder(NavigableSet<CacheEntry> entrySet, int startOrder) {
        if (entrySet == null) {
            return;
        }
        for (CacheEntry cacheEntry : entrySet) {
            cacheEntry.loader.setImpressionOrder(startOrder);
            startOrder += 1;
        }
    }

    /**
     * Returns the live set stored in the map without cleaning it, or null when the id has no set.
     */
    protected Set<CacheEntry> getEntries(String placementId) {
        return getEntrySet(placementId, false);
    }

    /**
     * Merges a batch into the pool for placementId and skips any entry that excludeEntrySet
     * contains. It then trims the pool and empties the caller's set.
     */
    protected void addEntries(String placementId, Set<CacheEntry> cacheEntrySet, Set<CacheEntry> excludeEntrySet) {
        final String tag = StringDecoder.decode("") + placementId + StringDecoder.decode("");

        if (cacheEntrySet == null || cacheEntrySet.isEmpty()) {
            final String logTag = StringDecoder.decode("") + placementId + StringDecoder.decode("");
            return;
        }

        String reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheEntrySet.toString();
        // The stored set is edited in place. A new set is created and put only when none exists
        // yet.
        NavigableSet<CacheEntry> entries = cacheMap.get(placementId);
        if (entries == null) {
            //该广告位还没有缓存集合时新建
            entries = new ConcurrentSkipListSet<>();
            cacheMap.put(placementId, entries);
        }

        // Exclusion goes through excludeEntrySet.contains, so what counts as the same entry
        // depends on that set's own lookup. A null or empty exclusion set adds the whole batch.
        if (excludeEntrySet != null && excludeEntrySet.size() != 0) {
            for (CacheEntry cacheEntry : cacheEntrySet) {
                if (!excludeEntrySet.contains(cacheEntry)) {
                    entries.add(cacheEntry);
                } else {
                    final String skipTag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheEntry.loader.getPositionId() + StringDecoder.decode("");
                }
            }
        } else {
            entries.addAll(cacheEntrySet);
        }
        //加入数据后，再进行一次容量限制
        CacheEntry element = cacheEntrySet.iterator().next();
        // The first element of the incoming batch supplies the reference loader for trimming, even
        // if that element was excluded. The early return above guarantees the batch is not empty
        // here.
        trimOverflow(entries, element.loader);
        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + entries.toString();
        // The caller's set is emptied after the merge, so its contents cannot be read again
        // afterwards.
        cacheEntrySet.clear();
        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheEntrySet.toString();
    }

    /**
     * Cleans the set first, so a check can remove entries and fire onPoolEmpty as a side effect.
     */
    protected boolean hasCachedAd(String id, String sceneId, String adPositionId, boolean requesting) {
        if (id == null) {
            return false;
        } else if (!cacheMap.containsKey(id)) {
            return false;
        }
        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(id);
        if (cacheEntrySet != null && !cacheEntrySet.isEmpty()) {
            cleanExpiredEntries(cacheEntrySet);
        }
        if (cacheEntrySet == null || cacheEntrySet.isEmpty()) {
            return false;
        }

        // For ids that start with a fixed prefix and whose scene is in the configured frequency
        // list, only entries matching the scene id or the ad position id count.
        boolean sequential = id.startsWith(StringDecoder.decode(""))
                && AdConfigManager.getInstance().isInFrequencyList(sceneId);
        if (sequential) {
            // 只认场景或广告位匹配的广告
            for (CacheEntry cacheEntry : cacheEntrySet) {
                AdLoader loader = cacheEntry.loader;

                // In the frequency case, priority-0 entries count only while requesting.
                if (!requesting && loader.getPriorityS() == 0) {
                    continue;
                }

                if ((!TextUtils.isEmpty(loader.getSceneAdId()) && loader.getSceneAdId().equals(sceneId))
                        || (!TextUtils.isEmpty(loader.getAdPosId()) && loader.getAdPosId().equals(adPositionId))) {

                    return true;
                }
            }
        } else {
            // Outside the frequency case, any remaining entry counts when requesting. Otherwise at
            // least one entry with priority above 0 is needed. Example: two priority-0 entries
            // return false unless requesting.
            if (requesting) {
                return true;
            }
            for (CacheEntry cacheEntry : cacheEntrySet) {
                if (cacheEntry.loader.getPriorityS() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean hasCachedAdInMode(String id, String sceneId, String adPositionId) {
        // requesting is the negation of isPreloadEnabled, so while ads are paused, priority-0
        // entries do not count.
        return hasCachedAd(id, sceneId, adPositionId, !isPreloadEnabled());
    }

    /**
     * Returns the live set, or null for a null id or an unknown id. Cleaning happens only when
     * cleanExpired is true and the set is not empty.
     */
    protected Set<CacheEntry> getEntrySet(String id, boolean cleanExpired) {
        if (id == null) {
            return null;
        } else if (!cacheMap.containsKey(id)) {
            return null;
        }
        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(id);
        if (cleanExpired && cacheEntrySet != null && cacheEntrySet.size() > 0) {
            cleanExpiredEntries(cacheEntrySet);
        }
        return cacheEntrySet;
    }

    /**
     * A null or unknown id is ignored. Otherwise the loader's entry is removed from the set stored
     * under id.
     */
    protected void removeLoader(String id, AdLoader loader) {
        String tag = StringDecoder.decode("") + id;

        if (id == null) {
            return;
        } else if (!cacheMap.containsKey(id)) {
            return;
        }

        NavigableSet<CacheEntry> entries = cacheMap.get(id);
        //debug版本时输出缓冲池情况
        if (AdCoreManager.isDebugMode()) {
            tag = StringDecoder.decode("") + id + StringDecoder.decode("") + entries.toString();
        }

        if (entries.isEmpty()) {
            return;
        }

        // remove on a skip-list set locates elements through CacheEntry's comparison, so this
        // probe must compare equal to the stored entry. When it does not, replaceEntry searches by
        // loader identity instead.
        CacheEntry searchEntry = CacheEntry.createNow(loader);
        boolean remove = entries.remove(searchEntry);
        tag = StringDecoder.decode("") + remove;

        if (remove) {
            tag = StringDecoder.decode("") + id + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionKey()) + StringDecoder.decode("");
            //debug版本时再次输出缓冲池情况
            if (AdCoreManager.isDebugMode()) {
                tag = StringDecoder.decode("") + id + StringDecoder.decode("") + entries.toString();
            }
        } else {
            //没有移除成功，按广告对象查找并移除
            replaceEntry(id, entries, searchEntry);

            if (AdCoreManager.isDebugMode()) {
                tag = StringDecoder.decode("") + id + StringDecoder.decode("") + cacheMap.get(id).toString();
            }
        }

    }

    /**
     * Expired entries are removed and reported as a bidding loss against the best sibling entry,
     * plus a pool exit with round 1. Entries already shown are removed and reported with round 2.
     */
    protected void cleanExpiredEntries(NavigableSet<CacheEntry> entrySet) {
        if (entrySet == null) {
            return;
        }

        boolean hasClean = false;
        // lastPositionType ends as the type of the last entry visited, and onPoolEmpty receives
        // it. It can stay -1 only for an empty set, which never triggers the notice.
        int lastPositionType = -1;

        for (CacheEntry cacheEntry : entrySet) {
            AdLoader loader = cacheEntry.loader;
            lastPositionType = loader.getPositionType();

            if (cacheEntry.isExpired()) {
                //过期移除
                boolean remove = entrySet.remove(cacheEntry);
                StringDecoder.decode("");
                String reason = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + remove;
                // Only a successful remove reports. If two threads clean the same set, each entry
                // is reported once.
                if (remove) {
                    hasClean = true;
                    // The sibling search runs after the removal, so the removed entry cannot be
                    // picked as its own winner.
                    CacheEntry siblingEntry = findSiblingEntry(cacheEntry);
                    AdLoader otherLoader = null;

                    if (siblingEntry != null) {
                        otherLoader = siblingEntry.loader;
                    }
                    reportBidding(cacheEntry.loader, otherLoader);

                    reportCacheShow(loader, 1);
                }
            } else {
                //已经展示过的广告移出缓冲池
                if (loader.isHasTransferShow() && entrySet.remove(cacheEntry)) {
                    hasClean = true;
                    reportCacheShow(loader, 2);
                }
            }
        }

        //假如集合为空，则发出通知
        if (hasClean && entrySet.size() == 0) {
            // Fires only when this call removed something and left the set empty. A set that was
            // already empty gets no notice.
            onPoolEmpty(lastPositionType);
        }

    }

    /**
     * Subclasses may override this. The base version returns the config's ads-paused flag, which
     * hasCachedAd, selectBestEntry and takeBestLoader read.
     */
    protected boolean isPreloadEnabled() {
        return AdConfigManager.getInstance().isAdsPaused();
    }

    protected void addEntries(String placementId, Set<CacheEntry> cacheEntrySet) {
        // Same as the three-argument form with no exclusions, so the whole batch is added.
        addEntries(placementId, cacheEntrySet, null);
    }

    /**
     * After cleaning, counts entries with non-null loaders. When isPriorityIncluded is false,
     * priority-0 entries are left out. Example: priorities 0, 2 and 3 give 3 with inclusion and 2
     * without.
     */
    protected int countCachedLoaders(String placementId, boolean isPriorityIncluded) {
        if (placementId == null) {
            return 0;
        }

        if (!cacheMap.containsKey(placementId)) {
            return 0;
        }

        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(placementId);
        if (cacheEntrySet != null && !cacheEntrySet.isEmpty()) {
            cleanExpiredEntries(cacheEntrySet);
        }
        List<CacheEntry> loaders = new ArrayList<>();
        if (cacheEntrySet != null) {
            for (CacheEntry cacheEntry : cacheEntrySet) {
                AdLoader loader = cacheEntry.loader;
                if (loader == null) {
                    continue;
                }

                if (isPriorityIncluded) {
                    loaders.add(cacheEntry);
                    continue;
                }

                boolean priority = loader.getPriorityS() == 0;
                if (priority) {
                    continue;
                }
                loaders.add(cacheEntry);
            }
        }

        return loaders.size();
    }

    /**
     * Null loaders, loaders that do not support caching, and loaders already shown are dropped.
     * Any other loader is tagged by its worker type, converted with toCache, stamped with the
     * current time, trimmed against, and then every entry is renumbered.
     */
    protected void putLoader(String placementId, AdLoader loader) {
        String tag;
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (AdCoreManager.isDebugMode()) {
                tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
            }
            return;
        }
        if (loader.isHasTransferShow()) {
            if (AdCoreManager.isDebugMode()) {
                tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
            }
            return;
        }
        boolean checkTimeoutEnabled = true;
        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            // The worker checks are tried in order: pool preload or smart ad comes before SDK
            // cache, which comes before reward. Only the SDK cache and reward branches switch
            // trimming off.
            if (targetWorker.isPoolPreload() || targetWorker.isSmartAd()) {
                loader.setVADPosIdRequest();
            } else if (targetWorker.isSdkCacheAd()) {
                loader.setHighEcpmPoolCache();
                checkTimeoutEnabled = false;
            } else if (targetWorker.isRewardAd()) {
                loader.setBottomAdPoolCache();
                checkTimeoutEnabled = false;
            }
        }
        // The stored object is whatever toCache returns, while trimOverflow below still receives
        // the original loader as its reference.
        AdLoader cacheLoader = loader.toCache();

        NavigableSet<CacheEntry> cacheEntrySet;
        // ConcurrentHashMap holds no null values, so the null branch only covers a key removed
        // between containsKey and get. The put at the end then stores the new set.
        if (cacheMap.containsKey(placementId)) {
            //获取之前保存的广告位
            cacheEntrySet = cacheMap.get(placementId);
            if (cacheEntrySet == null) {
                //广告位对象不存在时
                cacheEntrySet = new ConcurrentSkipListSet<>();
            }
        } else {
            //不包含的时候需要创建广告位
            cacheEntrySet = new ConcurrentSkipListSet<>();
            cacheMap.put(placementId, cacheEntrySet);
        }
        // An entry that compares equal to one already stored leaves the set unchanged.
        cacheEntrySet.add(CacheEntry.createNow(cacheLoader));
        if (AdCoreManager.isDebugMode()) {
            tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheLoader.getPositionId() + StringDecoder.decode("") + (cacheLoader.getTargetWorker() == null ? "" : cacheLoader.getTargetWorker().getPositionKey()) + StringDecoder.decode("");
        }
        //超出上限时裁剪缓存
        if (checkTimeoutEnabled) {
            trimOverflow(cacheEntrySet, loader);
        }

        //决定展示顺序从0还是从1开始编号
        boolean tactics = false;

        // Numbering starts at 1 when the worker has preload enabled and the loader has a succeeded
        // loader, and at 0 otherwise.
        if (targetWorker != null && targetWorker.isPreloadEnabled() && loader.getSucceedLoader() != null) {
            tactics = true;
        }

        // Every entry is renumbered after each put, so impression orders always follow the current
        // set order.
        assignImpressionOrder(cacheEntrySet, tactics ? 1 : 0);

        //debug版本的情况下输出缓存情况
        if (AdCoreManager.isDebugMode()) {
            tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheLoader.getPositionId() + StringDecoder.decode("") + (cacheLoader.getTargetWorker() != null ? cacheLoader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
        }
        // For an existing key this stores the same set again. In the null case it is what stores
        // the newly built set.
        cacheMap.put(placementId, cacheEntrySet);
        if (AdCoreManager.isDebugMode()) {
            tag = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheEntrySet.toString();
        }
    }

    /**
     * Returns a two-slot array with up to two usable loaders in set order, and empty slots stay
     * null. Expired and shown entries met along the way are removed. Entries in cooldown are
     * skipped but stay in the set.
     */
    protected AdLoader[] takeLoaders(CacheRequest cacheRequest) {
        String placementId = cacheRequest.getCacheKey();
        boolean pickAnything = cacheRequest.isIgnoreExpired();
        String sceneId  = cacheRequest.getSceneKey();
        String adPositionId  = cacheRequest.getTag();
        AdLoader environmentLoader  = cacheRequest.getLoader();
        boolean checkCooldown = cacheRequest.isPoolOnly();

        String reason = null;
        AdLoader[] entries = new AdLoader[2];

        if (!cacheMap.containsKey(placementId)) {
            return entries;
        }
        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(placementId);

        if (cacheEntrySet == null || cacheEntrySet.isEmpty()) {
            return entries;
        }
        cleanExpiredEntries(cacheEntrySet);

        if (cacheEntrySet.isEmpty()) {
            return entries;
        }

        int index = 0;
        CacheEntry bestEntry = null;
        Iterator<CacheEntry> iterator = cacheEntrySet.iterator();

        StringDecoder.decode("");
        // The loop stops once two loaders are taken, so entries after them are not inspected here.
        while (iterator.hasNext() && index < 2) {
            String promoteTag = StringDecoder.decode("") + index;
            CacheEntry cacheEntry = iterator.next();
            AdLoader loader = cacheEntry.loader;

            if (cacheEntry.isExpired()) {
                if (AdCoreManager.isDebugMode()) {
                    if (pickAnything) {
                        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    } else {
                        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                //移除过期广告
                iterator.remove();

                // An expired entry is reported as a bidding loss with no winner.
                reportBidding(loader, null);
                continue;
            }

            if (loader.isHasTransferShow()) {
                if (AdCoreManager.isDebugMode()) {
                    if (pickAnything) {
                        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    } else {
                        reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                //移除已经展示过的广告
                iterator.remove();
                continue;
            }

            if (checkCooldown && ImpressionLimitManager.isInCooldown(loader)) {
                reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getSessionId() + StringDecoder.decode("");
                // A cooled-down environment loader is skipped silently. Any other cooled-down
                // loader gets a placement request report with value 1.
                if (environmentLoader != null && loader == environmentLoader) {
                    StringDecoder.decode("");
                    reason = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
                    continue;
                }
                StatisticsReporter.reportAdPlacementRequest(loader.getStatisticsAdBean(), 1);
                continue;
            }

            if (AdCoreManager.isDebugMode()) {
                if (pickAnything) {
                    reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                } else {
                    reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                }
            }
            if (AdCoreManager.isDebugMode()) {
                reason = StringDecoder.decode("") + placementId + StringDecoder.decode("") + cacheEntrySet.toString();
            }
            // Each taken loader's statistics bean gets -1.0 as its pool placement ecpm before it
            // is returned.
            loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
            // bestEntry ends as the last entry taken, not the first, and is the reference handed
            // to selectBestEntry.
            bestEntry = cacheEntry;
            entries[index++] = loader;
        }

        // 有场景或广告位要求时，按要求重新挑选
        if (index > 0 && (!TextUtils.isEmpty(sceneId)
                || !TextUtils.isEmpty(adPositionId))) {
            AdLoader selectedLoader = selectBestEntry(cacheRequest, bestEntry, cacheEntrySet).loader;
            // If the selection is already in the pair, it moves to the front only when both share
            // an ecpm. A third loader takes the front and pushes loader1 back on equal ecpm,
            // otherwise it takes the second slot. Example: ecpms 5 and 5 with selection C give C,
            // then loader1.
            if (index == 2) {
                AdLoader loader1 = entries[0];
                AdLoader loader2 = entries[1];

                if (selectedLoader == loader1 || selectedLoader == loader2) {
                    if (loader1.getEcpmByProperty() == loader2.getEcpmByProperty()
                            && loader2 == selectedLoader) {
                        entries[0] = entries[1];
                        entries[1] = loader1;
                    }
                } else {
                    if (loader1.getEcpmByProperty() == loader2.getEcpmByProperty()) {
                        entries[0] = selectedLoader;
                        entries[1] = loader1;
                    } else {
                        entries[1] = selectedLoader;
                    }
                }
            } else {
                // With a single taken loader, the selection simply replaces it.
                entries[0] = selectedLoader;
            }
        }

        // Quote counts rise only when the request does not ignore expiry. trimOverflow never
        // evicts a loader whose count is above 0.
        if (!pickAnything) {
            for (int i = 0; i < 2; i++) {
                AdLoader loader = entries[i];
                if (loader != null) {
                    loader.addCacheQuoteCount();
                }
            }
        }
        return entries;
    }

    protected boolean hasCachedAd(String key) {
        // Checks with no scene and no tag, using the same requesting rule as hasCachedAdInMode.
        return hasCachedAd(key, null, null, !isPreloadEnabled());
    }

    public Collection<? extends SortedSet<CacheEntry>> getAllEntries() {
        // Returns the map's live values view, so later puts and removals show through it.
        return cacheMap.values();
    }

    /**
     * Returns the first non-expired, never-shown loader whose session id equals session and whose
     * mode fits placementType. Nothing is removed, and no quote count changes.
     */
    protected AdLoader findSessionLoader(final String placementId, final String session, int placementType) {
        if (session == null) {
            return null;
        } else if (!cacheMap.containsKey(placementId)) {
            return null;
        }
        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(placementId);

        if (cacheEntrySet == null) {
            return null;
        }

        AdLoader loader;
        for (CacheEntry cacheEntry : cacheEntrySet) {
            if (cacheEntry.isExpired()) {
                //广告过期
                continue;
            }

            loader = cacheEntry.loader;
            if (loader == null || loader.isHasTransferShow()) {
                continue;
            }

            String tempSession = loader.getSessionId();
            if (session.equals(tempSession) && isLoaderMatchMode(loader, placementType)) {
                return loader;
            }
        }

        return null;
    }

    /**
     * Walks the set in order and returns the first usable loader, after selectBestEntry has had
     * the chance to swap in a same-priced entry that matches better. Expired and shown entries met
     * along the way are removed.
     */
    protected AdLoader takeBestLoader(CacheRequest cacheRequest) {
        String cacheKey = cacheRequest.getCacheKey();
        boolean pickAnything = cacheRequest.isIgnoreExpired();
        String sceneId  = cacheRequest.getSceneKey();
        String adPositionId  = cacheRequest.getTag();
        AdLoader environmentLoader  = cacheRequest.getLoader();
        boolean checkCooldown = cacheRequest.isPoolOnly();
        boolean requesting = cacheRequest.isFillOnMiss();

        String reason = null;
        if (!cacheMap.containsKey(cacheKey)) {
            return null;
        }
        NavigableSet<CacheEntry> cacheEntrySet = cacheMap.get(cacheKey);
        if (cacheEntrySet == null || cacheEntrySet.isEmpty()) {
            return null;
        }

        // The size is recorded before cleaning, so removals made by the clean also count toward
        // the empty-pool notice below.
        int size = cacheEntrySet.size();
        cleanExpiredEntries(cacheEntrySet);

        if (cacheEntrySet.isEmpty()) {
            return null;
        }

        // 只取场景或广告位匹配的广告
        boolean fixedFrequency = cacheKey.startsWith(StringDecoder.decode(""))
                && AdConfigManager.getInstance().isInFrequencyList(sceneId);

        AdLoader loader = null;
        boolean jumped = false;
        // 标记是否从缓冲池中移除了广告
        boolean removedDuplicated = cacheEntrySet.size() < size;
        int lastPositionType = -1;
        int type;
        Iterator<CacheEntry> iterator = cacheEntrySet.iterator();
        while (iterator.hasNext()) {
            CacheEntry cacheEntry = iterator.next();
            loader = cacheEntry.loader;

            // In the frequency case, entries that match neither the scene id nor the ad position
            // id are skipped without being inspected or removed.
            if (fixedFrequency && !((!TextUtils.isEmpty(loader.getSceneAdId()) && loader.getSceneAdId().equals(sceneId))
                    || (!TextUtils.isEmpty(loader.getAdPosId()) && loader.getAdPosId().equals(adPositionId)))) {
                continue;
            }

            type = loader.getPositionType();
            lastPositionType = type;

            if (cacheEntry.isExpired()) {
                //广告过期
                if (AdCoreManager.isDebugMode()) {
                    if (pickAnything) {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    } else {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                // An expired entry is reported as a pool exit with round 1, removed through the
                // iterator, and reported as a bidding loss with no winner.
                reportCacheShow(loader, 1);
                iterator.remove();

                reportBidding(loader, null);
            } else if (!loader.isHasTransferShow()) {
                reason = StringDecoder.decode("") + sceneId + StringDecoder.decode("") + adPositionId;
                // The same skip rule as in selectBestEntry. These entries stay in the set.
                if (!requesting && isPreloadEnabled() && loader.getPriorityS() == 0) {
                    reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                            + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    continue;
                }

                // The current entry serves as the best candidate. selectBestEntry may return a
                // same-priced entry that fits the scene or tag better.
                AdLoader selectedLoader = selectBestEntry(cacheRequest, cacheEntry, cacheEntrySet).loader;

                // 检查是否达到展示频次限制
                if (checkCooldown && ImpressionLimitManager.isInCooldown(selectedLoader)) {
                    reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + selectedLoader.getPositionId() + StringDecoder.decode("") + selectedLoader.getPositionType() + StringDecoder.decode("") + selectedLoader.getSessionId() + StringDecoder.decode("");
                    // When the environment loader itself is in cooldown, jumped is set. Whichever
                    // loader is returned later then triggers one placement report for the
                    // environment loader instead.
                    if (environmentLoader != null && selectedLoader == environmentLoader) {
                        jumped = true;
                        continue;
                    }
                    StatisticsReporter.reportAdPlacementRequest(selectedLoader.getStatisticsAdBean(), 1);
                    continue;
                }

                if (jumped) {
                    if (selectedLoader != environmentLoader) {
                        //选中的广告不是环境广告时，对环境广告进行上报
                        StatisticsReporter.reportAdPlacementRequest(environmentLoader.getStatisticsAdBean(), 1);
                    }
                }

                if (AdCoreManager.isDebugMode()) {
                    if (pickAnything) {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + selectedLoader.getPositionId() + StringDecoder.decode("") + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    } else {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + selectedLoader.getPositionId() + StringDecoder.decode("") + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                if (AdCoreManager.isDebugMode()) {
                    reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + cacheEntrySet.toString();
                }

                // The quote count protects the returned loader from trimming. Requests that ignore
                // expiry do not raise it.
                if (!pickAnything) {
                    selectedLoader.addCacheQuoteCount();
                }
                // The returned loader's statistics bean gets -1.0 as its pool placement ecpm, as
                // in takeLoaders.
                selectedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                return selectedLoader;
            } else {
                if (AdCoreManager.isDebugMode()) {
                    if (pickAnything) {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    } else {
                        reason = StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                //已经展示过的广告移出缓冲池
                reportCacheShow(loader, 2);
                // Removing through the iterator is allowed on the skip-list set and does not
                // disturb the walk.
                iterator.remove();
            }
            // Reached only after a removal in one of the two removing branches. Skipped and
            // returned entries never get here.
            removedDuplicated = true;
        }

        // Fires only when something was removed and the set ended up empty. The type passed is the
        // last one read before an entry was skipped or removed.
        if (removedDuplicated && cacheEntrySet.size() == 0) {
            onPoolEmpty(lastPositionType);
        }

        return null;
    }

    /**
     * 获得指定id 的缓冲池描述，包含缓冲池所有的广告位
     *
     * @param id key
     * @return the cache key
     */
    public String getCacheKey(String id) {
        // Without a set for the id, the result is only the prefix. Otherwise the id and every
        // entry's position id, in set order, are appended with separators.
        StringBuilder cacheKey = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<CacheEntry> entries = cacheMap.get(id);
        if (entries == null) {
            return cacheKey.toString();
        }
        cacheKey.append(StringDecoder.decode(""));
        cacheKey.append(id);
        cacheKey.append(StringDecoder.decode(""));
        for (CacheEntry entry : entries) {
            cacheKey.append(entry.loader.getPositionId());
            cacheKey.append(StringDecoder.decode(""));
        }
        return cacheKey.toString();
    }

    /**
     * Instantiates a new ad cache pool.
     *
     * @param key the key
     */
    protected AdCachePool(String key) {
        // Extends the default prefix with a separator and the given key.
        cachePrefix = cachePrefix + StringDecoder.decode("") + key;
    }

    /**
     * 对缓存池闲置（数据为空）的情况进行通知，该方法会在缓存池为空时调用
     *
     * @param positionType AD位置类型
     */
    protected void onPoolEmpty(int positionType) {
    }

    /**
     * Holder idiom: the four shared pools are created when this class is first used, and class
     * initialization runs once and is thread-safe in the JVM.
     */
    private static class InstanceHolder {
        private static final HighEcpmCacheOperate highEcpmPoolCache = new HighEcpmPoolCache();
        private static final AdCodeShareCacheOperate sharePoolCache = new SharePoolCache();
        private static final AdCacheStore sortedPoolCache = new AdCodeSharePoolCache();
        private static final CacheLoaderSource poolCache = new AdPoolCache();

        static CacheLoaderSource getPoolCache() {
            CacheLoaderSource result = poolCache;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        static AdCodeShareCacheOperate getSharePoolCache() {
            AdCodeShareCacheOperate result = sharePoolCache;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        static HighEcpmCacheOperate getHighEcpmPoolCache() {
            HighEcpmCacheOperate result = highEcpmPoolCache;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        static AdCacheStore getSortedPoolCache() {
            AdCacheStore result = sortedPoolCache;
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }
    }

}
