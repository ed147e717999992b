/*
 * Presents this ad network as an ad source: it reports its type and version, says which ad types
 * are cacheable or video, and starts GDTAdSdk with an app id. init must run first. It prefers the
 * dedicated app id from the scene parameters, falls back to the first key registered for this
 * source, and calls initSucceed only when an id was found. Each activity start on Android M or
 * later requests whichever of three runtime permissions are still missing.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通媒体源
 */

public class GDTSource extends AdSource {

    /**
     * Set only by init; until then it stays null, and getAppId returns it as is.
     */
    private String appId;

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    public String getAppId() {
        String appId1 = getSourceType() + StringDecoder.decode("") + appId;
        return this.appId;
    }

    @Override
    public int getVersionCode() {
        return 23145;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode("");
    }

    /**
     * Only ad type 6 may be cached; type 12 counts as video but is not cached.
     */
    @Override
    public boolean canCache(int adType) {
        return adType == 6;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == 6 || adType == 12;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String adSourceId = StringDecoder.decode("");
        appId = sceneAdParams.getGdtAppId();
        // When no dedicated id is configured, the first key listed for this source is used; a null
        // or empty list leaves appId empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = sceneAdParams.getKeysByAdSource(adSourceId);
            if (appIds != null && appIds.size() > 0) {
                this.appId = appIds.get(0);
            }
        }
        // Without an id, the SDK is not initialised and initSucceed is not called.
        if (TextUtils.isEmpty(appId)) {
            String tip = StringDecoder.decode("");
            return;
        }
        // The install-status setting is applied before GDTAdSdk.init, and multi-process mode is
        // enabled after it.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity context) {
        List<String> lackedPermission = new ArrayList<>();
        if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (lackedPermission.size() > 0) {
            // 请求尚未授予的权限
            String[] requestArr = new String[lackedPermission.size()];
            lackedPermission.toArray(requestArr);

            // 1024 is the request code that the activity's permission-result callback receives.
            context.requestPermissions(requestArr, 1024);
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission and requestPermissions exist only from API 23, which matches the
        // @TargetApi on the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }


    @Override
    public void personalEnable(boolean enable) {
        // The user's consent is passed straight to the SDK's privacy-strategy setting.
        GlobalSetting.setAgreePrivacyStrategy(enable);
        String msg = getSourceType() + StringDecoder.decode("") + enable;
    }
}
