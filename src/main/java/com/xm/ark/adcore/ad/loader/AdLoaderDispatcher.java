/*
 * Turns one ad position's configuration into a linked chain of loader groups that the caller runs
 * to fetch ads. dispatchAdLoad first walks the bid configs, building a loader for each through
 * buildLoader and pooling those that can calculate eCPM into one bidding group: a preload group
 * when prefetching, a show group otherwise. It then walks the regular ad configs, screening each
 * through loadSingleItem, and links one stratify group per run of equal priority into a singly
 * linked chain. When a bidding group exists, it is attached to every chain group, receives the
 * chain head, and becomes the returned entry point; otherwise the chain head itself is returned.
 * createLoader tries two factories before falling back to SceneAdLoader, which buildLoader treats
 * as a failed build.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.TuiAHdAdLoaderFactory;
import unnamed.StatisticsReporter;

/**
 * Has only static members: callers fill a LoadParams and call dispatchAdLoad. dispatchAdLoad
 * returns null when neither loop produced a group, for example when both config lists are empty.
 */
public class AdLoaderDispatcher {

    /**
     * 根据广告位配置构建加载策略链。
     * 存在竞价组时返回竞价组，并把按优先级构建的策略链挂在竞价组上；否则返回策略链的头部。
     */
    public static AdLoaderStratifyGroup dispatchAdLoad(LoadParams loadParams) {
        String logScene = loadParams.positionId;
        boolean preload = loadParams.prefetch;
        Context context = loadParams.context;
        PositionConfigBean config = loadParams.positionConfig;

        AdWorker adWorker = loadParams.adWorker;
        // 广告位ID
        String adPositionId = adWorker.getAdPositionId();
        String tag = loadParams.strategyTag;
        // 广告监听
        IAdListener2 listener = adWorker.getAdListener();
        // 参数
        AdWorkerParams params = adWorker.getAdWorkerParams();
        // 场景
        SceneAdRequest request = loadParams.sceneRequest;

        long requestConfigTimeCost = loadParams.requestConfigTimeCost;

        // 判断是自动策略
        boolean autoStrategy = config.isAutoStrategy();
        // 判断是竞价策略
        boolean bidStrategy = config.isBidStrategy();
        // True only when bidding is on, at least one bid config exists, and the config was not
        // read from cache. For example, a cached config with bid items gives false, so the
        // position is built as an auto or normal polling chain instead.
        boolean positionAd = bidStrategy && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        if (LogUtils.isLogEnable()) {
            if (bidStrategy && !positionAd) {
                // 要加载竞价策略，但没有可用的竞价配置
                String message = StringDecoder.decode("");
                if (config.isConfigFromCache()) {
                    message += adPositionId + StringDecoder.decode("");
                } else {
                    message += adPositionId + StringDecoder.decode("");
                }

            }
        }

        // 获取自动策略ID
        String autoStrategyId = config.getAutoStrategyId();

        // 初始化 id
        LoaderIdAssigner loaderIdAssigner = new LoaderIdAssigner(adPositionId);

        // 广告位的类型
        int requestScene = config.getAdPositionType();
        // 广告位请求的配置   过期时间  超时时间
        GlobalConfigBean.PositionAdTypeConfig positionAdTypeConfig = AdConfigManager.getInstance().getConfig(requestScene);
        // expireTime becomes each loader's cache expiry and overTime becomes the timeout of every
        // group built here.
        int cacheExpireTime = positionAdTypeConfig.expireTime;
        int configTimeout = positionAdTypeConfig.overTime;

        //竞价配置列表，未配置时为空列表
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        // 广告列表
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();
        // The single blank placeholder makes the second loop create exactly one priority-1 group
        // with no loader in it; in this mode the real loaders live only in the bidding group.
        if (positionAd) {
            // 使用竞价配置时，只用一个占位配置构建单个策略组
            adConfigs = new ArrayList<>();
            adConfigs.add(new PositionConfigBean.PositionConfigItem());
        }

        //是否需要跳过某些渠道
        PositionItemFilter positionItemFilter = null;
        // In debug mode, items the switch filter accepts are dropped and adFilter is set, which
        // triggers the toast after both loops.
        if (AdCoreManager.isDebugMode()) {
            // 判断是否处于DeBug模式
            positionItemFilter = new AdPlatformSwitchFilter();
        }

        // One SceneRequestInfo instance is shared by every AdLoadConfig built in this call.
        AdLoadConfig.SceneRequestInfo sceneRequestInfo = new AdLoadConfig.SceneRequestInfo();
        sceneRequestInfo.setRequest(request);
        sceneRequestInfo.setTimestamp(requestConfigTimeCost);
        boolean adFilter = false;
        //竞价策略
        StratifyShowGroup showGroup = null;
        PreloadStratifyGroup preloadGroup = null;

        // Runs whenever getBidConfigs is non-empty, regardless of the strategy flags. Only loaders
        // that support eCPM calculation end up in a bidding group; the others are dropped here
        // without a report.
        for (PositionConfigBean.PositionConfigItem configItem : bidConfigs) {
            if (positionItemFilter != null && positionItemFilter.accept(configItem)) {
                adFilter = true;
                continue;
            }

            // 通过广告信息  构建广告加载器
            AdLoader loader = buildLoader(logScene, context, configItem, listener, params, request, requestConfigTimeCost, adPositionId, adWorker, cacheExpireTime);
            // A null loader has already been reported inside buildLoader, either for a missing
            // source or for a fallback-only loader.
            if (loader == null) {
                continue;
            }
            loader.setLimitConfig(config);
            PlatformFilter platFilter = new PlatformFilter();

            // A rejected item is reported with code 1, 2 or 3, according to which check matched,
            // and is then skipped.
            if (platFilter.isRestrictedPlatform(configItem)) {
                StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 1);
                continue;
            } else if (platFilter.isExcludedPlatform(configItem)) {
                StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 2);
                continue;
            } else if (platFilter.isSkippedByPosition(configItem)) {
                StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 3);
                continue;
            }

            // The bidding group's config uses index 0, while chain groups use their priority as
            // the index.
            if (loader.isSupportCalculateECPM()) {
                AdLoadConfig loadConfig = new AdLoadConfig();
                loadConfig.setWorker(adWorker);
                loadConfig.setIndex(0);
                loadConfig.setPosId(adPositionId);
                loadConfig.setTag(tag);
                loadConfig.setListener(listener);
                loadConfig.setContext(context);
                loadConfig.setParams(params);
                loadConfig.setPageTag(config.getStgId());
                loadConfig.setAttempt(requestScene);
                loadConfig.setSlot(logScene);
                loadConfig.setRequestInfo(sceneRequestInfo);
                loadConfig.setEnabled(autoStrategy);
                loadConfig.setAdSource(autoStrategyId);
                loadConfig.setLoaded(bidStrategy);
                // When prefetching, a platform without preload support is reported with code 508
                // and left out of the group.
                if (preload) {
                    // 预加载
                    if (!loader.isSupportPreLoad()) {
                        // 如果开启预加载 并且 平台不支持预加载
                        // 上报统计  请求失败
                        loader.fixBidAutoStatistics(false);
                        StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                        continue;
                    } else {
                        // The group is created lazily, so a position with no eligible bid loader
                        // keeps preloadGroup null, and dispatchAdLoad then returns the chain head
                        // directly.
                        if (preloadGroup == null) {
                            // 预加载竞价组，首次使用时创建
                            preloadGroup = new PreloadStratifyGroup(loadConfig);
                            preloadGroup.setOverTime(configTimeout);
                            // The callback is chosen by the same precedence used for chain groups:
                            // auto strategy first, then position bidding, then normal polling.
                            preloadGroup.setStratifyCallback(createStrategy(preloadGroup, autoStrategy, positionAd));
                        }
                        // 缓存平台
                        preloadGroup.cacheLoader(loader);
                        // Copies the group's best-waiting value into this loader's statistics
                        // bean.
                        loader.getStatisticsAdBean().setStratifyBestWaiting(preloadGroup.getStratifyBestWaiting());

                    }
                } else {
                    // Same lazy creation as the preload branch, used for show-time loads.
                    if (showGroup == null) {
                        showGroup = new StratifyShowGroup(loadConfig);
                        showGroup.setOverTime(configTimeout);
                        showGroup.setStratifyCallback(createStrategy(showGroup, autoStrategy, positionAd));
                    }
                    showGroup.cacheLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(showGroup.getStratifyBestWaiting());

                }
            }

        }

        // Starting at -1 forces a group for the first item. Only consecutive equal priorities
        // share a group, so the priorities 1, 1, 2, 1 produce three groups, with the final 1 in a
        // group of its own.
        int lastPrio = -1;
        //配置文件中的流程策略
        AdLoaderStratifyGroup head = null;
        AdLoaderStratifyGroup last = null;
        for (PositionConfigBean.PositionConfigItem configItem : adConfigs) {
            // 判断是否是自动策略或竞价策略
            boolean bidAutoStrategy = autoStrategy || positionAd;

            // 单个 Loader
            AdLoader loader = null;
            // Per-item loaders are built only for normal polling; auto and bid chain groups
            // receive no loader from this loop.
            if (!bidAutoStrategy) {
                // 走策略优先级
                LoaderResult result = loadSingleItem(loadParams, configItem, positionAdTypeConfig, positionItemFilter);
                // OR-ing keeps adFilter true once any item has been dropped by the debug filter.
                adFilter |= result.filtered;
                loader = result.loader;
                if (loader == null) {
                    continue;
                } else {
                    // Ids are bound only to loaders that passed every check in loadSingleItem.
                    loaderIdAssigner.bindLoader(loader);
                }
            }


            // In auto or bid mode every item is forced to priority 1, so all items collapse into
            // one group. For example, an auto strategy with three ad configs builds a single
            // CacheStratifyGroup when prefetching, or a single CachedLoaderChain otherwise.
            int nowPrio = configItem.getPriorityS();
            if (bidAutoStrategy) {
                nowPrio = 1;
            }

            // 相同优先级的只会创建一个
            if (lastPrio != nowPrio) {

                AdLoadConfig loadConfig = new AdLoadConfig();
                loadConfig.setWorker(adWorker);
                loadConfig.setIndex(nowPrio);
                loadConfig.setPosId(adPositionId);
                loadConfig.setTag(tag);
                loadConfig.setListener(listener);
                loadConfig.setContext(context);
                loadConfig.setParams(params);
                loadConfig.setPageTag(config.getStgId());
                loadConfig.setSlot(logScene);
                loadConfig.setRequestInfo(sceneRequestInfo);
                loadConfig.setAttempt(requestScene);
                loadConfig.setEnabled(autoStrategy);
                loadConfig.setAdSource(autoStrategyId);
                loadConfig.setLoaded(bidStrategy);

                AdLoaderStratifyGroup cur;
                // The group class depends on strategy and prefetch: auto gives the cache variants,
                // position bidding gives ParallelAdLoader or CachedAdLoader, and normal polling
                // gives CacheSupportStratifyGroup or ShowStratifyGroup.
                if (autoStrategy) {
                    // 自动策略
                    if (preload) {
                        cur = new CacheStratifyGroup(loadConfig, config);
                    } else {
                        cur = new CachedLoaderChain(loadConfig, config);
                    }
                } else if (positionAd) {
                    // 竞价策略
                    if (preload) {
                        cur = new ParallelAdLoader(loadConfig, config);
                    } else {
                        cur = new CachedAdLoader(loadConfig, config);
                    }
                } else {
                    // 如果 加载的是普通轮询
                    if (preload) {
                        cur = new CacheSupportStratifyGroup(loadConfig);

                    } else {
                        cur = new ShowStratifyGroup(loadConfig);
                    }
                }

                //加入竞价组
                AdBiddingStratifyGroup bidGroup = preload ? preloadGroup : showGroup;
                // The bidding group that matches the current mode is attached to every chain
                // group, not only the head.
                if (bidGroup != null) {
                    cur.setBidGroup(bidGroup);
                }
                cur.setOverTime(configTimeout);

                // Appends at the tail; last is non-null whenever head has been set.
                if (head == null) {
                    head = cur;
                } else {
                    last.setNext(cur);
                }
                last = cur;
                lastPrio = nowPrio;

            }
            // Auto and bid groups stay without per-item loaders.
            if (bidAutoStrategy) {
                continue;
            }
            // The loader joins the most recently created group, which is the group for its
            // priority even when that group was made for an earlier item.
            if (loader != null) {
                last.cacheLoader(loader);
            }


        }

        // The toast is shown once per dispatch, however many items were filtered.
        if (adFilter) {
            // 有广告被调试开关过滤时提示
            Toast.makeText(AdCoreManager.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        AdBiddingStratifyGroup bidGroup;
        if (preload) {
            //预加载
            bidGroup = preloadGroup;
        } else {
            //展示加载
            bidGroup = showGroup;
        }

        // Skipped for the auto strategy; bidGroup may still be null at this point.
        if (!autoStrategy) {
            // 不是自动策略
            loaderIdAssigner.propagatePrimeId(bidGroup, adPositionId);
        }

        // The bidding group becomes the entry point and holds the priority chain as its show
        // chain; if no chain was built, it is returned alone.
        if (bidGroup != null) {
            if (head != null) {
                bidGroup.setShowChain(head);
            }
            return bidGroup;
        }

        return head;
    }

    /**
     * Maps the two flags to a lifecycle callback for a bidding group, with autoStrategy taking
     * precedence over positionAd.
     */
    private static AdLifecycleListener createStrategy(AdBiddingStratifyGroup stratifyGroup, boolean autoStrategy, boolean positionAd) {
        AdLifecycleListener lifecycleListener = null;
        if (autoStrategy) {
            lifecycleListener = new BidResultHandler(stratifyGroup);
        } else if (positionAd) {
            lifecycleListener = new PositionLoadTask(stratifyGroup);
        } else {
            lifecycleListener = new LoadStepRunner(stratifyGroup);
        }
        return lifecycleListener;
    }

    /**
     * Outcome of loadSingleItem: loader is non-null only on success. Otherwise message holds the
     * reason, and filtered marks a rejection by the debug filter.
     */
    protected static final class LoaderResult {
        protected boolean filtered;
        protected String message;
        protected AdLoader loader;
    }

    /**
     * 根据广告商信息  去构建广告加载器
     *
     * @param positionConfig 代表一个广告商信息
     * @return 加载结果，含加载器或未加载的原因
     */
    protected static LoaderResult loadSingleItem(LoadParams loadParams,
                                                 PositionConfigBean.PositionConfigItem positionConfig,
                                                 GlobalConfigBean.PositionAdTypeConfig adGlobalConfig,
                                                 @Nullable PositionItemFilter filter) {
        LoaderResult result = new LoaderResult();
        String logScene = loadParams.positionId;
        boolean preload = loadParams.prefetch;
        Context context = loadParams.context;
        PositionConfigBean config = loadParams.positionConfig;

        AdWorker adWorker = loadParams.adWorker;

        String adPositionId = adWorker.getAdPositionId();
        IAdListener2 listener = adWorker.getAdListener();
        AdWorkerParams params = adWorker.getAdWorkerParams();
        SceneAdRequest request = loadParams.sceneRequest;
        long requestConfigTimeCost = loadParams.requestConfigTimeCost;
        int cacheExpireTime = adGlobalConfig.expireTime;
        int configTimeout = adGlobalConfig.overTime;
        // The debug filter is checked before any loader is built, so no statistics are reported
        // for such items.
        if (filter != null && filter.accept(positionConfig)) {
            result.filtered = true;
            result.message = StringDecoder.decode("");
            return result;
        }
        //当前广告商 进行竞价请求 返回的竞得价格
        Double thridEcpmWin = positionConfig.getThirdEcpm();
        // Applies only to interstitial workers, and only when both prices are known. For example,
        // a cached price of 50.0 against a winning price of 40.0 returns no loader, while 30.0
        // continues.
        if (adWorker.isInterstitialAd()) {
            if (adWorker.getCachePrice() != null && thridEcpmWin != null) {
                if (adWorker.getCachePrice() >= thridEcpmWin) {
                    // 已缓存的价格不低于竞得价格时不再加载
                    result.message = StringDecoder.decode("") + positionConfig.getAdId() + StringDecoder.decode("") + thridEcpmWin + StringDecoder.decode("") + adWorker.getCachePrice() + StringDecoder.decode("");
                    return result;
                }
            }
        }
        // 通过广告信息  构建广告加载器
        AdLoader loader = buildLoader(logScene, context, positionConfig, listener, params, request, requestConfigTimeCost, adPositionId, adWorker, cacheExpireTime);
        // Reaching here with null means buildLoader already reported the failure.
        if (loader == null) {
            result.message = StringDecoder.decode("") + positionConfig.getAdPlatform();
            return result;
        }
        loader.setLimitConfig(config);
        // Mirrors the bid loop: a platform that cannot preload is reported with code 508 when
        // prefetching.
        if (preload && !loader.isSupportPreLoad()) {
            // 判断支不支持预加载
            // 上报统计  请求失败
            loader.fixBidAutoStatistics(false);
            StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
            result.message = StringDecoder.decode("") + positionConfig.getAdPlatform();
            return result;
        }
        PlatformFilter platFilter = new PlatformFilter();

        if (platFilter.isRestrictedPlatform(positionConfig)) {
            StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 1);
            result.message = StringDecoder.decode("");
            return result;
        } else if (platFilter.isExcludedPlatform(positionConfig)) {
            StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 2);
            result.message = StringDecoder.decode("");
            return result;
        } else if (platFilter.isSkippedByPosition(positionConfig)) {
            StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 3);
            result.message = StringDecoder.decode("");
            return result;
        }

        // do/while(false) lets each break skip the rest of the show-count check and continue to
        // the end of the method.
        do {//极限展示次数功能

            // 默认不记录展示次数
            loader.setNeedRecordShowCount(false);

            // Without a record key, show counting stays off for this loader.
            String recoedKey = positionConfig.getRecordShowCountKey();

            if (recoedKey == null) {
                // 如果没有展示次数key  跳过计算
                break;
            }

            // 广告位的ecpm门槛
            int compareEcpmRequest = config.getEcpmLimit();
            // Integer.MAX_VALUE marks a position that has no eCPM threshold.
            if (compareEcpmRequest == Integer.MAX_VALUE) {
                // 跳过
                break;
            }

            // Only items whose winning price reaches the threshold are counted. With a threshold
            // of 100, an eCPM of 120 and a maximum of 3: three shows so far reports code 4 and
            // returns no loader, while two shows keeps the loader with recording enabled.
            if (thridEcpmWin != null) {
                if (thridEcpmWin >= compareEcpmRequest) {
                    int maxShowCount = positionConfig.getMaxShowCount();
                    int showedCount = AdStatsManager.getInstance().getStringCount(recoedKey);
                    // Recording is enabled before the limit check, so it stays on for any item
                    // whose price reached the threshold.
                    loader.setNeedRecordShowCount(true);
                    if (showedCount >= maxShowCount) {
                        StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(), 4);
                        result.message = StringDecoder.decode("");
                        return result;
                    }
                }
            }

        }
        while (false);

        // 设置超时
        loader.getStatisticsAdBean().setStratifyBestWaiting(configTimeout);
        // A non-null loader here has passed every check above.
        result.loader = loader;
        return result;
    }

    private static final class PlatformFilter {

        public boolean isExcludedPlatform(PositionConfigBean.PositionConfigItem item) {
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                return false;
            }
            return false;
        }

        /**
         * 判断是否是限制平台
         */
        public boolean isRestrictedPlatform(PositionConfigBean.PositionConfigItem item) {
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                return false;
            } else {
                return false;
            }
        }

        /**
         * 跳过广告位*
         */
        public boolean isSkippedByPosition(PositionConfigBean.PositionConfigItem item) {

            return false;
        }


    }

    /**
     * 构建单个广告加载器，广告源不存在或只能得到兜底加载器时上报并返回 null
     */
    private static AdLoader buildLoader(String positionId, Context context, PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener2 listener,
                                        AdWorkerParams params,
                                        SceneAdRequest request,
                                        long requestConfigTimeCost,
                                        String cacheSlot,
                                        AdWorker adWorker, int cacheExpireTime) {
        // Takes positionId as the session id and cacheSlot as the slot; dispatchAdLoad passes the
        // scene id and the ad position id respectively.
        AdSource source;
        String sourceId = configItem.getAdPlatform();
        source = AdSourceManager.requireInstance().getSource(sourceId);

        // When the platform has no registered source, a SceneAdLoader over a NamedAdSource is
        // built only to carry statistics for the 501 report, and null is returned.
        if (source == null) {
            StringBuilder errorMessage = new StringBuilder(StringDecoder.decode(""));
            errorMessage.append(sourceId);

            NamedAdSource namedAdSource = new NamedAdSource(sourceId);
            SceneAdLoader sceneAdLoader = new SceneAdLoader(context, namedAdSource, configItem, listener, params, cacheSlot);
            StatisticsReporter.reportSourceRequest(sceneAdLoader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }
        // createLoader never returns null, so the setters below always have a target.
        AdLoader retLoader = createLoader(context, source, configItem, listener, params, cacheSlot);

        retLoader.setSceneAdRequest(request);
        retLoader.setRequestConfigTimeCost(requestConfigTimeCost);
        retLoader.setTargetWorker(adWorker, positionId);
        retLoader.setSessionId(positionId);
        retLoader.setCacheExpireTime(cacheExpireTime);
        // The statistics bean receives the same session id as the loader.
        retLoader.getStatisticsAdBean().setSessionId(positionId);
        // A SceneAdLoader means neither factory produced a platform loader; this case is reported
        // with code 502 and treated as unavailable.
        if (retLoader instanceof SceneAdLoader) {
            StatisticsReporter.reportSourceRequest(retLoader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return retLoader;
    }

    /**
     * Input bundle read by both dispatchAdLoad and loadSingleItem; adWorker and positionConfig are
     * dereferenced without null checks.
     */
    public static final class LoadParams {
        public Context context;
        public String positionId;
        public AdWorker adWorker;
        public SceneAdRequest sceneRequest;
        public long requestConfigTimeCost;
        public String strategyTag;
        public PositionConfigBean positionConfig;
        // 是否 是预加载
        public boolean prefetch;
    }

    /**
     * Tries TuiAHdAdLoaderFactory first, then AdComponentLoaderFactory, and falls back to
     * SceneAdLoader, so the result is never null.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams params, String cacheSlot) {
        AdLoader retLoader = TuiAHdAdLoaderFactory.createAdLoader(context, source, configItem, listener, params, cacheSlot);
        if (retLoader != null) {
            return retLoader;
        }
        retLoader = AdComponentLoaderFactory.createLoader(context, source, configItem, listener, params, cacheSlot);
        if (retLoader != null) {
            return retLoader;
        }
        retLoader = new SceneAdLoader(context, source, configItem, listener, params, cacheSlot);
        return retLoader;
    }


}
