package com.rn.tracking.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONArray;

/**
 * 按远端配置上报已安装应用的包名
 */
public class AppPackageReporter {

    public static void fetchRemoteConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(new IResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean report) {
                        if (Boolean.TRUE.equals(report)) {
                            reportPackages(appContext);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    private static void reportPackages(Context context) {
        JSONArray packages = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.put(info.packageName);
        }
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), packages)
                .execute(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
