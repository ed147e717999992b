/*
 * Picks at most one cached ad per position type from the high-eCPM pool and the share-code pool,
 * and hands the resulting map to a CacheResultListener. dispatchCache runs a composite strategy
 * that asks each pool strategy in turn. Every candidate entry goes through a chain of filters that
 * checks age, then eCPM threshold, then the transfer-show flag. Per-pool picks are merged by
 * position type, keeping the higher eCPM and settling ties by consumed flag or cache time. In
 * consumed-flag mode, entries marked consumed are dropped before the callback runs.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 广告缓存挑选器
 */
class AdCachePicker {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Single-method test for one cached entry; the chain built in the constructor is one AdFilter
     * whose accept answers for all stages at once.
     */
    private interface AdFilter {
        boolean accept(CacheEntry entry);
    }

    /**
     * Outermost link of the filter chain; calling accept on it runs every stage, since each stage
     * consults its inner link first.
     */
    private final AdFilter filterChain;
    /**
     * May be null, in which case dispatchCache still runs the whole selection, including any
     * consumed marking, but delivers nothing.
     */
    private final CacheResultListener callback;
    private final CacheStrategy strategy;

    public AdCachePicker(CacheResultListener callback) {
        this.callback = callback;

        // Each filter wraps the one built before it and evaluates that inner filter before its own
        // test, so the effective order is timeout, then eCPM, then transfer-show, and a rejection
        // at any stage skips the later ones. TimeoutFilter gets null as its inner link, which
        // counts as accepting.
        BaseFilter filter = new TimeoutFilter(null);
        filter = new EcpmFilter(filter);
        filter = new TransferShowFilter(filter);
        this.filterChain = filter;

        // The high-eCPM strategy is merged first, so on an exact eCPM tie its entry is the one
        // kept, unless consumed mode is off and the share-code entry has a later cache time.
        this.strategy = new CompositeStrategy(
                new HighEcpmPoolStrategy(),
                new DefaultPoolStrategy()
        );
    }

    private static abstract class BaseFilter implements AdFilter {

