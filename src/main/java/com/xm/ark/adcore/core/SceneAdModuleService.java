/*
 * Exposes ad-core state to other modules through IModuleSceneAdService. Most methods read one
 * value from AdCoreManager, its scene parameters, its MDID info, the cached global config or the
 * device-activation config, and return it unchanged. A few add logic: getAppVersionCode honours a
 * debug override, the global-config readers handle a missing config, and trackError and trackEvent
 * forward to StatisticsReporter. getAk and getSk tolerate absent scene params. getAppPversionCode,
 * getAgreementPageUrl, getPolicyPageUrl, getThirdPartyStatisticsClass and isUseLocalAndroid call
 * getSceneParams() directly, so they need params set first; isSceneAdParamEmpty reports whether
 * params are set.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorStatisticsBean;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.DebugPreferences;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

import unnamed.StatisticsReporter;

/**
 * 广告模块服务类
 */
@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {

    /**
     * Appends a leading string, then each item followed by a separator string, then a trailing
     * string. A null or empty list yields only the leading and trailing strings.
     */
    private String toListString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                sb.append(item);
                sb.append(StringDecoder.decode(""));
            }
        }
        sb.append(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sb.toString();
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    @Override
    public String getActivityChannel() {
        String str = AdCoreManager.getActivityChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    @Override
    public int getAppPversionCode() {
        int i = AdCoreManager.getSceneParams().getAppPversionCode();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

    @Override
    public String getAgreementPageUrl() {
        String str = AdCoreManager.getSceneParams().getAgreementPageUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    @Override
    public String getAk() {
        // Stays null when scene params are absent, instead of throwing.
        String ak = null;
        if (AdCoreManager.getSceneParams() != null) {
            ak = AdCoreManager.getSceneParams().getMustangAppKey();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ak;
    }

    @Override
    public int getAppVersionCode() {
        Context app = AdCoreManager.getApplication();
        // In debug mode, a stored preference can override the version code, and it is used only
        // when it parses to more than zero. For example, "120" returns 120, while "0" or a missing
        // value falls through. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (isDebug()) {
            String debugVc = DebugPreferences.getInstance().getProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            if (debugVc != null && Integer.parseInt(debugVc) > 0) {
                int i = Integer.parseInt(debugVc);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return i;
            }

        }
        // Outside debug mode, or without a usable override, this reports the versionCode of the
        // app's own package.
        int i = AppUtils.getAppVersionCode(app, app.getPackageName());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

    @Override
    public String getCdId() {
        // getCdId, getMidInfoDeviceId and getOaId all read from AdCoreManager.getMdidInfo(), so
        // each needs that object to be non-null.
        String cdid = AdCoreManager.getMdidInfo().getCdid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cdid;
    }

    @Override
    public String getCurChannel() {
        String str = AdCoreManager.getChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    @Override
    public String getDeviceId() {
        String i = AdCoreManager.getDeviceId(AdCoreManager.getApplication());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return i;
    }

    @Override
    public List<String> getFilterUploadEventList() {
        // A missing cached global config yields null rather than an empty list. Otherwise the
        // config's own list is returned as is, and that list may itself be null.
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        List<String> filterUploadEventList;
        if (globalConfig == null) {
            StringDecoder.decode("");
            filterUploadEventList = null;
        } else {
            filterUploadEventList = globalConfig.filterUploadEventList;
            String listText = StringDecoder.decode("") + toListString(filterUploadEventList);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return filterUploadEventList;
    }

    @Override
    public String getMidInfoDeviceId() {
        String s = AdCoreManager.getMdidInfo().getDeviceid();
        for (int i = 0; i < 10; i++) {
        }
        return s;
    }

    @Override
    public int getNetMode() {
        int netMode = AdCoreManager.getNetMode();
        for (int i = 0; i < 10; i++) {
        }
        return netMode;
    }

    @Override
    public String getOaId() {
        String s = AdCoreManager.getMdidInfo().getOaid();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return s;
    }

    @Override
    public String getPolicyPageUrl() {
        String str = AdCoreManager.getSceneParams().getPolicyPageUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    @Override
    public String getPrdId() {
        String productId = AdCoreManager.getProductId();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return productId;
    }

    @Override
    public JSONObject getRequestHeader() {
        JSONObject jsonObject = AdCoreManager.buildRequestHeader();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    /**
     * A fixed SDK version code, independent of the host app's version from getAppVersionCode.
     */
    @Override
    public int getSDKVersionCode() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return 23512;
    }

    @Override
    public String getSDKVersionName() {
        String str = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return str;
    }

    @Override
    public String getSk() {
        String str = null;
        if (AdCoreManager.getSceneParams() != null) {
            str = AdCoreManager.getSceneParams().getMustangSecurityKey();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return str;
    }

    /**
     * Returns an empty string whatever the state.
     */
    @Override
    public String getShumeiDeviceId() {
        for (int i = 0; i < 10; i++) {
        }
        return "";
    }

    /**
     * The start-from value is AdCoreManager's custom channel, which is separate from the values
     * returned by getCurChannel and getActivityChannel.
     */
    @Override
    public String getStartFrom() {
        String customChannel = AdCoreManager.getCustomChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return customChannel;
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass = AdCoreManager.getSceneParams().getThirdPartyStatisticsClass();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return thirdPartyStatisticsClass;
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        IWxLoginCallback wxLoginCallback = AdCoreManager.getWxLoginCallback();
        for (int i = 0; i < 10; i++) {
        }
        return wxLoginCallback;
    }

    /**
     * Returns AdCoreManager's enabled flag as it stands.
     */
    @Override
    public boolean hasCsjUroiSdkInit() {
        boolean enabledFlag = AdCoreManager.isEnabledFlag();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabledFlag;
    }

    @Override
    public boolean isDebug() {
        boolean b = AdCoreManager.isDebugMode();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }

    @Override
    public boolean isDisableAndroidId() {

        // Read from the device-activation config singleton, not from scene params.
        boolean disableAndroidId = DeviceActivateConfig.getInstance().isAndroidIdDisabled();
        for (int i = 0; i < 10; i++) {
        }
        return disableAndroidId;
    }

    /**
     * Answers with AdCoreManager's SDK-initialized flag.
     */
    @Override
    public boolean isOnlyPreInit() {
        boolean sdkInitialized = AdCoreManager.isSdkInitialized();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sdkInitialized;
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        boolean b = AdCoreManager.getSceneParams() == null;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    /**
     * Answers with AdCoreManager's network-enabled flag.
     */
    @Override
    public boolean isTest() {
        boolean networkEnabled = AdCoreManager.isNetworkEnabled();
        for (int i = 0; i < 10; i++) {
        }
        return networkEnabled;
    }

    @Override
    public boolean isUseLocalAndroid() {
        boolean useLocalAndroid = AdCoreManager.getSceneParams().isUseLocalAndroid();
        for (int i = 0; i < 10; i++) {
        }
        return useLocalAndroid;
    }

    @Override
    public void launch(Context context, String launchJson) {
        // Parsing and dispatching launchJson happen entirely inside LaunchHelper.launchFromJson.
        LaunchHelper.launchFromJson(context, launchJson);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        GlobalConfigBean globalBean = AdConfigCache.loadGlobalConfig();

        if (globalBean == null) {
            StringDecoder.decode("");
        } else {
            String stateStr = StringDecoder.decode(globalBean.onlySpecialGroupUploadStatistics == 1 ? "" : "");
            String message = StringDecoder.decode("") + stateStr;
        }
        // True only when a global config is cached and its flag equals 1. A missing config, or a
        // value such as 0 or 2, gives false.
        boolean b = globalBean != null && globalBean.onlySpecialGroupUploadStatistics == 1;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    @Override
    public void trackError(JSONObject errorInfo) {
        // The bean gets a fixed category, plus the code and message read from errorInfo. optString
        // returns an empty string for a missing key, so absent fields arrive empty rather than
        // null. A null errorInfo throws NullPointerException at the first optString.
        ErrorStatisticsBean bean = new ErrorStatisticsBean();
        bean.category = StringDecoder.decode("");

        String code, message;
        code = errorInfo.optString(StringDecoder.decode(""));
        message = errorInfo.optString(StringDecoder.decode(""));

        bean.code = code;
        bean.message = message;
        StatisticsReporter.reportAdEvent(bean);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void trackEvent(String eventKey, JSONObject params) {
        // Forwards the event key and params to StatisticsReporter.reportRaw unchanged.
        StatisticsReporter.reportRaw(eventKey, params);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
