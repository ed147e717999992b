/*
 * Holds the ad SDK's runtime configuration in a single shared instance: a
 * product-ID-to-position-ID map, a global config fetched from the server, and a cached strategy
 * config. init registers ad sources and seeds the position map from the local cache or a bundled
 * asset, then after 3 seconds fetches the server map, which takes precedence once it arrives.
 * refreshConfig pulls the global config, and applyGlobalConfig copies it into fields (sampling
 * rate, prices, frequency list, per-type configs, bid cache limit) and posts a ConfigUpdateEvent;
 * loadAds fetches the strategy config. isInSampleRate starts both fetches again when their
 * timestamps show they are stale. The two position maps are guarded by mapLock, while the scalar
 * fields are plain fields written from request callbacks.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.ad.controller.PositionController;
import com.xm.ark.adcore.ad.controller.ConfigRequestManager;
import com.xm.ark.adcore.ad.controller.AdStrategyManager;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.ImpressionLimitManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdSourceIdRegistry;
import unnamed.ConfigUpdateEvent;
import unnamed.EventLogger;
import unnamed.StatisticsReporter;

/**
 * 广告配置管理器：集中维护广告相关配置、策略和展示频控信息
 * <p>
 * 功能特性：
 * 1. 加载和管理产品ID与位置ID的映射关系
 * 2. 提供广告展示频率控制相关配置
 * 3. 维护广告策略和配置参数
 * 4. 支持远程配置更新和本地Assets资源回退
 * 5. 提供采样率判断和出价缓存限制
 * </p>
 * <p>
 * 使用模式：
 * - 采用单例模式确保全局配置的一致性
 * - 映射表的读写由读写锁保护
 * - 配置更新时发布ConfigUpdateEvent事件
 * </p>
 *
 */
public class AdConfigManager {

    // 用于跟踪已请求的键，防止重复请求
    private static final Set<String> requestedKeys = new HashSet<>();
    // 读写锁，用于保护共享数据的线程安全访问
    private final ReadWriteLock mapLock = new ReentrantReadWriteLock();
    // 最新的位置映射表（从服务器获取）
    private final Map<String, String> latestPositionMap = new HashMap<>();
    // 缓存的位置映射表（从本地缓存加载）
    private final Map<String, String> cachedPositionMap = new HashMap<>();
    // 广告类型配置映射表，键为广告类型ID，值为对应的配置
    private final Map<Integer, GlobalConfigBean.PositionAdTypeConfig> configMap = new HashMap<>();
    /**
     * Sampling percentage compared against a random draw in isInSampleRate; applyGlobalConfig
     * resets it to 100 when the config is null or omits sourceRequestRate, so with no config every
     * position is sampled.
     */
    public int sourceRequestRate = 100;
    /**
     * Raw value copied from the global config; getBidCacheLimit substitutes 3 for any value below
     * 1, so read it through the getter rather than directly.
     */
    public int bidCacheLimit = 3;
    // 全局配置加载状态标识
    private final AtomicBoolean configLoaded = new AtomicBoolean(false);
    // 配置正在加载标识，防止重复加载
    private final AtomicBoolean configLoading = new AtomicBoolean(false);
    // 广告策略配置加载状态标识
    private final AtomicBoolean positionLoading = new AtomicBoolean(false);
    /**
     * Parsed from the config's winPrice string; stays null until a parse succeeds, and getWinPrice
     * then lazily fills in 1.
     */
    private BigDecimal winPrice;
    /**
     * Parsed together with winPrice in one try block, so if winPrice fails to parse this keeps its
     * previous value.
     */
    private BigDecimal lossPrice;
    private String projectId;
    /**
     * Copied from adFrequencyConfig.clientBid, and updated only when the config carries an
     * adFrequencyConfig.
     */
    private boolean frequencyEnabled;
    /**
     * Position IDs read by isInFrequencyList; like frequencyEnabled it keeps its old value when
     * adFrequencyConfig is absent.
     */
    private List<String> frequencyIds;
    /**
     * Boxed so that null can mean "not loaded yet"; getBidType retries loadBidType while it is
     * null.
     */
    private Integer bidType;
    /**
     * Only pauseAds sets this, and nothing in this class sets it back to false.
     */
    private boolean adsPaused;
    // 上次获取全局配置的时间戳
    private long lastPositionFetchTime = -1L;
    // 上次获取广告策略配置的时间戳
    private long lastConfigFetchTime = -1L;

