package com.quavafen.stepaward;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.core.AdCoreManager;

import unnamed.AppBootstrap;
import unnamed.ServerApi;

/**
 * 启动流程中应用自己的部分：首次配置、同意隐私后初始化广告源、拉取启动数据与设置
 */
public class AppLaunchModule implements AppBootstrap.AppModule {

    @Override
    public void checkActivation() {
        ServerApi.getInstance().requestConfig();
    }

    @Override
    public void initApplication(Application application) {
        AdCoreManager.legacyInit();
    }

    @Override
    public void fetchStartupData(Context context, boolean force, String activityChannel, boolean restricted, IResponse<Object> callback) {
        ServerApi.getInstance().fetchData(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void preload(Context context) {
    }

    @Override
    public void prepareSettings() {
    }

    @Override
    public void fetchSettings(Context context, IResponse<Boolean> callback) {
        ServerApi.getInstance().fetchFlag(callback);
    }

    @Override
    public void fetchRemoteConfig(IResponse<JSONObject> callback) {
        ServerApi.getInstance().fetchSettings(callback);
    }

    @Override
    public void checkPermissionRequired(IResponse<Boolean> callback) {
        callback.onSuccess(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE));
    }
}
