/*
 * Drives one ad position through loading, caching and showing, and reports statistics for each
 * request along the way. A load entry point (load, preload, loadWithCache, loadHighEcpm,
 * loadWithResult and the others) resets a bit set of mode flags, sets its own bits and calls
 * loadAd. loadAd either starts a loader chain at once from a pooled loader or asks
 * PositionController for the position config. The nested LoadCallback then builds the chain
 * through AdLoaderDispatcher, starts it and schedules a timeout sized by the chain length.
 * Per-request statistics live in statesByKey under a session id, and the listener wrapper finishes
 * the load and returns unshown loaders to a pool when the worker was already destroyed.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.controller.PositionController;
import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdBiddingStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdLoadConfig;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.BottomAdPoolLoader;
import com.xm.ark.adcore.ad.loader.HighEcpmPositionLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.StratifyLoaderGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.manager.StrategyMatcher;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsData;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsState;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdRecord;
import com.xm.ark.adcore.core.bean.BottomAdItemHolder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LoaderComparator;
import unnamed.StatisticsReporter;

public class AdWorker {

    @Deprecated
    public static final String TAG = StringDecoder.decode("");

    /**
     * 请求参数
     */
    private SceneAdRequest request;

    /**
     * 广告位id
     */
    private final String adPositionId;
    /**
     * 广告位 id
     */
    private String vAdPosId;

    /**
     * 产品id
     */
    private final String adProductId;

    /**
     * Starts as a fixed prefix plus adPositionId in the constructor; setRequestId can replace it
     * later.
     */
    private String requestId;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 代码位的监听
     */
    private List<IAdListener> listeners =  new CopyOnWriteArrayList<>();
    /**
     * Set in the constructor and replaced by show(activity, index, params) when params are
     * non-null; destroyInternal nulls it, so readers after destroy must handle null.
     */
    private AdWorkerParams workerParams;

    /**
     * 广告对外回调
     */
    private AdListenerWrapper adListener;
    /**
     * Carries only the chain timeout posted once a chain starts; finishLoad and each new chain
     * start remove all its pending callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private long loadBeginTime;
    /**
     * Set true by finishLoad when a load succeeds or fails, and reset to false just before a chain
     * starts; releaseWorker only calls AdWorkerCache.failWaiting while it is still false.
     */
    private boolean destroyed;
    /**
     * Set by the wrapper's onAdClosed; buildLoaderChain reads it to skip the debug toast for a
     * closed ad, then resets it before destroying the old chain.
     */
    private boolean adClosed;
    private volatile boolean adFailed;

    /**
     * 是否已经请求过了
     */
    private boolean loadStarted;
    /**
     * 防止多次调用
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Copied from the position config on each load; the pool key getters turn it into their key
     * string.
     */
    private int adPositionType;

    private String adPositionTypeName;

    /**
     * Passed in by loadHighEcpm and used as the finish time in config statistics in SDK-cache mode
     * instead of the current clock.
     */
    private long finishRequestTime;

    /**
     * Created once per worker for adPositionId; loadAd resets it on every load, and it collects
     * show, get and chain tracking.
     */
    private final TrackSession workerTracker;
    /**
     * Flips to true once in destroyInternal and never back, so a destroyed worker ignores later
     * loads, shows and config callbacks.
     */
    private final AtomicBoolean released = new AtomicBoolean();
    /**
     * Bit set of load modes. 1 normal, 2 preload, 4 cache compare, 8 current loader, 16 smart, 32
     * advance preload, 64 SDK cache, 128 native, 256 push, 512 pool and 1024 result holder; each
     * entry point clears it first.
     */
    private int stateFlags = 0;

    /**
     * Holder passed to loadWithResult; dispatchLoadResult turns its item into a config success or
     * failure.
     */
    private BottomAdItemHolder loadResult;
    /**
     * 广告缓存运营
     */
    private ICacheOperate cacheOperate;

    /**
     * sessionId 下面的 AdStatisticsState 的映射
     */
    private final Map<String, AdStatisticsState> statesByKey = new ConcurrentHashMap<>();
    /**
     * Record given to loadWithCache; it supplies the cache price for config requests and the
     * cached-side values in the load statistics.
     */
    private AdRecord cachedAdInfo;

    /**
     * Set by loadHighEcpm and read by dispatchHighEcpmResult and getHighEcpmBidLimit; it stays
     * null for every other mode.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private long highEcpmStartTime;
    /**
     * Pool key used when caching loaders: the virtual or real position id in most modes, and the
     * position type string in SDK-cache and reward modes.
     */
    protected String positionKey;

    /*************************************************
     * 加载链条
     *************************************************/

    /** 请求路由器 **/
    private AdLoaderStratifyGroup loaderChain;  // The head of the loader chain
    /**
     * Loader injected by setCurrentLoader; loadAd and onPositionLoaded wrap it in a chain with
     * startCachedChain.
     */
    private AdLoader currentLoader;

    /** 详情日志收集器 **/
    private StringBuilder logBuilder;

    /**
     * 创建对象
     *
     * @param context
     * @param adRequest
     */
    public AdWorker(Context context, @NonNull SceneAdRequest adRequest) {
        this(context, adRequest, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest adRequest, AdWorkerParams params) {
        this(context, adRequest, params, null);
    }

    /**
     * If the request carries a product id, the position id is looked up from it through
     * AdConfigManager; otherwise the request id itself is the position id and adProductId stays
     * null.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest adRequest, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        if (AdConfigManager.getInstance().isAdProductId(adRequest.getAdProductId())) {
            String productId = adProductId = adRequest.getAdProductId();
            adPositionId = AdConfigManager.getInstance().getAdPositionId(productId);
        } else {
            adProductId = null;
            adPositionId = adRequest.getAdProductId();
        }
        this.workerParams = params;
        setAdListener(listener);
        this.request = adRequest;
        // The listener wrapper is built before request and requestId are set, so the wrapper must
        // not read them during construction.
        requestId = StringDecoder.decode("") + adPositionId;
        workerTracker = new TrackSession(adPositionId);
        adFailed = false;
    }

    /**
     * 检查是否有指定标志
     */
    private boolean hasFlag(int flag) {
        // Every bit of flag must be set, so a flag value made of several bits matches only when
        // all of them are present.
        return (stateFlags & flag) == flag;
    }

    /**
     * 重置 Worker 状态
     */
    private void releaseWorker() {
        // Runs as the chain timeout; it frees the loading guard so a new load can start even if
        // the chain never reported back.
        loadingFlag.compareAndSet(true, false);

        // 清理 AdWorkerCache 中的等待状态
        if (!destroyed) {
            // Only loads that have not yet finished tell AdWorkerCache to fail workers waiting on
            // the same virtual position; finishLoad sets destroyed and so stops this.
            AdWorkerCache.getInstance().failWaiting(this);
        }
    }

    /**
     * 添加标志
     */
    private void addFlag(int flag) {
        stateFlags |= flag;
    }

    /**
     * 清空标志
     */
    private void clearFlags() {
        stateFlags = 0;
    }

    /**
     * 分发加载结果
     */
    private void dispatchLoadResult() {
        StringDecoder.decode("");

        // 获取加载结果
        BottomAdItemHolder result = loadResult;

        // A missing holder or a holder with no item counts as a failure and skips the session
        // state entirely.
        if (result != null && result.getItem() != null) {
            // 生成 sessionId
            String sessionId = StatisticsReporter.generateSessionId();
            // 获取或创建位置状态
            AdStatisticsState state = getOrCreatePositionState(sessionId);
            // 设置开始时间
            state.setStartTime(SystemClock.uptimeMillis());

            // The holder's item stands in for a fetched position config, so success goes through
            // the same LoadCallback path as a network config.
            if (loadResult.getItem().isSuccess()) {
                // 加载成功回调
                LoadCallback callback = new LoadCallback(this, sessionId);
                callback.onPositionLoaded(loadResult.getItem());
            } else {
                // 加载失败回调
                LoadCallback callback = new LoadCallback(this, sessionId);
                // Code -1 is passed so onLoadFailed takes its general logging branch rather than
                // the -2 branch.
                callback.onLoadFailed(-1, loadResult.getItem().errorMsg);
            }
        } else {
            // 通知加载失败
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 分发高价广告位结果
     */
    private void dispatchHighEcpmResult() {
        // Mirrors dispatchLoadResult, but the start time comes from loadHighEcpm instead of the
        // current clock.
        if (highEcpmConfig != null) {
            String sessionId = StatisticsReporter.generateSessionId();
            getOrCreatePositionState(sessionId).setStartTime(highEcpmStartTime);
            if (highEcpmConfig.isSuccess()) {
                new LoadCallback(this, sessionId).onPositionLoaded(highEcpmConfig);
            } else {
                new LoadCallback(this, sessionId).onLoadFailed(-1, highEcpmConfig.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 启动加载链
     */
    private void startLoaderChain(PositionConfigBean config, AdLoader loader, String sessionId) {
        // 构建加载配置
        AdLoadConfig loadConfig = new AdLoadConfig();
        // The load config ties the new chain to this worker, its listener, context, params and the
        // session id used for statistics.
        loadConfig.setWorker(this);
        loadConfig.setPosId(adPositionId);
        loadConfig.setListener(adListener);
        loadConfig.setContext(context);
        loadConfig.setParams(workerParams);
        loadConfig.setPageTag(config.getStgId());
        loadConfig.setAttempt(config.getAdPositionType());
        loadConfig.setSlot(sessionId);
        // Index is 0 only for a loader whose priority is 0; any other priority maps to 1.
        loadConfig.setIndex(loader.getPriorityS() == 0 ? 0 : 1);

        // 绑定目标 Worker
        AdWorker targetWorker = loader.getTargetWorker();
        // A pooled loader may belong to another worker; marking that worker started keeps
        // isLoadStarted true for it as well.
        if (targetWorker != null) {
            targetWorker.loadStarted = true;

            // SDK-cache targets get this request's module and position names copied onto the
            // loader's statistics bean; targets in neither mode get a strategy type chosen by
            // whether the config came from local cache.
            if (targetWorker.isPreloadEnabled() || targetWorker.isSdkCacheAd()) {
                if (targetWorker.isSdkCacheAd()) {
                    // SDK 缓存广告
                    loader.getStatisticsAdBean().setAdModule(config.getModuleId());
                    loader.getStatisticsAdBean().setAdModuleName(config.getModuleName());
                    loader.getStatisticsAdBean().setAdPosName(config.getAdPosName());
                    loader.getStatisticsAdBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatisticsAdBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                if (config.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }

        // 创建加载链
        loaderChain = StratifyLoaderGroup.create(loadConfig, loader);
        // loadStarted is set only after the chain exists, so isLoadStarted reports true once a
        // chain has been built from a pooled loader.
        loadStarted = true;

        // 记录日志
        addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        addLog(StringDecoder.decode("") + loader.getPriorityS());
        addLog(StringDecoder.decode("") + loader.getWeightL());
        addLog(StringDecoder.decode(""));
        addLog(StringDecoder.decode("") + loader.getPositionId());

        // Tracking is marked ready before startLoad, so events fired during startLoad already see
        // a ready tracker.
        workerTracker.markReady();
        loaderChain.startLoad();
    }

    /**
     * 启动缓存链
     */
    private void startCachedChain(PositionConfigBean config, AdLoader loader) {
        // Same setup as startLoaderChain, but the slot is the loader's own session id, and
        // loadStarted and tracker readiness are not touched.
        AdLoadConfig loadConfig = new AdLoadConfig();
        loadConfig.setWorker(this);
        loadConfig.setPosId(adPositionId);
        loadConfig.setListener(adListener);
        loadConfig.setContext(context);
        loadConfig.setParams(workerParams);
        loadConfig.setPageTag(config.getStgId());
        loadConfig.setAttempt(config.getAdPositionType());
        loadConfig.setIndex(loader.getPriorityS() == 0 ? 0 : 1);
        loadConfig.setSlot(loader.getSessionId());

        // 创建分层加载组
        loaderChain = StratifyLoaderGroup.create(loadConfig, loader);

        addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        addLog(StringDecoder.decode("") + loader.getPriorityS());
        addLog(StringDecoder.decode("") + loader.getWeightL());
        addLog(StringDecoder.decode(""));
        addLog(StringDecoder.decode("") + loader.getPositionId());

        loaderChain.startLoad();
    }

    /**
     * 通知显示失败
     */
    private void notifyShowFailed(ErrorInfo error) {
        // The show-failure report is moved to the UI thread because the failure callback can
        // arrive from any thread.
        ThreadUtils.runInUIThread(() -> reportShowFailed(error));
    }

    private void reportShowFailed(ErrorInfo error) {
        workerTracker.onShowFailed(this, getCurrentLoader(), error);
    }

    /**
     * 结束加载流程
     */
    private void finishLoad() {
        // Removing every pending callback cancels the chain timeout, so releaseWorker will not
        // fire after a load already ended.
        mainHandler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        // Marks the load as ended, not the worker as destroyed; see releaseWorker.
        destroyed = true;
    }

    /**
     * 销毁加载器
     */
    private void destroyLoader(AdLoader loader) {
        // A null loader is ignored, which lets callers pass getCurrentLoader directly.
        if (loader == null) {
            return;
        }

        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // 检查 SDK 是否初始化
        if (!AdCoreManager.isCoreStarted()) {
            // Without a started core the load fails at once, before any flags or statistics are
            // touched.
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        // 检查 Worker 是否已释放
        if (isReleased()) {
            // Released workers ignore load requests and fire no callback.
            StringDecoder.decode("");
            return;
        }

        // 检查全局配置
        boolean configLoaded = AdConfigManager.getInstance().isConfigLoaded();
        boolean configExpired = AdConfigCache.isGlobalConfigExpired();

        // A missing or expired global config only starts a refresh, at most one at a time; the
        // load goes on with whatever config is cached now.
        if (!configLoaded || configExpired) {
            if (!configLoaded) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (!AdConfigManager.getInstance().isConfigLoading()) {
                AdConfigManager.getInstance().refreshConfig();
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }

        // 检查是否在关闭列表中
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        // A missing global config or close list means no position is closed.
        List<String> closeList = globalConfig != null ? globalConfig.closePositionList : null;
        String closeListStr = StringDecoder.decode("") + GlobalConfigBean.listToString(closeList);

        // A closed position fails at once, before the tracker is reset.
        if (closeList != null && closeList.size() > 0 && closeList.contains(adPositionId)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        // 重置 Tracker
        workerTracker.reset();

        // SDK-cache and reward modes already hold their config, so they skip the config request
        // and dispatch it on a background executor, which then moves to the UI thread.
        if (isSdkCacheAd()) {
            String logMsg = StringDecoder.decode("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(() -> postHighEcpmResult());
            return;
        }

        if (isRewardAd()) {
            String logMsg = StringDecoder.decode("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(() -> postLoadResult());
            return;
        }

        // 记录加载开始时间
        loadBeginTime = SystemClock.uptimeMillis();

        // 获取位置配置
        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(adPositionId);
        // With no cached position config the bid strategy type defaults to 0.
        int bidStrategyType = positionConfig != null ? positionConfig.getBidStrategyType() : 0;

        // 检查出价策略
        String bidLogMsg = StringDecoder.decode("") +
            getAdPositionId() + StringDecoder.decode("") + bidStrategyType;

        // 生成 sessionId
        String sessionId = StatisticsReporter.generateSessionId();

        // Normal load first tries to serve from pooled loaders; if no loader is found it falls
        // through to the config request at the end.
        if (isNormalLoad()) {
            StatisticsAdBean statisticsBean = new StatisticsAdBean();
            statisticsBean.setAdPosId(adPositionId);
            statisticsBean.setSessionId(sessionId);
            StatisticsReporter.reportAdBaseInfo(statisticsBean);

            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();

                // 绑定位置配置
                workerTracker.bindPosition(positionConfig, sessionId);
                positionKey = getPositionKey();

                // With a virtual position id, only one worker loads per virtual id; when enqueue
                // returns true this worker waits in AdWorkerCache and returns here.
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (AdWorkerCache.getInstance().enqueue(vAdPosId, this)) {
                        String cacheMsg = adPositionId + " " + vAdPosId +
                            StringDecoder.decode("");
                        return;
                    }
                    String waitMsg = adPositionId + " " + vAdPosId +
                        StringDecoder.decode("");
                }
            }

            // 检查是否已在加载
            if (!loadingFlag.compareAndSet(false, true)) {
                // A second load while one is running returns without any callback; finishLoad and
                // releaseWorker clear the guard again.
                StringDecoder.decode("");
                return;
            }

            // 检查加载链是否有效
            if (!isChainValid()) {
                // A chain with unfinished nodes whose current loader has not been shown is
                // reported loaded again instead of being rebuilt; onAdLoaded also clears the
                // loading guard.
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }

            // 获取广告场景路径
            String editPagePath = getAdWorkerParams() != null ? getAdWorkerParams().getAdScene() : null;

            // 开始追踪
            workerTracker.startTrack(editPagePath);

            // The position fields are set again here because the earlier assignment happens only
            // inside the virtual-id branch flow.
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();

                // 选择加载器
                AdLoader loader = pickLoader(positionConfig);
                // A pooled loader starts its chain straight away, without waiting for a fresh
                // config.
                if (loader != null) {
                    // 启动加载链
                    startLoaderChain(positionConfig, loader, sessionId);

                    // 非出价策略
                    if (!AdConfig.isFlagOne(bidStrategyType)) {
                        // When the bid-strategy bit is not set, a config request still goes out,
                        // but without a listener, so LoadCallback does not build another chain for
                        // this session.
                        AdConfig config = AdConfig.builder()
                            .channel(adProductId)
                            .name(adProductId)
                            .type(adPositionId)
                            .sessionId(sessionId)
                            .cachePrice(getCachePrice())
                            .strategyType(getAdStrategyType())
                            .priority(bidStrategyType)
                            .build();
                        PositionController.getInstance(context).requestAdConfig(config);
                    }

                    return;
                }
            }
        }

        // 智能广告模式
        if (isDrawAd() && positionConfig != null) {
            // Current-loader mode wraps the injected loader in a chain and does not request a
            // config; with no injected loader it returns with no callback.
            vAdPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            positionKey = getPositionKey();

            if (currentLoader != null) {
                startCachedChain(positionConfig, currentLoader);
                String cacheMsg = adPositionId + " " + vAdPosId +
                    StringDecoder.decode("");
            }
            return;
        }

        // 原生广告缓存检查
        if (isNativeAd() && positionConfig != null) {
            // Native mode only checks that the default pool holds a loader for the key and reports
            // loaded; the loader stays in the pool.
            vAdPosId = positionConfig.getVAdPosId();
            String positionKey = getPositionKey();

            AdLoader cachedLoader = AdCachePool.getDefaultPool().getLoader(positionKey);
            if (cachedLoader != null) {
                String cacheMsg = adPositionId + " " + vAdPosId +
                    StringDecoder.decode("");

                // 从缓存获取广告
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }

        // 默认加载逻辑
        String defaultMsg = StringDecoder.decode("") + adPositionId +
            StringDecoder.decode("");
        // The session's start time is recorded before the config request, and LoadCallback later
        // uses it to measure config latency.
        AdStatisticsState state = getOrCreatePositionState(sessionId);
        state.setStartTime(SystemClock.uptimeMillis());

        // 构建广告配置
        AdConfig config = AdConfig.builder()
            .channel(adProductId)
            .name(adProductId)
            .type(adPositionId)
            .sessionId(sessionId)
            .cachePrice(getCachePrice())
            .strategyType(getAdStrategyType())
            .priority(bidStrategyType)
            .listener(new LoadCallback(this, sessionId))
            .build();

        // 请求广告配置
        PositionController.getInstance(context).requestAdConfig(config);
    }

    /**
     * 更新加载链状态
     */
    private void updateChainStatus(String sessionId) {
        AdLoaderStratifyGroup node = loaderChain;
        // Only the chain head is checked for a bidding group; later nodes do not change this.
        boolean hasRequestParallel = node instanceof AdBiddingStratifyGroup;

        boolean hasLow = false;
        boolean hasHigh = false;

        while (node != null) {
            // Priority below 2 counts as low, anything else as high; for example nodes with
            // priorities 0, 1, 3 set both and stop the walk at the third node.
            if (node.getPriority() < 2) {
                hasLow = true;
            } else {
                hasHigh = true;
            }

            if (hasLow && hasHigh) {
                break;
            }
            node = node.getNext();
        }

        // Picks one of four reason strings from two facts: whether any high node exists and
        // whether the head is a bidding group.
        String result = hasHigh ?
            (hasRequestParallel ? StringDecoder.decode("") : StringDecoder.decode("")) :
            (hasRequestParallel ? StringDecoder.decode("") : StringDecoder.decode(""));

        AdStatisticsState state = getOrCreatePositionState(sessionId);
        state.setAdBeanReason(result);
    }

    /**
     * 显示广告
     */
    private void showInternal(Activity activity, int feedIndex) {
        // After destroy, shows are dropped silently, and with no chain nothing is shown or
        // tracked.
        if (isReleased()) {
            return;
        }

        if (loaderChain != null) {
            workerTracker.trackEvent(this, adPositionId, loaderChain.getPositionKey());
            StatisticsReporter.reportKeyValue(adPositionId, loaderChain.getPositionKey());
            loaderChain.show(activity, feedIndex);
        }
    }

    /**
     * 分发加载结果到 UI 线程
     */
    private void postLoadResult() {
        // dispatchLoadResult runs listener callbacks, so it is moved off the executor thread that
        // loadAd used.
        ThreadUtils.runInUIThread(() -> dispatchLoadResult());
    }

    /**
     * 分发高价广告位结果到 UI 线程
     */
    private void postHighEcpmResult() {
        ThreadUtils.runInUIThread(() -> dispatchHighEcpmResult());
    }

    /**
     * 从各缓存池中选出 ecpm 最高的加载器
     */
    private AdLoader pickLoader(PositionConfigBean config) {
        // All three pool keys are read before any pool is queried; the high-ECPM and share keys
        // are the position type string.
        String key = getPositionKey();
        String highEcpmKey = getHighEcpmPoolKey();
        String shareKey = getShareCodePoolKey();
        AdLoader highEcpmLoader;
        // The high-ECPM pool is read without removal; on a miss, HighEcpmPositionLoader is asked
        // to fill it for a later request.
        if (HighEcpmPositionLoader.getInstance().isPoolAllowed(adPositionId, config)) {
            StringDecoder.decode("");
            highEcpmLoader = AdCachePool.getHighEcpmPool().loadHighEcpmLoader(highEcpmKey, false);
            if (highEcpmLoader != null) {
                String idMsg = StringDecoder.decode("") + highEcpmLoader.getPositionId();
                String ecpmMsg = StringDecoder.decode("") + highEcpmLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().loadPositionByType(highEcpmKey);
            }
        } else {
            StringDecoder.decode("");
            highEcpmLoader = null;
        }
        AdLoader shareLoader = AdCachePool.getShareCodePool().findLoader(shareKey, getAdPositionId(), getVAdPosId(), false);
        boolean hasShareCache = AdCachePool.getShareCodePool().containsLoader(key, shareKey);
        if (shareLoader != null) {
            String idMsg = StringDecoder.decode("") + shareLoader.getPositionId();
            String ecpmMsg = StringDecoder.decode("") + shareLoader.getEcpm();
        } else {
            StringDecoder.decode("");
        }
        AdLoader cacheLoader;
        // The default pool is used only when the position config enables cache.
        if (config.isEnableCache()) {
            StringDecoder.decode("");
            cacheLoader = AdCachePool.getDefaultPool().getLoader(key);
            if (cacheLoader != null) {
                String idMsg = StringDecoder.decode("") + cacheLoader.getPositionId();
                String ecpmMsg = StringDecoder.decode("") + cacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            cacheLoader = null;
        }
        // Ties go to the first argument, so equal ECPM prefers the default cache, then high-ECPM,
        // then share; with cache 10, high 10 and share 12 the share loader wins.
        AdLoader best = higherEcpm(cacheLoader, higherEcpm(highEcpmLoader, shareLoader));
        // If neither the high-ECPM nor the default pool gave a loader and the share pool holds no
        // entry, any share loader found is dropped.
        if (highEcpmLoader == null && cacheLoader == null && !hasShareCache) {
            best = null;
        }
        if (best != null) {
            // When the high-ECPM loader loses, its own ECPM and the winner's ECPM are written to
            // its statistics bean.
            if (highEcpmLoader != null && best != highEcpmLoader) {
                highEcpmLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmLoader.getEcpm());
                double ecpm = best.getEcpm();
                highEcpmLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(ecpm);
            }
            String idMsg = StringDecoder.decode("") + best.getPositionId();
            // The winner's quote count goes up each time it is picked, even though it is not taken
            // out of its pool here.
            best.addCacheQuoteCount();
            if (best.isHighEcpmPoolCache()) {
                positionKey = highEcpmKey;
            }
            if (best.isAdCodeSharePoolCache()) {
                positionKey = shareKey;
            }
            positionKey = key;
            return best;
        }
        return null;
    }

    /**
     * 返回 ecpm 较高的加载器，相等时取第一个
     */
    private AdLoader higherEcpm(AdLoader first, AdLoader second) {
        // Null on either side returns the other, so two nulls give null.
        if (second != null) {
            if (first != null) {
                if (first.getEcpm() >= second.getEcpm()) {
                    return first;
                }
                return second;
            }
            return second;
        }
        return first;
    }

    /**
     * 销毁 Worker，需在主线程执行
     */
    private void destroyInternal() {
        String logMsg = this + StringDecoder.decode("");
        // Marking released first makes callbacks that arrive during teardown see a destroyed
        // worker; for example onAdLoaded then returns the loader to a pool.
        released.set(true);
        // Passing null to the wrapper's setListener detaches the outside listener, so no further
        // callbacks reach the caller.
        if (adListener != null) {
            adListener.setListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // The current loader is destroyed only when AdWorkerCache allows this worker to load
            // and the loader has already been shown; otherwise it is left alive.
            if (!AdWorkerCache.getInstance().canLoad(this)) {
                String msg = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                String msg = this + StringDecoder.decode("") + loader;
                destroyLoader(loader);
            }
        }
        // Dropping the context and params releases them; copyOf falls back to the core context
        // when context is null.
        context = null;
        workerParams = null;
    }

    /**
     * 按广告位配置重建加载链
     */
    private void buildLoaderChain(String sessionId, PositionConfigBean config) {
        // A config with no ad config that is not a bid strategy leaves loaderChain as it was.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            return;
        }
        // Any previous chain is destroyed before the new one is dispatched; in debug, a toast
        // fires when its loader was loaded but neither shown nor closed.
        if (loaderChain != null) {
            if (AdCoreManager.isDebug()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow() && !adClosed) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            adClosed = false;
            loaderChain.destroy();
        }
        // Time from the start of loadAd to the config arriving, passed to the dispatcher as config
        // cost.
        long configCostTime = SystemClock.uptimeMillis() - loadBeginTime;
        // Every mode except normal, current-loader and smart alone counts as prefetch; for example
        // pushPreload sets bits 256 and 2 and counts through isPreload.
        boolean preload = isPreload() || isPreloadEnabled() || isAdvancePreload() || isSdkCacheAd() || isRewardAd();
        AdLoaderDispatcher.LoadParams params = new AdLoaderDispatcher.LoadParams();
        params.positionId = sessionId;
        params.strategyTag = adProductId;
        params.prefetch = preload;
        params.context = context;
        params.adWorker = this;
        params.positionConfig = config;
        params.sceneRequest = request;
        params.requestConfigTimeCost = configCostTime;
        // Returns the head of the new chain; it may be null, and onPositionLoaded treats null as
        // an empty chain.
        loaderChain = AdLoaderDispatcher.dispatchAdLoad(params);
    }

    /**
     * 填充预加载类型
     */
    private void fillPreloadType(StatisticsAdBean bean, AdStatisticsData data) {
        bean.setMSessionId(data.getMessage());
        // Checks run in order, so the first match wins: poolPreload (512|2) skips the first three
        // and gives 2, and pushAdvancePreload (256|32) gives 1.
        if (isPreloadEnabled()) {
            bean.setPreloadType(3);
        } else if (isSdkCacheAd()) {
            bean.setPreloadType(4);
        } else if (!isPreload() && !isAdvancePreload()) {
            bean.setPreloadType(0);
        } else if (isPushPreload()) {
            bean.setPreloadType(1);
        } else if (isPoolPreload()) {
            bean.setPreloadType(2);
        } else {
            bean.setPreloadType(0);
        }
    }

    /**
     * 以相同的请求和参数创建新的 Worker
     */
    public static AdWorker copyOf(AdWorker worker) {
        // A destroyed worker has no context, so the core context is used instead.
        Context context = worker.context;
        if (context == null) {
            context = AdCoreManager.getContext();
        }
        // Event data is reset on the shared params object before it is passed on, so the copy and
        // the original share the same params.
        AdWorkerParams params = worker.workerParams;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        // Only request and params carry over; flags, caches, chain and statistics start fresh, and
        // the caller must call a load method.
        return new AdWorker(context, worker.request, worker.workerParams);
    }

    public boolean isNativeAd() {
        return hasFlag(128);
    }

    public long getTrackDuration(String key) {
        return workerTracker.getDuration(key);
    }

    /**
     * 以高价广告位配置加载
     */
    public void loadHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long startTime, long finishTime) {
        // SDK-cache mode keeps the config and both times; loadAd later dispatches the config
        // without a network request.
        clearFlags();
        addFlag(64);
        this.highEcpmConfig = config;
        highEcpmStartTime = startTime;
        finishRequestTime = finishTime;
        loadAd();
    }

    public boolean isPushPreload() {
        return hasFlag(256);
    }

    public boolean isNormalLoad() {
        return hasFlag(1);
    }

    /**
     * 标志位的二进制表示
     */
    public String getFlagsString() {
        // For example a pushPreload worker (256|2) returns "100000010".
        return Integer.toBinaryString(stateFlags);
    }

    public Double getHighEcpmBidLimit() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config = this.highEcpmConfig;
        if (config == null) {
            return null;
        }
        return config.bidLimitEcpm;
    }

    public boolean isPreload() {
        return hasFlag(2);
    }

    /**
     * Looking up a session that does not exist creates its state, so these getters never return
     * null for the state itself.
     */
    public boolean isLoadFinished(String sessionId) {
        return getOrCreatePositionState(sessionId).isFinished();
    }

    public void increaseFillCount(String sessionId) {
        AdStatisticsState state = getOrCreatePositionState(sessionId);
        state.setFillCount(state.getFillCount() + 1);
    }

    @Keep
    public boolean isReady() {
        // Without a chain the worker is never ready, even if a pooled loader exists.
        if (loaderChain != null) {
            return loaderChain.isReady();
        }
        return false;
    }

    @Keep
    public void loadPushCacheSafe() {
        // Native mode also sets the preload bit, so statistics and prefetch treat it as a preload.
        clearFlags();
        addFlag(2);
        addFlag(128);
        loadAd();
    }

    /**
     * 加载链为空或所有节点都已结束
     */
    public boolean isChainValid() {
        // Despite the name, true means there is no work in progress: no chain, or every node
        // finished.
        AdLoaderStratifyGroup node = this.loaderChain;
        if (node == null) {
            return true;
        }
        for (; node != null; node = node.getNext()) {
            if (!node.isFinished()) {
                return false;
            }
        }
        return true;
    }

    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    public AdLoader getCurrentLoader() {
        if (loaderChain != null) {
            // Passing false to getAvailableLoader; what it returns depends on the chain.
            return loaderChain.getAvailableLoader(false);
        }
        return null;
    }

    public int getChainLength() {
        AdLoaderStratifyGroup node = this.loaderChain;
        // A bidding head is skipped and counting starts at its inner stratify group; the count
        // sizes the chain timeout.
        if (node instanceof AdBiddingStratifyGroup) {
            node = ((AdBiddingStratifyGroup) node).getStratifyGroup();
        }
        int count = 0;
        while (node != null) {
            node = node.getNext();
            count++;
        }
        return count;
    }

    public boolean containsLoader(AdLoader loader) {
        if (loaderChain != null) {
            return loaderChain.containsLoader(loader);
        }
        return false;
    }

    public int getAdStrategyType() {
        // The first matching flag decides, and -1 means no special strategy.
        if (isInterstitialAd()) {
            return 2;
        }
        if (isPreloadEnabled()) {
            return 3;
        }
        if (isPushPreload()) {
            return 4;
        }
        if (isPoolPreload()) {
            return 5;
        }
        if (isRewardAd()) {
            return 6;
        }
        return -1;
    }

    public boolean isStateAvailable(String sessionId) {
        return getOrCreatePositionState(sessionId).isAvailable();
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    /**
     * Normal load clears every other mode, including a smart flag set earlier.
     */
    public void load() {
        String logMsg = this + StringDecoder.decode("");
        clearFlags();
        addFlag(1);
        loadAd();
    }

    public AdLoaderStratifyGroup getLoaderChain() {
        return loaderChain;
    }

    public void setAdPath(SceneAdPath path) {
        // A null path is ignored and the request keeps its current path.
        if (path == null) {
            StringDecoder.decode("");
            return;
        }
        String logMsg = StringDecoder.decode("") + path.getActivityEntrance()
                + StringDecoder.decode("") + path.getActivitySource();
        request.setAdPath(path);
    }

    public void increaseRequestNum(String sessionId) {
        AdStatisticsState state = getOrCreatePositionState(sessionId);
        state.setRequestNum(state.getRequestNum() + 1);
    }

    /**
     * 将自动策略的出价结果写入统计
     */
    public void applyStrategyResult(String sessionId, StrategyMatcher.StrategyResult result) {
        // Without a result, or before a statistics bean exists for the session, nothing is
        // written.
        if (result == null) {
            return;
        }
        StatisticsAdBean bean = getOrCreatePositionState(sessionId).getStatisticsBean();
        if (bean != null) {
            bean.setBidSourceId(result.strategyName);
            bean.setBidPrice(result.ecpmGapOffset);
            bean.setAutoStrategyVersion(result.strategyId);
            bean.setAutoStrategyType(StatisticsAdBean.AUTO_STRATEGY_AUTO);
            AutoStrategyConfig.StrategyTable level = result.tableDetail;
            // Bid level and range are written only when the result carries a table entry.
            if (level != null) {
                bean.setBidLevel(level.getAbscissa());
                bean.setBidRange(result.tableDetail.getBidPriceLow(), result.tableDetail.getBidPriceHigh());
            }
        }
    }

    /**
     * Same key as the share and high-ECPM pools: the position type as text, for example type 3
     * gives "3".
     */
    public String getBottomPoolKey() {
        return String.valueOf(adPositionType);
    }

    /**
     * Adds bit 16 without clearing; any load entry point called afterwards clears it again.
     */
    public void setSmartFlag() {
        addFlag(16);
    }

    public void show(Activity activity) {
        show(activity, -1, null);
    }

    /**
     * Bit 2 is set with 512 so the preload checks also match.
     */
    public void poolPreload() {
        clearFlags();
        addFlag(512);
        addFlag(2);
        loadAd();
    }

    public AdStatisticsData getStatisticsData() {
        return workerTracker.getStatisticsData();
    }

    /**
     * Uses getCacheOperate, so the pool searched depends on the load mode and positionKey at first
     * use.
     */
    public AdLoader findCachedLoader(String key, String posId, int index) {
        return getCacheOperate().getLoaderByType(key, posId, index);
    }

    public boolean isSmartAd() {
        return hasFlag(16);
    }

    /**
     * 本次请求(sessionId)是否使用了本地缓存的策略配置
     */
    public boolean isLocalCacheUsed(String sessionId) {
        StatisticsAdBean bean = getOrCreatePositionState(sessionId).getStatisticsBean();
        return bean != null && bean.isUseLocalStg();
    }

    /**
     * 缓存池有变动，下次重新获取缓存操作
     */
    public void removeCache(String sessionId) {
        // The session id is ignored; dropping the cached operate makes getCacheOperate choose the
        // pool again using the current mode and positionKey.
        cacheOperate = null;
    }

    /**
     * 广告已被同一虚拟广告位的请求占用(已缓存或已请求)
     */
    public boolean isShowIntercepted(String sessionId) {
        // The session id is ignored; the answer comes only from AdWorkerCache for this worker.
        return !AdWorkerCache.getInstance().canLoad(this);
    }

    public boolean shouldNotifyShowFail() {
        return !isReleased();
    }

    public void removePositionFromTable(String sessionId) {
        // States are never removed automatically; callers remove a session here when it is no
        // longer needed.
        statesByKey.remove(sessionId);
    }

    public boolean isPositionInTable(String sessionId) {
        return statesByKey.containsKey(sessionId);
    }

    /**
     * 获取或创建 sessionId 对应的统计状态
     */
    AdStatisticsState getOrCreatePositionState(String sessionId) {
        AdStatisticsState state;
        // Check and insert are separate steps on the concurrent map, so two threads creating the
        // same session at once can each build a state.
        if (statesByKey.containsKey(sessionId)) {
            state = statesByKey.get(sessionId);
        } else {
            state = new AdStatisticsState();
            // New states start with the auto config for this position.
            state.setAutoConfig(AdConfigManager.getInstance().getAutoConfig(adPositionId));
            statesByKey.put(sessionId, state);
        }
        return state;
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    public boolean isSdkCacheAd() {
        return hasFlag(64);
    }

    public void putCacheLoader(String key, AdLoader loader) {
        // Goes through the lazily chosen cache operate; see getCacheOperate.
        getCacheOperate().putLoader(key, loader);
    }

    public String getUnitRequestType(String sessionId) {
        return getOrCreatePositionState(sessionId).getUnitRequestType();
    }

    public void updateCache(String key) {
        ICacheOperate operate = getCacheOperate();
        // Uses the same pool choice as getCacheOperate: high-ECPM for SDK cache, bottom for
        // reward, default otherwise.
        if (isSdkCacheAd()) {
            AdCachePool.getHighEcpmPool().addOperate(key, operate);
        } else if (isRewardAd()) {
            AdCachePool.getBottomPool().addOperate(key, operate);
        } else {
            AdCachePool.getDefaultPool().addOperate(key, operate);
        }
    }

    public void closeAd() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        // Closing fires the callback first and then destroys the current loader whether or not it
        // was shown.
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    public boolean isInterstitialAd() {
        return hasFlag(4);
    }

    public AdInfo getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public boolean isAdvancePreload() {
        return hasFlag(32);
    }

    /**
     * 调试模式下追加详情日志
     */
    public String addLog(String msg) {
        // Outside debug nothing is stored and the accumulated log is not returned.
        if (!AdCoreManager.isDebug()) {
            return StringDecoder.decode("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(msg);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    /**
     * 从各缓存池中取出排序后最优的加载器
     */
    public AdLoader getBestCacheLoader(boolean includeHighEcpm, boolean remove) {
        String key = getPositionKey();
        String highEcpmKey = getHighEcpmPoolKey();
        String shareKey = getShareCodePoolKey();
        String bottomKey = getBottomPoolKey();
        // The list always holds at least two entries, the share and default pool results, so
        // get(0) has an element even when every entry is null.
        List<AdLoader> list = new ArrayList<>();
        if (includeHighEcpm) {
            list.add(AdCachePool.getHighEcpmPool().loadHighEcpmLoader(highEcpmKey, remove));
        }
        list.add(AdCachePool.getShareCodePool().findLoader(shareKey, getAdPositionId(), getVAdPosId(), remove));
        list.add(AdCachePool.getDefaultPool().loadLoader(key, remove));
        PositionConfigBean config = AdConfigCache.loadPositionConfig(adPositionId);
        // The bottom pool takes part only when BottomAdPoolLoader supports this position and its
        // config.
        if (BottomAdPoolLoader.getInstance().isAdPositionSupportBottomPool(adPositionId, config)) {
            list.add(AdCachePool.getBottomPool().getLoader(bottomKey, remove));
        }
        // Order comes from LoaderComparator, and the first element after sorting is returned.
        Collections.sort(list, new LoaderComparator());
        return list.get(0);
    }

    public String getShareCodePoolKey() {
        return String.valueOf(adPositionType);
    }

    public void setCurrentLoader(AdLoader loader) {
        // Current-loader mode keeps the injected loader and starts a load that wraps it in a
        // chain.
        clearFlags();
        addFlag(8);
        this.currentLoader = loader;
        loadAd();
    }

    public void show(Activity activity, int feedIndex) {
        show(activity, feedIndex, null);
    }

    public boolean isDrawAd() {
        return hasFlag(8);
    }

    public void copyLoaderStatistics(String sessionId, AdLoader loader) {
        AdStatisticsState state = getOrCreatePositionState(sessionId);
        // Copies request ids, source, placement, ECPM and share flag from the loader onto the
        // session bean; nothing is copied when the session has no bean yet.
        StatisticsAdBean statisticsAdBean = loader.getStatisticsAdBean();
        StatisticsAdBean bean = state.getStatisticsBean();
        if (bean != null) {
            bean.setCsjRequestId(statisticsAdBean.getCsjRequestId());
            bean.setPlacementRequestId(statisticsAdBean.getPlacementRequestId());
            bean.setSourceId(statisticsAdBean.getSourceId());
            bean.setPlacementId(statisticsAdBean.getPlacementId());
            bean.setAdEcpm(statisticsAdBean.getAdEcpm());
            bean.setAdEcpmReveal(statisticsAdBean.getTrueEcpm());
            bean.setOpenShare(statisticsAdBean.isOpenShare());
        }
    }

    public ICacheOperate getCacheOperate() {
        // The first choice sticks until removeCache, so a mode change without removeCache keeps
        // using the old pool.
        ICacheOperate operate = this.cacheOperate;
        if (operate != null) {
            return operate;
        }
        // positionKey is read here, so a call before the key is set builds the operate with a null
        // key.
        if (isSdkCacheAd()) {
            this.cacheOperate = AdCachePool.highEcpmCacheOperate(positionKey);
        } else if (isRewardAd()) {
            this.cacheOperate = AdCachePool.bottomCacheOperate(positionKey);
        } else {
            this.cacheOperate = AdCachePool.defaultCacheOperate(positionKey);
        }
        return this.cacheOperate;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdListener(IAdListener listener) {
        // The wrapper receives the shared listeners list as well, so listeners added later through
        // addListener take part too.
        adListener = new AdListenerWrapper(listener, listeners) {
            private void trackShow() {
                workerTracker.onShow(AdWorker.this, AdWorker.this.getCurrentLoader());
            }

            @Override
            public void onAdClosed() {
                // Closing is recorded before forwarding so buildLoaderChain can tell a closed ad
                // from one never shown.
                adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                String logMsg = AdWorker.this + StringDecoder.decode("");
                // Any failure ends the load: the timeout is cancelled and the loading guard
                // cleared.
                finishLoad();
                // adFailed is set only when the message equals one specific constant.
                if (StringDecoder.decode("").equals(msg)) {
                    adFailed = true;
                }
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                String logMsg = AdWorker.this + StringDecoder.decode("");
                // Success ends the load before listeners run, so a listener may start a new load
                // from inside onAdLoaded.
                finishLoad();
                super.onAdLoaded();
                // 已销毁时将未展示的广告放回缓存池
                if (AdWorker.this.isReleased()) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    // Only loaders never shown, not already from a cache and with non-zero
                    // priority go back to a pool, so the fill is kept for later workers.
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() && loader.getPriorityS() != 0) {
                        if (AdWorker.this.isSdkCacheAd()) {
                            AdCachePool.getHighEcpmPool().putLoader(AdWorker.this.positionKey, loader);
                        } else {
                            AdCachePool.getDefaultPool().putLoader(AdWorker.this.positionKey, loader);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo info) {
                // Tracking is posted to the UI thread, and the listener is notified from the
                // calling thread.
                notifyShowFailed(info);
                super.onAdShowFailed(info);
            }

            @Override
            public void onAdShowed() {
                // Tracking is handed to the UI thread before listeners are notified.
                ThreadUtils.runInUIThread(() -> trackShow());
                super.onAdShowed();
            }
        };
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setHasAutoConfig(String sessionId, boolean hasAutoConfig) {
        // Throws if the session has no statistics bean yet; the bean is stored when a config
        // arrives.
        getOrCreatePositionState(sessionId).getStatisticsBean().setHasAutoConfig(hasAutoConfig);
    }

    public String getHighEcpmPoolKey() {
        return String.valueOf(adPositionType);
    }

    public void loadWithResult(BottomAdItemHolder result) {
        clearFlags();
        // The holder is stored after flags are cleared, and loadAd dispatches it in reward mode.
        loadResult = result;
        addFlag(1024);
        loadAd();
    }

    public boolean isPreloadEnabled() {
        return hasFlag(4);
    }

    public void preload() {
        clearFlags();
        addFlag(2);
        loadAd();
    }

    public AdWorkerParams getAdWorkerParams() {
        return workerParams;
    }

    public int getRequestNum(String sessionId) {
        return getOrCreatePositionState(sessionId).getRequestNum();
    }

    /**
     * vAdPosId 为空时使用广告位id
     */
    public String getPositionKey() {
        // For example vAdPosId "" with position "p1" gives "p1", and vAdPosId "v9" gives "v9".
        if (TextUtils.isEmpty(this.vAdPosId)) {
            return this.adPositionId;
        }
        return this.vAdPosId;
    }

    public AdSource getAdSource() {
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getSource() : null;
    }

    public boolean isRewardAd() {
        return hasFlag(1024);
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public boolean isLoadStarted() {
        return loadStarted;
    }

    public String getLog() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    public void setStateStatus(String sessionId, int status) {
        getOrCreatePositionState(sessionId).setStatus(status);
    }

    public void destroy() {
        // Teardown is handed to the UI thread because it touches the listener, the loader and the
        // context.
        Runnable runnable = () -> destroyInternal();
        ThreadUtils.runInUIThread(runnable, false);
    }

    public void pushAdvancePreload() {
        clearFlags();
        addFlag(256);
        addFlag(32);
        loadAd();
    }

    public String getCurrentPositionKey() {
        return positionKey;
    }

    public Double getCachePrice() {
        // Null unless loadWithCache supplied a record.
        AdRecord record = cachedAdInfo;
        if (record == null) {
            return null;
        }
        return record.getPrice();
    }

    public boolean isReleased() {
        return released.get();
    }

    /**
     * 加载结束，上报加载结果
     */
    public synchronized void onLoadFinished(String sessionId) {
        // Synchronized so two loaders finishing the same session at once cannot both report it.
        AdStatisticsState state = getOrCreatePositionState(sessionId);
        boolean finished = state.isFinished();
        int fillCount = state.getFillCount();
        int autoConfigWtfCount = state.getAutoConfigWtfCount();
        int requestNum = state.getRequestNum();
        String requestType = state.getUnitRequestType();
        StatisticsAdBean bean = state.getStatisticsBean();
        // The session must already hold a statistics bean, since it is used directly;
        // onPositionLoaded stores one before the chain starts.
        boolean useLocalStg = bean.isUseLocalStg();
        String fetchLocalStgReason = bean.getFetchLocalStgReason();
        bean.setMSessionId(workerTracker.getMSessionId());
        // Only the first call per session reports; later calls log and fall through to
        // updateCache.
        if (!finished) {
            AdLoader loader = getCurrentLoader();
            long startRequestTime = bean.getStartRequestTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            if (loader != null) {
                String posMsg = StringDecoder.decode("") + adPositionId;
                String loaderMsg = StringDecoder.decode("")
                        + loader.getPositionId() + StringDecoder.decode("")
                        + loader.getSceneAdId() + StringDecoder.decode("")
                        + loader.getEcpmByProperty();
                StatisticsAdBean resultBean;
                // A share-pool loader from another session carries that session's statistics, so
                // this session's bean is reported instead.
                if (loader.isAdCodeSharePoolCache() && !loader.getSessionId().equals(sessionId)) {
                    StringDecoder.decode("");
                    String shareMsg = StringDecoder.decode("") + adPositionId;
                    StringDecoder.decode("");
                    resultBean = bean;
                } else {
                    resultBean = loader.getStatisticsAdBean();
                }
                fillPreloadType(resultBean, getStatisticsData());
                // Cache-compare mode records both sides: the cached record's placement, source,
                // price and priority against the loader that won now.
                if (isPreloadEnabled()) {
                    resultBean.setStgType(StringDecoder.decode(""));
                    resultBean.setCachePlacementId(cachedAdInfo.getName());
                    resultBean.setCacheSourceId(cachedAdInfo.getTitle());
                    resultBean.setCachePlacementEcpm(cachedAdInfo.getPrice());
                    resultBean.setCachePlacementPriority(cachedAdInfo.getDescription());
                    resultBean.setCurrentPlacementId(loader.getPositionId());
                    resultBean.setCurrentSourceId(loader.getSource().getSourceType());
                    resultBean.setCurrentPlacementEcpm(loader.getEcpm());
                    resultBean.setCurrentPlacementPriority(loader.getStatisticsAdBean().getPriority());
                    // Cache take is the loader's cache time minus the record's timestamp.
                    resultBean.setCacheTake(loader.getCacheTime() - cachedAdInfo.getTimestamp());
                } else if (isSdkCacheAd()) {
                    resultBean.setStgType(StringDecoder.decode(""));
                } else if (isRewardAd()) {
                    resultBean.setStgType(StringDecoder.decode(""));
                } else if (isPushPreload()) {
                    resultBean.setStgType(StringDecoder.decode(""));
                } else if (isPoolPreload()) {
                    resultBean.setStgType(StringDecoder.decode(""));
                }
                // The target worker's hash code is recorded so the report links back to the worker
                // that built the loader.
                if (loader.getTargetWorker() != null) {
                    resultBean.setTargetAdWorkerHashCode(loader.getTargetWorker().hashCode());
                }
                resultBean.setHasAutoConfig(bean.getHasAutoConfig());
                resultBean.setPlacementId(loader.getPositionId());
                resultBean.setFillCount(fillCount);
                resultBean.setAutoConfigWtfCount(autoConfigWtfCount);
                resultBean.setUnitRequestNum(requestNum);
                resultBean.setUnitRequestType(requestType);
                resultBean.setOpenShare(loader.getStatisticsAdBean().isOpenShare());
                resultBean.setUseLocalStg(useLocalStg);
                resultBean.setFetchLocalStgReason(fetchLocalStgReason);
                long loadStartTime = state.getLoadStartTime();
                // Cost counts from the session's load start; a non-positive value is measured
                // again with a fresh clock read.
                long cost = uptimeMillis - loadStartTime;
                if (cost <= 0L) {
                    cost = SystemClock.uptimeMillis() - loadStartTime;
                }
                workerTracker.setLoadCost(cost);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String costMsg = StringDecoder.decode("") + resultBean.getPlacementId()
                        + StringDecoder.decode("") + cost;
                StringDecoder.decode("");
                StringDecoder.decode("");
                StatisticsReporter.reportLoadResult(resultBean, loadStartTime, uptimeMillis, cost);
                // Finished is set before chain tracking, so the chain is tracked at most once per
                // session through the needTrack flag.
                state.setFinished(true);
                if (state.isNeedTrack()) {
                    state.setNeedTrack(false);
                    workerTracker.trackChain(loaderChain);
                }
                StatisticsAdBean statisticsAdBean = loader.getStatisticsAdBean();
                // The bid record gets the loader's session, position, type, true ECPM and source
                // along with wall-clock time.
                BidRecordManager.getInstance()
                        .notifyLoaded(true, statisticsAdBean.getSessionId(), loader.getSourceSessionId(),
                        statisticsAdBean.getAdPosId(), loader.getPositionId(), loader.getPositionType(),
                        statisticsAdBean.getTrueEcpm(), statisticsAdBean.getSourceId(), false,
                        System.currentTimeMillis());
            } else {
                // Without a loader the session bean is reported as is, with its own request take
                // as the cost.
                fillPreloadType(bean, getStatisticsData());
                if (isPreloadEnabled()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (isSdkCacheAd()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (isRewardAd()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (isPushPreload()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (isPoolPreload()) {
                    bean.setStgType(StringDecoder.decode(""));
                }
                bean.setTargetAdWorkerHashCode(hashCode());
                bean.setFillCount(fillCount);
                bean.setAutoConfigWtfCount(autoConfigWtfCount);
                bean.setUnitRequestNum(requestNum);
                bean.setUnitRequestType(requestType);
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportLoadResult(bean, startRequestTime, uptimeMillis, bean.getAdRequestTake());
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String takeMsg = StringDecoder.decode("") + adPositionId
                        + StringDecoder.decode("") + bean.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");
                workerTracker.setLoadCost(bean.getAdRequestTake());
                state.setFinished(true);
                if (state.isNeedTrack()) {
                    state.setNeedTrack(false);
                    workerTracker.trackChain(loaderChain);
                }
            }
        } else {
            String posMsg = StringDecoder.decode("") + adPositionId;
            StringDecoder.decode("");
        }
        // Runs on every call, finished or not, so the pool's cache operate for positionKey is
        // always registered.
        updateCache(positionKey);
    }

    /**
     * 以缓存记录加载并与之比价
     */
    public void loadWithCache(AdRecord record) {
        clearFlags();
        addFlag(4);
        // The record is stored after flags are cleared; onLoadFinished later reads it while the
        // cache-compare flag is set.
        cachedAdInfo = record;
        loadAd();
    }

    public boolean isSupportNativeRender() {
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    public boolean isPoolPreload() {
        return hasFlag(512);
    }

    public void advancePreload() {
        clearFlags();
        addFlag(32);
        loadAd();
    }

    public void pushPreload() {
        clearFlags();
        addFlag(256);
        addFlag(2);
        loadAd();
    }

    public String getRequestId() {
        return requestId;
    }

    public void show(Activity activity, int feedIndex, AdWorkerParams params) {
        // Params are kept only when given, so show(activity) keeps the existing params.
        if (params != null) {
            this.workerParams = params;
        }
        // The show runs on the UI thread, so callers may call show from any thread.
        ThreadUtils.runInUIThread(() -> showInternal(activity, feedIndex));
    }

    public void poolAdvancePreload() {
        clearFlags();
        addFlag(512);
        addFlag(32);
        loadAd();
    }

    @Keep
    public void trackMGet() {
        workerTracker.trackGet(getCurrentLoader(), getAdWorkerParams());
        // A get while a load is still running is reported as show failure code 500.
        if (loadingFlag.get()) {
            notifyShowFailed(new ErrorInfo(500, StringDecoder.decode("")));
        }
    }

    @Deprecated
    @Keep
    public void trackMPrepare() {
        // The toast appears only in debug builds.
        if (AdCoreManager.isDebug()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        TrackSession tracker = this.workerTracker;
        AdWorkerParams params = this.workerParams;
        tracker.trackPrepare(params != null ? params.getAdScene() : null);
    }

    /**
     * 广告位配置请求回调
     */
    private static class LoadCallback implements AdLoadListener {
        /**
         * Every statistics entry this callback writes goes under this session id.
         */
        private final String sessionId;
        private final AdWorker worker;

        public LoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        /**
         * 加载链为空时回调失败
         */
        private void onChainEmpty() {
            // In cache-compare mode the load result is reported first, so the comparison is logged
            // even though no chain exists.
            if (worker.isPreloadEnabled()) {
                StringDecoder.decode("");
                worker.onLoadFinished(sessionId);
            }
            // The failure message names the product and position ids.
            if (worker.adListener != null) {
                worker.adListener
                        .onAdFailed(StringDecoder.decode("")
                        + worker.adProductId
                        + StringDecoder.decode("")
                        + worker.adPositionId
                        + StringDecoder.decode(""));
            }
        }

        private void notifyFailed(String msg) {
            worker.addLog(msg);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(msg);
            }
        }

        private void notifyEmptyConfig(PositionConfigBean config) {
            worker.addLog(config.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener
                        .onAdFailed(config.getAdPosName()
                        + StringDecoder.decode(""));
            }
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            AdWorker worker = this.worker;
            // Callbacks for a destroyed worker are dropped with no statistics or listener call.
            if (worker != null && !worker.isReleased()) {
                long startTime = worker.getOrCreatePositionState(sessionId).getStartTime();
                // Code -2 only changes which log lines are built; reporting below is the same for
                // every code.
                if (code == -2) {
                    StringDecoder.decode("");
                    String failMsg = StringDecoder.decode("")
                            + worker.adPositionId
                            + StringDecoder.decode("") + code + " " + msg
                            + StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    String failMsg = worker.adPositionId
                            + StringDecoder.decode("") + code + " " + msg;
                }
                long cost = SystemClock.uptimeMillis() - startTime;
                String costMsg = StringDecoder.decode("")
                        + worker.adPositionId
                        + StringDecoder.decode("") + cost;
                StatisticsAdBean bean = new StatisticsAdBean();
                bean.setTargetAdWorkerHashCode(worker.hashCode());
                bean.setSessionId(sessionId);
                bean.setAdPosId(worker.adPositionId);
                bean.setStartRequestTime(startTime);
                // SDK-cache mode uses the finish time given to loadHighEcpm rather than the
                // current clock.
                if (worker.isSdkCacheAd()) {
                    bean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    bean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                if (worker.isPreloadEnabled()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (worker.isSdkCacheAd()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (worker.isRewardAd()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPushPreload()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPoolPreload()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else {
                    bean.setStgType(StringDecoder.decode(""));
                }
                bean.setConfigResultCode(code);
                bean.setConfigResultMessage(msg);
                // The load mode is the binary flag string, for example "1" for a normal load.
                bean.setLoadMode(worker.getFlagsString());
                if (worker.workerParams != null) {
                    bean.setEventDataJsonObject(worker.workerParams.getEventDataJsonObject());
                }
                StatisticsReporter.reportAdConfigResult(bean);
                // Error stat type 3 is sent with empty source and placement fields.
                StatisticsManager.getInstance(worker.context)
                        .doAdErrorStat(3, worker.adPositionId, "", "", msg);
                // The listener is notified on the UI thread after all statistics are reported.
                ThreadUtils.runInUIThread(() -> notifyFailed(msg));
            }
        }

        @Override
        public void onPositionLoaded(PositionConfigBean config) {
            AdWorker worker = this.worker;
            // Position fields are refreshed from the arriving config before any branch, so later
            // cache keys use it.
            if (worker != null && !worker.isReleased()) {
                worker.vAdPosId = config.getVAdPosId();
                worker.adPositionType = config.getAdPositionType();
                worker.adPositionTypeName = config.getAdPositionTypeName();
                worker.workerTracker.bindPosition(config, sessionId);
                // SDK-cache and reward modes key their pools by position type, which matches
                // getHighEcpmPoolKey and getBottomPoolKey.
                if (!worker.isSdkCacheAd() && !worker.isRewardAd()) {
                    worker.positionKey = worker.getPositionKey();
                } else {
                    worker.positionKey = String.valueOf(config.getAdPositionType());
                }
                // Auto or bid strategies start an ad load in AdConfigManager before this worker
                // builds its chain.
                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    String tag = StatisticsReporter.defaultTag;
                    String strategyMsg = worker.getAdPositionId()
                            + StringDecoder.decode("");
                    AdConfigManager.getInstance().loadAds();
                }
                // The same pool-first sequence as loadAd runs again with the fresh config: wait on
                // the virtual id, then try a pooled loader.
                if (worker.isNormalLoad()) {
                    if (!TextUtils.isEmpty(worker.vAdPosId)) {
                        if (AdWorkerCache.getInstance().enqueue(worker.vAdPosId, worker)) {
                            String waitMsg = StringDecoder.decode("")
                                    + worker.adPositionId
                                    + StringDecoder.decode("")
                                    + worker.vAdPosId
                                    + StringDecoder.decode("");
                            return;
                        }
                        String waitMsg = StringDecoder.decode("")
                                + worker.adPositionId
                                + StringDecoder.decode("")
                                + worker.vAdPosId
                                + StringDecoder.decode("");
                    }
                    AdLoader loader = worker.pickLoader(config);
                    if (loader != null) {
                        worker.startLoaderChain(config, loader, sessionId);
                        return;
                    }
                }
                // Current-loader mode wraps the injected loader and stops here.
                if (worker.isDrawAd() && worker.currentLoader != null) {
                    worker.startCachedChain(config, worker.currentLoader);
                    String cacheMsg = worker.adPositionId + " " + worker.vAdPosId
                            + StringDecoder.decode("");
                    return;
                }
                // Native mode stops at a pool hit and leaves the loader in the pool.
                if (worker.isNativeAd() && AdCachePool.getDefaultPool().getLoader(worker.positionKey) != null) {
                    String cacheMsg = worker.adPositionId + " " + worker.vAdPosId
                            + StringDecoder.decode("");
                    if (worker.adListener != null) {
                        worker.adListener.onAdLoaded();
                    }
                    return;
                }
                int adPositionType = config.getAdPositionType();
                // The best-waiting time for this position type is recorded in statistics and later
                // sizes each chain's timeout.
                int bestWaiting = AdConfigManager.getInstance().getConfig(adPositionType).overTime;
                AdStatisticsState state = worker.getOrCreatePositionState(sessionId);
                long startTime = state.getStartTime();
                // An empty config with a strategy id reports an empty result and fails; an empty
                // config without one goes on to build a chain.
                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    StatisticsAdBean emptyBean = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                    emptyBean.setTargetAdWorkerHashCode(worker.hashCode());
                    StatisticsReporter.applyPositionLimits(emptyBean, config);
                    emptyBean.setSessionId(sessionId);
                    emptyBean.setAdPosId(worker.adPositionId);
                    emptyBean.setStartRequestTime(SystemClock.uptimeMillis());
                    if (worker.isPreloadEnabled()) {
                        emptyBean.setStgType(StringDecoder.decode(""));
                    } else if (worker.isSdkCacheAd()) {
                        emptyBean.setStgType(StringDecoder.decode(""));
                    } else if (worker.isRewardAd()) {
                        emptyBean.setStgType(StringDecoder.decode(""));
                    } else if (worker.isPushPreload()) {
                        emptyBean.setStgType(StringDecoder.decode(""));
                    } else if (worker.isPoolPreload()) {
                        emptyBean.setStgType(StringDecoder.decode(""));
                    } else {
                        emptyBean.setStgType(config.isConfigFromCache() ? StringDecoder.decode("")
                                : StringDecoder.decode(""));
                    }
                    emptyBean.setUseLocalStg(config.isConfigFromCache());
                    if (worker.isSdkCacheAd()) {
                        emptyBean.setFinishRequestTime(worker.finishRequestTime);
                    } else {
                        emptyBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    emptyBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    emptyBean.setConfigResultCode(0);
                    emptyBean.setStratifyBestWaiting(bestWaiting);
                    emptyBean.setLoadMode(worker.getFlagsString());
                    if (worker.workerParams != null) {
                        emptyBean.setEventDataJsonObject(worker.workerParams.getEventDataJsonObject());
                    }
                    StatisticsReporter.reportAdConfigResult(emptyBean);
                    String emptyMsg = worker.adPositionId + " " + worker.vAdPosId
                            + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(() -> notifyEmptyConfig(config));
                    return;
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                // Load start time is stored on the state; onLoadFinished measures the load cost
                // from it.
                state.setLoadStartTime(uptimeMillis);
                StatisticsAdBean loadBean = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                loadBean.setSessionId(sessionId);
                loadBean.setAdPosId(worker.adPositionId);
                loadBean.setStartRequestTime(uptimeMillis);
                if (worker.isPreloadEnabled()) {
                    loadBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isSdkCacheAd()) {
                    loadBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isRewardAd()) {
                    loadBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPushPreload()) {
                    loadBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPoolPreload()) {
                    loadBean.setStgType(StringDecoder.decode(""));
                } else {
                    loadBean.setStgType(config.isConfigFromCache() ? StringDecoder.decode("")
                            : StringDecoder.decode(""));
                }
                long waiting = bestWaiting;
                loadBean.setStratifyBestWaiting(waiting);
                loadBean.setUseLocalStg(config.isConfigFromCache());
                loadBean.setFetchLocalStgReason(config.getUseLocalStgReason());
                loadBean.setLoadMode(worker.getFlagsString());
                if (worker.workerParams != null) {
                    loadBean.setEventDataJsonObject(worker.workerParams.getEventDataJsonObject());
                }
                loadBean.setCachePrice(worker.getCachePrice());
                StatisticsReporter.applyPositionLimits(loadBean, config);
                // This bean becomes the session's statistics bean, which getters,
                // applyStrategyResult and onLoadFinished read.
                state.setStatisticsBean(loadBean);
                // A separate bean reports the config result with its latency measured from the
                // request start time.
                StatisticsAdBean configBean = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                StatisticsReporter.applyPositionLimits(configBean, config);
                configBean.setSessionId(sessionId);
                configBean.setTargetAdWorkerHashCode(worker.hashCode());
                configBean.setAdPosId(worker.adPositionId);
                configBean.setStartRequestTime(startTime);
                if (worker.isPreloadEnabled()) {
                    configBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isSdkCacheAd()) {
                    configBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isRewardAd()) {
                    configBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPushPreload()) {
                    configBean.setStgType(StringDecoder.decode(""));
                } else if (worker.isPoolPreload()) {
                    configBean.setStgType(StringDecoder.decode(""));
                } else {
                    configBean.setStgType(config.isConfigFromCache() ? StringDecoder.decode("")
                            : StringDecoder.decode(""));
                }
                configBean.setUseLocalStg(config.isConfigFromCache());
                configBean.setFetchLocalStgReason(config.getUseLocalStgReason());
                // SDK-cache mode again takes its finish time from loadHighEcpm.
                if (worker.isSdkCacheAd()) {
                    configBean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    configBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                configBean.setConfigResultCode(0);
                configBean.setStratifyBestWaiting(waiting);
                configBean.setLoadMode(worker.getFlagsString());
                if (worker.workerParams != null) {
                    configBean.setEventDataJsonObject(worker.workerParams.getEventDataJsonObject());
                }
                StatisticsReporter.reportAdConfigResult(configBean);
                worker.addLog(StringDecoder.decode("")
                        + worker.adProductId);
                worker.addLog(StringDecoder.decode("")
                        + worker.adPositionId);
                worker.addLog(StringDecoder.decode("")
                        + config.getCpAdPosId());
                worker.addLog(StringDecoder.decode("")
                        + config.getVAdPosId());
                worker.addLog(StringDecoder.decode("")
                        + config.getAdPosName());
                worker.addLog(StringDecoder.decode("") + config.getStgId());
                String configMsg = StringDecoder.decode("")
                        + worker.adProductId
                        + StringDecoder.decode("")
                        + worker.adPositionId
                        + StringDecoder.decode("");
                String vPosMsg = StringDecoder.decode("")
                        + worker.adProductId
                        + StringDecoder.decode("")
                        + worker.adPositionId
                        + StringDecoder.decode("") + config.getVAdPosId();
                // The previous chain is destroyed and replaced inside buildLoaderChain.
                worker.buildLoaderChain(sessionId, config);
                // A null chain fails the load on the UI thread through onChainEmpty.
                if (worker.loaderChain == null) {
                    String emptyMsg = StringDecoder.decode("")
                            + worker.adProductId
                            + StringDecoder.decode("")
                            + worker.adPositionId
                            + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(() -> onChainEmpty());
                    return;
                }
                // The chain reason is written before startLoad, so it is set before any loader
                // reports.
                worker.updateChainStatus(sessionId);
                String startMsg = StringDecoder.decode("")
                        + worker.adPositionId;
                // Reset before startLoad so a timeout during this chain still notifies waiting
                // workers in releaseWorker.
                worker.destroyed = false;
                worker.loaderChain.startLoad();
                int chainLength = worker.getChainLength();
                // Any older timeout is removed so only this chain's timeout stays pending.
                worker.mainHandler.removeCallbacksAndMessages(null);
                // Timeout is best waiting times chain length, for example 5000 ms and 3 nodes give
                // 15000 ms before releaseWorker runs unless the load ends first.
                Handler handler = worker.mainHandler;
                // 整条加载链超时后重置状态
                handler.postDelayed(worker::releaseWorker, worker.loaderChain.getStratifyBestWaiting() * chainLength);
            }
        }
    }
}
