/*
 * Holds the start-up configuration for the ad core: per-source app IDs and keys, channel and app
 * identity, privacy and notification switches, and the callbacks and classes that the rest of the
 * SDK reads. Callers fill a nested Builder, whose build() replaces any field that was never
 * explicitly set with a fixed default and passes all values to the package-private constructor.
 * Many ad-source getters do not return the stored value directly: they pass it through get(),
 * which prefers a non-empty ID, key or secret from AdSourceConfigManager and otherwise falls back
 * to the stored value. toBuilder() copies the raw fields back into a Builder so that a modified
 * copy can be built.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSourceConfigManager;
import unnamed.Filter;
import unnamed.PrejudgeListener;
import unnamed.PrivacyPolicyListener;
import unnamed.InitResultListener;

/**
 * Apart from the contents of the mAppKeys map, only five fields can change after build(): channel,
 * activityChannel, userIdentify, privacyPolicyListener and enableMTrack, through the setters near
 * the end of the class. Every other field is fixed once the constructor runs. A caller that needs
 * a different value for any other field must go through toBuilder(), change it and build a new
 * instance. Lists, arrays, maps and callback objects are stored by reference, so changes made to
 * them from outside are seen here.
 */
public class SceneAdParams {

    /**
     * APP_ID, APP_KEY and APP_SECRET are the setPosition selectors that get() accepts. Each one
     * picks the matching field of an AdSourceIDConfig. get() also accepts -1 to skip the lookup,
     * and any other number finds no case in its switch, so the stored value comes back unchanged.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;

    /**
     * A bit value for the flags field. A caller can test for it with (getFlags() &
     * FlAG_AUDIT_MODE_AUTO) != 0. The flags value is stored and returned without being interpreted
     * anywhere in this class.
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 0x1;

    /**
     * 网络模式，默认为 1
     */
    private int netMode;

    /**
     * 是否为debug模式
     */
    private boolean isDebug;

    // 广告配置
    private String xiaomiAppId;
    /**
     * The getters for gdtAppId, csjAppId, csjMediationAppId and baiduAppId pass these raw values
     * through get() with APP_ID, so a non-empty configured ID for the same source replaces them at
     * read time. The constructor never alters the raw values. xiaomiAppId and ymNovelAppId have
     * plain getters that skip the lookup.
     */
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String ymNovelAppId;
    private String baiduAppId;
    /**
     * uMiAppId, uMiAppSecret, dianjoyAppId and prdid are returned exactly as stored. Their getters
     * do not consult AdSourceConfigManager.
     */
    private String uMiAppId;
    private String uMiAppSecret;

    private String dianjoyAppId;
    /**
     * mercuryMediaId is resolved through the APP_ID slot and mercuryMediaKey through the APP_KEY
     * slot, both under the same decoded source name. The two values can therefore be overridden
     * independently of each other.
     */
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String prdid;

    //用户隐私政策url
    private String policyPageUrl;
    //用户使用协议url
    private String agreementPageUrl;
    // 其他配置
    private String channel;
    /**
     * activityChannel has a public setter, so its value can change after build(). Code that read
     * it earlier keeps the old string.
     */
    private String activityChannel;
    /**
     * userIdentify is one of the few fields with a setter after construction, so it can be filled
     * in later than the rest of the configuration.
     */
    private String userIdentify;
    private String appName;
    private String appPackageName;
    private String appVersion;
    private int appVersionCode;
    private int appPversionCode;
    private String wxAppId;
    private String wxSecret;
    private String bQGameAppid;

    private String bQGameAppHost;

    private String rewardUnit;

    /**
     * This handler and requestHeaderHandler are only stored and returned here. Nothing in this
     * class invokes them. Either can be null if the builder was never given one.
     */
    private AdCoreManager.GotoLoginCallback gotoLoginHandler;

    private RequestHeaderProvider requestHeaderHandler;

    private String mobvistaAppId;
    private String mobvistaAppKey;

    private String bingomobiAppId;

    private String tuiaAppId;
    private String tuiaAppKey;
    private String tuiaAppSecret;
    private String tongWanAppKey;
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    /**
     * kuaiShouAppWebKey is the only one of the three kuaiShou values whose getter returns it raw.
     * The ID and key are passed through get().
     */
    private String kuaiShouAppWebKey;

    private String hongYiAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String adTalkAppKey;

    private String vloveplayerAppId;

    private String vloveplayerApiKey;

    private String kleinAppId;

    private String plbAppKey;

    private String umAppKey;
    private String umAppSecret;

    private String inmobiAppId;

    private String iqiyiAppId;

    private String mobtechAppKey;
    private String mobtechAppSecret;

    /**
     * 是否初始化 oaid，默认为true
     */
    private boolean needInitOaid;

    /**
     * 是否需要额外的适配机制获取华为oaid
     * 默认不需要
     */
    private boolean specialHuaweiOaid;

    private String yingyongbaoChannel;

    private String xiaomiChannel;

    /**
     * Both channel lists are kept by reference and may be null, because build() supplies no
     * default for them. Edits made to the caller's list are visible through the getter.
     */
    private List<String> forbiddenOaidChannels;

    private List<String> privacyDelayCallbackChannels;

    /**
     * 是否需要申请手机信息
     */
    private boolean needRequestIMEI;
    /**
     * 是否启用内部统计
     */
    private boolean enableInnerTrack;
    private String mustangAppKey;
    private String mustangSecurityKey;
    private String oppoAppId;
    private String vivoAppId;
    /**
     * The field name starts with a capital letter, so the constructor assigns it without this. The
     * lowercase parameter splashSlogan does not shadow it. A rename that made the two names equal
     * would need this. to be added back.
     */
    private String SplashSlogan;

