/*
 * Runs a single ad-source request inside a chain of loaders, and later shows and reports the ad it
 * gets. The constructor copies one position config item into fields, a StatisticsAdBean and an
 * AdInfo. load() then starts a main-thread timeout, checks an event-count gate, initializes the
 * source SDK if it is not ready, and hands off to the subclass through loadAfterInit(). SDK
 * callbacks arrive through AdLoaderListenerProxy, which records statistics and notifies the parent
 * AdLoaderStratifyGroup via onLoaderReady, or via onLoaderFinished through loadNext(). Loaders are
 * linked through nextLoader, and two bitmasks track state: `mode` holds the cache or pool role and
 * `loadingStatus` holds the bidding progress. show() marks the ad as shown, calls doShow(), and
 * then checkPushCache() decides which cache or pool to refill.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.StatisticsCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdCachePoolFactory;
import com.xm.ark.adcore.ad.loader.manager.StrategyMatcher;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ParamResolver;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.launch.LaunchTimeRecorder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.standard.AdLoaderCycleFinder;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AdChannelManager;
import unnamed.ChannelState;
import unnamed.EventLogger;
import unnamed.InstallRecord;
import unnamed.InstallTracker;
import unnamed.StatisticsReporter;

public abstract class AdLoader extends LifeCycleLoader{

    /**
     * Log prefix for proxy callback messages. setParentAdLoaderStratifyGroup replaces it with the
     * parent group's logTag joined to this source's type.
     */
    protected String AD_LOG_TAG = StringDecoder.decode("");

    /**
     * 没配置adSourceId
     */
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    /**
     * 广告源单个请求超时
     */
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    /**
     * 未接入该广告源sdk
     */
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    /**
     * 该广告已经展示了
     */
    public static final int FAILED_AD_HAS_SHOW = 503;
    /**
     * GDT_S2S获取秘钥失败
     */
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    /**
     * GDT_S2S竞价失败
     */
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    /**
     * 场景广告触发广告展示时广告在加载中
     */
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    /**
     * 场景广告不支持预加载
     */
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    /**
     * 场景广告不支持加载和展示在不同页面
     */
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;

    /**
     * 请求广告源数据失败
     */
    public static final int GDT_S2S_GET_SERVER_FAILED = 510;

    /**
     * s2s 请求超时
     */
    public static final int GDT_S2S_GET_SERVER_TIMEOUT = 511;

    public static final int GDT_S2S_GET_SERVER_PRICE_FAILED = 512;

    /**
     * Code returned by getCodeMsgFromMessage when no integer can be parsed from a failure string.
     */
    public static final int FAILED_DEFAULT = -500;

    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;

    public static final int SCENEAD_AD_CONTAINER_ERROR = 601;

    /**
     * Role bits ORed into `mode` through addMode/removeMode/hasMode. Each constant is a distinct
     * power of two: 1, 2, 4, 8, 16, 32. The three pool setters clear each other's bits, so at most
     * one pool role is set at a time. The VAD request bit is added without clearing anything.
     */
    private static final int MODE_NORMAL = 1;

    private static final int MODE_CACHE = 1 << 1;

    private static final int MODE_HIGH_ECPM_POOL_CACHE = 1 << 3;

    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 1 << 4;

    private static final int MODE_BOTTOM_AD_POOL_CACHE = 1 << 5;

    private static final int MODE_VAD_POS_ID_REQUEST = 1 << 2;

    public static int debugTimeout;

    protected final String ip;

    /**
     * Bits ORed into loadingStatus. STATUS_NONE (value 1) shares no bit with these, so hasLoadMode
     * checks on the bidding bits do not depend on it.
     */
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 1 << 1;

    protected static final int BIDDING_STATUS_SUCCESS = 1 << 2;

    protected static final int BIDDING_STATUS_LOSS = 1 << 3;

    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 1 << 4;

    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 1 << 5;

    protected static final int STATUS_NONE = 1;

    /**
     * Compared by equality, not as a bitmask, with PROPERTY_IS_MULTILEVEL_MODE (2) and
     * PROPERTY_IS_BIDDING_MODE (5) to select multilevel or bidding behaviour.
     */
    protected final int property;

    /**
     * 是否是多层级策略
     */
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    /**
     * 是否是bidding策略
     */
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;

    private static final int ERROR_THRESHOLD = 1;

    private AdSource source;

    protected Context context;

    protected Application application; // 用于替换所有的getApplication

    protected NativeInteractionDialog mNativeInteractionDialog;

    protected int adType;

    protected int adStyle;

    protected String portionId;
    protected String portionId2;

    /**
     * Native material for this ad. While it is null, native rendering, the title in statistics and
     * listener re-binding are all skipped.
     */
    protected NativeAd<?> nativeAdData;

    // 实时获取配置的ADIDs
    protected String[] getConfigAdIds(final String ids) {
        // Splits a combined id on the separator, but only uses the split when it yields at least
        // two parts. Otherwise, and for empty or null input, it returns {ids, ""}, so the
        // constructor can always read indexes 0 and 1. Any parts after the second are ignored
        // there.
        if (!TextUtils.isEmpty(ids) && ids.contains(StringDecoder.decode(""))) {
            String[] adIds = ids.split(StringDecoder.decode(""));
            if (adIds.length > 1) {
                return adIds;
            }
        }
        return new String[]{ids, ""};
    }

    /**
     * Configured ecpm scaled by 100000 for UROI events. For example, a third ecpm of 1.5 becomes
     * 150000.0, and a missing value becomes 0.0.
     */
    private Double mEcpmPrice;

    /**
     * Random id fixed for this loader's lifetime. It ties together the request, fill, show and
     * click UROI events of one ad.
     */
    private String mCsjCallbackId;

    /**
     * Per-loader session from StatisticsReporter. It is separate from `sessionId`, which callers
     * set and which keys the event logger and bid records.
     */
    private String mSessionId;

    private long mRequestConfigTimeCost;

    protected Double thirdEcpm;// 广告源ecpm

    /**
     * Live price reported by the source. When it is set, getEcpm and getAdInfo prefer it over
     * thirdEcpm.
     */
    protected Double curADSourceEcpmPrice;//当前广告源ecpm，动态改变

    protected StatisticsAdBean mStatisticsAdBean;

    private AdInfo mAdInfo;

    protected IAdListener adListener;

    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    /**
     * Ensures loadFailStat reports at most once per loader.
     */
    private boolean hasCallLoadFailStat;

    /**
     * Set once show() starts a real display. Any later show() either goes to the parent group (for
     * cached loaders) or fails with FAILED_AD_HAS_SHOW.
     */
    private boolean hasTransferShow;

    /**
     * Set by a timeout runnable after it has called loadNext and loadFailStat. From then on, late
     * load callbacks, loadNext and loadFailStat all return early.
     */
    protected boolean isTimeOut;

    private boolean hadShowFailStat;

    /**
     * Ensures loadNext notifies the parent group only once, whether the trigger is the timeout,
     * the gate or a failure.
     */
    private boolean hadCallLoadNext;

    protected boolean hasCallBackADLoadORADFailed;

    private long adLoadedTakeTime;

    // | BIDDING_STATUS_LOSS | BIDDING_STATUS_SUCCESS  | BIDDING_STATUS_S2S_GET_PRICE_SUCCESS | BIDDING_STATUS_S2S_HAS_LOAD_NO_AD | BIDDING_STATUS_S2S_HAS_LOAD_AD
    protected int loadingStatus;

    protected String sceneAdId;

    protected String vAdPosId;

    /**
     * 竞价排序
     */
    protected int ecpmIndex;

    /**
     * Mirrors the S2S price-success bit. biddingS2SGetPriceSuccess sets both; the loadingStatus
     * bits are what the success lookups read.
     */
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;

    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;

    /**
     * Default of 30, changed by setCacheExpireTime and read back by callers through
     * getCacheExpireTime.
     */
    private int cacheExpireTime = 30;

    protected long cacheTime;

    /**
     * Number of holders referencing this cached loader. It is never allowed below 0.
     * checkPushCache reloads the chain when it is above 1.
     */
    private int cacheQuoteCount;

    /**
     * Neighbours in the loader chain. The recursive success lookups follow nextLoader, and
     * destroy() cascades along it.
     */
    private AdLoader preLoader;

    private AdLoader nextLoader;

    private boolean isWriteLog;

    private int mode = 0;

    /**
     * Atomic so that, even if destroy() is called repeatedly or concurrently, destroy is passed to
     * nextLoader only on the first call.
     */
    protected AtomicBoolean isDestroy = new AtomicBoolean(false);

    private boolean parentHasProcess;

    // store the loaded success state
    protected boolean loadSucceed;

    /**
     * Returns the raw configured ad id, before getConfigAdIds splits it.
     */
    public String getPositionId() {
        return positionId;
    }

    protected int positionType;

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    private final String recordShowCountKey;

    /**
     * When true, onAdShowed increments a show counter under recordShowCountKey.
     */
    private boolean needRecordShowCount;

    /**
     * Passed, together with maxCountDownTime, to NativeInteractionView when an interstitial is
     * rendered natively.
     */
    private int errorClickRate;

    private int maxCountDownTime;

    protected String productADId;
    protected String positionId;

    /**
     * 广告源定时
     */
    @Keep
    protected long bestWaiting;

    protected boolean enablePutSharePool;

    /**
     * True when the config's auto strategy type is 2. It is one of the conditions
     * fixBidAutoStatistics needs before it reports.
     */
    protected boolean isAutoStrategy;

    /**
     * Hook that onAdLoaded runs right before merging native material into statistics. The base
     * version does nothing.
     */
    protected void setAdvertisersEvent() {

    }

    // 获取当前广告的ecpm
    public double getEcpm() {
        // Returns the live source price if set, otherwise thirdEcpm, otherwise 0. For example,
        // live null and third 2.0 gives 2.0; live 3.5 gives 3.5 whatever thirdEcpm is.
        if (null == curADSourceEcpmPrice) {
            return null == thirdEcpm ? 0 : thirdEcpm;
        } else {
            return curADSourceEcpmPrice;
        }
    }

    /**
     * Also copies a non-null price into both ecpm fields of the statistics bean. Passing null
     * clears the live price, so getEcpm falls back to thirdEcpm, and the bean is left untouched.
     */
    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (null != mStatisticsAdBean && null != curADSourceEcpmPrice) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(curADSourceEcpmPrice);
        }
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * Configured weight and priority. getIndex returns the weight, and a priority of 0 is reported
     * as a fixed placeholder instead of "0".
     */
    private int weightL;

    private int priorityS;

    private int impressionOrder;

    /**
     * Worker that took this cached loader through toEntity. Where it is set, statistics and cache
     * refills prefer it over mTargetWorker.
     */
    private AdWorker showCacheAdWorker;

    protected int randomCsjSeqId;

    /**
     * Forwarded to BaseNativeAdRender during native rendering.
     */
    private final boolean enableShakeViewNRender;

    protected final int mutedConfig;

    /**
     * Holds the channel timeout flag that onChannelTimeout sets and isChannelTimeout reads.
     */
    protected ChannelState channelState;

    /**
     * Bound to the main looper, so timeout runnables run on the UI thread.
     * resetLoadAdTimeOutHandler removes every pending message on it, not just one.
     */
    private final Handler timeOutHandler;

    /**
     * Lazily filled from AdVersionRegistry when the source itself reports no SDK version.
     */
    private AdVersionRegistry.VersionInfo mVersionInfo;

    /**
     * Builds a loader from one config item. adItem and source must be non-null, since both are
     * dereferenced right away. The caller's listener is wrapped in AdLoaderListenerProxy so that
     * every callback passes through this loader first. The source type is asserted before any
     * statistics are built, so an unknown type aborts construction.
     */
    public AdLoader(Context context, AdSource source,
                    PositionConfigBean.PositionConfigItem adItem,
                    IAdListener adListener,
                    AdWorkerParams params,
                    String sceneAdId) {
        // loadingStatus starts with only the STATUS_NONE bit, so none of the bidding status checks
        // hold yet.
        this.loadingStatus = STATUS_NONE;
        this.application = AdCoreManager.getApplication();
        this.context = context;
        this.source = source;
        this.adType = adItem.getAdType();
        this.adListener = new AdLoaderListenerProxy(adListener);
        this.params = params;
        this.productADId = adItem.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = adItem.getVAdPosId();
        this.adStyle = adItem.getAdStyle();
        this.errorClickRate = adItem.getErrorClickRate();
        this.maxCountDownTime = adItem.getScreenAdCountDown();
        this.positionId = adItem.getAdId();
        this.bestWaiting = adItem.getBestWaiting();
        this.isAutoStrategy = adItem.getAutoStrategyType() == 2;
        this.positionType = adItem.getAdPositionType();
        this.recordShowCountKey = adItem.getRecordShowCountKey();
        this.property = adItem.getProperty();
        this.enablePutSharePool = adItem.isOpenShare();
        this.ip = adItem.getIp();
        String[] ids = getConfigAdIds(adItem.getAdId());
        this.portionId = ids[0];
        this.portionId2 = ids[1];
        this.mRequestConfigTimeCost = 0;
        // A null third ecpm counts as 0.0, so the UROI price becomes 0.0 rather than failing on
        // unboxing.
        this.mEcpmPrice = (adItem.getThirdEcpm() != null ? adItem.getThirdEcpm() : 0.0) * 100000.0;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        // A missing or zero third ecpm falls back to the reveal ecpm. getEcpm and non-bidding
        // statistics then use that fallback.
        this.thirdEcpm = adItem.getThirdEcpm() == null ? 0.0 : adItem.getThirdEcpm();
        if (this.thirdEcpm == 0.0) {
            this.thirdEcpm = adItem.getRevealEcpm();
        }
        this.priorityS = adItem.getPriorityS();
        this.weightL = adItem.getWeightL();
        timeOutHandler = new Handler(Looper.getMainLooper());

        // Throws before the statistics bean exists when the type resolves to OTHER, so no
        // half-built loader is left behind.
        assertAdSourceType();

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(this.productADId);
        mStatisticsAdBean.setAdPosId(this.sceneAdId);
        mStatisticsAdBean.setOpenShare(this.enablePutSharePool);
        mStatisticsAdBean.setSingleAdOpenShare(this.enablePutSharePool);
        mStatisticsAdBean.setAdPosDbId(adItem.getCpAdPosId());
        mStatisticsAdBean.setvAdPosId(adItem.getVAdPosId());
        mStatisticsAdBean.setvAdPosName(adItem.getVadPosName());
        mStatisticsAdBean.setAdPosName(adItem.getAdPosName());
        mStatisticsAdBean.setAdPositionType(adItem.getAdPositionType());
        mStatisticsAdBean.setAdPositionTypeName(adItem.getAdPositionTypeName());
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(this.positionId);

        mStatisticsAdBean.setMediation(StringDecoder.decode("").toString());
        mStatisticsAdBean.setMediationId(this.sceneAdId);

        // 优先级字段：不为0时传该值
        String ps = (priorityS == 0) ? StringDecoder.decode("") : String.valueOf(this.priorityS);
        mStatisticsAdBean.setPriority(ps);
        mStatisticsAdBean.setWeight(adItem.getWeightL());
        mStatisticsAdBean.setAdType(this.adType);
        // 广告样式：adStyle > 0时传该值
        String ADStyle = (adStyle > 0) ? String.valueOf(this.adStyle) : "";
        mStatisticsAdBean.setAdStyle(ADStyle);
        String adMode = StringDecoder.decode(
                TextUtils.equals(source.getRealSourceType(), StringDecoder.decode("")) ? "" : "");
        mStatisticsAdBean.setAdMode(adMode);

        // Bidding and multilevel report the raw configured price as the reveal value, while other
        // modes report thirdEcpm after the fallback. For example, config third null and reveal 3.0
        // in normal mode give adEcpm 0.0 and reveal 3.0.
        double price = adItem.getThirdEcpm() != null ? adItem.getThirdEcpm() : 0.0;
        mStatisticsAdBean.setAdEcpm(price);
        // 竞价策略的上报广告源收益
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            mStatisticsAdBean.setAdEcpmReveal(price);
        } else {
            mStatisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        mStatisticsAdBean.setStgId(adItem.getStgId());
        mStatisticsAdBean.setStgName(adItem.getStgName());
        mStatisticsAdBean.setCrowdId(adItem.getCrowdId());
        mStatisticsAdBean.setAdModule(adItem.getModuleId());
        mStatisticsAdBean.setAdModuleName(adItem.getModuleName());
        mStatisticsAdBean.setAdStyleName(adItem.getAdTypeName());
        mStatisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        mStatisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        mStatisticsAdBean.setEcpmLimit(adItem.getEcpmLimit());
        mStatisticsAdBean.setShowLimit(adItem.getMaxShowCount());

        mStatisticsAdBean.setAutoStrategyVersion(adItem.getAutoStrategyId());
        mStatisticsAdBean.setAutoStrategyType(adItem.getAutoStrategyType());

        if (null != params) {
            mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }

        mSessionId = StatisticsReporter.generateSessionId();
        mStatisticsAdBean.setSourceSessionId(mSessionId);
        // Only bidding or multilevel loaders get a bid type. For the configured source, the global
        // bid type decides; otherwise the source's isBiddingModeS2s decides. On that path,
        // frequency control together with C2S support picks between two labels, and the other path
        // gets a third label.
        if (isBiddingMode() || isMultilevelMode()) {
            boolean isConfiguredSource = StringDecoder.decode("").equals(source.getRealSourceType());
            boolean same;
            if (isConfiguredSource) {
                same = AdConfigManager.getInstance().getBidType() == 1;
            } else {
                same = isBiddingModeS2s();
            }
            if (same) {
                boolean isFrequency = AdConfigManager.getInstance().isFrequencyEnabled();
                String show = StringDecoder.decode("") + isFrequency;
                if (isFrequency && isSupportC2s()) {
                    mStatisticsAdBean.setBidType(StringDecoder.decode(""));
                } else {
                    mStatisticsAdBean.setBidType(StringDecoder.decode(""));
                }
            } else {
                mStatisticsAdBean.setBidType(StringDecoder.decode(""));
            }
        }

        mAdInfo = new AdInfo();
        mAdInfo.setSourceType(source.getSourceType());
        mAdInfo.setPositionType(positionType);
        mAdInfo.setEcpm(this.thirdEcpm);
        mAdInfo.setStgId(adItem.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);
        // Reward video starts with the stimulate result false. onStimulateSuccess and
        // onStimulateFail update it later.
        if (positionType == AdSourceType.REWARD_VIDEO.getType()) {
            mAdInfo.setStimulateResult(false);
        }
        mutedConfig = adItem.getMuted();
        enableShakeViewNRender = adItem.isShakeStatus();
        channelState = new ChannelState(); // channel timeout flags
    }

    /**
     * Prefers the subclass's getAdSourceType. Because the base version returns null, it otherwise
     * falls back to AdSourceTypeMapper.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType sourceType = getAdSourceType();
        if (sourceType == null) {
            sourceType = AdSourceTypeMapper.resolveAdSourceType(this);
        }
        return sourceType;
    }

    /**
     * Throws NullPointerException when the type resolves to OTHER. Callers constructing a loader
     * must be ready for this exception.
     */
    private void assertAdSourceType() {
        AdSourceType sourceType = getAdSourceTypeSafe();
        if (sourceType == AdSourceType.OTHER) {
            // 找不到类型
            StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    /**
     * 返回单个广告源ecpm 按照属性返回不同ecpm
     * @return
     */
    public double getEcpmByProperty() {
        // Unlike getEcpm, it never mixes the two prices. Bidding and multilevel use only the live
        // price, which is 0 before the source reports one. Other modes use only thirdEcpm.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return null == curADSourceEcpmPrice ? 0 : curADSourceEcpmPrice;
        } else {
            return null == thirdEcpm ? 0 : thirdEcpm;
        }
    }

    /**
     * Request session set by the owner. It keys EventLogger counts, BidRecordManager show notices
     * and the worker's request numbers.
     */
    private String sessionId;
    protected String targetCSJPrimeId;

    public String getAdPosId() {
        return vAdPosId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public int getPositionType() {
        return positionType;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * Index used for ordering is the configured weight.
     */
    public int getIndex() {
        return getWeightL();
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public AdSource getSource() {
        return source;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    private void addMode(final int modeCache) {
        this.mode |= modeCache;
    }

    /**
     * Only non-empty app and developer names are added, so the map may be empty. It is passed to
     * BaseNativeAdRender as extra info.
     */
    private Map<String, String> getExtraInfos() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName())) {
            params.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppName());
        }
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName())) {
            params.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppDeveloperName());
        }
        return params;
    }

    /**
     * 4980 ms in debug mode and 0 otherwise.
     */
    private long getDebugDelay() {
        return AdCoreManager.isDebugMode() ? 4980L : 0L;
    }

    /**
     * Updates the shared AdInfo on each call: the ecpm (only when a live price exists), the
     * resolved source type and the app package name. It returns the same mutable object every
     * time.
     */
    public AdInfo getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean statistics = getStatisticsAdBean();
        mAdInfo.setAdAppPackageName(statistics.getAdAppPackageName());
        return mAdInfo;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    /**
     * Marks the statistics as auto strategy type 4 and records the stratify waiting time it was
     * given.
     */
    void fixBidAlgorithmStatistics(long bestWaiting) {
        mStatisticsAdBean.setAutoStrategyType(4);
        mStatisticsAdBean.setStratifyBestWaiting(bestWaiting);
    }

    /**
     * Only auto-strategy loaders in bidding or multilevel mode report. A failed load passes ecpm
     * -1.0 to the matcher instead of a price. A null strategy detail is passed, so the wtf fields
     * stay unchanged. It is called with false from loadFailStat and with true from onAdLoaded.
     */
    void fixBidAutoStatistics(boolean succeed) {
        boolean fixBidStatistics = isAutoStrategy && (isBiddingMode() || isMultilevelMode());
        if (fixBidStatistics) {
            long star = System.currentTimeMillis();
            double finalEcpm = succeed ? getEcpmByProperty() : -1.0;
            String realSourceType = getSource() != null ? getSource().getSourceType() : StringDecoder.decode("");
            StrategyMatcher.StrategyResult strategyResult = StrategyMatcher.resolveStrategy(mStatisticsAdBean.getAutoStrategyVersion(), finalEcpm, realSourceType);
            if (LogUtils.isLogEnable()) {
                String sb = StringDecoder.decode("") +
                        getPositionId() +
                        StringDecoder.decode("") +
                        StringDecoder.decode(succeed ? "" : "") +
                        StringDecoder.decode("") +
                        JSON.toJSONString(strategyResult);
            }
            appendAutoStrategyStatistics(strategyResult, null);
            String running = StringDecoder.decode("") + (System.currentTimeMillis() - star) + StringDecoder.decode("");
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * Cached loaders, and any loader already tried once, do not request again: they fail over to
     * the next loader straight away. Otherwise the timeout is posted before anything else. The
     * EventLogger gate may then block the request; in that case loadNext clears the timeout, and
     * tryLoadCount stays 0, so a later load() may try again.
     */
    public void load() {
        String title = toString() + StringDecoder.decode("") + productADId +
                StringDecoder.decode("") + sceneAdId +
                StringDecoder.decode("") + positionId;
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            if (tryLoadCount >= 1) {
                loadNext();
                loadFailStat(StringDecoder.decode(""));
            } else {
                // The timeout uses S2S timeout code 511 for S2S bidding and 500 otherwise.
                // loadNext and loadFailStat run before isTimeOut is set, because both return early
                // once it is true. Setting it last lets them act once and then blocks any late SDK
                // callback.
                timeOutHandler.postDelayed(() -> {
                    boolean label = isBiddingMode() && isBiddingModeS2s();
                    int anInt = label ? GDT_S2S_GET_SERVER_TIMEOUT : FAILED_AD_SOURCE_LOADING_TIMEOUT;
                    String des = StringDecoder.decode(label ? "" : "");

                    EventLogger.logEventWithCount(sessionId, positionId,  source.getSourceType(), anInt, des);
                    loadNext();
                    loadFailStat(anInt + StringDecoder.decode("") + des);
                    isTimeOut = true;
                    String message = StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmIndex + StringDecoder.decode("");
                }, bestWaiting);
                String title1 = StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmIndex + StringDecoder.decode("") + bestWaiting + StringDecoder.decode("");

                mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                // Asks EventLogger whether this source or position should be skipped, taking into
                // account bidding or multilevel mode and a zero configured ecpm. A non-zero code
                // is reported as the request result instead of calling the SDK.
                int errorCode = EventLogger.queryEventCount(positionId,
                        source.getSourceType(), mStatisticsAdBean.getCrowdId(),
                        (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE), mStatisticsAdBean.getAdEcpm() == 0);
                if (0 != errorCode) {
                    mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());

                    StatisticsReporter.reportAdRequestResult(mStatisticsAdBean, errorCode);
                    loadNext();
                    return;
                }
                // The SDK must be initialized before the subclass request runs, so checkAndInit
                // always comes first.
                checkAndInit();
                loadAfterInit();
                EventLogger.logEvent(sessionId, positionId, source.getSourceType());

                if (null != source) {
                    StatisticsManager.getInstance(application)
                            .reportUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                                    source.getSourceType(), mEcpmPrice, null);
                }
                // Counted only after the request has been dispatched. hasCallLoad and the
                // second-call guard above both read this count.
                tryLoadCount++;
            }
        }
    }

    private volatile int tryLoadCount = 0;

    /**
     * Uses the application context, falling back to AdCoreManager's application when this loader
     * has no context. isReady is checked again inside the lock, so a thread that waited on the
     * same lock does not call init a second time.
     */
    private void checkAndInit() {
        Context appCtx = context != null ? context.getApplicationContext() : AdCoreManager.getApplication();
        // 广告源尚未初始化时先初始化 sdk
        if (source != null && !source.isReady()) {
            synchronized (source.getSourceType()) {
                if (!source.isReady()) {
                    String title = StringDecoder.decode("");
                    String message = source.getSourceType() + StringDecoder.decode("");
                    source.init(appCtx, AdCoreManager.getSceneParams());
                    String msg1 = StringDecoder.decode("");
                    String msg = source.getSourceType() + StringDecoder.decode("");
                }
            }
        }
    }

    /**
     * Subclasses issue the actual SDK request here. Results must come back through adListener,
     * meaning the proxy, so that timeouts, statistics and the parent group stay consistent.
     */
    protected abstract void loadAfterInit();

    /**
     * Returns silently after a timeout and reports at most once. Statistics are corrected to match
     * the worker that will show the ad. The S2S price time is filled only if it was not stamped
     * earlier (value 0 or below). The failure is then reported and counted against this source in
     * EventLogger.
     */
    protected void loadFailStat(String failReason) {
        String title = getSource().getSourceType() +
                StringDecoder.decode("") + positionId +
                StringDecoder.decode("") + failReason;
        if (isTimeOut) {
            return;
        }
        if (!hasCallLoadFailStat) {
            hasCallLoadFailStat = true;
            if (null != getSource()) {
                Pair<Integer, String> codeMsg = getCodeMsgFromMessage(failReason);
                final int codeError = codeMsg.first;
                final String msgMapper = codeMsg.second;

                fillRealStatistics();

                long finishTime = SystemClock.uptimeMillis();
                mStatisticsAdBean.setFinishRequestTime(finishTime);
                if (isBiddingMode() && isBiddingModeS2s() && mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
                    mStatisticsAdBean.setS2sRequestPriceTime(finishTime);
                }
                mStatisticsAdBean.setS2sRequestMaterialTime(finishTime);
                fixBidAutoStatistics(false);

                StatisticsReporter.reportSourceRequest(mStatisticsAdBean, codeError, msgMapper);
                EventLogger.logEventWithCount(sessionId, positionId, getSource().getSourceType(),
                        codeError, msgMapper);
            }
        }
    }

    /**
     * Joins the code and reason with the separator that getCodeMsgFromMessage splits on, so the
     * code can be recovered later.
     */
    protected void loadFailStat(int failCode, String failReason) {
        loadFailStat(failCode + StringDecoder.decode("") + failReason);
    }

    /**
     * 从失败信息中拆出错误码与错误描述，无法解析时错误码为 FAILED_DEFAULT
     */
    private Pair<Integer, String> getCodeMsgFromMessage(String failMessage) {
        // Strips leading separators (remembering whether there were any), then splits at the first
        // remaining separator. The part before it is parsed as the code, with a prefix re-added if
        // a leading separator was removed; the rest is the message. With no separator, the whole
        // text is parsed as the code and the message is "". For example, "abc" gives (-500, "").
        String message = "";
        int code = FAILED_DEFAULT;
        if (!TextUtils.isEmpty(failMessage)) {
            int index = failMessage.indexOf(StringDecoder.decode(""));
            boolean hasPrefix = index == 0;
            // 去掉开头的分隔符，并记录是否需要补回前缀
            for (; index == 0; index = failMessage.indexOf(StringDecoder.decode(""))) {
                failMessage = failMessage.replaceFirst(StringDecoder.decode(""), "");
            }
            String codeText;
            if (index >= 0) {
                codeText = (hasPrefix ? StringDecoder.decode("") : "") + failMessage.substring(0, index);
                message = failMessage.substring(index + 1);
            } else {
                codeText = (hasPrefix ? StringDecoder.decode("") : "") + failMessage;
            }
            try {
                code = Integer.parseInt(codeText);
            } catch (Exception e) {
            }
        }
        return new Pair<>(code, message);
    }

    /**
     * Marks this loader finished without an ad and hands control back to the parent group. It does
     * nothing after a timeout or on a repeat call. For S2S bidding, it swaps the has-ad bit for
     * the no-ad bit before the parent is told.
     */
    protected void loadNext() {
        if (isTimeOut || hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;

        mHasLoadResult = true;

        // s2s
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }
        resetLoadAdTimeOutHandler();
        if (parentAdLoaderStratifyGroup != null) {
            StringDecoder.decode("");
            parentAdLoaderStratifyGroup.onLoaderFinished(this);
        }
    }

    /**
     * Clears every pending runnable on the handler, including one posted by startCountTime.
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts the timeout from now with the same fail-over order as load(). It uses one fixed
     * failure text rather than a code chosen by bidding type.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    /**
     * Shows a toast only in debug mode. It relies on context, which destroy and toCache set to
     * null.
     */
    protected void debugToast(String message) {
        if (AdCoreManager.isDebugMode()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses any interstitial dialog, ignoring errors from that step. The proxy is kept, but
     * its target is cleared, so late SDK callbacks reach no caller. The destroy cascade to the
     * next loader runs only on the first call. params is cleared and the lifecycle observer
     * removed.
     */
    public void destroy() {
        String title = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        try {
            if (null != mNativeInteractionDialog) {
                String message = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {

        }
        this.context = null;
        if (adListener instanceof AdLoaderListenerProxy) {
            ((AdLoaderListenerProxy) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        if (isDestroy.compareAndSet(false, true)) {
            if (nextLoader != null) {
                nextLoader.destroy();
            }
        }
        // 清除参数
        this.params = null;
        removeObserver();
    }

    /**
     * 切断与外部监听的联系
     */
    public void disconnect() {
        if (adListener instanceof AdLoaderListenerProxy) {
            ((AdLoaderListenerProxy) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    /**
     * The group must be non-null, because its logTag is read immediately to rebuild AD_LOG_TAG.
     */
    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        AD_LOG_TAG = parentAdLoaderStratifyGroup.logTag + StringDecoder.decode("") + source.getSourceType();
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    /**
     * True once native material exists, which is when renderNativeView can draw something.
     */
    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    /**
     * Safe to call when channelState is null; in that case it returns false.
     */
    boolean isChannelTimeout() {
        ChannelState state = this.channelState;
        return state != null && state.timeout;
    }

    /**
     * Also marks a load result, so the loader counts as finished even though no SDK result
     * arrived.
     */
    void onChannelTimeout() {
        channelState.timeout = true;
        mHasLoadResult = true;
    }

    /**
     * A specifyAdStyle of -1 keeps the configured style.
     */
    public void show(Activity activity) {
        show(activity, -1);
    }

    private int mSpecifyAdStyle = -1;

    /**
     * fillRealStatistics may replace adStyle with the cached worker's style before the backup is
     * taken, so that change stays after show(). A non-negative specifyAdStyle, by contrast,
     * applies only during this call, because adStyle is restored at the end.
     */
    public void show(Activity activity, int specifyAdStyle) {
        mSpecifyAdStyle = specifyAdStyle;
        fillRealStatistics();

        int adStyleBak = adStyle;

        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }

        // A loader that has not loaded, or was already shown, hands the request to its parent
        // group if it is cached. Otherwise it fails with FAILED_AD_HAS_SHOW.
        if (loadSucceed) {
            if (hasTransferShow) {
                String message = toString() + StringDecoder.decode("") + productADId +
                        StringDecoder.decode("") + sceneAdId +
                        StringDecoder.decode("") + positionId;
                if (isCache() && null != parentAdLoaderStratifyGroup) {
                    parentAdLoaderStratifyGroup.show(activity, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow so that a nested or repeated show() takes the already-shown
                // branch.
                hasTransferShow = true;
                AdWorker adWorker = null;
                String positionKey = null;

                if (this.mTargetWorker != null) {
                    positionKey = this.mTargetWorker.getCurrentPositionKey();

                    // With a target worker, the cache-pool strategy chosen for it is told about
                    // this display first.
                    AdCachePoolFactory.createStrategy(this, this.mTargetWorker, AD_LOG_TAG)
                            .onAdShow(mStatisticsAdBean, this);

                    String title = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId() + StringDecoder.decode("");
                    String message = toString() + StringDecoder.decode("") + productADId +
                            StringDecoder.decode("") + sceneAdId +
                            StringDecoder.decode("") + positionId;
                    if (null != parentAdLoaderStratifyGroup) {
                        String msg = parentAdLoaderStratifyGroup.positionKey + StringDecoder.decode("") + positionId;
                    } else {
                        String msg = StringDecoder.decode("") + positionId;
                    }

                }
                // The worker that took the cached ad is preferred. beforeShowTime is its tracked
                // duration for the top loader's position, or for this position when there is no
                // top loader.
                adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : this.mTargetWorker;
                if (adWorker != null) {
                    AdLoader topLoader = adWorker.getLoaderChain().getTopLoader();
                    mStatisticsAdBean.setBeforeShowTime(adWorker.getTrackDuration(
                            topLoader != null ? topLoader.getPositionId() : positionId));
                }
                // Runs, in order: pre-show hook, subclass display, bid record show notice,
                // post-show container hook for banner and feed, then the cache refill decision.
                preDoShow(activity);
                doShow(activity);
                BidRecordManager.getInstance().notifyShowed(sessionId, mSessionId, positionType);
                AdWorkerParams workerParams = this.params;
                if (workerParams != null) {
                    postDoShow(workerParams.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }

                checkPushCache(positionKey);
            }
        } else {
            String message = toString() + StringDecoder.decode("") + productADId +
                    StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId;
            if (isCache() && null != parentAdLoaderStratifyGroup) {
                parentAdLoaderStratifyGroup.show(activity, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(FAILED_AD_HAS_SHOW);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }

        adStyle = adStyleBak;
    }

    /**
     * Callers that implement IAdListener2 receive the error details; others get the no-argument
     * callback. Nothing happens when adListener is null, for example after toCache.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        IAdListener listener = this.adListener;
        if (listener == null) {
            return;
        }
        if (listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdShowFailed(errorInfo);
        } else {
            listener.onAdShowFailed();
        }
    }

    /**
     * Decides which cache to refill after a display. The bottom pool refreshes its config; the
     * high-ecpm pool reloads the position if it lacks the key. Otherwise, when the default pool
     * has nothing for the worker's key, the share-code pool or the parent group is preloaded.
     * Share-code cached loaders with cacheQuoteCount above 1 (say 2) reload the worker's chain and
     * return. VAD requests reload the parent group and return. Every other path that has a worker
     * ends with bidFromCache.
     */
    private void checkPushCache(String positionKey) {
        StringDecoder.decode("");
        if (isBottomAdPoolCache()) {
            String title = StringDecoder.decode("") + this.positionId + StringDecoder.decode("");
            BottomAdPoolLoader.getInstance().refreshConfig();
            return;
        }
        if (isHighEcpmPoolCache()) {
            String title = StringDecoder.decode("") + this.positionId + StringDecoder.decode("");
            if (!AdCachePool.getHighEcpmPool().containsLoader(positionKey)) {
                String message = StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + positionKey + StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().loadPositionByType(positionKey);
            }
            return;
        }
        StringDecoder.decode("");
        AdWorker adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : getTargetWorker();

        if (adWorker != null) {
            AdLoader cachedAdLoader = AdCachePool.getDefaultPool().getLoader(adWorker.getPositionKey());
            String title = StringDecoder.decode("") + (cachedAdLoader != null);
            if (cachedAdLoader == null) {
                if (!AdCachePool.getShareCodePool().hasLoader(adWorker.getPositionKey(), null, adWorker.getShareCodePoolKey())) {
                    StringDecoder.decode("");
                    PreLoadManager.getInstance().loadAdWithCache(parentAdLoaderStratifyGroup);
                } else {
                    StringDecoder.decode("");
                }
                if (isAdCodeSharePoolCache()) {
                    StringDecoder.decode("");
                    boolean hasNext = AdCachePool.getShareCodePool().hasLoader(adWorker.getShareCodePoolKey(), sceneAdId, vAdPosId);
                    String title2 = StringDecoder.decode("") + hasNext;
                    if (!hasNext) {
                        String message1 = StringDecoder.decode("") + isCache();
                        if (isCache()) {
                            if (cacheQuoteCount > 1) {
                                String title1 = StringDecoder.decode("") + positionId + StringDecoder.decode("") + cacheQuoteCount + (cacheQuoteCount > 1 ? StringDecoder.decode("") : "");
                                if (getTargetWorker() != null) {
                                    PreLoadManager.getInstance().loadAd(getTargetWorker().getLoaderChain(), false);
                                } else {
                                    PreLoadManager.getInstance().loadAd(parentAdLoaderStratifyGroup, false);
                                }
                                return;
                            }
                            String message4 = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                        } else {
                            String msg3 = StringDecoder.decode("") + cacheQuoteCount;
                        }
                    } else {
                        StringDecoder.decode("");
                    }
                } else if (isVADPosIdRequest()) {
                    String message1 = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                    PreLoadManager.getInstance().loadAd(parentAdLoaderStratifyGroup, false);
                    return;
                }
            } else {
                StringDecoder.decode("");
            }
        }

        if (adWorker != null) {
            StringDecoder.decode("");
            PreLoadManager.getInstance().bidFromCache(adWorker);
        }
    }

    /**
     * 用展示时实际使用的工作者信息修正统计字段
     */
    private void fillRealStatistics() {
        // Rewrites statistics for the worker actually used: the show-cache worker first, then the
        // target worker. Both replace this.params with that worker's params. Share-pool fill type
        // example: same scene id gives NORMAL; a different scene with an empty or different
        // vAdPosId gives AD_SHARE_POOL; otherwise V_AD_POS. With no worker, the ad pos id becomes
        // null.
        AdWorker showWorker = getShowCacheAdWorker();
        String workerSceneAdId = null;
        String workerVAdPosId;
        if (showWorker != null) {
            if (showWorker.getAdWorkerParams() != null) {
                AdWorkerParams workerParams = this.params = showWorker.getAdWorkerParams();
                mStatisticsAdBean.setEventDataJsonObject(workerParams.getEventDataJsonObject());
            }
            workerVAdPosId = showWorker.getVAdPosId();
            workerSceneAdId = showWorker.getAdPositionId();
            mStatisticsAdBean.setLoadMode(showWorker.getFlagsString());
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                workerVAdPosId = targetWorker.getVAdPosId();
                workerSceneAdId = targetWorker.getAdPositionId();
                if (targetWorker.getAdWorkerParams() != null) {
                    AdWorkerParams workerParams = this.params = targetWorker.getAdWorkerParams();
                    mStatisticsAdBean.setEventDataJsonObject(workerParams.getEventDataJsonObject());
                }
            } else {
                workerVAdPosId = null;
            }
        }
        String message = StringDecoder.decode("") + mStatisticsAdBean.getReqSessionId();
        String adPosId = mStatisticsAdBean.getAdPosId();
        PositionConfigBean config = AdConfigCache.loadPositionConfig(workerSceneAdId);
        mStatisticsAdBean.setAdPosId(workerSceneAdId);
        if (config != null) {
            mStatisticsAdBean.setAdPosName(config.getAdPosName());
            mStatisticsAdBean.setvAdPosId(config.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(config.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(config.getVadPosName());
            mStatisticsAdBean.setFillAdpos(adPosId);
            if (isAdCodeSharePoolCache()) {
                int fillType = StatisticsAdBean.FILL_TYPE_V_AD_POS;
                if (sceneAdId.equals(workerSceneAdId)) {
                    fillType = StatisticsAdBean.FILL_TYPE_NORMAL;
                } else if (TextUtils.isEmpty(vAdPosId) || !vAdPosId.equals(workerVAdPosId)) {
                    fillType = StatisticsAdBean.FILL_TYPE_AD_SHARE_POOL;
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_HIGH_ECPM_POOL);
            } else if (isBottomAdPoolCache()) {
                mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_BOTTOM_AD_POOL);
            } else if (!TextUtils.isEmpty(vAdPosId) && sceneAdId.equals(workerSceneAdId)) {
                mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_NORMAL);
            } else {
                mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_V_AD_POS);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * 缓存广告展示时使用其所属配置的广告样式
     */
    private void fixCacheAdStyle() {
        // Only a loader taken from cache by another worker changes style. It uses the first ad
        // config's style, or the first bid config's when there are no ad configs. Styles of 0 or
        // below are ignored.
        AdWorker showWorker = getShowCacheAdWorker();
        int cacheAdStyle = -1;
        String cacheSceneAdId;
        if (showWorker != null) {
            cacheSceneAdId = showWorker.getAdPositionId();
            PositionConfigBean config = AdConfigCache.loadPositionConfig(cacheSceneAdId);
            if (config != null) {
                if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
                    cacheAdStyle = ((PositionConfigBean.PositionConfigItem) config.getAdConfig().get(0)).getAdStyle();
                } else if (config.getBidConfigs() != null && config.getBidConfigs().size() > 0) {
                    cacheAdStyle = ((PositionConfigBean.PositionConfigItem) config.getBidConfigs().get(0)).getAdStyle();
                }
            }
        } else {
            cacheSceneAdId = "";
        }
        if (cacheAdStyle > 0) {
            String message = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + adStyle + StringDecoder.decode("")
                    + cacheSceneAdId + StringDecoder.decode("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }

    /**
     * Subclasses display the loaded ad here. show() has already set hasTransferShow and filled in
     * the statistics.
     */
    protected abstract void doShow(Activity activity);

    /**
     * Default render height mode for native views. Subclasses can override it to return true.
     */
    protected boolean isWrapHeight() {
        return false;
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * 专门用来渲染样式渲染
     *
     * @param activity
     */
    protected void renderNativeView(Activity activity) {
        // Needs params and a banner container; without them nothing is drawn. The application
        // context is used when no activity is given. A custom render factory has priority, and the
        // style-based default is used only when it returns null.
        ContextWrapper renderContext = activity;
        if (params == null) {
            return;
        }
        if (activity == null) {
            renderContext = application;
        }

        final ViewGroup bannerContainer = params.getBannerContainer();

        if (bannerContainer != null) {
            INativeAdRender adRender = null;

            if (params.getCusStyleRenderFactory() != null) {
                adRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, renderContext,
                        bannerContainer, nativeAdData);
            }

            if (adRender == null) {  // 使用默认实现
                adRender = NativeAdLayFactory.getNativeAdRender(adStyle, renderContext,
                        bannerContainer, nativeAdData);
            }

            if (adRender instanceof BaseNativeAdRender) {
                ((BaseNativeAdRender) adRender).setAdStyle(adStyle);
                ((BaseNativeAdRender) adRender).setShakeEnable(enableShakeViewNRender);
            }
            // 包装render
            adRender = wrapperRender(adRender);

            adRender.setEnableDownloadGuide(false);
            adRender.setWrapHeight(isWrapHeight());
            adRender.setDisplayMarquee(params.isDisPlayMarquee());

            int width = bannerContainer.getWidth();
            ViewGroup nativeView = adRender.getAdContainer();
            ViewGroup containerView = adRender.getBannerContainer();
            // Giving the views the container's width before they are attached lets the first
            // layout use the real width. A width of 0 leaves the bounds unchanged.
            if (width > 0) {
                nativeView.setLeft(0);
                nativeView.setRight(width);
                containerView.setLeft(0);
                containerView.setRight(width);
            }

            // A view that still has a parent would make addView fail, so it is detached from its
            // old ViewGroup first.
            if (nativeView.getParent() != null) {
                String title = nativeView + StringDecoder.decode("");
                if (nativeView.getParent() instanceof ViewGroup) {
                    String message = nativeView + StringDecoder.decode("");
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
            }
            bannerContainer.addView(nativeView);

            if (adRender instanceof BaseNativeAdRender) {
                String title = StringDecoder.decode("");
                ((BaseNativeAdRender) adRender).setExtraInfos(getExtraInfos());
            }
            adRender.setNativeDate(nativeAdData);
            adRender.setDisplayMarquee(params.isDisPlayMarquee());
            adRender.getAdContainer().setClickable(true);
            // When the container unbinds this view, the native data is unregistered. nativeAdData
            // must still be set at that point.
            AdViewController.bindView(bannerContainer, nativeView, () -> {
                nativeAdData.unRegisterView();
            });
        }
    }

    /**
     * Returns the caller's listener behind the proxy. It is null after toCache, disconnect or
     * destroy.
     */
    protected IAdListener getSourceListener() {
        if (null != adListener && adListener instanceof AdLoaderListenerProxy) {
            return ((AdLoaderListenerProxy) adListener).getSourceListener();
        }
        return null;
    }

    /**
     * Worker params that supply the banner container and render options. destroy and toCache clear
     * it; toEntity, setAdWorkerParams and fillRealStatistics replace it.
     */
    protected AdWorkerParams params;

    public void setStatisticsAdBean(StatisticsAdBean mStatisticsAdBean) {
        this.mStatisticsAdBean = mStatisticsAdBean;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public void setSceneAdRequest(SceneAdRequest mSceneAdRequest) {
        this.mSceneAdRequest = mSceneAdRequest;
    }

    protected SceneAdRequest mSceneAdRequest;

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    /**
     * Reports a successful source request with code 200, then a UROI fill event at the scaled
     * price.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            StatisticsReporter.reportSourceRequest(mStatisticsAdBean, 200, "");
            StatisticsManager.getInstance(application)
                    .reportUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill,
                            getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    protected void doAdClickStatistics(SceneAdRequest sceneAdRequest) {
        doAdClickStatistics(sceneAdRequest, positionId, getSource().getSourceType());
    }

    protected void doAdShowStatistics(SceneAdRequest sceneAdRequest) {
        doAdShowStatistics(sceneAdRequest, positionId, getSource().getSourceType());
    }

    /**
     * Unit request details are reported only when a target worker exists. Any exception from
     * reporting is caught and printed, so the click callback goes on.
     */
    protected void doAdClickStatistics(SceneAdRequest sceneAdRequest, String adPositionId, String sourceType) {
        if (getSource() != null) {
            try {
                StatisticsManager.getInstance(application)
                        .trackAdClick(sceneAdRequest, sourceType, adPositionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getRequestNum(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                    StatisticsReporter.reportAdClickDetail(mStatisticsAdBean);
                }
                StatisticsManager.getInstance(application)
                        .reportUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_click,
                                getSource().getSourceType(), mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The impression is reported through the show-cache worker if present, otherwise through the
     * target worker. The impression type depends on whether that target worker had started
     * loading. Exceptions are caught so display callbacks are not interrupted.
     */
    protected void doAdShowStatistics(SceneAdRequest sceneAdRequest, String adPositionId, String sourceType) {
        if (getSource() != null) {
            try {
                StatisticsManager.getInstance(application)
                        .trackAdShow(sceneAdRequest, sourceType, adPositionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                AdWorker targetWorker = this.mTargetWorker;
                if (targetWorker != null) {
                    String impressionType = StringDecoder.decode(targetWorker.isLoadStarted() ? "" : "");
                    int order = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(order);
                    AdWorker worker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : this.mTargetWorker;
                    StatisticsReporter.reportAdImpression(mStatisticsAdBean, worker.getStatisticsData(), 200, "");
                }
                StatisticsManager.getInstance(application)
                        .reportUroiEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_show,
                                getSource().getSourceType(), mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);
                if (AdCoreManager.isShowCallbackEnabled()) {
                    AdCoreManager.getShowCallback();
                    StatisticsManager.getInstance(application);
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the given video state together with the transparent statistics. Reporting errors are
     * caught and printed.
     */
    private void doVideoAdStatistics(String state) {
        if (getSource() != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), state);
                if (getTransparentStatistics() != null) {
                    map.putAll(getTransparentStatistics());
                }
                StatisticsManager.getInstance(application)
                        .trackVideoEvent(sceneAdId, getSource().getSourceType(), positionId, adStyle, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a failed impression once, and not after a timeout. The code and message are parsed
     * the same way as for load failures. It needs both a target worker and a source.
     */
    protected void showFailStat(String failReason) {
        if (!isTimeOut && !hadShowFailStat) {
            hadShowFailStat = true;
            if (mTargetWorker != null && getSource() != null) {
                Pair<Integer, String> codeMsg = getCodeMsgFromMessage(failReason);
                final int codeError = codeMsg.first;
                final String msgMapper = codeMsg.second;
                fillRealStatistics();
                String impressionType = StringDecoder.decode(mTargetWorker.isLoadStarted() ? "" : "");
                int order = getImpressionOrder();
                mStatisticsAdBean.setImpressionType(impressionType);
                mStatisticsAdBean.setImpressionOrder(order);
                mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdWorker worker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                StatisticsReporter.reportAdImpression(mStatisticsAdBean, worker.getStatisticsData(), codeError, msgMapper);
            }
        }
    }

    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            map.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            map.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return map;
    }

    /**
     * The index is reported 1-based: mCurrentIndex 0 is sent as 1. The ecpm entry is the live
     * price, else thirdEcpm, and is left out when both are null.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), getThridPartAdSdkVn());
        map.put(StringDecoder.decode(""), getThridPartAdSdkVc());
        map.put(StringDecoder.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringDecoder.decode(""), thirdEcpm);
        }
        map.put(StringDecoder.decode(""), mSessionId);
        map.put(StringDecoder.decode(""), mStatisticsAdBean.getAdPositionType());
        AdSourceType sourceType = getAdSourceTypeSafe();
        if (sourceType != null) {
            map.put(StringDecoder.decode(""), sourceType.getType());
        }
        return map;
    }

    /**
     * Prefers the source's own positive version code, then the registry entry, then 0. A registry
     * miss leaves mVersionInfo null, so the lookup is repeated on the next call.
     */
    protected int getThridPartAdSdkVc() {
        int versionCode = source.getVersionCode();
        if (versionCode > 0) {
            return versionCode;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.getVersionInfoByName(source.getSourceType());
        }
        AdVersionRegistry.VersionInfo versionInfo = mVersionInfo;
        return versionInfo != null ? versionInfo.getTargetCode() : 0;
    }

    /**
     * Same fallback order as the version code. When neither source nor registry knows the name, a
     * fixed default string is returned.
     */
    protected String getThridPartAdSdkVn() {
        String versionName = source.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.getVersionInfoByName(source.getSourceType());
        }
        AdVersionRegistry.VersionInfo versionInfo = mVersionInfo;
        return versionInfo != null ? versionInfo.getTargetName() : StringDecoder.decode("");
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * Uses getAdSourceType directly, without the mapper fallback, so a subclass that does not
     * override it is never treated as video here.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO ||
                getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * A host-supplied resolver wins when it returns a non-empty string. Otherwise a JSON object is
     * built from device ids, price, position, type, sessions and user id. It returns "" if
     * building the JSON throws.
     */
    protected String makeRewardCallbackExtraData(boolean isNewReward) {
        ParamResolver resolver = AdCoreManager.getSceneParams().getExtraRewardParamCreator();
        if (resolver != null) {
            Map<String, String> baseMap = new HashMap<>();
            baseMap.put(StringDecoder.decode(""), source.getSourceType());
            baseMap.put(StringDecoder.decode(""), sceneAdId);
            baseMap.put(StringDecoder.decode(""), positionId);
            baseMap.put(StringDecoder.decode(""), String.valueOf(getEcpm()));
            baseMap.put(StringDecoder.decode(""), mSessionId);
            String result = resolver.resolve(baseMap);
            if (!TextUtils.isEmpty(result)) {
                StringDecoder.decode("");
                String title = StringDecoder.decode("") + result;
                return result;
            }
        }
        JSONObject object = null;
        try {
            JSONObject extraData = new JSONObject();
            extraData.put(StringDecoder.decode(""), Machine.getAndroidId(application));
            extraData.put(StringDecoder.decode(""), AdCoreManager.getDeviceIdentity().getCdid());
            extraData.put(StringDecoder.decode(""), getEcpm());
            extraData.put(StringDecoder.decode(""), positionId);
            extraData.put(StringDecoder.decode(""), positionType);
            extraData.put(StringDecoder.decode(""), mSessionId);
            extraData.put(StringDecoder.decode(""), mStatisticsAdBean.getSessionId());
            extraData.put(StringDecoder.decode(""), makeRewardCallbackUserid());
            object = extraData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object != null ? object.toString() : "";
    }

    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""), AdCoreManager.getProductId(),
                Machine.getAndroidId(application));
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.mRequestConfigTimeCost = requestConfigTimeCost;
    }

    /**
     * The config must be non-null. Limits, cache origin, prediction data and the auto strategy
     * type are all copied into statistics.
     */
    public void setLimitConfig(PositionConfigBean config) {
        StatisticsReporter.applyPositionLimits(mStatisticsAdBean, config);
        mStatisticsAdBean.setUseLocalStg(config.isConfigFromCache());
        mStatisticsAdBean.setPredict(config.isAlgStrategy());
        mStatisticsAdBean.setPredictEcpm(config.getPredictEcpmMap());
        mStatisticsAdBean.setPredictId(config.getPredictId());
        mStatisticsAdBean.setAutoStrategyType(config.getAutoStrategyType());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    /**
     * True for the plain cache role or any of the three pool roles.
     */
    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache() || isBottomAdPoolCache();
    }

    // 是否支持预加载广告
    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    // 是否支持缓存
    public boolean isSupportCache() {
        return true;
    }

    /**
     * Switches the role from normal to cache; isCache() reads this bit.
     */
    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        removeMode(MODE_BOTTOM_AD_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void setAdCodeSharePoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        removeMode(MODE_BOTTOM_AD_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    // 底部广告池的缓存广告
    public void setBottomAdPoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_BOTTOM_AD_POOL_CACHE);
    }

    /**
     * Added without clearing other roles, so it can coexist with the cache bit. toEntity rebinds a
     * loader when either is set.
     */
    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isBottomAdPoolCache() {
        return hasMode(MODE_BOTTOM_AD_POOL_CACHE);
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    /**
     * Rebinds a cached or VAD loader to the request now using it: new context, caller listener,
     * params and show worker. Native data gets the new proxy so its callbacks reach the new
     * caller. Other loaders only record the request session id.
     */
    public AdLoader toEntity(Context context, AdWorker showCacheAdWorker, AdWorkerParams params, String requestSessionId, IAdListener2 adListener) {
        String title = StringDecoder.decode("") + requestSessionId + StringDecoder.decode("") + sessionId;
        mStatisticsAdBean.setReqSessionId(requestSessionId);
        if (isCache() || isVADPosIdRequest()) {
            this.context = context;
            this.adListener = new AdLoaderListenerProxy(adListener);
            if (nativeAdData != null) {
                nativeAdData.setAdListener((AdLoaderListenerProxy) this.adListener);
            }
            this.params = params;
            this.showCacheAdWorker = showCacheAdWorker;
            if (isHighEcpmPoolCache() && null != this.showCacheAdWorker) {
                mStatisticsAdBean.setAdpoolAdposId(showCacheAdWorker.getAdPositionId());
            }
        }

        return this;
    }

    /**
     * Prepares a loader for storage by dropping context, listener, parent group and params, then
     * setting the cache role. The strategy type is taken from the first matching flag of the
     * target worker, in the order shown. After this call, adListener is null until toEntity.
     */
    public AdLoader toCache() {
        this.context = null;
        if (null != nativeAdData) {
            nativeAdData.setAdListener(null);
        }
        if (adListener != null && adListener instanceof AdLoaderListenerProxy) {
            ((AdLoaderListenerProxy) adListener).wrappedListener = null;
        }
        this.adListener = null;
        parentAdLoaderStratifyGroup = null;
        this.params = null;
        setIsCache();
        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        if (null != this.mTargetWorker) {
            if (this.mTargetWorker.isInterstitialAd()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (this.mTargetWorker.isSdkCacheAd()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (this.mTargetWorker.isRewardAd()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (this.mTargetWorker.isPushPreload()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (this.mTargetWorker.isPoolPreload()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (this.mTargetWorker.isLoadStarted()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }
        return this;
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(final int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    /**
     * Hook that runs when the SDK reports a load failure through the proxy. The base version only
     * builds a message.
     */
    protected void onLoadAdFailed(String message) {
        String title = AdLoader.class.getSimpleName() + StringDecoder.decode("") +
                productADId + StringDecoder.decode("") + sceneAdId +
                StringDecoder.decode("") + positionId + StringDecoder.decode("") + message;
    }

    public void addCacheQuoteCount() {
        ++cacheQuoteCount;
    }

    /**
     * Clamped so unbalanced releases never leave the count negative. For example, 0 minus 1 stays
     * 0.
     */
    void subCacheQuoteCount() {
        --cacheQuoteCount;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public boolean isShow() {
        return false;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    /**
     * Makes the proxy's onAdShowed run its bookkeeping only on the first show callback.
     */
    protected boolean mIsNotifyShowEvent;

    /**
     * Sits between the SDK and the caller. Each callback updates this loader's state and
     * statistics, then forwards to wrappedListener. Setting wrappedListener to null detaches the
     * caller while SDK callbacks still arrive safely.
     */
    private class AdLoaderListenerProxy implements IAdListenerProxy {

        IAdListener wrappedListener;

        AdLoaderListenerProxy(IAdListener wrappedListener) {
            this.wrappedListener = wrappedListener;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener listener = wrappedListener;
            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to " + "eat roast chicken");
            }
            return listener;
        }

        /**
         * A load that arrives after the timeout is ignored, because the chain has already moved
         * on. Otherwise the timer is cleared, success is recorded and reported, and S2S bidding
         * swaps the no-ad bit for the has-ad bit. The parent group is notified through
         * onLoaderReady; onAdLoaded is not forwarded to wrappedListener here.
         */
        @Override
        public void onAdLoaded() {
            if (LogUtils.isLogEnable()) {
                String message = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
                String message1 = StringDecoder.decode("") + mSessionId + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + positionType + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source.getRealSourceType() + StringDecoder.decode("") + sessionId;
            }

            if (isTimeOut) {
                if (LogUtils.isLogEnable()) {
                    String message = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
                }
                for (int i = 1; i <= 10; i++) {

                }
                return;
            }
            EventLogger.logEventWithCount(sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            loadSucceed = true;

            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            long successTime = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(successTime);
            mStatisticsAdBean.setS2sRequestMaterialTime(successTime);
            fixBidAutoStatistics(true);
            doAdLoadStatistics();

            String msg = toString() + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adLoadedTakeTime;
            boolean writeLog = isWriteLog;

            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }

            if (null != parentAdLoaderStratifyGroup) {
                parentAdLoaderStratifyGroup.onLoaderReady(AdLoader.this);
            }

            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Only the first show callback counts. It records daily and total impression counts, the
         * impression limit and channel loading. It caches the statistics under mSessionId before
         * forwarding, and then reports video and show statistics.
         */
        @Override
        public void onAdShowed() {
            String msg = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + SystemClock.uptimeMillis();
            if (mIsNotifyShowEvent) {
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            mAdInfo.setSameResource(mStatisticsAdBean.getIsSameResource());
            AdStatsManager.getInstance().recordLoader(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(AdStatsManager.getInstance().getPositionCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(AdStatsManager.getInstance().getPositionTotal(positionType));
            ImpressionLimitManager.recordImpression(AdLoader.this);

            AdChannelManager.getInstance().loadAll(AdLoader.this);

            if (needRecordShowCount) {
                AdStatsManager.getInstance().incrementStringCount(recordShowCountKey);
            } else {
                StringDecoder.decode("");
                String title = StringDecoder.decode("") + recordShowCountKey;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            StatisticsCache.getInstance().putStatistics(mSessionId, mStatisticsAdBean);

            if (null != wrappedListener) {
                wrappedListener.onAdShowed();
            }

            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            doAdShowStatistics(mSceneAdRequest);

            mIsNotifyShowEvent = true;

            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Ignored after a timeout. Otherwise it clears the timer, runs the failure hook and
         * forwards the reason. It does not call loadNext or loadFailStat itself.
         */
        @Override
        public void onAdFailed(String reason) {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason;

            if (isTimeOut) {
                if (Build.BRAND.equals("") &&
                        System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to " + "eat roast chicken");
                }

                return;
            }

            resetLoadAdTimeOutHandler();
            onLoadAdFailed(reason);
            if (null != wrappedListener) {
                wrappedListener.onAdFailed(reason);
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdShowFailed() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdShowFailed();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going " +
                        "to eat launch");
            }
        }

        /**
         * Forwards first, then records launch time. If the advertised app is already installed at
         * click time, the bean is marked installed before click statistics and install tracking
         * read it.
         */
        @Override
        public void onAdClicked() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (null != wrappedListener) {
                wrappedListener.onAdClicked();
            }

            LaunchTimeRecorder.recordLaunchTime(AdCoreManager.getApplication());

            // 这里做安装点击的记录
            String adAppPackageName = mStatisticsAdBean.getAdAppPackageName();
            if (!TextUtils.isEmpty(adAppPackageName)) {
                boolean install = AppUtils.isAppInstalled(adAppPackageName);
                if (install) {
                    mStatisticsAdBean.setInstall(true);
                }
            }
            doAdClickStatistics(mSceneAdRequest);
            InstallTracker.getInstance().trackInstall(InstallRecord.fromStatistics(mStatisticsAdBean));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going " +
                        "to eat launch");
            }
        }

        /**
         * Reports close only when a target worker exists, always forwards, and then removes the
         * lifecycle observer.
         */
        @Override
        public void onAdClosed() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (null != wrappedListener) {
                wrappedListener.onAdClosed();
            }
            removeObserver();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a " + "java");
            }
        }

        @Override
        public void onRewardFinish() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if (null != wrappedListener) {
                wrappedListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going " +
                        "to eat launch");
            }
        }

        @Override
        public void onVideoFinish() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if (null != wrappedListener) {
                wrappedListener.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            if (Build.BRAND.equals("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to " + "eat roast chicken");
            }
        }

        /**
         * Unlike the other video callbacks, it reports video statistics without checking
         * isVideo().
         */
        @Override
        public void onSkippedVideo() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if (wrappedListener != null) {
                wrappedListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going " +
                        "to eat launch");
            }
        }

        /**
         * Reward statistics need a target worker. Only IAdListener2 callers receive the
         * placeholder.
         */
        @Override
        public void onAdExtraReward(PlaceholderBean placeholderBean) {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdReward(mStatisticsAdBean);
            }

            if (null != wrappedListener && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdExtraReward(placeholderBean);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a " + "java");
            }
        }

        /**
         * Sets the stimulate result to true before forwarding, so getAdInfo reflects the reward
         * from then on.
         */
        @Override
        public void onStimulateSuccess() {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mAdInfo.setStimulateResult(true);
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdRewardShow(mStatisticsAdBean);
            }
            if (null != wrappedListener) {
                wrappedListener.onStimulateSuccess();
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Reports the error whether or not a target worker exists, and marks the stimulate result
         * false. errorInfo may be null here.
         */
        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            String mAD_LOG_TAG = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (errorInfo != null ? errorInfo.toString() : StringDecoder.decode(""));

            StatisticsReporter.reportAdError(mStatisticsAdBean, errorInfo);

            mAdInfo.setStimulateResult(false);

            if (wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onStimulateFail(errorInfo);
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        /**
         * errorInfo must be non-null, because its toString() is read while building the message.
         * Only IAdListener2 callers are notified.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            String message = AD_LOG_TAG + StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorInfo.toString();

            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdShowFailed(errorInfo);
            }

            for (int i = 0; i < 10; i++) {
            }
        }
    }

    protected void biddingECPMLoss(AdLoader adLoader) {
        String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") + adLoader.getSource().getSourceType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpmByProperty();

        // report C2SBidResult result
        trackC2SBidResult(false, adLoader);
    }

    protected void biddingECPMWin(AdLoader adLoader) {
        if (adLoader != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") + adLoader.getSource().getSourceType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpmByProperty();
        } else {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("");
        }
        // report C2SBidResult result
        trackC2SBidResult(true, adLoader);
    }

    /**
     * Reports only client-side bidding, meaning bidding mode but not S2S. The winner's ecpm is
     * multiplied by 100 and truncated, so 12.345 becomes 1234. A null winner counts as 0.
     */
    protected void trackC2SBidResult(boolean result, AdLoader adLoader) {
        if (isBiddingMode() && !isBiddingModeS2s()) {
            int winEcpm = adLoader != null ? (int) (adLoader.getEcpm() * 100) : 0;
            StatisticsReporter.reportAdFill(mStatisticsAdBean, result, winEcpm);
        }
    }

    /**
     * Records the price bit. The parent is told through onLoaderPrepared only when it is an
     * AdBiddingStratifyGroup.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup group = getParentAdLoaderStratifyGroup();
        if (group instanceof AdBiddingStratifyGroup) {
            AdBiddingStratifyGroup bidingGroup = (AdBiddingStratifyGroup) group;
            bidingGroup.onLoaderPrepared(this);
        }
    }

    protected void biddingS2sHadLoadGetNoAD() {

    }

    /**
     * True only when every bit of the mask is set in loadingStatus.
     */
    protected boolean hasLoadMode(int mode) {
        return (loadingStatus & mode) == mode;
    }

    protected void removeLoadMode(int mode) {
        loadingStatus &= ~mode;
    }

    protected void addLoadMode(int mode) {
        loadingStatus |= mode;
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    public boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    /**
     * Worker that started this load. Statistics paths check it for null before use.
     */
    @Nullable
    private AdWorker mTargetWorker;

    private int mCurrentIndex;

    protected boolean mHasLoadResult;

    protected boolean mIsClick;

    protected boolean mIsClose;

    /**
     * The worker must be non-null. The strategy type comes from its first matching flag. Its load
     * flags, local cache use for positionKey and cache price are copied into statistics.
     */
    public void setTargetWorker(AdWorker worker, final String positionKey) {
        this.mTargetWorker = worker;
        if (mTargetWorker.isInterstitialAd()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isSdkCacheAd()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isRewardAd()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isPushPreload()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isPoolPreload()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        }
        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());

        mStatisticsAdBean.setLoadMode(mTargetWorker.getFlagsString());

        boolean isLocalCache = mTargetWorker.isLocalCacheUsed(positionKey);
        mStatisticsAdBean.setSourceRequestUpload(isLocalCache);
        mStatisticsAdBean.setCachePrice(mTargetWorker.getCachePrice());
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * Returns the bitmask as binary text. For example, STATUS_NONE plus S2S price success is 3,
     * which gives "11".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    /**
     * The bid source is the strategy name when present, else the platform. Level and range are
     * filled only from a non-null table; the wtf fields are filled only from a non-null detail.
     */
    void appendAutoStrategyStatistics(StrategyMatcher.StrategyResult strategyResult, @Nullable AutoStrategyConfig.StrategyDetail detail) {
        String sourceId = !TextUtils.isEmpty(strategyResult.strategyName) ? strategyResult.strategyName : strategyResult.adPlatform;

        mStatisticsAdBean.setBidSourceId(sourceId);
        mStatisticsAdBean.setBidPrice(strategyResult.ecpmGapOffset);
        mStatisticsAdBean.setAutoStrategyVersion(strategyResult.strategyId);
        mStatisticsAdBean.setAutoStrategyType(StatisticsAdBean.AUTO_STRATEGY_AUTO);

        AutoStrategyConfig.StrategyTable resultTableDetail = strategyResult.tableDetail;

        if (null != resultTableDetail) {
            // 竞价等级
            mStatisticsAdBean.setBidLevel(strategyResult.tableDetail.getAbscissa());
            mStatisticsAdBean.setBidRange(strategyResult.tableDetail.getBidPriceLow(), strategyResult.tableDetail.getBidPriceHigh());
        }

        if (null != detail) {
            mStatisticsAdBean.setWtfLevel(detail.getOrdinate());
            mStatisticsAdBean.setWtfRange(detail.getEcpmGapLow(), detail.getEcpmGapHigh());
        }
    }

    /**
     * 返回本次分层策略得广告源
     *
     * @return
     */
    public AdLoader getSucceedLoader() {
        // Cuts any cycle in the chain before searching. It clears nextLoader on the loader
        // returned first by the cycle finder, or on the second one if the first is null. Without
        // this cut, the recursive search could loop forever.
        long rt = System.nanoTime();

        AdLoader[] succeedLoaders = AdLoaderCycleFinder.findCycleLoaders(this);

        rt = System.nanoTime() - rt;
        String message = StringDecoder.decode("") + rt + StringDecoder.decode("");

        if (null != succeedLoaders) {
            AdLoader lastLoader = null;
            if (null != succeedLoaders[0]) {
                lastLoader = succeedLoaders[0];
            } else {
                lastLoader = succeedLoaders[1];
            }
            if (null != lastLoader) {
                lastLoader.setNextLoader(null);
            }
        }
        return getSucceedLoaderInner();
    }

    /**
     * An S2S bidding loader that has a price and has not reported "no ad" counts as succeeded
     * before its material loads.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess()
                && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        } else {
            return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
        }
    }

    /**
     * Returns the first loaded loader along nextLoader, or null if none has loaded.
     */
    public AdLoader getSucceedLoaderInner() {
        if (loadSucceed) {
            return this;
        } else {
            return nextLoader != null ? nextLoader.getSucceedLoaderInner() : null;
        }
    }

    //--------广告的渲染显示部分----------

    protected IInteractionAdRender wrapperRender(IInteractionAdRender irender) {
        return irender;
    }

    protected INativeAdRender wrapperRender(INativeAdRender irender) {
        return irender;
    }

    /**
     * 插屏广告具体的渲染方法
     */
    protected void renderNativeInteraction(Activity activity) {
        // The view is built with the application context. Callbacks read adListener when they run,
        // so detaching later takes effect. Without an activity the view is rendered but no dialog
        // is shown.
        NativeInteractionView interactionView = new NativeInteractionView(application, adStyle, params, nativeAdData, new AdListenerAdapter() {
            @Override
            public void onAdShowed() {
                IAdListener adl = adListener;
                if (adl != null) {
                    adl.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going " +
                            "to eat launch");
                }
            }

            @Override
            public void onAdClosed() {
                // The dialog is dismissed before the close is forwarded, but only if it is still
                // showing.
                if (null != mNativeInteractionDialog && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                IAdListener adl = adListener;
                if (adl != null) {
                    adl.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going " +
                            "to eat launch");
                }
            }

            @Override
            public void onVideoFinish() {
                IAdListener adl = adListener;
                if (adl != null) {
                    adl.onVideoFinish();
                }
                if (Build.BRAND.equals("") &&
                        System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to " + "eat roast chicken");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapInteractionRender(IInteractionAdRender interactionAdRender) {
                IInteractionAdRender irender = AdLoader.this.wrapperRender(interactionAdRender);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going " +
                            "to eat launch");
                }
                return irender;
            }
        };
        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.renderView();
        if (null != activity) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    /**
     * The base version returns null, which makes getAdSourceTypeSafe fall back to the mapper.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * The base version reports client-side bidding; S2S sources override this.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected boolean isSupportC2s() {
        return false;
    }

    /**
     * 是否已经发起过请求
     */
    protected boolean hasCallLoad() {
        return tryLoadCount > 0;
    }

    /*==============广告的显示统计部分==================*/

    private void mergeAdInfoStatistcs() {
        // Copies native material into statistics. Only the first image URL is used, and nothing
        // happens without native data.
        if (null == nativeAdData) return;
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrls = nativeAdData.getImageUrlList();
        if (imageUrls != null && imageUrls.size() > 0) {
            String imageUrl = imageUrls.get(0);
            mStatisticsAdBean.setAdImage(imageUrl);
        }
    }

    /**
     * 移除多个模式配置
     *
     * @param mode
     */
    private void removeMode(final int mode) {
        this.mode &= ~mode;
    }

    /**
     * 检查当前的模式
     *
     * @param mode
     * @return true 包含这个模式，false 不包含
     */
    private boolean hasMode(final int mode) {
        // True only when every bit of the given mode is set.
        return (this.mode & mode) == mode;
    }

}