    // 不受采样率限制、始终需要上报的位置列表
    public List<String> uploadMissPositions;

    /**
     * 获取AdConfigManager单例实例
     * 采用内部类实现延迟初始化的单例模式
     *
     * @return AdConfigManager的唯一实例
     */
    public static AdConfigManager getInstance() {
        // The holder class is initialised on this first access, so the instance is created lazily,
        // and the JVM's class-initialisation guarantee makes creation happen only once.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 内部私有构造函数，防止外部实例化
     */
    private AdConfigManager() {
    }

    /**
     * 加载广告展示频率开关状态
     *
     * @return 广告频率是否开启
     */
    public static boolean isAdFrequencyOn() {
        // Reads the global config from the local cache on every call, so the result follows the
        // last config saved by refreshConfig rather than any in-memory copy.
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean == null || globalConfigBean.adFrequencyConfig == null) {
            return false;
        }
        return globalConfigBean.adFrequencyConfig.shareStatus;
    }

    /**
     * 加载ECPM比率配置
     *
     * @return ECPM比率值
     */
    public static Double getAdFrequencyRate() {

        // Returns null both when no config is cached and when it has no frequency section, so
        // callers cannot tell these two cases apart.
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean != null) {
            // 频率配置不存在时返回null
            return null != globalConfigBean.adFrequencyConfig ? globalConfigBean.adFrequencyConfig.shareEcpm : null;
        } else {
            // 配置不存在时返回null
            return null;
        }
    }

    /**
     * 加载广告源出价类型配置
     */
    private void loadBidType() {
        // Looks up one source entry in the registry; if no entry exists, bidType keeps its current
        // value, which may still be null.
        AdSourceIDConfig sourceIDConfig = AdSourceIdRegistry.getInstance().getConfig(StringDecoder.decode(""));
        if (sourceIDConfig == null) {
            return;
        }
        bidType = sourceIDConfig.bidType;
    }

    /**
     * 从本地缓存加载位置数据
     * 如果缓存中没有数据，则从本地Assets文件夹中加载
     */
    private void loadPositionsFromCache() {

        // 从缓存中加载源ID映射
        Map<String, String> cachedSourceIdMap = AdConfigCache.loadSourceIdMap();
        // 如果缓存中存在数据，则加载到cachedPositionMap中
        if (null != cachedSourceIdMap && !cachedSourceIdMap.isEmpty()) {
            // A non-empty cache is copied synchronously without mapLock, because this runs from
            // init before the delayed server fetch could write the maps.
            cachedPositionMap.putAll(cachedSourceIdMap);
            // 如果缓存为空，则从Assets文件夹中加载
        } else {
            // 在线程中运行加载Assets文件的任务
            CommonCachedExecutors.runInThread(this::loadPositionsFromAssets);
        }
    }

    /**
     * 从应用程序的Assets文件夹中加载预设的位置数据
     */
    private void loadPositionsFromAssets() {
        // 读取Assets文件夹中的位置资源文件
        String positionJson = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        // A missing or unreadable asset leaves cachedPositionMap empty, so lookups fall back to
        // returning the product ID unchanged.
        if (positionJson == null) {
            return; // 如果文件不存在或读取失败，直接返回
        }

        List<AdProdID2PosAdIDBean> positions = null;
        try {
            // 将JSON字符串解析为AdProdID2PosAdIDBean对象列表
            positions = JSON.parseArray(positionJson, AdProdID2PosAdIDBean.class);
        } catch (Exception e) {
            // A JSON parse failure leaves positions null, and the block below is then skipped.
            e.printStackTrace();
        }
        // 加锁确保并发访问安全
        if (positions != null) {
            try {
                // Runs on a background thread while readers may already be calling
                // getAdPositionId, so the writes must hold the write lock.
                mapLock.writeLock().lock(); // 获取写锁
                // 将解析出的位置数据添加到缓存映射表中
                for (int i = 0; i < positions.size(); i++) {
                    AdProdID2PosAdIDBean bean = positions.get(i);
                    // 使用产品ID作为键，位置ID作为值存入映射表
                    cachedPositionMap.put(bean.productID, bean.positionId);
                }
            } finally {
                mapLock.writeLock().unlock(); // 释放写锁
            }
        }
    }

    /**
     * 初始化广告配置管理器
     * 执行顺序：
     * 1. 加载广告源配置
     * 2. 从缓存加载位置数据
     * 3. 如果启用了产品ID，则延迟3秒从服务器获取最新配置
     */
    public void init() {
        // Sources are registered before anything else, since applyGlobalConfig and loadBidType
        // later refresh and query this registry.
        AdSourceIdRegistry.init(); // 加载广告源配置
        loadPositionsFromCache(); // 从缓存加载位置数据
        // 如果启用了产品ID功能，则从服务器获取最新配置
        if (AdCoreManager.getSceneParams().isEnableProductId()) {
            // The server fetch is posted to the UI thread 3000 ms after init and only when product
            // IDs are enabled; otherwise only the cache or asset map is ever used.
            ThreadUtils.runInUIThreadDelayed(this::fetchPositionsFromServer, 3000);
        }
    }

    /**
     * 从服务器获取最新的位置映射配置
     * 获取成功后更新缓存
     */
    private void fetchPositionsFromServer() {
        final StatisticsAdBean statBean = new StatisticsAdBean();
        // uptimeMillis is used for both start and finish, so the reported duration excludes time
        // the device spent in deep sleep.
        statBean.setStartRequestTime(SystemClock.uptimeMillis());
        // 请求产品ID到位置ID的映射配置
        PositionController.getInstance(AdCoreManager.getApplication()).requestProdIdMapping(new ICommonRequestListener() {
            // 成功回调
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast unchecked; any other type would throw
                // ClassCastException inside the listener.
                handleProdIds((List<AdProdID2PosAdIDBean>) data);
            }

            public void handleProdIds(List<AdProdID2PosAdIDBean> positions) {
                // 检查返回的数据是否为空
                if (positions.isEmpty()) {
                    // An empty server list returns before anything is reported, so neither success
                    // nor failure is recorded for that request.
                    return;
                }
                statBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statBean.setConfigResultCode(0);
                StatisticsReporter.reportPlaceholder(statBean);
                try {
                    mapLock.writeLock().lock(); // 获取写锁
                    // 将服务器返回的数据存入最新的位置映射表
                    for (int i = 0; i < positions.size(); i++) {
                        AdProdID2PosAdIDBean bean = positions.get(i);
                        // Entries are only added and never removed, so a product ID dropped by a
                        // later server response keeps its old mapping until the process restarts.
                        latestPositionMap.put(bean.productID, bean.positionId);
                    }

                    // 如果成功获取到最新数据，则更新缓存
                    if (!latestPositionMap.isEmpty()) {
                        // Once the server map has data it takes precedence in every lookup, so the
                        // stale cached map is cleared and the server map is persisted for the next
                        // launch's loadPositionsFromCache.
                        cachedPositionMap.clear(); // 清空旧的缓存数据
                        AdConfigCache.saveSourceIdMap(latestPositionMap); // 保存到缓存
                    }
                } finally {
                    mapLock.writeLock().unlock(); // 释放写锁
                }
            }

            // 失败回调
            @Override
            public void onFail(String errorMsg) {
                // The failure path reports -1 but leaves both maps untouched, so lookups keep
                // using the cached or asset data.
                statBean.setConfigResultCode(-1);
                statBean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportPlaceholder(statBean);
            }
        });
    }

    /**
     * 检查产品ID是否存在于映射表中
     *
     * @param productId 产品ID
     * @return 如果产品ID存在于映射表中返回true，否则返回false
     */
    public boolean isAdProductId(String productId) {
        try {
            mapLock.readLock().lock(); // 获取读锁
            // 优先使用最新的映射表，如果为空则使用缓存的映射表
            Map<String, String> activeMap = cachedPositionMap;
            // The server map wins whenever it is non-empty; for example, after a successful fetch
            // a product ID present only in the old cache returns false.
            if (latestPositionMap != null && !latestPositionMap.isEmpty()) {
                activeMap = latestPositionMap;
            }
            // 检查产品ID是否存在于活动映射表中
            return activeMap != null && activeMap.containsKey(productId);
        } finally {
            mapLock.readLock().unlock(); // 释放读锁
        }
    }

    /**
     * 检查频率控制功能是否启用
     *
     * @return 如果频率控制功能已启用返回true，否则返回false
     */
    public boolean isFrequencyEnabled() {
        // Reflects only the last applied config's clientBid, and stays false until a config that
        // carries adFrequencyConfig has been applied.
        return frequencyEnabled;
    }

    /**
     * 检查采样功能是否启用
     *
     * @return 如果采样功能已启用返回true，否则返回false
     */
    public boolean isSampleEnabled() {
        // Like isAdFrequencyOn, this reads the cached config on each call, here returning its
        // mergeStatus flag.
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean == null || globalConfigBean.adFrequencyConfig == null) {
            return false;
        }
        return globalConfigBean.adFrequencyConfig.mergeStatus;
    }

    /**
     * 获取快手媒体ID
     *
     * @return 快手媒体ID
     */
    public String getKsMediaId() {
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean == null) {
            // An empty string is returned when no config is cached, but a cached config whose
            // ksMediaId is unset returns that field's value unchanged.
            return "";
        }
        return globalConfigBean.ksMediaId;
    }

    /**
     * 检查是否正在加载配置
     *
     * @return 如果配置正在加载返回true，否则返回false
     */
    public boolean isConfigLoading() {
        // Set to true when refreshConfig starts and set back to false in both callbacks, so it
        // reports whether a global-config request is in flight.
        return configLoading.get();
    }

    /**
     * 获取丢失价格配置
     *
     * @return 丢失价格对应的BigDecimal值
     */
    public BigDecimal getLossPrice() {
        // 如果丢失价格尚未设置，则设置为默认值1
        if (this.lossPrice == null) {
            // The default is stored in the field, so later calls return the same 1 until
            // applyGlobalConfig parses a real value.
            this.lossPrice = BigDecimal.valueOf(1);
        }
        return this.lossPrice;
    }

    /**
     * 获取出价缓存限制数量
     *
     * @return 出价缓存限制数量，默认为3
     */
    public int getBidCacheLimit() {
        // For example, a config value of 0 or -2 yields 3, while 5 yields 5.
        if (bidCacheLimit < 1) {
            return 3;
        }
        return bidCacheLimit;
    }

    /**
     * 根据采样率判断位置是否在采样范围内
     *
     * @param posId 位置ID
     * @return 如果在采样率范围内返回true，否则返回false
     */
    public boolean isInSampleRate(String posId) {
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, i.e. 12 hours; -1 (never fetched) skips the
        // refresh. After a failure the timestamp is 0, so the refresh fires once the device has
        // been up more than 12 hours.
        if (lastPositionFetchTime >= 0 && SystemClock.elapsedRealtime() - lastPositionFetchTime > 12 * 60 * 60 * 1000) {
            refreshConfig();
        }
        // 广告策略配置过期时重新加载
        refreshConfigIfStale();

        // 检查是否需要采集
        if (uploadMissPositions != null && uploadMissPositions.contains(posId)) {
            // Positions listed in uploadMissPositions bypass the random draw and are always
            // treated as sampled.
            String message = posId + StringDecoder.decode("");
            return true;
        }

        // 生成一个0-98之间的随机数作为采样值
        int sampleValue = new Random().nextInt(99);
        System.out.println(sampleValue);
        String rateMessage = posId + StringDecoder.decode("") + sourceRequestRate;
        // 如果采样值小于设定的采样率，则认为在采样范围内
        if (sampleValue < sourceRequestRate) {
            String hitMessage = posId + StringDecoder.decode("");
            return true;
        }
        String missMessage = posId + StringDecoder.decode("");
        return false;
    }

    /**
     * 检查广告是否被暂停
     *
     * @return 如果广告被暂停返回true，否则返回false
     */
    public boolean isAdsPaused() {
        // A manual pause takes priority; otherwise the result is the cached config's
        // bidCacheStatus, or false when there is no config or no frequency section.
        if (adsPaused) {
            StringDecoder.decode("");
            return true;
        }
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean == null || null == globalConfigBean.adFrequencyConfig) {
            return false;
        }
        return globalConfigBean.adFrequencyConfig.bidCacheStatus;
    }

    /**
     * 刷新全局配置
     */
    public void refreshConfig() {
        // 设置配置正在加载标识
        configLoading.set(true);
        // 请求全局配置
        ConfigRequestManager.getInstance(AdCoreManager.getApplication()).requestGlobalConfig(new ICommonRequestListener() {
            // 成功回调
            @Override
            public void onSuccess(Object data) {
                handleGlobalConfig((GlobalConfigBean) data);
            }

            public void handleGlobalConfig(GlobalConfigBean data) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // 更新配置加载状态标识
                configLoaded.set(true);
                configLoading.set(false);

                // 应用配置
                applyGlobalConfig(data);

                // 保存全局配置到缓存
                AdConfigCache.saveGlobalConfig(data);
                // Restarts the 12-hour window checked by isInSampleRate.
                lastPositionFetchTime = SystemClock.elapsedRealtime();

                if (data.adFrequencyConfig != null) {
                    // 上传事件批次信息
                    EventLogger.uploadEventBatch(data.adFrequencyConfig.freqTime, data.adFrequencyConfig.freqAdIdCeil, data.adFrequencyConfig.fillSkipRate, data.adFrequencyConfig.fillAudience);
                }
            }

            // 失败回调
            @Override
            public void onFail(String message) {
                // 更新配置加载状态标识
                configLoading.set(false);

                // On failure the last saved config is re-applied; if nothing was ever saved,
                // applyGlobalConfig receives null and falls back to defaults.
                GlobalConfigBean data = AdConfigCache.loadGlobalConfig();
                applyGlobalConfig(data);
                // 0 rather than -1 keeps isInSampleRate's staleness check active, so the fetch is
                // retried later.
                lastPositionFetchTime = 0;
            }
        });
    }

    /**
     * 应用全局配置到相应的配置项中
     *
     * @param config 全局配置Bean对象
     */
    private void applyGlobalConfig(GlobalConfigBean config) {
        // 如果配置为空，则使用默认配置值
        if (config == null) {
            // With no config, only the miss list and sampling rate are reset; prices, frequency
            // settings, configMap and bidCacheLimit keep whatever values they already had.
            uploadMissPositions = new ArrayList<>();
            sourceRequestRate = 100;
            // 发布配置更新事件
            org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigUpdateEvent(config));
            return;
        }
        // 设置采样率
        uploadMissPositions = config.sourceRequestUploadMissPosition;
        sourceRequestRate = null != config.sourceRequestRate ? config.sourceRequestRate : 100;

        if (config.adFrequencyConfig != null) {
            // 设置频率相关配置
            frequencyIds = config.adFrequencyConfig.unusedSharePoolPositionList;
            frequencyEnabled = config.adFrequencyConfig.clientBid;
        }
        // 设置胜出价和丢失价
        try {
            winPrice = new BigDecimal(config.winPrice);
            lossPrice = new BigDecimal(config.lossPrice);
        } catch (Exception ignored) {
        }

        String appSourceId = config.appSourceConfig;
        // 设置项目ID
        projectId = config.projectId;
        // Source IDs are saved, the registry reloaded and the bid type re-read only when the
        // config carries a non-empty appSourceConfig; exceptions from loading are swallowed, so
        // bidType may stay unchanged.
        if (!TextUtils.isEmpty(appSourceId)) {
            AdConfigCache.saveAdSourceIds(appSourceId);
            AdSourceIdRegistry.refresh();
            try {
                // 加载广告源配置
                AdSourceManager.requireInstance().loadSourceConfigs();
                loadBidType();
            } catch (Exception ignored) {
            }
        }

        // 转换配置数据为映射表
        final List<GlobalConfigBean.PositionAdTypeConfig> positionAdTypeConfigs = config.configs;
        if (null != positionAdTypeConfigs && !positionAdTypeConfigs.isEmpty()) {
            // Entries are overwritten per adType but never removed, so a type missing from a newer
            // config keeps its earlier entry.
            for (GlobalConfigBean.PositionAdTypeConfig positionAdTypeConfig : config.configs) {
                configMap.put(positionAdTypeConfig.adType, positionAdTypeConfig);
            }
        }
        // Passes the same config to the impression-limit manager, so a config reaches it on both
        // success and cached fallback, but not when the config is null.
        ImpressionLimitManager.loadConfig(config);
        // 设置出价缓存限制
        bidCacheLimit = config.bidCacheLimit;
        // 发布配置更新事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigUpdateEvent(config));
    }
    
    /**
     * 刷新配置（如果配置过期）
     */
    private void refreshConfigIfStale() {
        // 0 (set after a failed load) triggers a reload at once; a positive timestamp reloads
        // after 12 hours; -1, the initial value, triggers nothing.
        if (lastConfigFetchTime == 0 || (lastConfigFetchTime > 0 && SystemClock.elapsedRealtime() - lastConfigFetchTime > 12 * 60 * 60 * 1000)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            loadAds();
        }
    }

    /**
     * 从远程服务加载广告策略配置
     */
    public void loadAds() {
        // 检查策略配置是否正在加载，避免重复请求
        if (positionLoading.compareAndSet(false, true)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // 请求广告策略配置
            AdStrategyManager.getInstance().loadStrategy(new ICommonRequestListener() {
                // 成功回调
                @Override
                public void onSuccess(Object data) {
                    handleStrategy((AutoStrategyConfig) data);
                }

                public void handleStrategy(AutoStrategyConfig data) {
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("")).append(data.formatIds());
                    }
                    // 重置策略配置加载状态标识
                    positionLoading.set(false);
                    // 缓存策略配置
                    AdConfigCache.cacheStrategyConfig(data);
                    // A positive timestamp defers the next reload from refreshConfigIfStale for 12
                    // hours.
                    lastConfigFetchTime = SystemClock.elapsedRealtime();
                }

                // 失败回调
                @Override
                public void onFail(String errorMsg) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + errorMsg;
                    // 重置策略配置加载状态标识
                    positionLoading.set(false);
                    lastConfigFetchTime = 0;
                }
            });
        }
    }

    /**
     * 获取广告服务使用的IP地址配置
     *
     * @return IP地址
     */
    public String getIp() {
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (globalConfigBean == null) {
            // As with getKsMediaId, an empty string means no config is cached, while a cached
            // config's ip is returned as-is.
            return "";
        }
        return globalConfigBean.ip;
    }

    /**
     * 为指定位置请求广告策略配置
     * 注意：该方法会同步锁住，避免重复请求
     *
     * @param positionId 位置ID
     */
    public synchronized void requestAdForPosition(String positionId) {

        // 跳过特定的位置ID以及已被请求过的位置ID
        if (StringDecoder.decode("").equals(positionId)) {
            return;
        }
        // requestedKeys is static, so each position ID triggers at most one strategy load for the
        // life of the process.
        if (requestedKeys.contains(positionId)) {
            return;
        }

        // 检查是否正在加载策略配置
        if (positionLoading.get()) {
            // The ID is not yet marked here, so a call made while a load is running can succeed on
            // a later call.
            return;
        }

        // 检查网络连接
        if (!Machine.isNetworkOK(AdCoreManager.getApplication())) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            return;
        }

        // 记录请求信息并开始加载
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        // The ID is marked only after the network check passes, so an offline attempt does not use
        // up the position's single request.
        requestedKeys.add(positionId); // 将位置ID添加到已请求集合中
        loadAds(); // 加载广告策略
    }

    /**
     * 获取出价胜利价格配置
     *
     * @return 胜利价格对应的BigDecimal值
     */
    public BigDecimal getWinPrice() {
        // 如果胜利价格尚未设置，则设置为默认值1
        if (this.winPrice == null) {
            // Same lazy default as getLossPrice: 1 is stored and returned until a config supplies
            // a parseable winPrice.
            this.winPrice = BigDecimal.valueOf(1);
        }
        return winPrice;
    }

    /**
     * 根据广告类型获取对应的配置
     *
     * @param adType 广告类型
     * @return 广告类型配置，如果不存在则返回默认配置
     */
    public GlobalConfigBean.PositionAdTypeConfig getConfig(int adType) {
        // 检查配置映射表中是否包含指定广告类型的配置
        if (configMap.containsKey(adType)) {
            // A fresh default object is built on each miss, so changes made to a returned default
            // are not kept in configMap.
            return configMap.get(adType);
        } else {
            // 如果不存在，则返回默认配置
            return GlobalConfigBean.PositionAdTypeConfig.createDefault();
        }
    }

    /**
     * 广告位的自动策略配置(缓存的策略配置)
     */
    public AutoStrategyConfig getAutoConfig(String positionId) {
        // The argument is not read: every position gets the same cached strategy config, or
        // whatever the cache returns when nothing is stored.
        return AdConfigCache.loadCachedStrategyConfig();
    }

    /**
     * 暂停广告请求
     */
    public void pauseAds() {
        // Makes isAdsPaused return true from then on, whatever the config says.
        adsPaused = true;
    }

    /**
     * 获取项目ID
     *
     * @return 项目ID
     */
    public String getProjectId() {
        // Null until a config has been applied; a later config without projectId sets it back to
        // null.
        return projectId;
    }

    /**
     * 检查全局配置是否已加载
     *
     * @return 如果配置已加载返回true，否则返回false
     */
    public boolean isConfigLoaded() {
        return configLoaded.get();
    }

    /**
     * 根据产品ID解析对应的位置ID
     *
     * @param productId 产品ID
     * @return 对应的位置ID，如果找不到则返回原产品ID
     */
    public String getAdPositionId(String productId) {
        // Same map choice as isAdProductId: the server map when non-empty, otherwise the cached
        // map.
        try {
            mapLock.readLock().lock(); // 获取读锁
            // 优先使用最新的映射表，如果为空则使用缓存的映射表
            Map<String, String> activeMap = cachedPositionMap;
            if (latestPositionMap != null && !latestPositionMap.isEmpty()) {
                activeMap = latestPositionMap;
            }

            // 检查产品ID是否存在于活动映射表中
            if (activeMap != null && activeMap.containsKey(productId)) {
                String positionId = activeMap.get(productId);
                // A mapping to an empty string is treated as absent, so the lookup falls through
                // and returns the product ID.
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
        } finally {
            mapLock.readLock().unlock(); // 释放读锁
        }

        // 如果找不到对应的位置ID，则返回原产品ID
        return productId;
    }

    /**
     * 是否在频率列表中
     *
     * @param positionId 位置 id
     * @return true 表示在频率列表中
     */
    public boolean isInFrequencyList(String positionId) {


        // Empty or null IDs are rejected before the list lookup.
        if (TextUtils.isEmpty(positionId)) {
            return false;
        }

        // A null or empty list, for example before any config with adFrequencyConfig has been
        // applied, yields false.
        if (null != frequencyIds && frequencyIds.size() > 0) {
            boolean result = frequencyIds.contains(positionId);
            StringDecoder.decode("");
            String str = StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + result;
            return result;
        }
        return false;
    }

    /**
     * 获取广告源的出价方式
     *
     * @return 出价方式编号
     */
    public int getBidType() {

        // 如果出价类型尚未加载，则重新加载
        if (null == bidType) {
            // Retried on each call while bidType is still null, so the registry is queried until
            // an entry appears.
            loadBidType();
        }
        // 如果出价类型仍然为null，则返回默认值1
        if (null == bidType) {
            // 1 is returned without being stored, so later calls still try to load the real value.
            return 1;
        }
        // 返回当前的出价类型
        return bidType;
    }

    /**
     * 内部静态类用于实现单例模式的延迟初始化
     */
    private static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialised, which getInstance triggers.
         */
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }
}
