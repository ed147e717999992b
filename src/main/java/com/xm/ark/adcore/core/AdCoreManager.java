package com.xm.ark.adcore.core;

import com.xm.ark.adcore.ad.loader.PreLoadManager;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.common.UserService;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.commonsdk.aliapi.AliSdkService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.core.managers.AdCacheController;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.DebugPreferences;
import com.xm.ark.deviceActivate.ActivateListener;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.SensorsTracker;
import unnamed.StringPair;
import unnamed.WebMessageEvent;

/**
 * 广告 SDK 的入口：保存初始化参数、设备标识，并把各项能力转交给对应的管理类
 */
public class AdCoreManager {

    private static Application application;
    private static SceneAdParams sceneParams;
    private static final MdidInfo mdidInfo = new MdidInfo();
    private static String customChannel;
    private static boolean sdkInitialized;
    private static boolean coreStarted;
    private static boolean preInitOnly;
    private static boolean debugLogEnabled;
    private static boolean enabledFlag;
    private static Object showCallback;
    private static IWxLoginCallback wxLoginCallback;
    private static ActivityTracker activityTracker;

    /**
     * 跳转登录的回调
     */
    public interface GotoLoginCallback {
        void gotoLogin();
    }

    /**
     * 主进程中初始化 SDK
     */
    public static void initSdk(Application app, SceneAdParams params) {
        application = app;
        sceneParams = params;
        sdkInitialized = true;
        AuditModeController.getInstance().setFlags(params.getFlags());
        ModuleService.register(app, IModuleSceneAdService.class, new SceneAdModuleService());
        ModuleService.register(app, IUserService.class, new UserService());
        ModuleService.register(app, ISupportService.class, new SupportService());
        WeChatService weChatService = new WeChatService();
        ModuleService.register(app, IWeChatService.class, weChatService);
        if (wxLoginCallback == null) {
            wxLoginCallback = weChatService;
        }
        ModuleService.register(app, IAliSdkService.class, new AliSdkService());
        ModuleService.register(app, IInnerBuyService.class, new InnerBuyService());
        ModuleService.init(app);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        StatisticsManager.getInstance(app).syncData();
        if (activityTracker == null) {
            activityTracker = new ActivityTracker(params);
        }
        app.registerActivityLifecycleCallbacks(activityTracker);
        app.registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        ProcessLifecycleObserver.init();
        new AdCacheController().register();
    }

    /**
     * 用户同意隐私协议后初始化
     */
    public static void initWithPrivacy(Application app, boolean onlyPreInit) {
        if (application == null) {
            application = app;
        }
        preInitOnly = onlyPreInit;
        if (onlyPreInit || coreStarted) {
            return;
        }
        coreStarted = true;
        if (sceneParams == null || sceneParams.isNeedInitOaid()) {
            OaidHelper.getInstance(app).getOaid(app, null);
        }
        if (sceneParams != null) {
            AdSourceManager.getInstance(sceneParams);
            AdConfigManager.getInstance().init();
            PreLoadManager.getInstance().preLoad();
        }
    }

