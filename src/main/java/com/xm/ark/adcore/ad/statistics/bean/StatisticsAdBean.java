/*
 * Holds the statistics record for one ad event. Lombok's @Data supplies the accessors, and
 * equality includes the base class fields. makeCommonStatisticsAdBean seeds a record from a
 * PositionConfigBean's strategy, limit and prediction settings, and callers then fill in the
 * request, show and bid fields as the ad loads and displays. The duration getters subtract stored
 * timestamps, or subtract the start from the current SystemClock.uptimeMillis() when the event is
 * still open, and return 0 while the start stamp is unset. A few setters reshape their input
 * before storing it, and the share flag is checked against AdConfigManager both at construction
 * and on every set.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 广告统计数据 bean
 */
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * 策略类型
     */
    private String stgType;

    /**
     * 加载方式(二进制标记)
     */
    private String loadMode;

    /**
     * 配置请求失败的类型与信息
     */
    public String errorType;
    /**
     * Public, like errorType, so callers can assign it directly or through the Lombok accessors.
     * Together with errorType, it describes a failed configuration request.
     */
    public String errorMessage;

    /**
     * 【广告策略配置接口 】策略组id
     */
    private String stgId;

    /**
     * 【广告策略配置接口 】策略组名称
     */
    private String stgName;

    /**
     * 【广告策略配置接口 】人群id
     */
    private String crowdId;

    /**
     * 开关集配置模块ID
     */
    private String adModule;

    /**
     * 开关集配置模块名称
     */
    private String adModuleName;

    /**
     * 配置接口响应code
     */
    private int configResultCode;
    /**
     * 配置接口响应message
     */
    private String configResultMessage;
    /**
     * 广告报错信息
     */
    private String adError;
    /**
     * 广告展现方式
     */
    private String impressionType;

    /**
     * 针对分层加载的广告的等待上限
     */
    private long stratifyBestWaiting = -1;
    /**
     * 广告填充数
     */
    private int fillCount;
    /**
     * 每个广告源最多的同时请求广告数量
     */
    private int unitRequestNum;
    /**
     * 广告串行、并行、分层加载模式
     */
    private String unitRequestType;
    /**
     * 展示顺序
     */
    private int impressionOrder;
    /**
     * 广告源id
     */
    private String sourceId;
    /**
     * 广告平台广告位id
     */
    private String placementId;
    /**
     * 聚合平台
     */
    private String mediation;

    /**
     * 广告控制中心配置的 mediationId
     */
    private String mediationId;
    /**
     * 广告类型
     */
    private int adType;
    /**
     * 广告样式
     */
    private String adStyle;
    /**
     * 广告样式名称
     */
    private String adStyleName;
    /**
     * 广告的模式
     */
    private String adMode;
    /**
     * 优先级
     */
    private String priority;
    /**
     * 权重
     */
    private int weight;
    /**
     * ecpm报价 广告真实价格
     */
    private double adEcpm;
    /**
     * 虚拟价格
     */
    private double adEcpmReveal;
    /**
     * 广告主名字
     */
    private String advertiser;
    /**
     * 广告标题
     */
    private String adTitle;
    /**
     * 广告描述
     */
    private String adDesc;
    /**
     * 广告icon图标
     */
    private String adIcon;
    /**
     * 广告图片
     */
    private String adImage;
    /**
     * 发起广告请求的时间戳
     */
    private long startRequestTime;
    /**
     * 广告请求完毕的时间戳
     */
    private long finishRequestTime;
    /**
     * S2S请求价格完成时间戳
     */
    private long s2sRequestPriceTime;
    /**
     * S2S开始请求素材时间戳
     */
    private long s2sStartRequestMaterialTime;
    /**
     * S2S请求素材完成时间戳
     */
    private long s2sRequestMaterialTime;
    /**
     * 开始展示的时间戳 uptimeMillis
     */
    private long startShowTime;
    /**
     * 展示前的时间戳
     */
    private Long beforeShowTime;

    /**
     * 缓存广告占位的contId
     */
    private String cachePlacementId;
    /**
     * 缓存广告源在占位的contId的id
     */
    private String cacheSourceId;
    /**
     * 缓存广告占位的contId的ecpm
     */
    private double cachePlacementEcpm = -1;
    /**
     * 缓存广告在占位的contId的优先级字段
     */
    private String cachePlacementPriority;
    /**
     * 当前广告占位的contId
     */
    private String currentPlacementId;
    /**
     * 当前广告源在占位的contId的id
     */
    private String currentSourceId;
    /**
     * 当前广告占位的contId的ecpm
     */
    private double currentPlacementEcpm = -1;
    /**
     * 当前广告占位的contId的优先级字段
     */
    private String currentPlacementPriority;
    /**
     * cp配置的价格
     */
    private Double promotionPrdEcpm;
    /**
     * 对应的广告中心广告位id
     */
    private String adpoolAdposId;
    /**
     * 当前广告的sdk版本
     */
    private String adSdkVersionName;
    /**
     * 当前广告的sdk版本号
     */
    private int adSdkVersionCode;
    /**
     * 当天此广告的展示次数
     */
    private int todayImpTimes;
    /**
     * 累计此广告的展示次数
     */
    private int totalImpTimes;
    /**
     * 广告主ids
     */
    private String aderIds;
    /**
     * 广告fromId
     */
    private String adFromId;
    /**
     * 广告APP应用名称
     */
    private String adAppName;
    /**
     * 广告APP开发商名称
     */
    private String adAppDeveloperName;
    /**
     * 广告APP应用包名
     */
    private String adAppPackageName;
    /**
     * 和广告不对应的类名的上报
     */
    private String adReflectionAbnormalClassName;
    /**
     * 广告使用缓存的耗时
     */
    private long cacheTake;
    /**
     * 广告缓存加入缓存池的ecpm
     */
    private double adPoolCachePlacementEcpm = -1;
    /**
     * 等待组等待结束，成为缓存的ecpm
     */
    private double winAdPoolCachePlacementEcpm = -1;
    /**
     * 用户当天广告频次限制值
     */
    private int showLimit = 0;
    /**
     * 用户群组设置的ecpm
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * 接入方唯一标识
     */
    private String projectId;
    /**
     * 是否是子包
     */
    private boolean isSubPackage;
    /**
     * 是否透传广告源的请求时间
     */
    private boolean isSourceRequestUpload;
    /**
     * 每个广告源的请求id
     */
    @Deprecated
    private String csjRequestId;

    /**
     * 表示一次广告位请求
     */
    private String placementRequestId;
    /**
     * 是否已经安装
     */
    private boolean isInstall;
    /**
     * 目标广告的 hashCode
     */
    private int targetAdWorkerHashCode = -1;
    /**
     * 当前广告请求的事件自定义数据
     */
    private JSONObject eventDataJsonObject;

    /**
     * 高低ecpm缓存池的展示时的字符串，用于区分当前广告在展现时候，缓存池的情况
     */
    private String cachePoolStrWhenAdShow;

    //填充类型
    private int fillType;
    //填充的广告位ID
    private String fillAdpos;
    //source_session_id
    private String sourceSessionId;

    //限制信息属性
    //限制类型
    private int limitType;
    //限制策略ID
    private String limitStg;
    //限制平台id
    private List<String> limitPlatform;
    //限制广告id
    private List<String> limitAdId;
    //是否使用本地缓存的策略
    private boolean isUseLocalStg;

    //会话id
    private String mSessionId;
    //模板广告是否共用一个View
    private Boolean isShowWithView;
    //点击事件是否一致
    private Boolean isCilckSame;
    //是否同一端资源
    private Boolean isSameResource;

    /**
     * 预加载类型
     */
    private int preloadType;
    /**
     * 是否开启了广告共享
     */
    private boolean isOpenShare = AdConfigManager.isAdFrequencyOn();
    /**
     * 是否算法策略下发
     */
    private boolean isPredict;

    /**
     * 描述缓存价格
     */
    private Double cachePrice;
    /**
     * 单个广告是否开启了共享
     */
    private boolean isSingleAdOpenShare;
    /**
     * 算法预估价格
     */
    private String predictEcpm;
    /**
     * 算法策略id
     */
    private String predictId;

    /**
     * bid类型
     */
    private String bidType;
    /**
     * 竞价源id
     */
    private String bidSourceId;
    /**
     * 竞价价格
     */
    private double bidPrice;
    /**
     * 竞价分层等级
     */
    private int bidLevel;
    /**
     * 网赚分层等级
     */
    private int wtfLevel;
    /**
     * 竞价分层信息
     */
    private String bidRange;
    /**
     * 网赚分层信息
     */
    private String wtfRange;

    //自动化策略版本号
    private String autoStrategyVersion;
    /**
     * 自动化策略类型，0：关闭，1：预估，2：自动
     */
    private int autoStrategyType;
    //自动化网赚保量次数
    private int autoConfigWtfCount;
    /**
     * 是否有自动化配置
     */
    private Boolean hasAutoConfig = null;
    //使用本地策略的原因
    private String fetchLocalStgReason;


    // 未设置
    public static final int NOT_SET = -1;

    //策略来源
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");
    /**
     * Each of these string codes is produced by StringDecoder during static class initialisation,
     * so it exists before any instance does.
     */
    public static final String STG_FROM_CACHE = StringDecoder.decode("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");
    public static final String STG_FROM_APP_START_PRELOAD = StringDecoder.decode("");
    public static final String STG_FROM_AD_SHOW_RELOAD = StringDecoder.decode("");
    public static final String STG_FROM_BOTTOM_AD_POOL = StringDecoder.decode("");

    //广告是来自底层请求还是加载本地的
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");
    /**
     * Same kind of decoded code as the one above it, forming a pair of values for where the ad
     * itself came from.
     */
    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * These decoded bid type codes are the kind of text stored in bidType; setBidType accepts any
     * string, so nothing here checks against them.
     */
    public static final String BID_TYPE_C2S = StringDecoder.decode("");
    public static final String BID_TYPE_S2S = StringDecoder.decode("");
    public static final String BID_TYPE_C2C = StringDecoder.decode("");

    /**
     * Integer codes for the fillType field, numbered 0 to 4 with 0 as the ordinary case. Because
     * the field is an int that defaults to 0, a record that never gets a fill type reads as
     * FILL_TYPE_NORMAL.
     */
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    public static final int FILL_TYPE_BOTTOM_AD_POOL = 4;

    /**
     * Integer codes for limitType, starting at 1. The field's default of 0 therefore matches none
     * of them and marks a record with no limit applied.
     */
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;

    /**
     * Integer codes for preloadType. The default of 0 equals PRELOAD_TYPE_REAL_TIME_REQUEST, so a
     * record that is never set counts as a real-time request.
     */
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;

    //用户展示广告的缓存池的事件类型
    //来自广告过期
    public final static int CACHE_EVENT_EXPIRED = 1;
    //来自于广告源展示
    public final static int CACHE_EVENT_HAD_SHOW = 2;
    //来自于被其他广告挤掉丢弃
    public final static int CACHE_EVENT_REMOVE = 3;

    /**
     * These match the 0, 1 and 2 described on autoStrategyType; makeCommonStatisticsAdBean copies
     * that value straight from the config without checking it against these constants.
     */
    public static final int AUTO_STRATEGY_NONE = 0;
    public static final int AUTO_STRATEGY_PREDICT = 1;
    public static final int AUTO_STRATEGY_AUTO = 2;

    // 竞价算法下发
    public static final int BID_ALGORITHM_STRATEGY = 4;

    /**
     * Replaces the Lombok-generated toString. It interleaves a decoded label before each value and
     * appends a final decoded suffix.
     */
    @Override
    public String toString() {
        // Reads every field declared in this class except loadMode, errorType and errorMessage,
        // and includes nothing from the base class. Null fields, such as an unset beforeShowTime
        // or hasAutoConfig, appear as "null" through string concatenation.
        return StringDecoder.decode("") + getStgType()
                + StringDecoder.decode("") + getStgId()
                + StringDecoder.decode("") + getStgName()
                + StringDecoder.decode("") + getCrowdId()
                + StringDecoder.decode("") + getAdModule()
                + StringDecoder.decode("") + getAdModuleName()
                + StringDecoder.decode("") + getConfigResultCode()
                + StringDecoder.decode("") + getConfigResultMessage()
                + StringDecoder.decode("") + getAdError()
                + StringDecoder.decode("") + getImpressionType()
                + StringDecoder.decode("") + getStratifyBestWaiting()
                + StringDecoder.decode("") + getFillCount()
                + StringDecoder.decode("") + getUnitRequestNum()
                + StringDecoder.decode("") + getUnitRequestType()
                + StringDecoder.decode("") + getImpressionOrder()
                + StringDecoder.decode("") + getSourceId()
                + StringDecoder.decode("") + getPlacementId()
                + StringDecoder.decode("") + getMediation()
                + StringDecoder.decode("") + getMediationId()
                + StringDecoder.decode("") + getAdType()
                + StringDecoder.decode("") + getAdStyle()
                + StringDecoder.decode("") + getAdStyleName()
                + StringDecoder.decode("") + getAdMode()
                + StringDecoder.decode("") + getPriority()
                + StringDecoder.decode("") + getWeight()
                + StringDecoder.decode("") + getAdEcpm()
                + StringDecoder.decode("") + getAdEcpmReveal()
                + StringDecoder.decode("") + getAdvertiser()
                + StringDecoder.decode("") + getAdTitle()
                + StringDecoder.decode("") + getAdDesc()
                + StringDecoder.decode("") + getAdIcon()
                + StringDecoder.decode("") + getAdImage()
                + StringDecoder.decode("") + getStartRequestTime()
                + StringDecoder.decode("") + getFinishRequestTime()
                + StringDecoder.decode("") + getS2sRequestPriceTime()
                + StringDecoder.decode("") + getS2sStartRequestMaterialTime()
                + StringDecoder.decode("") + getS2sRequestMaterialTime()
                + StringDecoder.decode("") + getStartShowTime()
                + StringDecoder.decode("") + getBeforeShowTime()
                + StringDecoder.decode("") + getCachePlacementId()
                + StringDecoder.decode("") + getCacheSourceId()
                + StringDecoder.decode("") + getCachePlacementEcpm()
                + StringDecoder.decode("") + getCachePlacementPriority()
                + StringDecoder.decode("") + getCurrentPlacementId()
                + StringDecoder.decode("") + getCurrentSourceId()
                + StringDecoder.decode("") + getCurrentPlacementEcpm()
                + StringDecoder.decode("") + getCurrentPlacementPriority()
                + StringDecoder.decode("") + getPromotionPrdEcpm()
                + StringDecoder.decode("") + getAdpoolAdposId()
                + StringDecoder.decode("") + getAdSdkVersionName()
                + StringDecoder.decode("") + getAdSdkVersionCode()
                + StringDecoder.decode("") + getTodayImpTimes()
                + StringDecoder.decode("") + getTotalImpTimes()
                + StringDecoder.decode("") + getAderIds()
                + StringDecoder.decode("") + getAdFromId()
                + StringDecoder.decode("") + getAdAppName()
                + StringDecoder.decode("") + getAdAppDeveloperName()
                + StringDecoder.decode("") + getAdAppPackageName()
                + StringDecoder.decode("") + getAdReflectionAbnormalClassName()
                + StringDecoder.decode("") + getCacheTake()
                + StringDecoder.decode("") + getAdPoolCachePlacementEcpm()
                + StringDecoder.decode("") + getWinAdPoolCachePlacementEcpm()
                + StringDecoder.decode("") + getShowLimit()
                + StringDecoder.decode("") + getEcpmLimit()
                + StringDecoder.decode("") + getProjectId()
                + StringDecoder.decode("") + isSubPackage()
                + StringDecoder.decode("") + isSourceRequestUpload()
                + StringDecoder.decode("") + getCsjRequestId()
                + StringDecoder.decode("") + getPlacementRequestId()
                + StringDecoder.decode("") + isInstall()
                + StringDecoder.decode("") + getTargetAdWorkerHashCode()
                + StringDecoder.decode("") + getEventDataJsonObject()
                + StringDecoder.decode("") + getCachePoolStrWhenAdShow()
                + StringDecoder.decode("") + getFillType()
                + StringDecoder.decode("") + getFillAdpos()
                + StringDecoder.decode("") + getSourceSessionId()
                + StringDecoder.decode("") + getLimitType()
                + StringDecoder.decode("") + getLimitStg()
                + StringDecoder.decode("") + getLimitPlatform()
                + StringDecoder.decode("") + getLimitAdId()
                + StringDecoder.decode("") + isUseLocalStg()
                + StringDecoder.decode("") + getMSessionId()
                + StringDecoder.decode("") + getIsShowWithView()
                + StringDecoder.decode("") + getIsCilckSame()
                + StringDecoder.decode("") + getIsSameResource()
                + StringDecoder.decode("") + getPreloadType()
                + StringDecoder.decode("") + isOpenShare()
                + StringDecoder.decode("") + isPredict()
                + StringDecoder.decode("") + getPredictEcpm()
                + StringDecoder.decode("") + getPredictId()
                + StringDecoder.decode("") + getCachePrice()
                + StringDecoder.decode("") + isSingleAdOpenShare()
                + StringDecoder.decode("") + getBidType()
                + StringDecoder.decode("") + getBidSourceId()
                + StringDecoder.decode("") + getBidPrice()
                + StringDecoder.decode("") + getBidLevel()
                + StringDecoder.decode("") + getWtfLevel()
                + StringDecoder.decode("") + getBidRange()
                + StringDecoder.decode("") + getWtfRange()
                + StringDecoder.decode("") + getAutoStrategyVersion()
                + StringDecoder.decode("") + getAutoStrategyType()
                + StringDecoder.decode("") + getAutoConfigWtfCount()
                + StringDecoder.decode("") + getHasAutoConfig()
                + StringDecoder.decode("") + getFetchLocalStgReason()
                + StringDecoder.decode("");
    }

    /**
     * Time from the start of the show until this call, with both values on the uptimeMillis clock.
     * For example, startShowTime 10000 and a current uptime of 12500 give 2500.
     */
    public long getAdClickTake() {
        // A startShowTime of 0 or less means the show was never stamped. In that case the method
        // reports 0 rather than the whole uptime.
        if (startShowTime <= 0) {
            return 0;
        }
        // The max clamps a negative result to 0, which happens if startShowTime was stamped from a
        // clock running ahead of uptimeMillis.
        return Math.max(0, (SystemClock.uptimeMillis() - startShowTime));
    }

    /**
     * Computed the same way as getAdClickTake; the only difference is which event the caller reads
     * it at. For example, startShowTime 4000 and a current uptime of 9000 give 5000.
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, (SystemClock.uptimeMillis() - startShowTime));
    }

    /**
     * Gap between the stamp taken just before showing and the stamp at the start of showing. For
     * example, beforeShowTime 1000 and startShowTime 1300 give 300.
     */
    public long getAdImpressingTake() {
        // beforeShowTime is a boxed Long, so the null check must run first. Unboxing a null in the
        // comparison would throw NullPointerException.
        if (beforeShowTime == null || beforeShowTime <= 0 || startShowTime <= 0) {
            return 0;
        }
        // If beforeShowTime is later than startShowTime, the max returns 0 instead of a negative
        // duration.
        long take = Math.max(0, startShowTime - beforeShowTime);
        String takeMessage = StringDecoder.decode("") + beforeShowTime + StringDecoder.decode("") + startShowTime
                + StringDecoder.decode("") + take + StringDecoder.decode("");
        return take;
    }

    /**
     * Time from the end of the request to the start of the show. Only finishRequestTime is checked
     * here.
     */
    public long getAdImpressionTake() {
        if (finishRequestTime <= 0) {
            return 0;
        }
        // If startShowTime is still 0 while finishRequestTime is set, the difference is negative
        // and the max turns it into 0. For example, 0 minus 5000 gives 0, while 5400 minus 5000
        // gives 400.
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * Request duration, from startRequestTime to finishRequestTime.
     */
    public long getAdRequestTake() {
        if (startRequestTime <= 0) {
            return 0;
        }
        // If the request has started but not finished, finishRequestTime is 0, so the difference
        // is negative and clamps to 0. For example, 1200 minus 1000 gives 200.
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Computed the same way as the click and close durations: the current uptimeMillis minus
     * startShowTime, or 0 if the show was never stamped.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, (SystemClock.uptimeMillis() - startShowTime));
    }

    /**
     * Also the current uptimeMillis minus startShowTime. Its value depends on the moment the
     * caller reads it, for example when the reward event fires.
     */
    public long getAdRewardTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, (SystemClock.uptimeMillis() - startShowTime));
    }

    /**
     * Returns the real price unless it is exactly 0, in which case it falls back to the displayed
     * price.
     */
    public double getTrueEcpm() {
        double adEcpm = getAdEcpm();
        // Only an exact 0 triggers the fallback. For example, adEcpm 0 with adEcpmReveal 12.5
        // gives 12.5; adEcpm 8 gives 8 whatever the reveal value is; and a negative adEcpm is
        // returned unchanged.
        if (adEcpm == 0) {
            return getAdEcpmReveal();
        } else {
            return adEcpm;
        }
    }

    /**
     * S2S price phase duration, measured from the same startRequestTime used by getAdRequestTake.
     */
    public long getS2SRequestPriceTake() {
        if (startRequestTime <= 0) {
            return 0;
        }
        // If the price stamp was never set, 0 minus the start is negative and clamps to 0. For
        // example, 1350 minus 1000 gives 350.
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    /**
     * S2S material phase duration, measured against its own start stamp rather than
     * startRequestTime.
     */
    public long getS2SRequestMaterialTake() {
        if (s2sStartRequestMaterialTime <= 0) {
            return 0;
        }
        // If the material fetch has started but not finished, the result clamps to 0. For example,
        // 2600 minus 2000 gives 600.
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    /**
     * Builds a fresh record that carries only the position-level settings from configBean.
     * configBean must not be null, because the first getter call would then throw.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean configBean) {

        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // These first setters fill fields of the base class that identify the ad position.
        statisticsAdBean.setAdPosDbId(configBean.getCpAdPosId());
        statisticsAdBean.setvAdPosId(configBean.getVAdPosId());
        statisticsAdBean.setvAdPosName(configBean.getVadPosName());

        statisticsAdBean.setAdPosName(configBean.getAdPosName());
        statisticsAdBean.setAdPositionType(configBean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(configBean.getAdPositionTypeName());

        // These copy the strategy group, crowd and switch module identifiers, so every event from
        // this position reports the same strategy context.
        statisticsAdBean.setStgId(configBean.getStgId());
        statisticsAdBean.setStgName(configBean.getStgName());
        statisticsAdBean.setCrowdId(configBean.getCrowdId());
        statisticsAdBean.setAdModule(configBean.getModuleId());
        statisticsAdBean.setAdModuleName(configBean.getModuleName());
        // These copy the frequency limit and ecpm limit, overwriting the field defaults of 0 and
        // Integer.MAX_VALUE.
        statisticsAdBean.setEcpmLimit(configBean.getEcpmLimit());
        statisticsAdBean.setShowLimit(configBean.getShowLimit());
        // Records whether the strategy came from a local cache, along with the reason for using
        // it.
        statisticsAdBean.setUseLocalStg(configBean.isConfigFromCache());
        statisticsAdBean.setFetchLocalStgReason(configBean.getUseLocalStgReason());

        statisticsAdBean.setPredict(configBean.isAlgStrategy());
        // The map goes through the custom setPredictEcpm below, so it is stored in flattened form,
        // and a null map ends up as an empty string.
        statisticsAdBean.setPredictEcpm(configBean.getPredictEcpmMap());
        statisticsAdBean.setPredictId(configBean.getPredictId());
        statisticsAdBean.setAutoStrategyType(configBean.getAutoStrategyType());
        return statisticsAdBean;
    }

    /**
     * Accepts a primitive long, so once this is called beforeShowTime can never be null again.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    /**
     * 共享功能整体关闭时，始终为 false
     */
    public void setOpenShare(boolean isOpenShare) {
        // When the global share feature is off, the stored value is forced to false. This matches
        // how the field is initialised at construction.
        if (!AdConfigManager.isAdFrequencyOn()) {
            this.isOpenShare = false;
        } else {
            // Only while AdConfigManager.isAdFrequencyOn() is true does the caller's value get
            // stored. For example, passing true while the feature is off still stores false.
            this.isOpenShare = isOpenShare;
        }
    }

    /**
     * Stores the tier bounds as one string, with a decoded separator between them. For example, 1
     * and 5 give "1", then the separator, then "5". The order of the bounds is not checked.
     */
    public void setBidRange(int bidStartNum, int bidEndNum) {
        this.bidRange = bidStartNum + StringDecoder.decode("") + bidEndNum;
    }

    /**
     * Builds the string the same way as setBidRange, but for the earning tier bounds.
     */
    public void setWtfRange(int wtfStartNum, int wtfEndNum) {
        this.wtfRange = wtfStartNum + StringDecoder.decode("") + wtfEndNum;
    }

    /**
     * Flattens a map of predicted prices into one string instead of storing the map itself.
     */
    public void setPredictEcpm(Map<String, Double> predictEcpm) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null map leaves the builder empty. Both null and empty maps therefore store an empty
        // string, never null.
        if (predictEcpm != null) {
            // For each entry, appends the key, a separator, the value and a trailing separator, in
            // the map's own iteration order. A null value is appended as "null".
            for (Map.Entry<String, Double> entry : predictEcpm.entrySet()) {
                stringBuilder.append(entry.getKey())
                        .append(StringDecoder.decode(""))
                        .append(entry.getValue())
                        .append(StringDecoder.decode(""));
            }
        }
        // The whole string is replaced on every call, so entries from an earlier map do not carry
        // over.
        this.predictEcpm = stringBuilder.toString();
    }
}
