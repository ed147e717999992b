/*
 * Sets up the mobads SDK as an ad source. init does nothing when no app id is configured.
 * Otherwise it gives WebView a per-process data directory on Android P and later, builds and
 * starts the SDK config only in processes whose name starts with the package name, and then starts
 * MdidSdkHelper to read an OAID. initWhenActivityStart applies the SDK permission flags while
 * AdSource's needHandleActivityStart is true and then clears it. Every ad type is reported
 * cacheable, and types 5 and 6 count as video.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class baiduSource extends AdSource {

    /**
     * Preference key recording that the app-list flag has already been handed to the SDK, so that
     * flag is set only on the first run that finds the key unset.
     */
    private static final String permissionFlagKey = StringDecoder.decode("");
    private static final String sourceType = StringDecoder.decode("");

    /**
     * For each permission the activity lacks, the matching MobadsPermissionSettings flag is set to
     * true; checkSelfPermission needs API 23, hence the TargetApi M marker.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }

        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        // The location flag is set if either of the two location permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        // The key lives in a named preference file, so it survives restarts; once it is written
        // true, later calls skip setPermissionAppList.
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        if (!prefenceUtils.getBoolean(permissionFlagKey, false)) {
            prefenceUtils.putBoolean(permissionFlagKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The config is built from the app name and app id in SceneAdParams against the application
     * context, and init() must follow build() to take effect.
     */
    private void initSdk(Context context, SceneAdParams sceneAdParams) {
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppName(sceneAdParams.getAppName())
                .setAppsid(sceneAdParams.getBaiduAppId())
                .build(context.getApplicationContext());
        config.init();
        // The read-device-id flag is set to true here regardless of the permission check in
        // checkAndRequestPermission.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    @Override
    public boolean canCache(int adType) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    public String getSourceType() {
        String result = sourceType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // Without an app id nothing is set up: no SDK init, no initSucceed call and no OAID
        // request.
        if (TextUtils.isEmpty(sceneAdParams.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }
        String crtProcessName = AppUtils.getCurProcessName(context);
        // From Android P a WebView data directory cannot be shared between processes, so each
        // secondary process gets its process name as the directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String pkgName = context.getPackageName();
            if (!pkgName.equals(crtProcessName)) {
                WebView.setDataDirectorySuffix(crtProcessName);
            }
        }
        // crtProcessName may be null. startsWith admits the main process and sub-processes named
        // after the package, such as "pkg:remote", and only these get the SDK init and the
        // initSucceed report.
        if (crtProcessName != null) {
            if (crtProcessName.startsWith(context.getPackageName())) {
                initSdk(context, sceneAdParams);
                initSucceed();
            }
        }

        // Any Throwable from the OAID setup, errors included, is caught and printed, so init still
        // returns normally.
        try {
            // The callback reads the OAID only when an IdSupplier is supplied; isSupport is not
            // consulted.
            int result = MdidSdkHelper.InitSdk(AdCoreManager.getApplication(), true, (boolean isSupport, IdSupplier idSupplier) -> {
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    String oaidText = StringDecoder.decode("") + oaid;
                }
            });
            StringDecoder.decode("");
            String resultText = StringDecoder.decode("") + result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The permission work runs only on API 23 and later, but the flag is cleared in every
        // case, so later activity starts skip it.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 5 and 6 are video; every other value gives false.
        boolean result = adType == 6 || adType == 5;
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
}