    /**
     * build() defaults this to true when the builder never set it. enableLocationAttribution has
     * no such default and stays false.
     */
    private boolean enableInnerAttribution;
    /**
     * 是否开启地理位置归因
     */
    private boolean enableLocationAttribution;

    /**
     * build() defaults this to false when unset. The separate set flag matters only for
     * toBuilder(), which always marks it as set.
     */
    private boolean forceNatureUser;

    private String wangMaiAppKey;
    private String wangMaiApptoken;

    /**
     * Deprecated, but it is still carried through the constructor, toBuilder() and build(), with a
     * default of false.
     */
    @Deprecated
    private boolean useTTCustomImei;

    /***
     * 通知内容
     */
    private String notificationContent;
    /**
     * 是否可以显示通知
     * 默认显示通知
     */
    private boolean canShowNotification;

    /**
     * This may hold null or an empty string. getShuMengAppKey() turns either case into a decoded
     * fallback value, so callers of the getter never see an empty key.
     */
    private String shuMengAppKey;

    private String shumeiAppId;

    private String csjGameAppId;

    private String csjGameMinimumAdId;

    /**
     * 通知的自定义内容
     */
    private RemoteViews notificationContentView;

    private boolean useLocalAndroid;

    /**
     * 是否可以写出广告数据的本地日志（默认关闭）
     */
    private boolean canWriteLogFile;

    // 最大广告缓存时长（分钟），默认为 -1
    private int maxAdCacheMinute;

    /**
     * build() defaults this to false when unset, and enableProductId gets the same default.
     */
    private boolean supportGroupPackages;

    /**
     * 是否开启productID上报，默认不上
     */
    private boolean enableProductId;

    /**
     * 监听使用时长的activity的全类名
     */
    private String listenUsageTimeActivityFullName;

    /**
     * build() defaults this to false when unset.
     */
    private boolean enableAidRiskManagement;
    /**
     * 标志位，默认值为0
     */
    private int flags;

    /**
     * thirdPartyStatisticsClass and beforeLogoutHint hold Class references rather than instances.
     * Nothing in this class creates objects from them.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    /**
     * Handed over from the builder unchanged and returned as-is. This class never reads or writes
     * the holder's value.
     */
    private ValueHolder<String> currentStepHandle;

    /**
     * Stored and returned only. The FlAG_AUDIT_MODE_AUTO bit in flags is kept separately, and this
     * class never connects the two.
     */
    private ResultCallback<Boolean> auditModeHandler;

    private InitResultListener shumengInitListener;

    /**
     * 隐私协议弹窗监听
     */
    private PrivacyPolicyListener privacyPolicyListener;

    /**
     * mainActivityClass and launchPageChecker are stored as Class objects. This class does not
     * instantiate them.
     */
    private Class<? extends Activity> mainActivityClass;

    /**
     * 启动页判定
     */
    private Class<? extends Filter<Runnable>> launchPageChecker;

    private PrejudgeListener customAttributionController;

    private String companyName;

    private String privacyCategory;

    /**
     * build() passes null when setLogConfig() was never called. The array is shared with the
     * builder, so changes to its elements are visible on both sides.
     */
    private LogConfigE[] logConfig;

    /**
     * 是否开启广告点击统计
     */
    private boolean enableAdClickStatisticsInstall;

    /**
     * build() defaults privacyMode and privacyDialogStyle to 0 when unset.
     */
    private int privacyMode;

    private List<String> privacyActivityChannel;

    /**
     * 隐私弹框的样式
     */
    private int privacyDialogStyle;

    /**
     * 额外激励视频奖励参数的创建
     */
    private ParamResolver extraRewardParamCreator;

    /**
     * build() defaults this to true when unset, the same default as needInitOaid and
     * canShowNotification.
     */
    private boolean existsLoginModule;


    /**
     * Has a public setter, so it can be switched after construction. build() defaults it to false.
     */
    private boolean enableMTrack;

    /**
     * Maps an ad-source name to its list of keys. build() puts a fresh HashMap here when the
     * builder never received one. setAppKeysByAdSource() writes into this same map object, so any
     * holder of the map sees the change.
     */
    private Map<String,List<String>> mAppKeys;


