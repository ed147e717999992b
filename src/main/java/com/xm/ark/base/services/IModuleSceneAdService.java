package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告 SDK 核心模块对其他模块提供的能力
 */
public interface IModuleSceneAdService extends IModuleService {

    Application getApplication();

    Context getApplicationContext();

    String getActivityChannel();

    int getAppPversionCode();

    String getAgreementPageUrl();

    String getAk();

    int getAppVersionCode();

    String getCdId();

    String getCurChannel();

    String getDeviceId();

    List<String> getFilterUploadEventList();

    String getMidInfoDeviceId();

    int getNetMode();

    String getOaId();

    String getPolicyPageUrl();

    String getPrdId();

    JSONObject getRequestHeader();

    int getSDKVersionCode();

    String getSDKVersionName();

    String getSk();

    String getShumeiDeviceId();

    String getStartFrom();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    boolean hasCsjUroiSdkInit();

    boolean isDebug();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    boolean isSceneAdParamEmpty();

    boolean isTest();

    boolean isUseLocalAndroid();

    void launch(Context context, String launchJson);

    boolean onlySpecialGroupUploadStatistics();

    void trackError(JSONObject errorInfo);

    void trackEvent(String eventKey, JSONObject params);
}
