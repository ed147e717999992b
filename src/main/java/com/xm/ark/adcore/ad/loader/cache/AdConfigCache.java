/*
 * Stores ad data as fastjson JSON strings in MMKV: show counters per position, per type and per
 * source, per-position configs, the global config and an expiry wrapper for it, the high-eCPM
 * config, platform source IDs, a source-ID map and the auto-strategy config. Show-stat saves and
 * the strategy disk write run on background threads, while the other saves run on the caller's
 * thread. Most loaders read the stored string and parse it; if storage or parsing throws, they
 * send the raw string in an ExceptionStatBean to StatisticsReporter. Stats loaders then replace a
 * null result or null maps with empty ConcurrentHashMaps, so callers can update the counters
 * directly. The strategy config is also held in an in-memory map that is checked before MMKV.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ExceptionStatBean;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatisticsReporter;
import unnamed.RsaDecryptor;

/**
 * 存储一些ad的数据模型配置，如广告的已经展示的次数，广告总展示次数，广告配置项
 */
public class AdConfigCache {

    public static final String unusedKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * MMKV store ID for position configs; each config is saved under the position key its caller
     * supplies, not under a fixed key.
     */
    private final static transient String positionCacheId = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Store ID shared by the three show-stat records, both global config records, the platform
     * source IDs and the high-eCPM config.
     */
    private final static String cacheId = com.obraren.step_obraren.StringDecoder.decode("");
    /**
     * Key for the raw GlobalConfigBean JSON, which loadGlobalConfig reads.
     */
    private final static String globalConfigKey = com.obraren.step_obraren.StringDecoder.decode("");
    /**
     * Key for the GlobalConfigCache wrapper, which isGlobalConfigExpired uses to judge expiry.
     */
    private final static String globalConfigCacheKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Used both as the MMKV store ID and as the key inside that store, by saveSourceIdMap and by
     * loadSourceIdMap.
     */
    private final static String sourceIdMapKey = com.obraren.step_obraren.StringDecoder.decode("");
    /**
     * Holds the plaintext JSON array after saveAdSourceIds has decrypted it; loadAdSourceIdConfigs
     * parses it back as a list.
     */
    private final static String adSourceIdConfigKey = com.obraren.step_obraren.StringDecoder.decode("");
    private final static String highEcpmConfigKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Keys for the position, type and source show counters, all in the cacheId store.
     */
    private final static String adStatsKey = com.obraren.step_obraren.StringDecoder.decode("");
    private final static String totalStatsKey = com.obraren.step_obraren.StringDecoder.decode("");
    private final static String sourceStatsKey = com.obraren.step_obraren.StringDecoder.decode("");
    /**
     * Store ID and key for the strategy config; strategyKey is also the only key used in
     * strategyMemoryCache.
     */
    private final static String strategyCacheId = com.obraren.step_obraren.StringDecoder.decode("");
    private final static String strategyKey = com.obraren.step_obraren.StringDecoder.decode("");

    public final static String alternateKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Kept in memory only and never persisted, so it starts empty in each process; addToSet fills
     * it and isInSet reads it.
     */
    private static final Set<String> blacklistedIds = new HashSet<>();
    /**
     * True only while loadGlobalConfig is reporting a parse failure, so a nested failing load
     * during that report skips its own report.
     */
    private static boolean reportingGlobalConfig;

    /**
     * 策略配置的内存缓存
     */
    private static final Map<String, Object> strategyMemoryCache = new ConcurrentHashMap<>();

