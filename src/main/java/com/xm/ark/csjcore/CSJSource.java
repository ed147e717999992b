/*
 * Ad source for TTAdSdk. init resolves an app id from SceneAdParams and builds a TTAdConfig. The
 * config carries a custom controller that supplies the IMEI and OAID and returns false for alist
 * and isCanUsePhoneState. The source is marked ready only in the SDK's success callback. On the
 * first handled activity start on API 23 or later it asks for up to four runtime permissions.
 * personalEnable later pushes a personalization JSON to the SDK. canCache and isVideoAd classify
 * numeric ad types.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {
    /**
     * checkSelfPermission and requestPermissions on Activity need API 23; initWhenActivityStart
     * guards the call with an SDK_INT check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Only permissions not yet granted are collected, so the system dialog asks for the
        // missing ones alone.
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        
        // When every permission is already granted, no request is made.
        if (lackedPermission.size() > 0) {
            String[] requestArray = new String[lackedPermission.size()];
            lackedPermission.toArray(requestArray);
            // 1025 is the request code; the result comes back to the activity's
            // onRequestPermissionsResult with that code.
            activity.requestPermissions(requestArray, 1025);
        }
        
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    private static final class CsjCustomController extends TTCustomController {
        
        /**
         * Holds the application context rather than the one passed in, so an Activity handed to
         * the constructor is not retained.
         */
        private Context appContext;
        
        private CsjCustomController(Context context) {
            appContext = context.getApplicationContext();
        }
        
        @Override
        public boolean alist() {
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        
        @Override
        public String getDevImei() {
            final String imei = Machine.getIMEI(appContext);
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return imei;
        }
        
        @Override
        public String getDevOaid() {
            final String oaId = AdCoreManager.getMdidInfo().getOaid();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return oaId;
        }
        
        @Override
        public boolean isCanUsePhoneState() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
    }
    
    /**
     * 构建穿山甲广告个性化配置json
     */
    private String configData(boolean personalEnable) {
        // Builds an array holding one object with two key/value pairs; the second value is chosen
        // by personalEnable. If a put throws before array.put, the method returns the empty array
        // "[]".
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            object.put(StringDecoder.decode(""),
                    StringDecoder.decode(personalEnable ? "" : ""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String json = array.toString();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json;
    }
    
    @Override
    public boolean canCache(int adType) {
        // Only types 2, 4, 6, 8 and 12 are cacheable. For example, 4 returns true and 5 returns
        // false.
        final boolean isCache = adType == 2 || adType == 4 || adType == 6 || adType == 8 || adType == 12;
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return isCache;
    }
    
    @Override
    public String getSourceType() {
        final String sourceSign = StringDecoder.decode("");
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return sourceSign;
    }
    
    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        final String sourceSign = StringDecoder.decode("");
        String appId = sceneAdParams.getCsjAppId();
        // The source-specific app id wins; only when it is empty is the first key listed for this
        // source's sign used. A null or empty key list leaves appId empty.
        if (TextUtils.isEmpty(appId)) {
            final List<String> csjAppKeys = sceneAdParams.getKeysByAdSource(sourceSign);
            if (csjAppKeys != null && csjAppKeys.size() > 0) {
                appId = csjAppKeys.get(0);
            }
        }
        
        // Without an app id the SDK is never initialized and initSucceed is never called.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        // Options set here: texture-view rendering, multi-process support, notifications and
        // lock-screen pages allowed, and debug taken from the params.
        final TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(appId).useTextureView(true)
                .appName(sceneAdParams.getAppName())
                .titleBarTheme(1).allowShowNotify(true)
                .allowShowPageWhenScreenLock(true).debug(sceneAdParams.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        
        builder.customController(new CsjCustomController(context));
        
        TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // This is the only place initSucceed is called, so the source counts as ready only
                // after the SDK confirms.
                CSJSource.this.initSucceed();
                for (int i = 0; i < 10; i++) {
                    
                }
            }
            
            @Override
            public void fail(int code, String msg) {
                // initSucceed is not called on this path.
                String.format(Locale.CHINA, StringDecoder.decode(""), code, msg);
                if (1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }
    
    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // needHandleActivityStart is cleared after every call, even below API 23. The permission
        // check therefore runs at most once until something sets the flag true again, and older
        // devices never retry.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }
    
    @Override
    public boolean isVideoAd(int adType) {
        // Types 2 and 5 are video. Type 2 is also cacheable, but type 5 is not.
        boolean isVideo = adType == 2 || adType == 5;
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVideo;
    }
    
    @Override
    public void personalEnable(boolean personalEnable) {
        final String config = configData(personalEnable);
        // A fresh config carrying only the data field is passed to updateAdConfig, so no other
        // builder options are set in this update.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(config).build());
        final String tag = getSourceType() + StringDecoder.decode("") + personalEnable;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