        /**
         * Inner link of the chain; null marks the end and is treated as accepting.
         */
        protected AdFilter next;

        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Returns null when no global config is loaded, so callers must fall back: TimeoutFilter
         * to a 10-minute age, EcpmFilter to rejecting every entry.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            return AdConfigCache.loadGlobalConfig() != null ? AdConfigCache.loadGlobalConfig().adFrequencyConfig : null;
        }
    }

    private static final class TimeoutFilter extends BaseFilter {
        public TimeoutFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CacheEntry cacheEntry) {
            // The inner filter runs first; this stage is evaluated only if it accepts, otherwise
            // the entry is rejected here as well.
            boolean nextAccept = next == null || next.accept(cacheEntry);
            boolean accept = false;
            if (nextAccept) {
                GlobalConfigBean.AdFrequencyConfig config = getFrequencyConfig();
                // Age threshold in minutes; 10 is used only when there is no frequency config.
                int cacheTime = 10;
                if (config != null) {
                    cacheTime = config.highPriceCacheTime;
                }
                long entryTime = cacheEntry.getCacheTimeMillis();
                // 系统开机到现在的时间
                long nowTime = SystemClock.elapsedRealtime();
                // The delta is taken in milliseconds against SystemClock.elapsedRealtime(), so it
                // is a true age only if the entry's cache time was stamped on that same since-boot
                // clock.
                long delta = nowTime - entryTime;
                int type = cacheEntry.loader.getPositionType();
                String positionId = cacheEntry.loader.getPositionId();
                // Expired entries are rejected whatever their age.
                if (cacheEntry.isExpired()) {
                    StringDecoder.decode("");
                    String log = StringDecoder.decode("")
                            + type + StringDecoder.decode("")
                            + positionId + StringDecoder.decode("")
                            + delta / 1000 + StringDecoder.decode("");
                    accept = false;
                } else {
                    // Accepts only entries that have stayed in the cache for at least cacheTime
                    // minutes; the long literal makes the product a long. Example: cacheTime 10
                    // gives 600000 ms, so an entry cached 12 minutes ago (delta 720000) passes,
                    // while one cached 9 minutes ago (540000) is rejected.
                    accept = delta >= cacheTime * 60000L;
                    StringDecoder.decode("");
                    StringBuilder log = new StringBuilder();
                    log.append(StringDecoder.decode(""));
                    log.append(type).append(StringDecoder.decode(""));
                    log.append(positionId).append(StringDecoder.decode(""));
                    log.append(delta / 1000).append(StringDecoder.decode(""));
                    log.append(cacheTime).append(StringDecoder.decode(""));
                    log.append(StringDecoder.decode(accept ? "" : ""));
                }
            }
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return accept;
        }
    }

    private static final class EcpmFilter extends BaseFilter {
        public EcpmFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CacheEntry cacheEntry) {
            // Runs the timeout stage first; this eCPM check happens only for entries that already
            // passed it.
            boolean nextAccept = next == null || next.accept(cacheEntry);
            boolean accept = false;
            if (nextAccept) {
                AdLoader loader = cacheEntry.loader;
                int type = loader.getPositionType();
                double ecpm = loader.getEcpm();
                List<GlobalConfigBean.PositionEcpmConfig> fields = null;

                // With no config or no field list, no position type can match, and the !matched
                // branch below rejects the entry.
                if (getFrequencyConfig() != null) {
                    fields = getFrequencyConfig().highPriceUnShowRecycleFields;
                }

                boolean matched = false;
                if (fields != null) {
                    // Only the first config item whose positionType equals the loader's decides;
                    // the break ignores later items for the same type. Example: a threshold of 5.0
                    // for type 3 rejects an ecpm of 4.2 and accepts exactly 5.0.
                    for (GlobalConfigBean.PositionEcpmConfig field : fields) {
                        if (type == field.positionType) {
                            matched = true;
                            accept = ecpm >= field.ecpm;
                            StringDecoder.decode("");
                            StringBuilder log = new StringBuilder();
                            log.append(StringDecoder.decode(""));
                            log.append(type).append(StringDecoder.decode(""));
                            log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                            log.append(ecpm).append(StringDecoder.decode(""));
                            log.append(field.ecpm).append(StringDecoder.decode(""));
                            log.append(StringDecoder.decode(accept ? "" : ""));
                            break;
                        }
                    }
                }
                // Position types with no configured threshold are always rejected, so this stage
                // acts as an allow-list of types.
                if (!matched) {
                    accept = false;
                    StringDecoder.decode("");
                    String log = StringDecoder.decode("")
                            + type + StringDecoder.decode("")
                            + loader.getPositionId() + StringDecoder.decode("")
                            + ecpm + StringDecoder.decode("");
                }
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            return accept;
        }
    }

    private static final class TransferShowFilter extends BaseFilter {

        public TransferShowFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CacheEntry cacheEntry) {
            // Entries reach this outermost check only after passing both the eCPM and the timeout
            // stages.
            boolean nextAccept = next == null || next.accept(cacheEntry);
            boolean accept = false;
            // Rejects any entry whose loader reports it has been converted to a show; the flag is
            // read a second time below only for the log text.
            if (nextAccept) {
                // 转换为展示的过滤掉
                accept = !cacheEntry.loader.isHasTransferShow();
                StringDecoder.decode("");
                StringBuilder log = new StringBuilder();
                log.append(StringDecoder.decode(""));
                log.append(cacheEntry.loader.getPositionType()).append(StringDecoder.decode(""));
                log.append(cacheEntry.loader.getPositionId()).append(StringDecoder.decode(""));
                log.append(cacheEntry.loader.isHasTransferShow()).append(StringDecoder.decode(""));
                log.append(StringDecoder.decode(accept ? "" : ""));
            }
            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            return accept;
        }
    }


    private interface CacheStrategy {
        /**
         * 选择符合条件的缓存广告
         *
         * @param filter   过滤器
         * @param updateSP 是否按已消费标记处理
         * @return 广告缓存Map，key是广告位，value是广告缓存实体
         */
        HashMap<Integer, CacheEntry> select(AdFilter filter, boolean updateSP);
    }

    /**
     * 从缓存池里，每个集合取第一个符合条件的广告，放到结果集里
     */
    private static final class HighEcpmPoolStrategy implements CacheStrategy {
        /**
         * @param filter   过滤器
         * @param updateSP 是否按已消费标记处理
         * @return 筛选后的广告缓存
         */
        @Override
        public HashMap<Integer, CacheEntry> select(AdFilter filter, boolean updateSP) {
            // Each element of the collection is one sorted set; only the first entry, in that
            // set's own order, that passes the filter is taken from it.
            Collection<? extends SortedSet<CacheEntry>> entries = AdCachePool.getHighEcpmPool().getAllEntries();

            if (entries.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            // Keyed by position type, so several sets holding the same type compete for one slot.
            HashMap<Integer, CacheEntry> target = new HashMap<>();

            for (SortedSet<CacheEntry> entrySet : entries) {
                // Every branch that accepts an entry ends in break, so at most one entry per set
                // is used; entries the filter rejects are skipped and the next one in the set is
                // tried.
                for (CacheEntry entry : entrySet) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int key = loader.getPositionType();
                        // In consumed mode, a consumed entry overwrites whatever an earlier set
                        // put under this key, so the consumed flag carries into the merge and
                        // removeExpired can later drop the slot.
                        if (updateSP && entry.getConsumed()) {
                            StringDecoder.decode("");
                            StringBuilder log = new StringBuilder();
                            log.append(StringDecoder.decode(""));
                            log.append(loader.getPositionType()).append(StringDecoder.decode(""));
                            log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                            log.append(loader.getEcpm()).append(StringDecoder.decode(""));
                            target.put(key, entry);
                            break;
                        }
                        // Otherwise the first set to claim a position type keeps it, and later
                        // sets' picks for that type are discarded. Example: if two sets both yield
                        // type 2, the one iterated first wins, unless the later one is consumed
                        // and updateSP is true.
                        if (target.get(key) == null) {
                            StringDecoder.decode("");
                            StringBuilder log = new StringBuilder();
                            log.append(StringDecoder.decode(""));
                            log.append(loader.getPositionType()).append(StringDecoder.decode(""));
                            log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                            log.append(loader.getEcpm());
                            target.put(key, entry);
                        }
                        // 每个集合只取第一个符合条件的
                        break;
                    }
                }
            }

            // Only builds per-type description text; the returned map is not changed here.
            if (target.size() > 0) {
                for (Integer type : target.keySet()) {
                    CacheEntry cacheEntry = target.get(type);
                    AdLoader loader = null;
                    if (cacheEntry != null) {
                        loader = cacheEntry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        StringBuilder log = new StringBuilder();
                        log.append(StringDecoder.decode(""));
                        log.append(type).append(StringDecoder.decode(""));
                        log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                        log.append(loader.getEcpm());
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return target;
        }
    }

    /**
     * 从缓存池里，每个集合取第一个符合条件的广告，放到结果集里
     */
    private static final class DefaultPoolStrategy implements CacheStrategy {
        /**
         * @param filter   过滤器
         * @param updateSP 是否按已消费标记处理
         * @return 筛选后的广告缓存
         */
        @Override
        public HashMap<Integer, CacheEntry> select(AdFilter filter, boolean updateSP) {
            // Same walk as HighEcpmPoolStrategy, applied to the share-code pool with the same
            // filter chain and the same key rules.
            Collection<? extends SortedSet<CacheEntry>> entries = AdCachePool.getShareCodePool().getAllEntries();

            if (entries.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            HashMap<Integer, CacheEntry> target = new HashMap<>();

            for (SortedSet<CacheEntry> entrySet : entries) {
                for (CacheEntry entry : entrySet) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;

                        int key = loader.getPositionType();

                        // With updateSP true, a consumed entry overwrites an earlier pick for its
                        // type, as in the high-eCPM strategy.
                        if (updateSP && entry.getConsumed()) {
                            StringDecoder.decode("");
                            StringBuilder log = new StringBuilder();
                            log.append(StringDecoder.decode(""));
                            log.append(loader.getPositionType()).append(StringDecoder.decode(""));
                            log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                            log.append(loader.getEcpm()).append(StringDecoder.decode(""));
                            target.put(key, entry);
                            break;
                        }

                        if (target.get(key) == null) {
                            StringDecoder.decode("");
                            StringBuilder log = new StringBuilder();
                            log.append(StringDecoder.decode(""));
                            log.append(loader.getPositionType()).append(StringDecoder.decode(""));
                            log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                            log.append(loader.getEcpm());
                            target.put(key, entry);
                        }
                        // 每个集合只取第一个符合条件的
                        break;
                    }
                }
            }
            // Descriptive text only; target is returned unchanged.
            if (target.size() > 0) {
                for (Integer type : target.keySet()) {
                    CacheEntry cacheEntry = target.get(type);
                    AdLoader loader = null;
                    if (cacheEntry != null) {
                        loader = cacheEntry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        StringBuilder log = new StringBuilder();
                        log.append(StringDecoder.decode(""));
                        log.append(type).append(StringDecoder.decode(""));
                        log.append(loader.getPositionId()).append(StringDecoder.decode(""));
                        log.append(loader.getEcpm());
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            return target;
        }
    }

    private static final class CompositeStrategy implements CacheStrategy {

        private final List<CacheStrategy> strategies;

        private CompositeStrategy(CacheStrategy... strategies) {
            // Arrays.asList keeps the argument order, which is the order in which strategies run
            // and are merged.
            this.strategies = Arrays.asList(strategies);
        }

        @Override
        public HashMap<Integer, CacheEntry> select(AdFilter filter, boolean updateSP) {
            // Each strategy's per-type picks go through putIfBetter, so the result holds at most
            // one entry per position type across all pools.
            HashMap<Integer, CacheEntry> finalSelection = new HashMap<>();
            for (CacheStrategy strategy : strategies) {
                HashMap<Integer, CacheEntry> selection = strategy.select(filter, updateSP);
                // A null result from a strategy adds nothing instead of breaking the merge.
                if (selection != null) {
                    for (Map.Entry<Integer, CacheEntry> entry : selection.entrySet()) {
                        putIfBetter(finalSelection, entry.getKey(), entry.getValue(), updateSP);
                    }
                }
            }
            // Consumed entries are removed only after every pool has been merged, because
            // putIfBetter may mark a kept entry consumed when it ties with a later pool's consumed
            // entry.
            if (updateSP) {
                removeExpired(finalSelection);
            }

            // logEntries needs a non-null map, and finalSelection is always created above.
            logEntries(finalSelection);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

            for (int i = 0; i < 10; i++) {

            }

            return finalSelection;
        }

        /**
         * Drops every selected entry whose consumed flag is set, leaving that position type with
         * no entry in the result.
         */
        private void removeExpired(HashMap<Integer, CacheEntry> selection) {
            if (selection != null && selection.size() > 0) {
                // Keys are gathered first and removed in a second loop, because removing from a
                // HashMap while iterating its entrySet would throw
                // ConcurrentModificationException.
                List<Integer> expiredEntries = new ArrayList<>();
                for (Map.Entry<Integer, CacheEntry> entry : selection.entrySet()) {
                    Integer type = entry.getKey();
                    CacheEntry cacheEntry = entry.getValue();
                    boolean consumed = cacheEntry.getConsumed();
                    if (consumed) {
                        expiredEntries.add(type);
                    }
                }
                if (expiredEntries.size() > 0) {
                    for (Integer type : expiredEntries) {
                        CacheEntry consumedEntry = selection.remove(type);

                        // 日志输出========== START ==========
                        if (consumedEntry != null) {
                            AdLoader loader = consumedEntry.loader;
                            // Pool label for the text: the share-code flag is checked before the
                            // high-eCPM flag, and a third label covers neither.
                            String poolName = StringDecoder.decode(loader.isAdCodeSharePoolCache()
                                    ? ""
                                    : loader.isHighEcpmPoolCache() ? "" : "");
                            StringDecoder.decode("");

                            StringBuilder logs = new StringBuilder();
                            logs.append(StringDecoder.decode("")).append(poolName);
                            logs.append(StringDecoder.decode("")).append(type);
                            logs.append(StringDecoder.decode("")).append(loader.getSceneAdId());
                            logs.append(StringDecoder.decode("")).append(loader.getPositionId());
                            logs.append(StringDecoder.decode("")).append(loader.getEcpm());

                            logs.append(StringDecoder.decode(""));
                        }
                        // 日志输出========== END ==========
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        }

        /**
         * Merges one candidate into the selection under its position type: an absent key takes it,
         * a strictly higher eCPM replaces the stored entry, and a lower one is ignored.
         */
        private void putIfBetter(HashMap<Integer, CacheEntry> finalSelection, Integer key, CacheEntry cacheEntry, boolean updateSP) {
            // 默认是返回Ecpm最高者
            if (!finalSelection.containsKey(key)) {
                finalSelection.put(key, cacheEntry);
            } else {
                CacheEntry finalEntry = finalSelection.get(key);
                // Stays 0.0 if the stored entry or its loader is null, so any positive candidate
                // eCPM replaces it.
                double ecpm = 0.0D;
                if (finalEntry != null) {
                    AdLoader finalLoader = finalEntry.loader;
                    if (finalLoader != null) {
                        ecpm = finalLoader.getEcpm();
                    }
                }
                double ecpm2 = cacheEntry.loader.getEcpm();
                // Double.compare gives a total order, with NaN counted as largest, unlike the
                // relational operators, which return false for NaN.
                if (Double.compare(ecpm2, ecpm) > 0) {
                    finalSelection.put(key, cacheEntry);
                } else if (Double.compare(ecpm, ecpm2) == 0) {
                    // On a tie in consumed mode the stored entry is kept but marked consumed if
                    // either side is, so removeExpired later empties the slot. Example: a
                    // high-pool entry at 8.0 that is not consumed, tied with a consumed share-pool
                    // entry at 8.0, leaves that type with no entry.
                    if (updateSP) {
                        boolean finalEntryConsumed = finalEntry.getConsumed();
                        boolean newEntryConsumed = cacheEntry.getConsumed();
                        // ECPM相同时，任一被消费过则把已选的标记为已消费
                        if (finalEntryConsumed || newEntryConsumed) {
                            // Marks the already-selected entry rather than the candidate, since
                            // the candidate is discarded either way.
                            finalEntry.setConsumed(true);
                        }
                    } else {
                        // On a tie outside consumed mode the later cache timestamp wins; equal
                        // timestamps keep the entry from the earlier pool.
                        long finalEntryCacheTime = finalEntry.getCacheTimeMillis();
                        long newEntryCacheTime = cacheEntry.getCacheTimeMillis();
                        // ECPM相同时，取缓存时间更晚的那个
                        if (finalEntryCacheTime < newEntryCacheTime) {
                            finalSelection.put(key, cacheEntry);
                        }
                    }
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Runs the whole selection synchronously, reading both pools and the global config, then
     * invokes the callback on this same thread.
     */
    @WorkerThread
    void dispatchCache() {
        // With updateSP true, consumed entries override earlier per-pool picks and are then
        // removed from the final map.
        HashMap<Integer, CacheEntry> selection = strategy.select(filterChain, true);

        if (callback != null) {
            // The listener always receives a non-null map, which is empty when nothing qualified.
            if (selection == null) {
                selection = new HashMap<>();
            }
            callback.onCacheResult(selection);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds one description line per selected entry with pool label, type, scene ad id, position
     * id and eCPM; an empty selection takes the else branch.
     */
    private static void logEntries(HashMap<Integer, CacheEntry> selection) {
        if (selection.size() > 0) {
            for (Integer type : selection.keySet()) {
                CacheEntry cacheEntry = selection.get(type);
                AdLoader loader = null;
                if (cacheEntry != null) {
                    loader = cacheEntry.loader;
                }
                if (loader != null) {
                    String poolName = StringDecoder.decode(loader.isAdCodeSharePoolCache()
                            ? ""
                            : loader.isHighEcpmPoolCache() ? "" : "");

                    StringBuilder log = new StringBuilder();
                    log.append(StringDecoder.decode("")).append(poolName);
                    log.append(StringDecoder.decode("")).append(type);
                    log.append(StringDecoder.decode("")).append(loader.getSceneAdId());
                    log.append(StringDecoder.decode("")).append(loader.getPositionId());
                    log.append(StringDecoder.decode("")).append(loader.getEcpm());
                }
            }
        } else {
            StringDecoder.decode("");
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        }
    }
}
