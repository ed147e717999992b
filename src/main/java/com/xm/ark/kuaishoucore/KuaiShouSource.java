/*
 * Sets up the Kuaishou ad source and reports its source type to the ad core. init finds an app id
 * and starts KsAdSDK with it, and it calls initSucceed only when an app id was found. The class
 * also passes the personal-recommendation switch on to the SDK and says which ad types are video
 * and which may be cached.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * @Description 快手广告资源位
 */
public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams builder) {
        final String adSourceKey = StringDecoder.decode("");
        String appId = builder.getKuaiShouAppId();
        String appKey = builder.getkuaiShouAppKey();
        String appWebKey = builder.getkuaiShouAppWebKey();
        // If the params carry no app id, the first key in the source's key list is used instead; a
        // null or empty list leaves the id empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> arrs = builder.getKeysByAdSource(adSourceKey);
            if (arrs != null && arrs.size() > 0) {
                appId = arrs.get(0);
            }
        }
        // With no app id, the method returns before KsAdSDK.init and initSucceed, so the source is
        // never marked as initialised.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        // A null appKey or appWebKey is passed as an empty string. The controller below blocks the
        // SDK from reading installed packages, the OAID and phone state on its own, while the
        // getters supply OAID, Android ID and IMEI taken from the host.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(builder.getAppName())
                .showNotification(true)
                .debug(builder.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .customController(new KsCustomController(){
                    @Override
                    public boolean canReadInstalledPackages(){
                        return false;
                    }

                    @Override
                    public boolean canUseOaid(){
                        return false;
                    }

                    @Override
                    public boolean canUsePhoneState(){
                        return false;
                    }

                    /** 开发者传入oaid
                     */
                    @Override
                    public String getOaid() {
                        return AdCoreManager.getMdidInfo().getOaid();
                    }

                    @Override
                    public String getAndroidId(){
                        return Machine.getAndroidId(context);
                    }

                    @Override
                    public String getImei(){
                        return Machine.getIMEI(context);
                    }

                }).build());

        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        super.personalEnable(enable);
        // The base class records the flag first, then the SDK gets the same value.
        KsAdSDK.setPersonalRecommend(enable);
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only types 1 and 2 count as video; type 3, for example, gives false.
        return adType == 1
                || adType == 2;
    }

    @Override
    public boolean canCache(int adType) {
        // No ad type of this source is ever cached.
        return false;
    }

}
