/*
 * Chooses which cached ad loader, if any, should replace a given base loader for an ad position.
 * Both selection methods read the position config and ask up to four cache pools (high-ecpm,
 * share-code, default and bottom) for candidates. They reduce these to one best candidate, then
 * compare it with the base loader by ecpm, cooldown state and cache-source priority.
 * selectCandidates ranks every returned candidate in a sorted set and also reports a runner-up,
 * while selectBestLoader keeps one loader per pool and returns only the winner. A winner gets its
 * cache quote count raised unless skipQuote is set.
 */
package com.xm.ark.adcore.ad.loader;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.LoaderEcpmRank;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * AdLoader 选择器
 *
 * 从各缓存池中选取 ecpm 最优的 AdLoader。
 */
public class AdLoaderSelector {

    /**
     * 综合各缓存池拉取的缓存广告，选出 ecpm 最优的广告作为返回。
     * 被选出作为返回值的广告会立即增加缓存池引用计数。
     */
    public static AdLoader getCachedLoader(String position,
                                           AdWorker adWorker,
                                           AdLoader baseLoader,
                                           boolean showImpressionCheck) {
        // Passes skipQuote as false, so any loader returned here has already had
        // addCacheQuoteCount called; null means no cached loader beats baseLoader.
        return selectBestLoader(
                position,
                adWorker,
                baseLoader,
                showImpressionCheck,
                false
        );
    }

    /**
     * 筛选最优和次优广告
     * @param position  广告位
     * @param adWorker  广告位管理类
     * @param baseLoader  基准广告
     * @param isShowImpression 是否检测展示量
     * @param skipQuote  true 筛选广告时不会加缓存池引用计数
     * @return 长度为 2 的数组，[0] 为选中的最优广告，[1] 为次优广告，均可能为 null
     */
    public static AdLoader[] selectCandidates(String position,
                                                AdWorker adWorker,
                                              AdLoader baseLoader,
                                              boolean isShowImpression,
                                              boolean skipQuote){
        // With no base loader the threshold is -1, so any candidate whose ecpm is at least -1
        // passes the ecpm check below.
        double minECpm =  -1;
        if (baseLoader != null){
            minECpm = baseLoader.getEcpm();
        }
        // The config may be null; then the default pool is skipped, and the null is handed on to
        // the high-ecpm and bottom pool checks.
        PositionConfigBean positionConfigItem = AdConfigCache.loadPositionConfig(position);
        String positionKey = adWorker.getPositionKey();
        String seatKey = adWorker.getHighEcpmPoolKey();
        String typeKey = adWorker.getShareCodePoolKey();
        String typeValue = adWorker.getBottomPoolKey();
        adWorker.getRequestId();

        // 1. 高价缓存池
        AdLoader[] entryLoaders = null;
        // Each pool is queried only when its gate allows it; a skipped pool leaves its array null,
        // which addCandidates ignores.
        final boolean entryPoolAllowed = HighEcpmPositionLoader.getInstance().isPoolAllowed(position, positionConfigItem);
        if (entryPoolAllowed){
            entryLoaders = AdCachePool.getHighEcpmPool().obtainLoaders(seatKey, baseLoader, isShowImpression);
        }

        // 3. 广告位共享缓存池
        AdLoader[] sortedLoaders = null;
        // The share-code pool is gated by a global frequency switch rather than the position
        // config, and is looked up with the worker's virtual position id as well.
        final boolean sortedPoolAllowed = AdConfigManager.isAdFrequencyOn();
        if (sortedPoolAllowed) {
            sortedLoaders = AdCachePool.getShareCodePool().findLoaders(typeKey, position, adWorker.getVAdPosId(), baseLoader, isShowImpression);
        }

        // 4. 检查普通缓存
        AdLoader[] cacheLoaders = null;
        if (positionConfigItem != null && positionConfigItem.isEnableCache()) {
            cacheLoaders = AdCachePool.getDefaultPool().obtainLoaders(positionKey, baseLoader, isShowImpression);
        }

        // 2. 兜底广告缓存池
        AdLoader[] priorityLoaders = null;
        final boolean priorityPoolAllowed = BottomAdPoolLoader.getInstance().isAdPositionSupportBottomPool(position, positionConfigItem);
        if (priorityPoolAllowed){
            priorityLoaders = AdCachePool.getBottomPool().getLoaders(typeValue, baseLoader, isShowImpression);
        }

        //在得到了各种广告缓存池的最优广告后，需要在这些广告中间互相比大小
        NavigableSet<LoaderEcpmRank> rankSet = new TreeSet<>();
        // The TreeSet orders entries by LoaderEcpmRank's comparison, so first() is the top-ranked
        // candidate; entries that this ordering treats as equal are kept only once.
        addCandidates(rankSet, cacheLoaders);
        addCandidates(rankSet, entryLoaders);
        addCandidates(rankSet, priorityLoaders);
        addCandidates(rankSet, sortedLoaders);

        LoaderEcpmRank bestRank;
        if (!rankSet.isEmpty()) {
            // An empty set means no pool produced a candidate; bestFound stays null, secondRank
            // stays null and the result is [null, null].
            bestRank = rankSet.first();
        } else {
            bestRank = null;
        }

        AdLoader bestFound = null;
        if(bestRank != null) {
            bestFound = bestRank.loader;
        }

        // Slot 0 holds the selected loader and slot 1 the runner-up; both start null.
        AdLoader[] backupLoaders = new AdLoader[2];
        // 把基准广告也加入排序，用于找出次优广告
        addCandidates(rankSet, baseLoader);
        LoaderEcpmRank secondRank = null;
        if(bestRank != null && !rankSet.isEmpty()) {
            // The base loader is ranked only after the best is taken, so adding it cannot change
            // bestFound; higher() gives the entry ranked just after the best, or null.
            secondRank = rankSet.higher(bestRank);
        }
        AdLoader secondAdLoader = null;
        if (secondRank != null){
            secondAdLoader = secondRank.loader;
        }

        backupLoaders[0] = null;
        backupLoaders[1] = secondAdLoader;

        // 找到了候选广告
        if (bestFound != null) {
            // 如果候选广告和基准广告是同一个对象，不需要比较，直接返回。
           if (bestFound == baseLoader) {
                // The pool returned the base loader itself, so nothing is selected and only the
                // runner-up is reported.
                return backupLoaders;
            }

            // Example with base ecpm 5.0: a best of 4.0 moves into slot 1, a best of 6.0 is
            // selected, and a best of 5.0 goes to the cache-priority tie-break.
            double ecpm = bestFound.getEcpm();

            // 检查冷却期间
            if (isShowImpression && baseLoader != null && ImpressionLimitManager.isInCooldown(baseLoader)) {
                // 基准广告处于冷却期时不比较 ecpm，直接选用最优广告
            } else if (ecpm < minECpm ) {
                // 候选 ecpm 低于基准 ecpm，则作为次优广告放到最后一个元素
                backupLoaders[1] = bestFound;
                // This replaces the runner-up taken from the set.
                return backupLoaders;
            } else {
                // 候选 ecpm 与基准 ecpm 一致时比较缓存来源优先级，基准广告不低于候选广告时不选用候选广告
                if(ecpm == minECpm) {
                    // Example: a base of 5.0 that is not cached (priority 10) against a best of
                    // 5.0 from the high-ecpm pool (priority 8): 10 >= 8, so the base is kept. With
                    // no base loader its priority is -1, so a tie selects the best.
                    int bestCachePrio = getCachePriority(bestFound);
                    int baseCachePrio = getCachePriority(baseLoader);
                    if (baseCachePrio >= bestCachePrio) {
                        return backupLoaders;
                    }
                }
            }

            // Only the loader put into slot 0 gets its cache quote count raised, and only when
            // skipQuote is false.
            if (!skipQuote) {
                bestFound.addCacheQuoteCount();
            }
            // Reached when the base is cooling down, the best beats the base ecpm, or it wins the
            // priority tie-break.
            backupLoaders[0] = bestFound;
        }

        // backupLoaders[0] 为选中的最优广告（可能为 null），backupLoaders[1] 为次优广告（可能为 null）
        return backupLoaders;

    }

