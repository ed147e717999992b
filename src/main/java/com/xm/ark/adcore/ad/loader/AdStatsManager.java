/*
 * Keeps daily and lifetime ad display counters in one process-wide instance, obtained through
 * getInstance. Three stats objects are loaded lazily from AdConfigCache on first use: counts per
 * position type, counts per source, and counts under string keys. Each getter compares the
 * object's creationTime with the current time. On a new calendar day it resets the creation time
 * and replaces the daily maps, so daily counts restart while lifetime totals carry over.
 * recordLoader bumps the type and source counters for one display and writes both objects back,
 * and incrementStringCount does the same for a string key.
 */
package com.xm.ark.adcore.ad.loader;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告统计辅助类
 */
public class AdStatsManager {
    /**
     * Position-type stats hold per-type daily counts, a second daily map that is only updated
     * under a source condition, and lifetime totals. The field stays null until getPositionStats
     * first loads it.
     */
    private AdConfigCache.TypeShowStats positionStats;
    /**
     * Daily counts under string keys, loaded by getStringStats; incrementStringCount persists this
     * whole object after each change.
     */
    private AdConfigCache.PositionShowStats stringStats = null;
    /**
     * Per-source daily counts plus one aggregate entry across all sources; loaded by
     * getSourceStats.
     */
    private AdConfigCache.SourceShowStats sourceStats;