    /**
     * 非自然量用户（或退出审核模式）时初始化广告源
     */
    public static void legacyInit() {
        if (sceneParams != null) {
            AdSourceManager.getInstance(sceneParams).initSources();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    public static boolean isDebugMode() {
        return sceneParams != null && sceneParams.isDebug();
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static boolean isCoreStarted() {
        return coreStarted;
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized && preInitOnly;
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(AppUtils.getCurProcessName(context), context.getPackageName());
    }

    public static String getProductId() {
        return sceneParams != null ? sceneParams.getPrdid() : null;
    }

    public static String wrapString(String value) {
        return value == null ? "" : value;
    }

    public static String getChannel() {
        if (isDebugMode()) {
            // 调试面板（InformationEdit）改过的渠道
            String debugChannel = DebugPreferences.getInstance().getProperty(StringDecoder.decode(""), null);
            if (!TextUtils.isEmpty(debugChannel)) {
                return debugChannel;
            }
        }
        return sceneParams != null ? sceneParams.getChannel() : null;
    }

    public static String getActivityChannel() {
        return sceneParams != null ? sceneParams.getActivityChannel() : null;
    }

    public static String getCustomChannel() {
        return customChannel;
    }

    public static void setCustomChannel(String channel) {
        customChannel = channel;
    }

    public static void setSceneSdkStartFrom(String startFrom) {
        setCustomChannel(startFrom);
    }

    public static int getNetMode() {
        return sceneParams != null ? sceneParams.getNetMode() : 1;
    }

    /**
     * 是否为测试服
     */
    public static boolean isNetworkEnabled() {
        return getNetMode() == 0;
    }

    public static String getWxAppId() {
        return sceneParams != null ? sceneParams.getWxAppId() : null;
    }

    public static String getUserIdentify() {
        return sceneParams != null ? sceneParams.getUserIdentify() : null;
    }

    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(getUserIdentify());
    }

    public static LogoutUiStyle getLogoutStyle() {
        return LogoutUiStyle.Default;
    }

    public static String getMustangAppId() {
        return getProductId();
    }

    public static int getMustangUserNum() {
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        return globalConfig != null && globalConfig.isUserMustang ? 1 : 0;
    }

    /*************************************************
     * 设备标识
     *************************************************/

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static MdidInfo getDeviceIdInfo() {
        return mdidInfo;
    }

    public static MdidInfo getDeviceIdentity() {
        return mdidInfo;
    }

    public static void updateOaid(String oaid) {
        mdidInfo.setOaid(oaid);
    }

    public static void updateCdid(String cdid) {
        mdidInfo.setCdid(cdid);
    }

    public static void updateDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
    }

    public static String getDeviceId(Context context) {
        String deviceId = mdidInfo.getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static boolean isDisableAndroidId() {
        return DeviceActivateConfig.getInstance().isAndroidIdDisabled();
    }

    /*************************************************
     * 请求头
     *************************************************/

    public static JSONObject buildRequestHeader() {
        return NetSeverUtils.getPheadJson(application);
    }

    public static String buildPheadJson(Context context) {
        return NetSeverUtils.getPheadJson(context).toString();
    }

    public static String signRequestBody(String body) {
        return BodySigner.signRequestBody(body);
    }

    /*************************************************
     * 页面
     *************************************************/

    public static Activity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static void openUrl(Context context, String launchJson) {
        LaunchHelper.launchFromJson(context, launchJson);
    }

    public static void openPrivacyPage(Activity activity) {
        LogoutHintActivity.start(activity);
    }

    public static void showPrivacyAgreement(Activity activity, final PrivacyListener listener) {
        new PrivacyAgreementDialog(activity).showWithCallbacks(listener::onRefused, () -> listener.onAgreed(2));
    }

    public static void backPrivacyAgreementAuthorize(Activity activity) {
        BackPrivacyAgreementAuthorizeDialog.showDialog(activity, null, null);
    }

    public static void showWinningDialog(GeneralWinningDialogBean bean, SceneAdPath sceneAdPath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(bean, sceneAdPath);
    }

    public static void showWinningDialogText(String data, SceneAdPath sceneAdPath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(data, sceneAdPath);
    }

    /*************************************************
     * 登录
     *************************************************/

    public static void gotoLogin() {
        if (sceneParams != null && sceneParams.getGotoLoginHandler() != null) {
            sceneParams.getGotoLoginHandler().gotoLogin();
        }
    }

    public static void login() {
        gotoLogin();
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static void setWxLoginCallback(IWxLoginCallback callback) {
        wxLoginCallback = callback;
    }

    public static void loginWithWeChat(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }

    public static void loginWithAli(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(activity, false, callback);
    }

    public static IInnerBuyService getInnerBuyService() {
        return ModuleService.getService(IInnerBuyService.class);
    }

    /*************************************************
     * 激活
     *************************************************/

    public static void activateWithCallback(int eventId, ActivateListener listener) {
        DeviceActivateManager.getInstance().requestActivateBean(eventId, listener);
    }

    public static boolean isDeviceActivated() {
        return DeviceActivateManager.getInstance().isActivated();
    }

    public static void handleActivateError(int code, String token) {
        DeviceActivateManager.getInstance().prejudgeWithCode(code, token);
    }

    public static void requestOperation(Activity activity, OperationCallback callback) {
        ActivateOperationManager.getInstance().requestOperation(callback);
    }

    /*************************************************
     * 事件与统计
     *************************************************/

    public static void postEvent(String key, String data) {
        EventBus.getDefault().post(new WebMessageEvent(0, new StringPair(key, data)));
    }

    public static void trackEventWithData(String eventName, JSONObject data) {
        StatisticsManager.getInstance(application).sendEvent(eventName, data);
    }

    public static void trackEvent(JSONObject data) {
        trackEventWithData(StringDecoder.decode(""), data);
    }

    public static void trackEvent(String eventName, String value) {
        SensorsTracker.INSTANCE.trackKeyValues(eventName, value);
    }

    public static boolean isShowCallbackEnabled() {
        return showCallback != null;
    }

    public static Object getShowCallback() {
        return showCallback;
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }
}