    /**
     * 筛选最合适的广告，baseLoader 为 null 时基准 ecpm 为 -1
     * @param position  广告位
     * @param adWorker  广告位管理类
     * @param baseLoader  基准广告
     * @param isShowImpression 是否检测展示量
     * @param skipQuote true 时不对选中广告的缓存池引用计数加一
     * @return 选中的最优广告，没有更优的广告时为 null
     */
    public static AdLoader selectBestLoader(String position,
                                            AdWorker adWorker,
                                            AdLoader baseLoader,
                                            boolean isShowImpression,
                                            boolean skipQuote) {
        // Same threshold as selectCandidates: -1 when baseLoader is null.
        double minECpm =  -1;
        if (baseLoader != null){
            minECpm = baseLoader.getEcpm();
        }
        PositionConfigBean positionConfigItem = AdConfigCache.loadPositionConfig(position);
        String positionKey = adWorker.getPositionKey();
        String seatKey = adWorker.getHighEcpmPoolKey();
        String typeKey = adWorker.getShareCodePoolKey();
        String typeValue = adWorker.getBottomPoolKey();
        adWorker.getRequestId();

        // 1. 高价缓存池
        AdLoader entryLoader = null;
        final boolean entryPoolAllowed = HighEcpmPositionLoader.getInstance().isPoolAllowed(position, positionConfigItem);
        if(entryPoolAllowed){
            // Here each pool yields a single loader instead of an array; every pool lookup passes
            // the same trailing true.
            entryLoader = AdCachePool.getHighEcpmPool().obtainLoader(seatKey, baseLoader, isShowImpression, true);
        }

        // 3. 广告位共享缓存池
        AdLoader sortedLoader = null;
        final boolean sortedPoolAllowed = AdConfigManager.isAdFrequencyOn();
        if (sortedPoolAllowed) {
            sortedLoader = AdCachePool.getShareCodePool().obtainLoader(typeKey, position, adWorker.getVAdPosId(), baseLoader, isShowImpression, true);
        }

        // 4. 检查普通缓存
        AdLoader cacheLoader = null;
        if (positionConfigItem != null && positionConfigItem.isEnableCache()) {
            cacheLoader = AdCachePool.getDefaultPool().obtainLoader(positionKey, baseLoader, isShowImpression, true);
        }

        // 2. 兜底广告缓存池
        AdLoader priorityLoader = null;
        final boolean priorityPoolAllowed = BottomAdPoolLoader.getInstance().isAdPositionSupportBottomPool(position, positionConfigItem);
        if (priorityPoolAllowed){
            priorityLoader = AdCachePool.getBottomPool().cacheLoader(typeValue, baseLoader, isShowImpression, true);
        }

        //在得到了各种广告缓存池的最优广告后，需要在这些广告中间互相比大小
        AdLoader bestFound = pickHigherEcpm(cacheLoader, pickHigherEcpm(entryLoader, pickHigherEcpm(priorityLoader, sortedLoader)));


        // 找到了候选广告
        if (bestFound != null) {
            // 如果候选广告和基准广告是同一个对象，不需要比较，直接返回。
            if (bestFound == baseLoader) {
                // Returning null tells the caller to keep baseLoader, as every rejection below
                // does.
                return null;
            }

            // Unlike selectCandidates, a candidate below the base ecpm is simply discarded rather
            // than reported as a runner-up.
            double ecpm = bestFound.getEcpm();

            // 检查冷却期间
            if (isShowImpression && baseLoader != null && ImpressionLimitManager.isInCooldown(baseLoader)) {
                // 基准广告处于冷却期时不比较 ecpm，直接选用最优广告
            } else if (ecpm < minECpm ) {
                // 候选 ecpm 低于基准 ecpm，则不返回bestFound广告
                return null;
            } else {
                // 候选 ecpm 与基准 ecpm 一致时比较缓存来源优先级，基准广告不低于候选广告时不选用候选广告
                if(ecpm == minECpm) {
                    int bestCachePrio = getCachePriority(bestFound);
                    int baseCachePrio = getCachePriority(baseLoader);
                    // Equal ecpm keeps the base unless its source priority is strictly lower than
                    // the candidate's.
                    if (baseCachePrio >= bestCachePrio) {
                        return null;
                    }
                }
            }

            if (!skipQuote) {
                bestFound.addCacheQuoteCount();
            }
        }
        // At this point the result is null only when no pool produced a candidate.
        return bestFound;
    }