    /**
     * Private, so the instance created by the holder stays the only one.
     */
    private AdStatsManager() {
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getStringStats() {
        if (stringStats == null) {
            stringStats = AdConfigCache.loadPositionStats();
        }
        long creationTime = stringStats.creationTime;
        // 跨天后重置当日统计
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            stringStats.creationTime = System.currentTimeMillis();
            stringStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // A loaded object may carry no map even on the same day; creating one here keeps the
        // @NonNull return valid.
        if (stringStats.adPositionCurrentShowCountMap == null) {
            stringStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return stringStats.adPositionCurrentShowCountMap;
    }

    private AdConfigCache.SourceShowStats getSourceStats() {
        if (sourceStats == null) {
            sourceStats = AdConfigCache.loadSourceStats();
        }
        long creationTime = sourceStats.creationTime;
        // Only the daily source map is replaced on a new day; anything else in the object carries
        // over.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return sourceStats;
    }

    /**
     * The holder class is only initialised on the first call, so the instance is built lazily and
     * exactly once under JVM class-initialisation locking.
     */
    public static AdStatsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdConfigCache.TypeShowStats getPositionStats() {
        if (positionStats == null) {
            positionStats = AdConfigCache.loadTypeStats();
        }
        long creationTime = positionStats.creationTime;
        // Both daily type maps are cleared together while totalTypeShowCountMap is kept, which is
        // why getPositionTotal keeps growing across days.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            positionStats.creationTime = System.currentTimeMillis();
            positionStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return positionStats;
    }

    /**
     * 获取该广告位当日展示次数
     *
     * @param adType 广告位类型
     * @return 当日展示次数
     */
    public int getPositionCount(int adType) {
        // The day check in getPositionStats runs first, so a count from a previous day is never
        // returned; an absent type reads as 0.
        ConcurrentHashMap<Integer, Integer> stringIntegerConcurrentHashMap = getPositionStats().todayTypeShowCountMap;
        if (!stringIntegerConcurrentHashMap.isEmpty()
                && stringIntegerConcurrentHashMap.containsKey(adType)) {
            Integer integer = stringIntegerConcurrentHashMap.get(adType);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }

    /**
     * 记录当下广告展示的展示统计
     */
    public void recordLoader(AdLoader adLoader) {
        // Each call counts one display for the loader's position type. Example: with today 2 and
        // total 10 for type 3, the maps end at 3 and 11.
        int positionType = adLoader.getPositionType();
        AdConfigCache.TypeShowStats stats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> positionMap = stats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> filteredPositionMap = stats.todayTypeShowCountMapExcludeBingomobi;

        int todayCount;
        int todayFilteredCount;
        Integer count;
        if (positionMap.isEmpty() || !positionMap.containsKey(positionType)
                || (count = positionMap.get(positionType)) == null) {
            todayCount = 1;
        } else {
            todayCount = count + 1;
        }
        positionMap.put(positionType, todayCount);

        // The second daily map is bumped only when the loader's source type differs from the
        // decoded string, so it can fall behind positionMap for the same type.
        if (!StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            Integer filteredCount;
            if (filteredPositionMap.isEmpty() || !filteredPositionMap.containsKey(positionType)
                    || (filteredCount = filteredPositionMap.get(positionType)) == null) {
                todayFilteredCount = 1;
            } else {
                todayFilteredCount = filteredCount + 1;
            }
            filteredPositionMap.put(positionType, todayFilteredCount);
        }

        int totalCount;
        Integer total;
        // Lifetime counter, which the day check never resets.
        ConcurrentHashMap<Integer, Integer> totalMap = stats.totalTypeShowCountMap;
        if (totalMap.isEmpty() || !totalMap.containsKey(positionType)
                || (total = totalMap.get(positionType)) == null) {
            totalCount = 1;
        } else {
            totalCount = total + 1;
        }
        totalMap.put(positionType, totalCount);
        StringDecoder.decode("");
        String todayCountMessage = StringDecoder.decode("") + positionType
                + StringDecoder.decode("") + todayCount;
        StringDecoder.decode("");
        String totalCountMessage = StringDecoder.decode("") + positionType
                + StringDecoder.decode("") + totalCount;

        // The type stats are saved with the async call once all three type maps are updated,
        // before source counting starts.
        AdConfigCache.saveTypeStatsAsync(stats);

        AdSource adSource = adLoader.getSource();
        // Source counting is skipped when the loader has no source.
        if (adSource != null) {
            String sourceType = adSource.getSourceType();
            AdConfigCache.SourceShowStats sourceShowStats = getSourceStats();
            ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = sourceShowStats.todaySourcesShowCountMap;
            int todayAllSourceCount;
            int todayShowCount;
            // An empty map means nothing has been counted today, so the per-source counter and the
            // aggregate counter both start at 1.
            if (todaySourcesShowCountMap.isEmpty()) {
                todayShowCount = 1;
                todayAllSourceCount = 1;
            } else {
                Integer sourceCount;
                if (todaySourcesShowCountMap.containsKey(sourceType)
                        && (sourceCount = todaySourcesShowCountMap.get(sourceType)) != null) {
                    todayShowCount = sourceCount + 1;
                } else {
                    todayShowCount = 1;
                }
                Integer allSourceCount;
                // The aggregate entry lives in the same map under a decoded key and counts
                // displays from every source. Example: with A at 2 and the aggregate at 5, a
                // display from B sets B to 1 and the aggregate to 6.
                if (todaySourcesShowCountMap.containsKey(StringDecoder.decode(""))
                        && (allSourceCount = todaySourcesShowCountMap.get(StringDecoder.decode(""))) != null) {
                    todayAllSourceCount = allSourceCount + 1;
                } else {
                    todayAllSourceCount = 1;
                }
            }

            todaySourcesShowCountMap.put(StringDecoder.decode(""), todayAllSourceCount);
            todaySourcesShowCountMap.put(sourceType, todayShowCount);
            StringDecoder.decode("");
            String allSourceCountMessage = StringDecoder.decode("")
                    + todayAllSourceCount;
            StringDecoder.decode("");
            String sourceCountMessage = StringDecoder.decode("") + sourceType
                    + StringDecoder.decode("") + todayShowCount;
            AdConfigCache.saveSourceStats(sourceShowStats);
        }
    }

    /**
     * 获取该广告位历史展示次数
     *
     * @param adType 广告位类型
     * @return 历史展示次数
     */
    public int getPositionTotal(int adType) {
        // Returns the lifetime count for a type, or 0 when the type is absent; the day check still
        // runs but leaves this map intact.
        ConcurrentHashMap<Integer, Integer> totalMap = getPositionStats().totalTypeShowCountMap;
        if (!totalMap.isEmpty() && totalMap.containsKey(adType)) {
            Integer integer = totalMap.get(adType);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }

    /**
     * @param key 统计key
     * @return Return 0, if the key does not exist. Otherwise return the value
     */
    public int getStringCount(String key) {
        // Returns 0 for an absent key; the map is reset first when its day has passed.
        ConcurrentHashMap<String, Integer> stringMap = getStringStats();
        if (!stringMap.isEmpty() && stringMap.containsKey(key)) {
            Integer integer = stringMap.get(key);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }

    public void incrementStringCount(String key) {
        // A null key returns without counting, since ConcurrentHashMap does not accept null keys.
        // Example: a count of 4 becomes 5, and an absent key becomes 1.
        if (key == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> stringMap = getStringStats();
        int num = 1;
        if (!stringMap.isEmpty() && stringMap.containsKey(key)) {
            Integer integer = stringMap.get(key);
            if (integer != null) {
                num += integer;
            }
        }
        stringMap.put(key, num);
        StringDecoder.decode("");
        String countMessage = key + StringDecoder.decode("") + num;
        // getStringStats above has already set stringStats, so the object saved here is non-null.
        AdConfigCache.savePositionStats(stringStats);
    }

    /**
     * Initialization-on-demand holder: its static field is created when getInstance first touches
     * the class.
     */
    private static class SingletonHolder {
        private static final AdStatsManager INSTANCE = new AdStatsManager();
    }
}