    /**
     * 默认构造方式
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret, String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid, String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify, String appName, String appPackageName, String appVersion, int appVersionCode,
                  int appPversionCode, String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit, AdCoreManager.GotoLoginCallback gotoLoginHandler, RequestHeaderProvider requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey, String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret, String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey, String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId, String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret, String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid, boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel, List<String> forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI, boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId, String vivoAppId, String splashSlogan, boolean enableInnerAttribution, boolean enableLocationAttribution, boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei, String notificationContent, boolean canShowNotification,
                  String shuMengAppKey, String shumeiAppId, String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView, boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages, boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags, Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass, Class<? extends IBeforeLogoutHint> beforeLogoutHint, ValueHolder<String> currentStepHandle, ResultCallback<Boolean> auditModeHandler, InitResultListener shumengInitListener, PrivacyPolicyListener privacyPolicyListener,
                  Class<? extends Activity> mainActivityClass, Class<? extends Filter<Runnable>> launchPageChecker, PrejudgeListener customAttributionController, String companyName, String privacyCategory, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle, ParamResolver extraRewardParamCreator, boolean existsLoginModule, boolean enableMTrack, Map<String, List<String>> mAppKeys) {

        // Every argument is stored as given, with no checks or copies. The parameter list is long
        // and positional, with many neighbouring Strings and booleans, so it must stay in step
        // with the argument order in Builder.build(). If two same-typed arguments are swapped, the
        // code still compiles and the values quietly land in the wrong fields.
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // Assigns the capitalised field directly, because the parameter has a different case.
        SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.enableMTrack = enableMTrack;
        // The map is kept by reference. A rebuild through toBuilder() and build() therefore shares
        // this map with the original instance.
        this.mAppKeys = mAppKeys;
    }

    /**
     * Returns an empty Builder in which every set flag is false. If the caller sets nothing,
     * build() applies all the defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 优先返回该广告源下发的key配置，未下发时返回原始值
     *
     * @param appId         原始值
     * @param adSource      广告源
     * @param setPosition   取值位置：APP_ID、APP_KEY、APP_SECRET，-1 表示直接返回原始值
     * @return 下发的配置值或原始值
     */
    private String get(String appId, String adSource, int setPosition) {
        // -1 skips the configuration lookup and returns the raw value. None of the getters in this
        // class pass -1.
        if (setPosition == -1) {
            return appId;
        }
        // Fetches the map on every call, with no caching. The same getter can therefore return the
        // raw value before AdSourceConfigManager has entries and the configured value afterwards.
        Map<String, AdSourceIDConfig> configs = AdSourceConfigManager.getInstance().getSourceIdConfigs();
        // Lookup keys are upper case, so the source name matches whatever its case. adSource must
        // not be null, because toUpperCase() would throw.
        String keyAdSource = adSource.toUpperCase();
        // A key can be present with a null entry, so the entry is null-checked as well. Both a
        // missing key and a null entry fall through to the raw value.
        if (configs.containsKey(keyAdSource)) {
            AdSourceIDConfig config = configs.get(keyAdSource);
            if (config != null) {
                String value = null;
                // An unknown setPosition leaves value null, and so the raw value is returned.
                switch (setPosition) {
                    case APP_ID:
                        value = config.appId;
                        break;
                    case APP_KEY:
                        value = config.appKey;
                        break;
                    case APP_SECRET:
                        value = config.appSecret;
                        break;
                }
                // A configured value wins only when it is non-empty. For example, if the raw value
                // is "A" and the config's appKey is "", the result for APP_KEY is "A". If the
                // config's appKey is "B", the result is "B".
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        // The fallback: the raw value, which may itself be null if it was never set.
        return appId;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * Returned raw, with no configuration lookup, unlike gdtAppId just below.
     */
    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getGdtAppId() {
        // The source name is decoded again on every call and then resolved through get(). The
        // resulting ID can differ from the value handed to the builder.
        return get(gdtAppId, StringDecoder.decode(""), APP_ID);
    }


    public String getCsjAppId() {
        return get(csjAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getCsjMediationAppId() {
        return get(csjMediationAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    public String getBaiduAppId() {
        return get(baiduAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    public String getMercuryMediaId() {
        return get(mercuryMediaId, StringDecoder.decode(""), APP_ID);
    }

    public String getMercuryMediaKey() {
        // Reads the APP_KEY slot of the same source that getMercuryMediaId() reads for APP_ID.
        return get(mercuryMediaKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getOneWayAppId() {
        return get(oneWayAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getPrdid() {
        return prdid;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public AdCoreManager.GotoLoginCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public String getMobvistaAppId() {
        // mobvistaAppId and mobvistaAppKey are resolved independently, through APP_ID and APP_KEY,
        // so one can be overridden while the other stays raw.
        return get(mobvistaAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getMobvistaAppKey() {
        return get(mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getBingomobiAppId() {
        return get(bingomobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getTuiaAppId() {
        return get(tuiaAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getTuiaAppKey() {
        return get(tuiaAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getTuiaAppSecret() {
        // Reads the APP_SECRET slot, so a configured appSecret for this source replaces the raw
        // tuiaAppSecret.
        return get(tuiaAppSecret, StringDecoder.decode(""), APP_SECRET);
    }

    public String getTongWanAppKey() {
        return get(tongWanAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getKuaiShouAppId() {
        return get(kuaiShouAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getkuaiShouAppKey() {
        // Goes through the APP_KEY slot. The matching web-key getter below is returned raw.
        return get(kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getkuaiShouAppWebKey() {
        // Returned raw. No configuration lookup is made for this value.
        return kuaiShouAppWebKey;
    }

    public String getHongYiAppId() {
        return get(hongYiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSigmobAppId() {
        return get(sigmobAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSigmobAppKey() {
        return get(sigmobAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getAdTalkAppKey() {
        return get(adTalkAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getVloveplayerAppId() {
        return get(vloveplayerAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getVloveplayerApiKey() {
        return get(vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getKleinAppId() {
        return get(kleinAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getPlbAppKey() {
        return get(plbAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getUmAppKey() {
        return get(umAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getUmAppSecret() {
        // Resolved through the APP_KEY slot of its source, while getUmAppKey() above uses APP_ID.
        return get(umAppSecret, StringDecoder.decode(""), APP_KEY);
    }

    public String getInmobiAppId() {
        return get(inmobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getIqiyiAppId() {
        return get(iqiyiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getMobTechAppKey() {
        // Each getter fixes which slot it reads. Here the key comes from APP_KEY and, below, the
        // secret from APP_ID.
        return get(mobtechAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getMobTechAppSecret() {
        return get(mobtechAppSecret, StringDecoder.decode(""), APP_ID);
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isSpecialHuaweiOaid() {
        return specialHuaweiOaid;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public String getMustangAppId() {
        // No field backs this value. It always comes from AdCoreManager's static method, and no
        // builder setter can change it.
        return AdCoreManager.getMustangAppId();
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public String getOppoAppId() {
        // oppoAppId and vivoAppId, below, are resolved through APP_ID, each under its own decoded
        // source name.
        return get(oppoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getVivoAppId() {
        return get(vivoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSplashSlogan() {
        // Returns the capitalised field, which the constructor filled from the builder's
        // splashSlogan.
        return SplashSlogan;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public String getShuMengAppKey() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns the decoded
        // fallback instead of the stored key.
        return TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    /**
     * Returns -1 when the builder never set a value. Explicitly setting 0 keeps 0, because build()
     * checks the set flag rather than the value.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    /**
     * Returns the raw bit set. FlAG_AUDIT_MODE_AUTO is the only bit named in this class.
     */
    public int getFlags() {
        return flags;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public ValueHolder<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public InitResultListener getShumengInitListener() {
        return shumengInitListener;
    }

    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<? extends Filter<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public PrejudgeListener getCustomAttributionController() {
        return customAttributionController;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    public LogConfigE[] getLogConfig() {
        // May return null. It is the same array reference the builder held.
        return logConfig;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public ParamResolver getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    public Map<String,List<String>> getMAppKeys() {
        // Returns the live map, not a copy. Writes made through it show up in getKeysByAdSource().
        return mAppKeys;
    }

    public List<String> getKeysByAdSource(String adSource){
        // Uses the name exactly as given, with no upper-casing, unlike get(). It returns null when
        // no list is stored for that name.
        return mAppKeys.get(adSource);
    }

    /**
     * @param activityChannel 二次设置的activityChannel
     */
    public void setActivityChannel(String activityChannel) {
        // Overwrites the value chosen at build time. Callers that have not read it yet see the new
        // value.
        this.activityChannel = activityChannel;
    }

    /**
     * 二次设置channel
     *
     * @param channel 二次设置的Channel
     */
    public void setChannel(String channel) {
        // Replaces channel in place. Builders made from this instance afterwards via toBuilder()
        // carry the new value.
        this.channel = channel;
    }

    public void setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
        // Replaces the listener stored at build time. The Builder instance that produced this
        // object is left unchanged.
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public void setEnableMTrack(boolean enableMTrack) {
        // Changes the flag after construction. isEnableMTrack() returns the new value from then
        // on.
        this.enableMTrack = enableMTrack;
    }

    public void setAppKeysByAdSource(String adSource,String...appKeys){
        // Always builds a new list. When appKeys is null or empty, the stored value is an empty
        // list rather than null, so getKeysByAdSource() returns an empty list for that name.
        List<String> appKeysList = new ArrayList<>();
        if (null != appKeys && appKeys.length > 0){
            appKeysList.addAll(Arrays.asList(appKeys));
        }
        // put() replaces any earlier list for the same name instead of merging with it. The name
        // is stored exactly as given.
        this.mAppKeys.put(adSource,appKeysList);
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    /**
     * @return 以当前参数填充的builder
     */
    public Builder toBuilder(){
        // Copies the raw fields, not getter results. This way, values from AdSourceConfigManager
        // and the shuMeng fallback are not fixed into the new builder and are still resolved at
        // read time. Every setter that records a set flag is called here, so rebuilding keeps
        // values that equal Java defaults. For example, netMode 0 stays 0 instead of becoming 1.
        // Lists, arrays, the map and callbacks are passed by reference, so the rebuilt instance
        // shares them.
        return builder()
                .setNetMode(netMode)
                .setDebug(isDebug)
                .setXiaomiAppId(xiaomiAppId)
                .setGdtAppId(gdtAppId)
                .setCsjAppId(csjAppId)
                .setCsjMediationAppId(csjMediationAppId)
                .setYmNovelAppId(ymNovelAppId)
                .setBaiduAppId(baiduAppId)
                .setUMiAppId(uMiAppId)
                .setUMiAppSecret(uMiAppSecret)
                .setDianjoyAppId(dianjoyAppId)
                .setMercuryMediaId(mercuryMediaId)
                .setMercuryMediaKey(mercuryMediaKey)
                .setOneWayAppId(oneWayAppId)
                .setPrdid(prdid)
                .setPolicyPageUrl(policyPageUrl)
                .setAgreementPageUrl(agreementPageUrl)
                .setChannel(channel)
                .setActivityChannel(activityChannel)
                .setUserIdentify(userIdentify)
                .setAppName(appName)
                .setAppPackageName(appPackageName)
                .setAppVersion(appVersion)
                .setAppVersionCode(appVersionCode)
                .setAppPversionCode(appPversionCode)
                .setWxAppId(wxAppId)
                .setWxSecret(wxSecret)
                .setBQGameAppid(bQGameAppid)
                .setBQGameAppHost(bQGameAppHost)
                .setRewardUnit(rewardUnit)
                .setGotoLoginHandler(gotoLoginHandler)
                .setRequestHeaderHandler(requestHeaderHandler)
                .setMobvistaAppId(mobvistaAppId)
                .setMobvistaAppKey(mobvistaAppKey)
                .setBingomobiAppId(bingomobiAppId)
                .setTuiaAppId(tuiaAppId)
                .setTuiaAppKey(tuiaAppKey)
                .setTuiaAppSecret(tuiaAppSecret)
                .setTongWanAppKey(tongWanAppKey)
                .setKuaiShouAppId(kuaiShouAppId)
                .setKuaiShouAppKey(kuaiShouAppKey)
                .setKuaiShouAppWebKey(kuaiShouAppWebKey)
                .setHongYiAppId(hongYiAppId)
                .setSigmobAppId(sigmobAppId)
                .setSigmobAppKey(sigmobAppKey)
                .setAdTalkAppKey(adTalkAppKey)
                .setVloveplayerAppId(vloveplayerAppId)
                .setVloveplayerApiKey(vloveplayerApiKey)
                .setKleinAppId(kleinAppId)
                .setPlbAppKey(plbAppKey)
                .setUmAppKey(umAppKey)
                .setUmAppSecret(umAppSecret)
                .setInmobiAppId(inmobiAppId)
                .setIqiyiAppId(iqiyiAppId)
                .setMobtechAppKey(mobtechAppKey)
                .setMobtechAppSecret(mobtechAppSecret)
                .setNeedInitOaid(needInitOaid)
                .setSpecialHuaweiOaid(specialHuaweiOaid)
                .setYingyongbaoChannel(yingyongbaoChannel)
                .setXiaomiChannel(xiaomiChannel)
                .setForbiddenOaidChannels(forbiddenOaidChannels)
                .setPrivacyDelayCallbackChannels(privacyDelayCallbackChannels)
                .setNeedRequestIMEI(needRequestIMEI)
                .setEnableInnerTrack(enableInnerTrack)
                .setMustangAppKey(mustangAppKey)
                .setMustangSecurityKey(mustangSecurityKey)
                .setOppoAppId(oppoAppId)
                .setVivoAppId(vivoAppId)
                .setSplashSlogan(SplashSlogan)
                .setEnableInnerAttribution(enableInnerAttribution)
                .setEnableLocationAttribution(enableLocationAttribution)
                .setForceNatureUser(forceNatureUser)
                .setWangMaiAppKey(wangMaiAppKey)
                .setWangMaiApptoken(wangMaiApptoken)
                .setUseTTCustomImei(useTTCustomImei)
                .setNotificationContent(notificationContent)
                .setCanShowNotification(canShowNotification)
                .setShuMengAppKey(shuMengAppKey)
                .setShumeiAppId(shumeiAppId)
                .setCsjGameAppId(csjGameAppId)
                .setCsjGameMinimumAdId(csjGameMinimumAdId)
                .setNotificationContentView(notificationContentView)
                .setUseLocalAndroid(useLocalAndroid)
                .setCanWriteLogFile(canWriteLogFile)
                .setMaxAdCacheMinute(maxAdCacheMinute)
                .setSupportGroupPackages(supportGroupPackages)
                .setEnableProductId(enableProductId)
                .setListenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .setEnableAidRiskManagement(enableAidRiskManagement)
                .setFlags(flags)
                .setThirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .setBeforeLogoutHint(beforeLogoutHint)
                .setCurrentStepHandle(currentStepHandle)
                .setAuditModeHandler(auditModeHandler)
                .setShumengInitListener(shumengInitListener)
                .setPrivacyPolicyListener(privacyPolicyListener)
                .setMainActivityClass(mainActivityClass)
                .setLaunchPageChecker(launchPageChecker)
                .setCustomAttributionController(customAttributionController)
                .setCompanyName(companyName)
                .setPrivacyCategory(privacyCategory)
                .setLogConfig(logConfig)
                .setEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .setPrivacyMode(privacyMode)
                .setPrivacyActivityChannel(privacyActivityChannel)
                .setPrivacyDialogStyle(privacyDialogStyle)
                .setExtraRewardParamCreator(extraRewardParamCreator)
                .setExistsLoginModule(existsLoginModule)
                .setEnableMTrack(enableMTrack)
                .setMAppKeys(mAppKeys);
    }

    /**
     * A mutable builder whose setters return this, so calls can be chained. Fields that have a
     * default keep a matching boolean set flag. build() reads that flag, not the value, to decide
     * whether to apply the default. Setters for fields without a default only store the value, and
     * in build() an unset one stays at Java's zero, false or null.
     */
    public static class Builder {
        private int netMode;
        // 带默认值的字段用 xxxSet 记录是否被显式设置，未设置时在 build() 中取默认值
        private boolean netModeSet;
        /**
         * isDebug has no set flag, so an unset value reaches the instance as false.
         */
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private AdCoreManager.GotoLoginCallback gotoLoginHandler;
        private RequestHeaderProvider requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppId;
        private String tuiaAppKey;
        private String tuiaAppSecret;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;
        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;
        private boolean needInitOaid;
        /**
         * Without this flag, build() could not tell an explicit false from an unset field. Unset
         * becomes true, while an explicit false stays false.
         */
        private boolean needInitOaidSet;
        private boolean specialHuaweiOaid;
        private String yingyongbaoChannel;
        /**
         * yingyongbaoChannelSet and xiaomiChannelSet let an explicit null or empty channel survive
         * build(). Only when the setter was never called is the decoded default used.
         */
        private boolean yingyongbaoChannelSet;
        private String xiaomiChannel;
        private boolean xiaomiChannelSet;
        private List<String> forbiddenOaidChannels;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;
        private boolean enableInnerAttribution;
        private boolean enableInnerAttributionSet;
        private boolean enableLocationAttribution;
        private boolean forceNatureUser;
        private boolean forceNatureUserSet;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        private boolean useTTCustomImei;
        private boolean useTTCustomImeiSet;
        private String notificationContent;
        private boolean canShowNotification;
        private boolean canShowNotificationSet;
        private String shuMengAppKey;
        private String shumeiAppId;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean useLocalAndroid;
        private boolean canWriteLogFile;
        private boolean canWriteLogFileSet;
        private int maxAdCacheMinute;
        private boolean maxAdCacheMinuteSet;
        private boolean supportGroupPackages;
        private boolean supportGroupPackagesSet;
        private boolean enableProductId;
        private boolean enableProductIdSet;
        private String listenUsageTimeActivityFullName;
        private boolean enableAidRiskManagement;
        private boolean enableAidRiskManagementSet;
        private int flags;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private ValueHolder<String> currentStepHandle;
        private ResultCallback<Boolean> auditModeHandler;
        private InitResultListener shumengInitListener;
        private PrivacyPolicyListener privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends Filter<Runnable>> launchPageChecker;
        private PrejudgeListener customAttributionController;
        private String companyName;
        private String privacyCategory;
        private LogConfigE[] logConfig;
        private boolean logConfigSet;
        private boolean enableAdClickStatisticsInstall;
        private int privacyMode;
        private boolean privacyModeSet;
        private List<String> privacyActivityChannel;
        private int privacyDialogStyle;
        private boolean privacyDialogStyleSet;
        private ParamResolver extraRewardParamCreator;
        private boolean existsLoginModule;
        private boolean existsLoginModuleSet;
        private boolean enableMTrack;
        private boolean enableMTrackSet;
        private Map<String, List<String>> mAppKeys;
        /**
         * Once setMAppKeys() has been called, build() uses whatever map was passed, even null. The
         * fresh HashMap is used only when this flag is false.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private, so code outside this package gets a Builder through
         * SceneAdParams.builder() or toBuilder().
         */
        Builder() {
        }

        /**
         * Marks netMode as set, so build() uses this value instead of the default 1.
         */
        public Builder setNetMode(int netMode) {
            this.netMode = netMode;
            netModeSet = true;
            return this;
        }

        /**
         * A plain assignment with no set flag, as with most setters for fields that have no
         * default.
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder setYmNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public Builder setUMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public Builder setUMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public Builder setDianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public Builder setMercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder setMercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder setOneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public Builder setUserIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public Builder setBQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder setBQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public Builder setGotoLoginHandler(AdCoreManager.GotoLoginCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public Builder setRequestHeaderHandler(RequestHeaderProvider requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public Builder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder setTuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;
            return this;
        }

        public Builder setTuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder setTuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;
            return this;
        }

        public Builder setTongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder setHongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder setAdTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder setVloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder setVloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder setKleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        public Builder setPlbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public Builder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public Builder setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder setIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public Builder setMobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public Builder setMobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        /**
         * Recording the flag keeps an explicit false from being replaced by build()'s default of
         * true.
         */
        public Builder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            needInitOaidSet = true;
            return this;
        }

        public Builder setSpecialHuaweiOaid(boolean specialHuaweiOaid) {
            this.specialHuaweiOaid = specialHuaweiOaid;
            return this;
        }

        /**
         * Marks the channel as explicitly set, so even null is kept as given.
         */
        public Builder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            yingyongbaoChannelSet = true;
            return this;
        }

        public Builder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            xiaomiChannelSet = true;
            return this;
        }

        public Builder setForbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            return this;
        }

        public Builder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public Builder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public Builder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public Builder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public Builder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        /**
         * Fills the builder's lowercase field, which build() passes to the instance's capitalised
         * SplashSlogan.
         */
        public Builder setSplashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;
            return this;
        }

        public Builder setEnableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            enableInnerAttributionSet = true;
            return this;
        }

        public Builder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public Builder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            forceNatureUserSet = true;
            return this;
        }

        public Builder setWangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public Builder setWangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        @Deprecated
        public Builder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            useTTCustomImeiSet = true;
            return this;
        }

        public Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public Builder setCanShowNotification(boolean canShowNotification) {
            // An explicit false is kept. Leaving this setter uncalled gives true in build().
            this.canShowNotification = canShowNotification;
            canShowNotificationSet = true;
            return this;
        }

        public Builder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public Builder setShumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        public Builder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public Builder setNotificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public Builder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            canWriteLogFileSet = true;
            return this;
        }

        /**
         * For example, setMaxAdCacheMinute(0) builds with 0, while leaving it uncalled builds with
         * -1.
         */
        public Builder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            maxAdCacheMinuteSet = true;
            return this;
        }

        public Builder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            supportGroupPackagesSet = true;
            return this;
        }

        public Builder setEnableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            enableProductIdSet = true;
            return this;
        }

        public Builder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            enableAidRiskManagementSet = true;
            return this;
        }

        public Builder setFlags(int flags) {
            // flags has no set flag or default, so an unset builder produces 0, meaning that no
            // bits, including FlAG_AUDIT_MODE_AUTO, are set.
            this.flags = flags;
            return this;
        }

        public Builder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder setBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public Builder setCurrentStepHandle(ValueHolder<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }

        public Builder setAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public Builder setShumengInitListener(InitResultListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public Builder setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setLaunchPageChecker(Class<? extends Filter<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder setCustomAttributionController(PrejudgeListener customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public Builder setLogConfig(LogConfigE[] logConfig) {
            // The array is stored by reference and marked as set. build() passes it on without
            // copying.
            this.logConfig = logConfig;
            logConfigSet = true;
            return this;
        }

        public Builder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public Builder setPrivacyMode(int privacyMode) {
            // An explicit 0 and an unset value both give 0 after build(), because the default is 0
            // as well.
            this.privacyMode = privacyMode;
            privacyModeSet = true;
            return this;
        }

        public Builder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        public Builder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            privacyDialogStyleSet = true;
            return this;
        }

        public Builder setExtraRewardParamCreator(ParamResolver extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public Builder setExistsLoginModule(boolean existsLoginModule) {
            // Records the set flag so that an explicit false is kept. Unset becomes true in
            // build().
            this.existsLoginModule = existsLoginModule;
            existsLoginModuleSet = true;
            return this;
        }

        public Builder setEnableMTrack(boolean enableMTrack) {
            this.enableMTrack = enableMTrack;
            enableMTrackSet = true;
            return this;
        }

        public Builder setMAppKeys(Map<String, List<String>> mAppKeys) {
            // The map is kept by reference and marked as set, so build() uses it instead of a
            // fresh HashMap.
            this.mAppKeys = mAppKeys;
            mAppKeysSet = true;
            return this;
        }

        public SceneAdParams build() {
            // Each line picks the stored value when its set flag is true and the fixed default
            // otherwise. For example, if setNetMode() was never called, netModeValue becomes 1. If
            // setNetMode(3) was called, it becomes 3.
            int netModeValue = netModeSet ? netMode : 1;
            boolean needInitOaidValue = needInitOaidSet ? needInitOaid : true;
            // The two channel defaults come from decoded strings, and a new string is produced on
            // each build.
            String yingyongbaoChannelValue = yingyongbaoChannelSet ? yingyongbaoChannel : StringDecoder.decode("");
            String xiaomiChannelValue = xiaomiChannelSet ? xiaomiChannel : StringDecoder.decode("");
            boolean enableInnerAttributionValue = enableInnerAttributionSet ? enableInnerAttribution : true;
            boolean forceNatureUserValue = forceNatureUserSet ? forceNatureUser : false;
            boolean useTTCustomImeiValue = useTTCustomImeiSet ? useTTCustomImei : false;
            boolean canShowNotificationValue = canShowNotificationSet ? canShowNotification : true;
            boolean canWriteLogFileValue = canWriteLogFileSet ? canWriteLogFile : false;
            // -1 is the default when no cache length was set. An explicit value, including 0, is
            // kept.
            int maxAdCacheMinuteValue = maxAdCacheMinuteSet ? maxAdCacheMinute : -1;
            boolean supportGroupPackagesValue = supportGroupPackagesSet ? supportGroupPackages : false;
            boolean enableProductIdValue = enableProductIdSet ? enableProductId : false;
            boolean enableAidRiskManagementValue = enableAidRiskManagementSet ? enableAidRiskManagement : false;
            // The default is null, so getLogConfig() can return null on an instance built without
            // setLogConfig().
            LogConfigE[] logConfigValue = logConfigSet ? logConfig : null;
            int privacyModeValue = privacyModeSet ? privacyMode : 0;
            int privacyDialogStyleValue = privacyDialogStyleSet ? privacyDialogStyle : 0;
            boolean existsLoginModuleValue = existsLoginModuleSet ? existsLoginModule : true;
            boolean enableMTrackValue = enableMTrackSet ? enableMTrack : false;
            // Each build with no map set gets its own new HashMap, so separately built instances
            // do not share app-key entries.
            Map<String, List<String>> mAppKeysValue = mAppKeysSet ? mAppKeys : new HashMap<>();
            // The arguments must follow the constructor's parameter order exactly. Defaulted
            // fields pass their resolved Value locals, and all other fields pass the raw builder
            // fields.
            return new SceneAdParams(netModeValue, isDebug, xiaomiAppId, gdtAppId, csjAppId,
                    csjMediationAppId, ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId,
                    mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl,
                    channel, activityChannel, userIdentify, appName, appPackageName, appVersion,
                    appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost,
                    rewardUnit, gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey,
                    bingomobiAppId, tuiaAppId, tuiaAppKey, tuiaAppSecret, tongWanAppKey, kuaiShouAppId,
                    kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId, sigmobAppId, sigmobAppKey, adTalkAppKey,
                    vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret,
                    inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret, needInitOaidValue,
                    specialHuaweiOaid, yingyongbaoChannelValue, xiaomiChannelValue, forbiddenOaidChannels,
                    privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey,
                    mustangSecurityKey, oppoAppId, vivoAppId, splashSlogan, enableInnerAttributionValue,
                    enableLocationAttribution, forceNatureUserValue, wangMaiAppKey, wangMaiApptoken,
                    useTTCustomImeiValue, notificationContent, canShowNotificationValue, shuMengAppKey,
                    shumeiAppId, csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid,
                    canWriteLogFileValue, maxAdCacheMinuteValue, supportGroupPackagesValue,
                    enableProductIdValue, listenUsageTimeActivityFullName, enableAidRiskManagementValue, flags,
                    thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle, auditModeHandler,
                    shumengInitListener, privacyPolicyListener, mainActivityClass, launchPageChecker,
                    customAttributionController, companyName, privacyCategory, logConfigValue,
                    enableAdClickStatisticsInstall, privacyModeValue, privacyActivityChannel,
                    privacyDialogStyleValue, extraRewardParamCreator, existsLoginModuleValue,
                    enableMTrackValue, mAppKeysValue);
        }

        @Override
        public String toString() {
            // Every field is appended between decoded label strings, in the same order as the
            // fields are declared. logConfig goes through Arrays.deepToString so that its elements
            // are listed, and a null array prints as "null". The call runs the decoder once for
            // each label every time.
            return new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(netMode).append(StringDecoder.decode("")).append(isDebug)
                    .append(StringDecoder.decode("")).append(xiaomiAppId)
                    .append(StringDecoder.decode("")).append(gdtAppId)
                    .append(StringDecoder.decode("")).append(csjAppId)
                    .append(StringDecoder.decode("")).append(csjMediationAppId)
                    .append(StringDecoder.decode("")).append(ymNovelAppId)
                    .append(StringDecoder.decode("")).append(baiduAppId)
                    .append(StringDecoder.decode("")).append(uMiAppId)
                    .append(StringDecoder.decode("")).append(uMiAppSecret)
                    .append(StringDecoder.decode("")).append(dianjoyAppId)
                    .append(StringDecoder.decode("")).append(mercuryMediaId)
                    .append(StringDecoder.decode("")).append(mercuryMediaKey)
                    .append(StringDecoder.decode("")).append(oneWayAppId)
                    .append(StringDecoder.decode("")).append(prdid)
                    .append(StringDecoder.decode("")).append(policyPageUrl)
                    .append(StringDecoder.decode("")).append(agreementPageUrl)
                    .append(StringDecoder.decode("")).append(channel)
                    .append(StringDecoder.decode("")).append(activityChannel)
                    .append(StringDecoder.decode("")).append(userIdentify)
                    .append(StringDecoder.decode("")).append(appName)
                    .append(StringDecoder.decode("")).append(appPackageName)
                    .append(StringDecoder.decode("")).append(appVersion)
                    .append(StringDecoder.decode("")).append(appVersionCode)
                    .append(StringDecoder.decode("")).append(appPversionCode)
                    .append(StringDecoder.decode("")).append(wxAppId)
                    .append(StringDecoder.decode("")).append(wxSecret)
                    .append(StringDecoder.decode("")).append(bQGameAppid)
                    .append(StringDecoder.decode("")).append(bQGameAppHost)
                    .append(StringDecoder.decode("")).append(rewardUnit)
                    .append(StringDecoder.decode("")).append(gotoLoginHandler)
                    .append(StringDecoder.decode("")).append(requestHeaderHandler)
                    .append(StringDecoder.decode("")).append(mobvistaAppId)
                    .append(StringDecoder.decode("")).append(mobvistaAppKey)
                    .append(StringDecoder.decode("")).append(bingomobiAppId)
                    .append(StringDecoder.decode("")).append(tuiaAppId)
                    .append(StringDecoder.decode("")).append(tuiaAppKey)
                    .append(StringDecoder.decode("")).append(tuiaAppSecret)
                    .append(StringDecoder.decode("")).append(tongWanAppKey)
                    .append(StringDecoder.decode("")).append(kuaiShouAppId)
                    .append(StringDecoder.decode("")).append(kuaiShouAppKey)
                    .append(StringDecoder.decode("")).append(kuaiShouAppWebKey)
                    .append(StringDecoder.decode("")).append(hongYiAppId)
                    .append(StringDecoder.decode("")).append(sigmobAppId)
                    .append(StringDecoder.decode("")).append(sigmobAppKey)
                    .append(StringDecoder.decode("")).append(adTalkAppKey)
                    .append(StringDecoder.decode("")).append(vloveplayerAppId)
                    .append(StringDecoder.decode("")).append(vloveplayerApiKey)
                    .append(StringDecoder.decode("")).append(kleinAppId)
                    .append(StringDecoder.decode("")).append(plbAppKey)
                    .append(StringDecoder.decode("")).append(umAppKey)
                    .append(StringDecoder.decode("")).append(umAppSecret)
                    .append(StringDecoder.decode("")).append(inmobiAppId)
                    .append(StringDecoder.decode("")).append(iqiyiAppId)
                    .append(StringDecoder.decode("")).append(mobtechAppKey)
                    .append(StringDecoder.decode("")).append(mobtechAppSecret)
                    .append(StringDecoder.decode("")).append(needInitOaid)
                    .append(StringDecoder.decode("")).append(specialHuaweiOaid)
                    .append(StringDecoder.decode("")).append(yingyongbaoChannel)
                    .append(StringDecoder.decode("")).append(xiaomiChannel)
                    .append(StringDecoder.decode("")).append(forbiddenOaidChannels)
                    .append(StringDecoder.decode("")).append(privacyDelayCallbackChannels)
                    .append(StringDecoder.decode("")).append(needRequestIMEI)
                    .append(StringDecoder.decode("")).append(enableInnerTrack)
                    .append(StringDecoder.decode("")).append(mustangAppKey)
                    .append(StringDecoder.decode("")).append(mustangSecurityKey)
                    .append(StringDecoder.decode("")).append(oppoAppId)
                    .append(StringDecoder.decode("")).append(vivoAppId)
                    .append(StringDecoder.decode("")).append(splashSlogan)
                    .append(StringDecoder.decode("")).append(enableInnerAttribution)
                    .append(StringDecoder.decode("")).append(enableLocationAttribution)
                    .append(StringDecoder.decode("")).append(forceNatureUser)
                    .append(StringDecoder.decode("")).append(wangMaiAppKey)
                    .append(StringDecoder.decode("")).append(wangMaiApptoken)
                    .append(StringDecoder.decode("")).append(useTTCustomImei)
                    .append(StringDecoder.decode("")).append(notificationContent)
                    .append(StringDecoder.decode("")).append(canShowNotification)
                    .append(StringDecoder.decode("")).append(shuMengAppKey)
                    .append(StringDecoder.decode("")).append(shumeiAppId)
                    .append(StringDecoder.decode("")).append(csjGameAppId)
                    .append(StringDecoder.decode("")).append(csjGameMinimumAdId)
                    .append(StringDecoder.decode("")).append(notificationContentView)
                    .append(StringDecoder.decode("")).append(useLocalAndroid)
                    .append(StringDecoder.decode("")).append(canWriteLogFile)
                    .append(StringDecoder.decode("")).append(maxAdCacheMinute)
                    .append(StringDecoder.decode("")).append(supportGroupPackages)
                    .append(StringDecoder.decode("")).append(enableProductId)
                    .append(StringDecoder.decode("")).append(listenUsageTimeActivityFullName)
                    .append(StringDecoder.decode("")).append(enableAidRiskManagement)
                    .append(StringDecoder.decode("")).append(flags)
                    .append(StringDecoder.decode("")).append(thirdPartyStatisticsClass)
                    .append(StringDecoder.decode("")).append(beforeLogoutHint)
                    .append(StringDecoder.decode("")).append(currentStepHandle)
                    .append(StringDecoder.decode("")).append(auditModeHandler)
                    .append(StringDecoder.decode("")).append(shumengInitListener)
                    .append(StringDecoder.decode("")).append(privacyPolicyListener)
                    .append(StringDecoder.decode("")).append(mainActivityClass)
                    .append(StringDecoder.decode("")).append(launchPageChecker)
                    .append(StringDecoder.decode("")).append(customAttributionController)
                    .append(StringDecoder.decode("")).append(companyName)
                    .append(StringDecoder.decode("")).append(privacyCategory)
                    .append(StringDecoder.decode("")).append(Arrays.deepToString(logConfig))
                    .append(StringDecoder.decode("")).append(enableAdClickStatisticsInstall)
                    .append(StringDecoder.decode("")).append(privacyMode)
                    .append(StringDecoder.decode("")).append(privacyActivityChannel)
                    .append(StringDecoder.decode("")).append(privacyDialogStyle)
                    .append(StringDecoder.decode("")).append(extraRewardParamCreator)
                    .append(StringDecoder.decode("")).append(existsLoginModule)
                    .append(StringDecoder.decode("")).append(enableMTrack)
                    .append(StringDecoder.decode("")).append(mAppKeys).append(StringDecoder.decode(""))
                    .toString();
        }
    }

}