    /**
     * 将候选广告添加到排序集合中
     */
    private static void addCandidates(Collection<LoaderEcpmRank> set, AdLoader... candidates) {
        // A null array comes from a skipped pool. Passing baseLoader alone wraps it in a
        // one-element array, so a null base is dropped by the entry check.
        if (candidates == null) {
            return;
        }
        for (AdLoader candidate: candidates) {
            if (candidate != null) {
                set.add(new LoaderEcpmRank(candidate));
            }
        }
    }

    /**
     * 从两个候选广告中选出ecpm更高的那个
     */
    private static AdLoader pickHigherEcpm(AdLoader candidate1, AdLoader candidate2) {
        // Either side may be null; two nulls give null.
        if(candidate2 == null)
            return candidate1;

        if(candidate1 == null)
            return candidate2;

        // Ties keep candidate1, so in the nested call in selectBestLoader equal ecpm favours the
        // default pool, then high-ecpm, then bottom, then share-code, matching the order
        // getCachePriority gives.
        if(candidate1.getEcpm() >= candidate2.getEcpm())
            return candidate1;
        else
            return candidate2;
    }

    /**
     * 获取缓存池的优先级
     */
    private static int getCachePriority(@Nullable AdLoader loader) {
        // A missing loader ranks below every real source, so a tie against a null base favours the
        // candidate.
        if (loader == null) {
            return -1;
        }
        boolean entryAdLoader = loader.isHighEcpmPoolCache();
        boolean priorityLoader = loader.isBottomAdPoolCache();
        boolean sortedAdLoader = loader.isAdCodeSharePoolCache();
        // A cached loader with none of the three pool flags counts as coming from the default
        // pool.
        boolean defaultAdLoader = loader.isCache() && !entryAdLoader && !priorityLoader && !sortedAdLoader;
        int level;
        // Higher means preferred; an uncached loader beats any cached one on an ecpm tie.
        if (!loader.isCache()) {
            level = 10; // 无缓存 最优
        } else if (defaultAdLoader) {
            level = 9;
        } else if (entryAdLoader) {
            level = 8;
        } else if (priorityLoader) {
            level = 7;
        } else if (sortedAdLoader) {
            level = 6;
        } else {
            level = 0;
        }

        return level;
    }

}