    /**
     * Returns at once; the stats object is captured by reference and serialized only when the
     * executor runs the task, so it stores the counters as they are at that moment.
     */
    public static void saveSourceStats(final SourceShowStats sourceShowStats) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any storage or serialization exception is dropped without a report, which
                    // leaves the previously stored value in place.
                    MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
                    String savedValue = JSON.toJSONString(sourceShowStats);
                    cache.encode(sourceStatsKey, savedValue);
                } catch (Exception e) {

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same background pattern as saveSourceStats, but writes under totalStatsKey, the key that
     * loadTypeStats reads.
     */
    public static void saveTypeStatsAsync(final TypeShowStats typeShowStats) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
                String value = JSON.toJSONString(typeShowStats);
                cache.encode(totalStatsKey, value);
            } catch (Exception e) {

            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 保存全局配置缓存
     */
    private static void saveGlobalConfigCache(GlobalConfigBean config) {
        // Null or empty configs return early, so an empty response never replaces the cached
        // wrapper or resets its expiry.
        if (config == null || config.configs == null || config.configs.isEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Wrapping the config gives isGlobalConfigExpired a record to check for expiry.
        GlobalConfigCache globalConfigCache = new GlobalConfigCache(config);
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            String value = JSON.toJSONString(globalConfigCache);
            cache.encode(globalConfigCacheKey, value);
        } catch (Exception e) {

        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Never returns null. A missing or empty value skips parsing with no report; a parse failure
     * is reported; in both cases a fresh record stamped with the current time and an empty map is
     * returned.
     */
    @NonNull
    public static PositionShowStats loadPositionStats() {
        String value = null;
        PositionShowStats stats = null;
        try {
            MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            value = mmkv.decodeString(adStatsKey);
            // The empty check keeps a missing key from reaching parseObject, so only a stored but
            // unreadable value gets reported.
            if (!TextUtils.isEmpty(value)) {
                stats = JSON.parseObject(value, PositionShowStats.class);
            }
        } catch (Exception e) {
            // After the report, control falls through to the default branch, so callers still get
            // a usable record.
            ExceptionStatBean exceptionStatsEnd = new ExceptionStatBean();
            exceptionStatsEnd.rawData = value;
            exceptionStatsEnd.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(exceptionStatsEnd);
        }
        if (stats == null) {
            stats = new PositionShowStats();
            stats.creationTime = System.currentTimeMillis();
            stats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Parsed JSON can lack the map field, so it is filled separately even when parsing
        // succeeded.
        if (stats.adPositionCurrentShowCountMap == null) {
            stats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        for (int i = 0; i < 10; i++) {
        }
        return stats;
    }

    /**
     * 读取各类型广告的展示次数
     */
    public static TypeShowStats loadTypeStats() {
        // Never returns null. Unlike loadPositionStats there is no empty check: a missing value
        // goes straight to parseObject, which gives null for null text and so lands in the default
        // branch.
        TypeShowStats stats = null;
        String result = null;
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            result = cache.decodeString(totalStatsKey);
            stats = JSON.parseObject(result, TypeShowStats.class);
        } catch (Exception e) {
            ExceptionStatBean exceptionStats = new ExceptionStatBean();
            exceptionStats.rawData = result;
            exceptionStats.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(exceptionStats);
        }
        if (stats == null) {
            stats = new TypeShowStats();
            stats.creationTime = System.currentTimeMillis();
            stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each of the three maps is checked on its own because the stored JSON may omit any one of
        // them.
        if (stats.todayTypeShowCountMap == null) {
            stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (stats.totalTypeShowCountMap == null) {
            stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (stats.todayTypeShowCountMapExcludeBingomobi == null) {
            stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }


        int divisionResult = Math.floorDiv(12, 10);
        if (divisionResult < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return stats;
    }

    /**
     * Synchronous write under the caller's key; loadPositionConfig and getStgIdForPosition read it
     * back with the same key. Failures are dropped silently.
     */
    public static void savePositionConfig(String key, PositionConfigBean config) {
        try {
            MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(positionCacheId);
            String value = JSON.toJSONString(config);
            mmkv.encode(key, value);
        } catch (Exception e) {

        }
        boolean isHighEndCPU = android.os.Build.BRAND.equals("noah");
        long currentTimestamp = System.currentTimeMillis();
        long sdkVersion = Build.VERSION.SDK_INT;
        if (isHighEndCPU && currentTimestamp < sdkVersion) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 保存全局配置
     */
    public static void saveGlobalConfig(GlobalConfigBean config) {
        // Writes the raw config first and then the expiry wrapper, keeping both in step; null or
        // empty configs leave both records untouched.
        if (config == null || config.configs == null || config.configs.isEmpty()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            String value = JSON.toJSONString(config);
            cache.encode(globalConfigKey, value);
        } catch (Exception e) {

        }
        // Runs even when the raw write above threw, so the expiry record can be refreshed without
        // a matching raw config.
        saveGlobalConfigCache(config);

        long timestamp = System.currentTimeMillis();
        long limitTimestamp = Build.VERSION.SDK_INT;
        if (timestamp < limitTimestamp) {
            System.out.println("i am a java");
        }
    }

    /**
     * Set semantics: adding a key that is already present has no effect.
     */
    public static void addToSet(String key) {
        blacklistedIds.add(key);

        long currentTime = System.currentTimeMillis();
        long sdkVersion = Build.VERSION.SDK_INT;
        if (currentTime < sdkVersion) {
            System.out.println("i am a java");
        }
    }

    /**
     * 保存所有广告平台的sourceId
     */
    public static void saveAdSourceIds(String adSourceIdConfigsEncrypted) {
        // A null or empty input leaves the stored value unchanged. Otherwise the input is
        // decrypted with RsaDecryptor and the plaintext JSON is stored; if decryption or storage
        // fails, the earlier value stays.
        if (!TextUtils.isEmpty(adSourceIdConfigsEncrypted)) {
            try {
                MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
                String adSourceIdConfigJson = RsaDecryptor.decrypt(adSourceIdConfigsEncrypted);
                cache.encode(adSourceIdConfigKey, adSourceIdConfigJson);
            } catch (Exception e) {
            }
        }

        int waste = 0;
        do {
            if (waste >= 10) break;
            waste++;
        } while (true);
    }

    /**
     * Reflects only keys added through addToSet since the process started.
     */
    public static boolean isInSet(String key) {
        boolean isPresent = blacklistedIds.contains(key);

        for (int i = 0; i < 10; i++) {
        }

        return isPresent;
    }


    /**
     * 获取高价位置配置
     */
    public static HighEcpmPositionConfigBean loadHighEcpmPositionConfig() {
        // Returns null when the key is absent (null text parses to null, with no report) or when
        // parsing fails (reported with the raw string).
        String valString = null;
        HighEcpmPositionConfigBean highEcpmConfig = null;
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            valString = cache.decodeString(highEcpmConfigKey, null);
            highEcpmConfig = JSON.parseObject(valString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ExceptionStatBean endStats = new ExceptionStatBean();
            endStats.rawData = valString;
            endStats.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(endStats);
        }

        long max = 67108864L;
        long millisecondsNow = System.currentTimeMillis();
        if (max > millisecondsNow) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return highEcpmConfig;
    }

    /**
     * Only a config whose strategy list is non-empty is cached; anything else is ignored, so an
     * empty response never replaces a working strategy.
     */
    public static void cacheStrategyConfig(final com.xm.ark.adcore.ad.data.AutoStrategyConfig strategyConfig) {
        if (strategyConfig != null && strategyConfig.getAutoStrategies() != null && strategyConfig.getAutoStrategies().size() > 0) {
            // 保存到内存缓存
            strategyMemoryCache.put(strategyKey, strategyConfig);
            // The memory map is updated before this write is queued, so loadCachedStrategyConfig
            // sees the new config at once, while hasStrategyConfigCache reports it only after the
            // disk write finishes.
            ThreadUtils.runInGlobalWorkThread(() -> {
                try {
                    // Exceptions from MMKV or serialization are printed and dropped; the outer
                    // catch only sees other Throwables, such as Errors, and rethrows them.
                    try {
                        MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(strategyCacheId);
                        String value = JSON.toJSONString(strategyConfig);
                        cache.encode(strategyKey, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.obraren.step_obraren.StringDecoder.decode("");
                        String message = com.obraren.step_obraren.StringDecoder.decode("") + e;
                    }
                } catch (Throwable e) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    com.obraren.step_obraren.StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    throw e;
                }
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        }


        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }

    /**
     * Synchronous write, with failures dropped; store ID and key are the same constant, matching
     * loadSourceIdMap.
     */
    public static void saveSourceIdMap(Map<String, String> sourceIdRelationMap) {
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(sourceIdMapKey);
            String value = JSON.toJSONString(sourceIdRelationMap);
            cache.encode(sourceIdMapKey, value);
        } catch (Exception e) {
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 读取广告位的配置缓存
     *
     * @return 位置配置缓存数据
     */
    public static PositionConfigBean loadPositionConfig(String adPositionKey) {
        // A missing key returns null early with no report. A parse failure is reported together
        // with the position key and also yields null. A parsed config is flagged as coming from
        // the cache.
        PositionConfigBean positionConfig = null;
        String val = null;
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(positionCacheId);
            val = cache.decodeString(adPositionKey, null);
            if (val != null) {
                positionConfig = JSON.parseObject(val, PositionConfigBean.class);
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }
        } catch (Exception e) {
            ExceptionStatBean exceptionStat = new ExceptionStatBean();
            exceptionStat.positionKey = adPositionKey;
            exceptionStat.rawData = val;
            exceptionStat.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(exceptionStat);
        }

        if (positionConfig != null) {
            // Marks the config as read from local storage, so its users can tell it apart from one
            // built some other way.
            positionConfig.setConfigFromCache(true);
        }

        int x = 12;
        int y = 10;
        int result = Math.floorDiv(x, y);
        if (result < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return positionConfig;
    }

    /**
     * Show counters keyed by integer type: overall totals, today's counts, and today's counts kept
     * in a separate map. The JSONField names match the field names, so the stored JSON keys stay
     * fixed.
     */
    public static class TypeShowStats {
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer,Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "creationTime")
        public long creationTime;

    }

    /**
     * Show counters keyed by position string, plus the time the record was first created by
     * loadPositionStats.
     */
    public static class PositionShowStats {
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String,Integer> adPositionCurrentShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Today's show counters keyed by source string, plus the time the record was created; saved by
     * saveSourceStats and read by loadSourceStats.
     */
    public static class SourceShowStats {
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * 获取广告平台的sourceId
     *
     * @return key为平台名，value为相应配置
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        // Never returns null. Entries without a platform are skipped, and keys are upper-cased, so
        // "abc" and "ABC" both map to "ABC" and the later entry in the array wins. A failure
        // partway through returns whatever was added before it, with no report.
        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            String jsonString = cache.decodeString(adSourceIdConfigKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(jsonString, AdSourceIDConfig.class);
            if (configs != null && !configs.isEmpty()) {
                for (AdSourceIDConfig config : configs) {
                    if (config.platform == null) {
                        continue;
                    }
                    configMap.put(config.platform.toUpperCase(), config);
                }
            }
        } catch (Exception e) {

        }

        long currentTimestamp = System.currentTimeMillis();
        long expectedTimestamp = 67108864L;
        if (currentTimestamp < expectedTimestamp) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return configMap;
    }

    /**
     * Synchronous write of the high-eCPM config under its key in the shared store; failures are
     * dropped silently.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean config) {
        try {
            MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            String value = JSON.toJSONString(config);
            cache.encode(highEcpmConfigKey, value);
        } catch (Exception e) {

        }

        int x = 12;
        int y = 10;
        int result = Math.floorDiv(x, y);
        if (result < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * True when no wrapper is stored, when it cannot be parsed (loadGlobalConfigCache returns
     * null), or when the wrapper's own isExpired says so.
     */
    public static boolean isGlobalConfigExpired() {
        GlobalConfigCache globalConfigCache = loadGlobalConfigCache();
        // 判断缓存不存在或者过期
        boolean result = (globalConfigCache == null || globalConfigCache.isExpired());
        boolean isAndrider = android.os.Build.BRAND.equals("noah");
        long currentTime = System.currentTimeMillis();
        long buildVersion = Build.VERSION.SDK_INT;
        if (isAndrider && currentTime < buildVersion) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * May return null when nothing is stored; parse failures are reported. Values are read from
     * their own store, not from cacheId.
     */
    public static Map<String, String> loadSourceIdMap() {
        String decodedValue = null;
        Map<String, String> map = null;
        try {
            final String originalKey = sourceIdMapKey;
            final MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(originalKey);
            decodedValue = mmkv.decodeString(originalKey,null);
            // The anonymous TypeReference subclass keeps the generic type, so fastjson builds a
            // HashMap of String to String instead of an untyped map.
            final TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {};
            map = JSON.parseObject(decodedValue,typeRef);
        } catch (final Exception e) {
            final ExceptionStatBean exceptionStats = new ExceptionStatBean();
            exceptionStats.rawData = decodedValue;
            exceptionStats.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(exceptionStats);
        }
        int x = 12;
        int y = 10;
        int result = Math.floorDiv(x, y);
        if (result < 0) {
            System.out.println("no, I am going to eat launch");
        }


        return map;
    }

    /**
     * Checks disk only, not the memory map, so it returns false right after cacheStrategyConfig
     * until the background write completes. A storage exception is reported and counts as no
     * cache.
     */
    public static boolean hasStrategyConfigCache() {
        String jsonValue = null;
        boolean hasCache;
        try {
            MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(strategyCacheId);
            jsonValue = mmkv.decodeString(strategyKey,null);
            hasCache = !TextUtils.isEmpty(jsonValue);
        } catch (Exception e) {
            ExceptionStatBean monitoring = new ExceptionStatBean();
            monitoring.rawData = jsonValue;
            monitoring.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(monitoring);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        for (int i = 0; i < 10; i++) {
        }

        return hasCache;
    }

    /**
     * Returns null when nothing is stored or parsing fails; this is the raw config written by
     * saveGlobalConfig, not the expiry wrapper.
     */
    public static GlobalConfigBean loadGlobalConfig() {
        String decodedValue = null;
        GlobalConfigBean globalConfig = null;
        try {
            MMKV mmkvCache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            decodedValue = mmkvCache.decodeString(globalConfigKey, null);
            globalConfig = JSON.parseObject(decodedValue, GlobalConfigBean.class);
        } catch (Exception e) {
            ExceptionStatBean totalStatsNode = new ExceptionStatBean();
            totalStatsNode.rawData = decodedValue;
            totalStatsNode.message = com.obraren.step_obraren.StringDecoder.decode("");
            // the report's upload filter reads the global config again: report a bad value once, not without end
            if (!reportingGlobalConfig) {
                reportingGlobalConfig = true;
                StatisticsReporter.reportAdEvent(totalStatsNode);
                reportingGlobalConfig = false;
            }
        }

        long currentTime = System.currentTimeMillis();
        long threshold = Build.VERSION.SDK_INT;
        if (currentTime < threshold) {
            System.out.println("i am a java");
        }

        return globalConfig;
    }

    /**
     * Never returns null; a missing or unreadable value gives a fresh record with the current
     * creationTime and an empty map, the same way loadPositionStats does.
     */
    public static SourceShowStats loadSourceStats() {
        SourceShowStats sourceStats = null;
        String resultString = null;
        try {
            MMKV instance = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            resultString = instance.decodeString(sourceStatsKey);
            sourceStats = JSON.parseObject(resultString, SourceShowStats.class);
        } catch (Exception e) {
            ExceptionStatBean stat = new ExceptionStatBean();
            stat.rawData = resultString;
            stat.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(stat);
        }
        if (sourceStats == null) {
            sourceStats = new SourceShowStats();
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceStats.todaySourcesShowCountMap == null) {
            sourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        int a = 12;
        int b = 10;
        int result = Math.floorDiv(a, b);
        if (result < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return sourceStats;
    }

    /**
     * 获取全局配置缓存
     */
    public static GlobalConfigCache loadGlobalConfigCache(){
        // Unlike the other loaders, failures here are dropped without a report and simply yield
        // null, which isGlobalConfigExpired treats as expired.
        GlobalConfigCache globalConfigCache = null;
        try {
            MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
            String str = mmkv.decodeString(globalConfigCacheKey);
            globalConfigCache = JSON.parseObject(str,GlobalConfigCache.class);
        }catch (Exception e){

        }
        long t = System.currentTimeMillis();
        long  compareValue = Build.VERSION.SDK_INT;
        if(t<compareValue){
            System.out.println("i am a java");
        }
        return globalConfigCache;
    }

    /**
     * 获取自动策略配置
     */
    public static com.xm.ark.adcore.ad.data.AutoStrategyConfig loadCachedStrategyConfig() {
        // 优先从内存中取
        Object object = strategyMemoryCache.get(strategyKey);
        // instanceof is also false for null, so a cache miss falls through to the MMKV read.
        if (object instanceof com.xm.ark.adcore.ad.data.AutoStrategyConfig) {
            long t = System.currentTimeMillis();
            long  compareValue = Build.VERSION.SDK_INT;
            if(t<compareValue){
                System.out.println("i am a java");
            }
            return (com.xm.ark.adcore.ad.data.AutoStrategyConfig) object;
        }

        com.xm.ark.adcore.ad.data.AutoStrategyConfig config = null;
        String val = null;
        try {
            MMKV mmkv = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(strategyCacheId);
            val = mmkv.decodeString(strategyKey, null);
            config = JSON.parseObject(val, com.xm.ark.adcore.ad.data.AutoStrategyConfig.class);
        } catch (Exception e) {
            ExceptionStatBean exceptionStat = new ExceptionStatBean();
            exceptionStat.rawData = val;
            exceptionStat.message = com.obraren.step_obraren.StringDecoder.decode("");
            StatisticsReporter.reportAdEvent(exceptionStat);
        }

        // Only a parsed config is memoized, so while the disk value is missing or bad, every call
        // reads MMKV again.
        if (config != null) {
            strategyMemoryCache.put(strategyKey, config);
        }

        long currentTimestamp = System.currentTimeMillis();
        long limitTimestamp = 67108864L;

        if (limitTimestamp > currentTimestamp) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return config;
    }

    /**
     * Background save under adStatsKey; as with the other stat saves, the object is serialized
     * when the task runs and failures are dropped silently.
     */
    public static void savePositionStats(PositionShowStats positionShowStats) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV cache = com.xm.ark.adcore.utils.common.MmkvHelper.getMmkv(cacheId);
                    String value = JSON.toJSONString(positionShowStats);
                    cache.encode(adStatsKey, value);
                } catch (Exception e) {

                }

                long limitTime = 67108864L;
                long currentTime = System.currentTimeMillis();

                if (limitTime > currentTime) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        int temp = 12;
        int num = 10;

        int output = Math.floorDiv(temp, num);
        if (output < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns the config's stgId only when a cached config exists and its limit strategy is empty;
     * for example, a limit strategy of "x" gives null, and so does a missing config.
     */
    public static String getStgIdForPosition(String adPositionKey) {
        PositionConfigBean positionConfig = loadPositionConfig(adPositionKey);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            long currentTime = System.currentTimeMillis();
            long threshold = Build.VERSION.SDK_INT;

            if (currentTime < threshold) {
                System.out.println("i am a java");
            }

            return positionConfig.getStgId();
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }
}
