package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadInstaller;
import unnamed.JsActionDispatcher;
import unnamed.LaunchPageDispatcher;
import unnamed.NotificationUtils;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 广告模块对js暴露的sdk
 */
public class SceneSdkBaseWebInterface {
    private static final String TAG = StringDecoder.decrypt("");
    protected boolean isDestory = false;
    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;

    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    HashMap<String, CompletionHandler> mAdHandlers = new HashMap<>();

    //banner广告
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();

    private String mUniqueFlag;

    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }


    @NonNull
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem adConfig) {
        return adConfig.getAdPlatform() + StringDecoder.decrypt("") + adConfig.getAdId() + StringDecoder.decrypt("") + System.currentTimeMillis();
    }

    @JavascriptInterface
    public String getPheadString(JSONObject jsonObject) throws JSONException {
        return AdCoreManager.buildRequestHeader().toString();
    }

    @JavascriptInterface
    public String getAdheadString(JSONObject jsonObject) throws JSONException {
        return NetSeverUtils.getPheadJson(mContext).toString();
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject jsonObject) {
    }

    /**
     * 获取当前步数
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject jsonObject, final CompletionHandler completionHandler) throws Exception {
        if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCurrentStepHandle() != null) {
            String currentStep = AdCoreManager.getSceneParams().getCurrentStepHandle().get();
            JSONObject newJson = new JSONObject();
            newJson.put(StringDecoder.decrypt(""), currentStep);
            completionHandler.complete(newJson.toString());
        }
    }

    /**
     * 判断应用是否已安装
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {
        if (jsonObject == null) return;
        String packageName = jsonObject.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean isAppInstall = AppUtils.isAppInstall(mContext, packageName);
        JSONObject newJson = new JSONObject();
        newJson.put(StringDecoder.decrypt(""), isAppInstall?1:0);
        completionHandler.complete(newJson.toString());
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {
        if(jsonObject ==null)return;
    }

    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject data) throws JSONException {
        SceneAdPath sceneAdPath = new SceneAdPath();
        if (data != null) {
            JSONObject sceneAdPathJo = data.optJSONObject(StringDecoder.decrypt(""));
            if (sceneAdPathJo != null) {
                String activityEntrance = sceneAdPathJo.optString(StringDecoder.decrypt(""));
                String activitySource = sceneAdPathJo.optString(StringDecoder.decrypt(""));
                sceneAdPath.setActivityEntrance(activityEntrance);
                sceneAdPath.setActivitySource(activitySource);
            }
        }
        AdCoreManager.showWinningDialogText(data != null ? data.toString() : "", sceneAdPath);
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        final String sceneSdkPath = jsonObject.optString(StringDecoder.decrypt(""));
        final JSONObject finalData = jsonObject;
        if (TextUtils.equals(sceneSdkPath, StringDecoder.decrypt(""))) {
            if (LaunchPageDispatcher.interceptLaunch(() -> AdCoreManager.openUrl(mContext, finalData.toString()))) {
                return;
            }
        }
        AdCoreManager.openUrl(mContext, finalData.toString());

    }

    @JavascriptInterface
    public void showExitRewardView(JSONObject jsonObject) throws Exception {

        final AdModuleExcitationBean excitationBean = jsonObject != null ? JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class) : null;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(excitationBean);
            }
        });
    }

    @JavascriptInterface
    public void showRewardView(JSONObject jsonObject) throws Exception {
        final AdModuleExcitationBean excitationBean = jsonObject != null ? JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class) : null;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(excitationBean);
            }
        });
    }


    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;


    }

    @JavascriptInterface
    public void filterApp(JSONObject jsonObject) {
        //过滤软件
    }

    @JavascriptInterface
    public void sRemoveItem(JSONObject jsonObject) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decrypt(""));
        String key = jsonObject.optString(StringDecoder.decrypt(""));
        sharePrefenceUtils.remove(StringDecoder.decrypt("") + key);
    }

    @JavascriptInterface
    public String sGetItem(JSONObject json) {
        String key = json.optString(StringDecoder.decrypt(""));
        String value = json.optString(StringDecoder.decrypt(""), "");
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decrypt(""));
        String json_value = sharePrefenceUtils.getString(StringDecoder.decrypt("") + key);
        if (!TextUtils.isEmpty(json_value)) {
            value = json_value;
        }
        return value;
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject json) {
        String key = json.optString(StringDecoder.decrypt(""));
        String value = json.optString(StringDecoder.decrypt(""));
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decrypt(""));
        sharePrefenceUtils.putString(StringDecoder.decrypt("") + key, value);
        return true;
    }

    @JavascriptInterface
    public void encryptAes(JSONObject jsonObject, final CompletionHandler completionHandler) throws Exception {
        if (completionHandler == null || jsonObject == null || !jsonObject.has(StringDecoder.decrypt(""))) {
            return;
        }
        String data = jsonObject.optString(StringDecoder.decrypt(""));
        if (!TextUtils.isEmpty(data)) {
            data = EncodeUtils.encryptAes(data);
        }
        completionHandler.complete(data);
    }

    @JavascriptInterface
    public void decryptAes(JSONObject jsonObject, final CompletionHandler completionHandler) throws Exception {
        if (completionHandler == null || jsonObject == null || !jsonObject.has(StringDecoder.decrypt(""))) {
            return;
        }
        String data = jsonObject.optString(StringDecoder.decrypt(""));
        if (!TextUtils.isEmpty(data)) {
            data = EncodeUtils.decryptAes(data);
        }
        completionHandler.complete(data);

    }

    @JavascriptInterface
    public void launchH5(JSONObject json) {
        String title = json.optString(StringDecoder.decrypt(""));
        String url = json.optString(StringDecoder.decrypt(""));
        if (getActivity() != null) {
            LaunchHelper.launchFromJson(getActivity(), StringDecoder.decrypt("") +
                    title + StringDecoder.decrypt("") + url + StringDecoder.decrypt(""));
        }
    }

    @JavascriptInterface
    public void getNetType(JSONObject jsonObject, final CompletionHandler completionHandler) {
        JSONObject newJson = new JSONObject();
        try {
            String netType = Machine.buildNetworkState(mContext);
            newJson.put(StringDecoder.decrypt(""), netType);
        } catch (Exception e) {

        }
        completionHandler.complete(newJson.toString());
    }

    @JavascriptInterface
    public void getNetworkState(JSONObject jsonObject, final CompletionHandler completionHandler) throws Exception {
        completionHandler.complete(Machine.buildNetworkState(mContext));
    }

    @JavascriptInterface
    public void toast(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        final String message = jsonObject.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                ToastUtils.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }


    @JavascriptInterface
    public void launchAppSetting(JSONObject jsonObject) {
        if (getActivity() != null) com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        final String text = jsonObject.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            public void run() {
                if (mContext == null) {
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(StringDecoder.decrypt(""));
                clipboardManager.setText(text);
            }
        }, false);
    }


    @JavascriptInterface
    public void getClipboardText(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(StringDecoder.decrypt(""));
                    JSONObject newJson = new JSONObject();
                    newJson.put(StringDecoder.decrypt(""), clipboardManager.getText());
                    completionHandler.complete(newJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, final CompletionHandler completionHandler) {
        JSONObject newJson = new JSONObject();
        if (jsonObject == null) {
            try {
                newJson.put(StringDecoder.decrypt(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(newJson.toString());
            return;
        }

        String packageName = jsonObject.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                newJson.put(StringDecoder.decrypt(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(newJson.toString());
            return;
        } else {
            boolean b = AppUtils.launchApp(mContext, packageName);
            try {
                newJson.put(StringDecoder.decrypt(""), b ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(newJson.toString());
            return;
        }
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }

    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }

    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject json) throws JSONException {
        return "";
    }

    @JavascriptInterface
    public void checkPermission(JSONObject json, final CompletionHandler completionHandler) throws JSONException {
        if (json == null) {
            return;
        }
        String permission = json.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        boolean isGranted = PermissionUtils.isGranted(permission);
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decrypt(""), permission);
        result.put(StringDecoder.decrypt(""), isGranted ? 1 : 0);
        completionHandler.complete(result.toString());
    }

    @JavascriptInterface
    public void requestPermission(JSONObject json, final CompletionHandler completionHandler) throws JSONException {
        if (json == null) {
            return;
        }
        String permission = json.optString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decrypt(""), permission);
        boolean isGranted = PermissionUtils.isGranted(permission);
        if (!isGranted) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        result.put(StringDecoder.decrypt(""), 1);
                        completionHandler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        result.put(StringDecoder.decrypt(""), -1);
                        result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        completionHandler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).request();
        } else {
            result.put(StringDecoder.decrypt(""), 1);
            completionHandler.complete(result.toString());
        }
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject json, final CompletionHandler completionHandler) throws JSONException {
        JSONObject result = new JSONObject();
        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(mContext);
        result.put(StringDecoder.decrypt(""), isNotificationEnabled ? 1 : 0);
        completionHandler.complete(result.toString());
    }

    @JavascriptInterface
    public void openNotification(JSONObject json) throws JSONException {
        NotificationUtils.openNotificationSettings(mContext);
    }

    @JavascriptInterface
    public void pay(JSONObject json, final CompletionHandler completionHandler) throws JSONException {
        if (mContext == null || json == null) {
            JSONObject result = new JSONObject();
            try {
                result.put(StringDecoder.decrypt(""), 0);
                result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(result.toString());
            return;
        }

        String channel = json.optString(StringDecoder.decrypt(""));
        if (channel.equals(StringDecoder.decrypt(""))) {
            ThreadUtils.runInUIThread(() -> {
                String orderStr = null;
                try {
                    orderStr = AESUtils.decrypt(json.optString(StringDecoder.decrypt("")));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject result = new JSONObject();
                    try {
                        result.put(StringDecoder.decrypt(""), 0);
                        result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    } catch (JSONException jsonException) {
                        e.printStackTrace();
                    }
                    completionHandler.complete(result.toString());
                    return;
                }
                //调起微信支付
                ModuleService.getService(IWeChatService.class).pay(mContext, orderStr, new IWXPayCallBack() {
                    @Override
                    public void paySuccess() {
                        JSONObject result = new JSONObject();
                        try {
                            result.put(StringDecoder.decrypt(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completionHandler.complete(result.toString());
                    }

                    @Override
                    public void payFail(int code, String errMsg) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put(StringDecoder.decrypt(""), 0);
                            result.put(StringDecoder.decrypt(""), errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completionHandler.complete(result.toString());
                    }
                });
            }, false);
        }
    }

    @JavascriptInterface
    public void checkMethod(JSONObject json, final CompletionHandler completionHandler) throws Exception {
        String methodName = json.optString(StringDecoder.decrypt(""));
        boolean result = false;
        WebView webView = getWebView();
        if (webView != null && webView instanceof DWebView) {
            DWebView dWebView = (DWebView) webView;
            result = dWebView.checkMethod(methodName);
        }
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(StringDecoder.decrypt(""), result ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        completionHandler.complete(resultJson.toString());
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        json.optBoolean(StringDecoder.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
            }
        }, false);
    }


    @JavascriptInterface
    public void bind(JSONObject jsonObject, final CompletionHandler completionHandler) throws Exception {
        if (mContext == null || jsonObject == null) {
            final WxLoginResult loginResult = new WxLoginResult();
            loginResult.setResultCode(-1);
            loginResult.setErrMsg(StringDecoder.decrypt(""));
            String result = JSON.toJSONString(loginResult);
            completionHandler.complete(result);
            return;
        }
        String channel = jsonObject.optString(StringDecoder.decrypt(""));
        if (channel.equals(StringDecoder.decrypt(""))) {
            if (!AppUtils.isAppInstall(mContext, StringDecoder.decrypt(""))) {
                JSONObject result = new JSONObject();
                try {
                    result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    result.put(StringDecoder.decrypt(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resultStr = result.toString();
                completionHandler.complete(resultStr);
                return;
            } else {
                ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult userLoginResult) {
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        JSONObject jsonObject = new JSONObject();
                        if(!result.isSuccess()){
                            try {
                                jsonObject.put(StringDecoder.decrypt(""), 0);
                                jsonObject.put(StringDecoder.decrypt(""), result.getErrMsg());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                jsonObject.put(StringDecoder.decrypt(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String resultStr = jsonObject.toString();
                        completionHandler.complete(resultStr);
                    }
                    @Override
                    public void onResp(BaseResp baseResp) {
                       IWxCallback.super.onResp(baseResp);
                    }
                });
            }
        } else if (channel.equals(StringDecoder.decrypt(""))) {
            if (!AppUtils.isInstallAlipay(mContext)) {
                JSONObject result = new JSONObject();
                try {
                    result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    result.put(StringDecoder.decrypt(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resultStr = result.toString();
                completionHandler.complete(resultStr);
                return;
            }
            ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult loginResult) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put(StringDecoder.decrypt(""), 1);
                        result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resultStr = result.toString();
                    completionHandler.complete(resultStr);
                }

                @Override
                public void onLoginFailure(String message) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put(StringDecoder.decrypt(""), 0);
                        result.put(StringDecoder.decrypt(""), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resultStr = result.toString();
                    completionHandler.complete(resultStr);
                }
            });
        }
    }

    @JavascriptInterface
    public void tryBindWxSilent(JSONObject json , final CompletionHandler completionHandler) throws Exception {
        if (mContext == null || AdCoreManager.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decrypt(""));
            if (completionHandler != null) {
                completionHandler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }
        if (AdCoreManager.getWxLoginCallback().getWxUserInfo() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decrypt(""));
            if (completionHandler != null) {
                completionHandler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(AdCoreManager.getWxLoginCallback().getWxUserInfo(), bindResult -> {
            if (completionHandler != null) {
                completionHandler.complete(JSON.toJSONString(bindResult));
            }
        });
    }

    @JavascriptInterface
    public void callWxAuthorize(JSONObject json , final CompletionHandler completionHandler) throws Exception {
        if (mContext == null || AdCoreManager.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decrypt(""));
            if (completionHandler != null) {
                completionHandler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }
        AdCoreManager.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {
            @Override
            public void complete(String retValue) {
                if (completionHandler != null) {
                    completionHandler.complete(retValue);
                }
            }

            @Override
            public void setProgressData(String value) {
                if (completionHandler != null) {
                    completionHandler.setProgressData(value);
                }
            }

            @Override
            public void complete() {
                if (completionHandler != null) {
                    completionHandler.complete();
                }
            }
        }));
    }


    @JavascriptInterface
    public void openWheelPage(JSONObject json , final CompletionHandler completionHandler) throws JSONException {
        if (AdCoreManager.isDebugMode()) {
            Toast.makeText(mContext, StringDecoder.decrypt(""), Toast.LENGTH_SHORT).show();
        }


    }

    @JavascriptInterface
    public void close(JSONObject json) throws JSONException {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    @JavascriptInterface
    public void reload(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });

    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }


    @JavascriptInterface
    public void hideLoadingDialog(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enablePullToRefresh(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        final boolean isEnable = json.optBoolean(StringDecoder.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnBackpressed(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        final boolean isEnable = json.optBoolean(StringDecoder.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        final boolean isEnable = json.optBoolean(StringDecoder.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        final boolean isEnable = json.optBoolean(StringDecoder.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void setActionButtons(final JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(json.toString());
            }
        }, false);
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject json) throws JSONException {
        AdCoreManager.setSceneSdkStartFrom(json.optString(StringDecoder.decrypt("")));
    }

    @JavascriptInterface
    public void uploadActivityShow(final JSONObject json) {
        if (mContext == null) {
            return;
        }
        String activeId = json.optString(StringDecoder.decrypt(""));
        String name = json.optString(StringDecoder.decrypt(""));
        StatisticsManager.getInstance(mContext).recordAdEvent(activeId, name);
    }

    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject jsonObject) throws JSONException {
        AdCoreManager.openUrl(mContext, jsonObject.toString());
    }

    @JavascriptInterface
    public void appAction(JSONObject jsonObject) {
        JsActionDispatcher.dispatch(mContext, jsonObject);
    }

    @JavascriptInterface
    public void updateTipStatus(final JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(json.optInt(StringDecoder.decrypt("")));
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void sendMessage(JSONObject json) throws Exception {
        if (json == null) {
            return;
        }
        String key = json.optString(StringDecoder.decrypt(""));
        String data = json.optString(StringDecoder.decrypt(""));
        AdCoreManager.postEvent(key, data);
    }

    @JavascriptInterface
    public void login(JSONObject jsonObject, final CompletionHandler completionHandler) {
        if (jsonObject == null) {
            return;
        }
        AdCoreManager.login();
    }

    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject jsonObject) {
        if (getActivity() != null) {
            AdCoreManager.backPrivacyAgreementAuthorize(getActivity());
        }
    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject jsonObject) {
        if(getActivity() != null) {
            AdCoreManager.openPrivacyPage(getActivity());
        }
    }

    @JavascriptInterface
    public void sureLogoutAccount(JSONObject jsonObject) throws Exception {
        LogoutHintActivity.markLoggingOut(mContext);
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        try {
            if (AdCoreManager.getSceneParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) AdCoreManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivateOperationManager.getInstance().updateCancelState(true, true, System.currentTimeMillis());
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {
        //开放墙
        if(jsonObject == null) {
            return;
        }
    }


    @JavascriptInterface
    public void hideAdView(JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                if (mAdWorkersForNative == null) {
                    return;
                }
                String posId = json.optString(StringDecoder.decrypt(""));
                AdWorker worker = mAdWorkersForNative.get(posId);
                if (worker != null) {
                    ViewGroup containerBanner = worker.getAdWorkerParams().getBannerContainer();
                    if (containerBanner != null) {
                        containerBanner.setVisibility(View.GONE);
                    }
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void signRequestBody(JSONObject json, final CompletionHandler completionHandler) throws Exception {
        JSONObject resultJson = new JSONObject();
        String requestString = json.optString(StringDecoder.decrypt(""));
        String data = "";
        if (!TextUtils.isEmpty(requestString)) {
            data = AdCoreManager.signRequestBody(requestString);
        }
        resultJson.put(StringDecoder.decrypt(""), data);
        completionHandler.complete(resultJson.toString());
    }

    @JavascriptInterface
    public void showAdView(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        //显示banner
        final int x = PxUtils.dip2px(json.optInt(StringDecoder.decrypt("")));
        final int y = PxUtils.dip2px(json.optInt(StringDecoder.decrypt("")));
        String posId = json.optString(StringDecoder.decrypt(""));

        AdWorker worker = mAdWorkersForNative.get(posId);


        boolean isAdLoad = false;
        if (worker != null && mAdLoadedForNative.get(posId)) {
            isAdLoad = true;
        }
        final AdWorker finalWorker = worker;
        if (isAdLoad) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }
                    AdWorkerParams params = finalWorker.getAdWorkerParams();
                    if (params != null) {
                        ViewGroup container = params.getBannerContainer();
                        if (container != null) {
                            container.animate().setDuration(0).x(x).y(y).start();
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, false);
        }

    }

    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        if (data == null || mContext == null) {

            return;
        }
        final String posId = data.optString(StringDecoder.decrypt(""));
        String entrance = data.optString(StringDecoder.decrypt(""));
        String source = data.optString(StringDecoder.decrypt(""));

        int ad_width = PxUtils.dip2px((float) data.optDouble(StringDecoder.decrypt("")));
        final JSONObject newJson = new JSONObject();
        newJson.put(StringDecoder.decrypt(""), posId);
        AdWorker worker = mAdWorkersForNative.get(posId);
        mAdLoadedForNative.put(posId, false);
        if (worker == null) {
            FrameLayout adContainer = new FrameLayout(mContext);
            if (ad_width > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(ad_width);
            }
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(adContainer);

            SceneAdRequest adRequest = new SceneAdRequest(posId);
            adRequest.setActivityEntrance(entrance);
            adRequest.setActivitySource(source);

            worker = new AdWorker(((Activity) mContext), adRequest, params);

            mAdWorkersForNative.put(posId, worker);
        }


        worker.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(posId, true);
                try {
                    newJson.put(StringDecoder.decrypt(""), 1);
                } catch (JSONException e) {

                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                AdWorker worker = mAdWorkersForNative.get(posId);
                if (worker != null) {
                    AdWorkerParams params = worker.getAdWorkerParams();
                    IBaseWebViewContainer containerView = getContainer();
                    if (containerView == null) {
                        return;
                    }
                    ViewGroup containerBanner = containerView.getBannerContainer();
                    if (containerBanner == null) {
                        return;
                    }
                    if (params != null) {
                        ViewGroup container = params.getBannerContainer();
                        if (container != null) {
                            if (container.getParent() == null) {
                                containerBanner.addView(container, ad_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            final ViewGroup finalAdContainer = container;
                            finalAdContainer.removeAllViews();
                            ViewGroup.LayoutParams lp = finalAdContainer.getLayoutParams();
                            lp.width = ad_width > 0 ? ad_width : ViewGroup.LayoutParams.MATCH_PARENT;
                            finalAdContainer.setLayoutParams(lp);

                            Activity activity = getActivity();
                            worker.show(activity == null ? ((Activity) mContext) : activity);
                            container.setVisibility(View.INVISIBLE);

                            container.animate().translationX(ScreenUtils.getScreenWidth() + 100).setDuration(0)
                                    .start();
                            //布局完成后读取高度
                            finalAdContainer.post(() -> {
                                reportLayoutHeight(newJson, ad_width, finalAdContainer, posId, webView);
                            });
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String reason) {
                if (isDestory) {
                    return;
                }
                try {
                    newJson.put(StringDecoder.decrypt(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    newJson.put(StringDecoder.decrypt(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    newJson.put(StringDecoder.decrypt(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

            }

            @Override
            public void onAdShowed() {
                try {
                    newJson.put(StringDecoder.decrypt(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    newJson.put(StringDecoder.decrypt(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }


            /**
             * 读取广告容器高度并回传给H5，高度未就绪时等待布局变化后再回传
             */
            private void reportLayoutHeight(JSONObject newJson, int ad_width, ViewGroup finalAdContainer, String posId, WebView webView) {
                try {
                    newJson.put(StringDecoder.decrypt(""), 9);
                    newJson.put(StringDecoder.decrypt(""), PxUtils.px2dip(ad_width));
                    int height = finalAdContainer.getHeight();
                    if (height <= 0) {
                        View.OnLayoutChangeListener oldListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int h5_height = v.getHeight();
                                if (ad_width > 0 && h5_height > 50) {
                                    try {
                                        newJson.put(StringDecoder.decrypt(""), PxUtils.px2dip(h5_height));
                                        if (webView != null) {
                                            String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                                            webView.loadUrl(url);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Object tag = finalAdContainer.getTag();
                                    if (tag instanceof View.OnLayoutChangeListener) {
                                        finalAdContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                        finalAdContainer.setTag(null);
                                    }
                                }
                            }
                        };
                        Object tag = finalAdContainer.getTag();
                        if (tag instanceof View.OnLayoutChangeListener) {
                            finalAdContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                        }
                        finalAdContainer.setTag(oldListener);
                        finalAdContainer.addOnLayoutChangeListener(oldListener);
                    } else {
                        newJson.put(StringDecoder.decrypt(""), PxUtils.px2dip(height));
                        if (webView != null) {
                            String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }
                } catch (JSONException e) {

                }
            }

        });
        worker.load();

    }

    @JavascriptInterface
    public void downloadFile(final JSONObject bean) {
        if (bean == null) {
            return;
        }
    }


    @JavascriptInterface
    public void downloadFile(String url, String name) {
        if (mContext == null) {
            return;
        }
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(url, name);
        } else {
            PermissionUtils.permission(StringDecoder.decrypt("")).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                    shouldRequest.again(true);
                }
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    startDownloadFile(url, name);
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                }
            }).theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    ScreenUtils.setFullScreen(activity);
                }
            }).request();
        }
    }

    private void startDownloadFile(String url, String name) {
        DownloadInstaller.getInstance(mContext).download(url, name, null, false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringDecoder.decrypt(""), Toast.LENGTH_LONG).show();
            // 如果运行在主线程，直接弹出消息

        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decrypt(""), Toast.LENGTH_LONG).show();
                    // 如果运行在子线程，切到主线程执行
                }
            });
        }
    }

    public void destroy() {
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }

        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                adWorker.destroy();
            }
            mAdWorkersForNative.clear();
        }

        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }

        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        if (mAdLoaderMap != null) {
            for (AdLoader loader : mAdLoaderMap.values()) {
                if (loader != null) {
                    loader.destroy();

                }
            }
            mAdLoaderMap.clear();
        }

    }

    protected WebView getWebView() {
        WebView webView = null;
        if (webViewReference != null) {
            webView = webViewReference.get();
        }
        return webView;
    }

    protected IBaseWebViewContainer getContainer() {
        IBaseWebViewContainer container = null;
        if (containerReference != null) {
            container = containerReference.get();
        }
        return container;
    }

    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }


    @JavascriptInterface
    public void loadAdSdk(final JSONObject json, final CompletionHandler completionHandler) throws JSONException {
        if (json == null) {

            return;
        }
        if (mAdWorkers == null) return;

        final String posid = json.optString(StringDecoder.decrypt(""));
        final String entrance = json.optString(StringDecoder.decrypt(""));
        final String source = json.optString(StringDecoder.decrypt(""));
        final JSONObject newJson = new JSONObject();
        newJson.put(StringDecoder.decrypt(""), posid);
        AdWorker worker = mAdWorkers.get(posid);
        mAdLoaded.put(posid, false);
        mAdHandlers.put(posid, completionHandler);
        if (worker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(posid);
            adRequest.setActivityEntrance(entrance);
            adRequest.setActivitySource(source);

            worker = new AdWorker((Activity) mContext, adRequest, null, new IAdListener() {

                @Override
                public void onAdLoaded() {
                    mAdLoaded.put(posid, true);
                    try {
                        newJson.put(StringDecoder.decrypt(""), 1);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 2);
                        mAdHandlers.get(posid).complete(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 3);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 6);
                        mAdHandlers.get(posid).complete(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowed() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 4);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 5);
                        mAdHandlers.get(posid).complete(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 9);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }

                }

                @Override
                public void onVideoFinish() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 7);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        newJson.put(StringDecoder.decrypt(""), 8);
                        mAdHandlers.get(posid).setProgressData(newJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decrypt("") + newJson.toString() + StringDecoder.decrypt("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            mAdWorkers.put(posid, worker);
        }

        worker.load();
    }

    @JavascriptInterface
    public void showAd(final JSONObject json) throws JSONException {
        if (mAdWorkers == null) return;
        final String posid = json.optString(StringDecoder.decrypt(""));
        final AdWorker worker = mAdWorkers.get(posid);
        boolean isCanShowAd = false;
        if (worker != null && mAdLoaded.get(posid)) {
            isCanShowAd = true;
        }
        if (isCanShowAd) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = (Activity) mContext;
                    }
                    worker.show(activity);
                }
            }, false);
        }
    }

    @JavascriptInterface
    public void nativeAdClick(JSONObject jsonObject) {
        if (jsonObject == null) {

            return;
        }

        final JSONObject finalJsonObject = jsonObject;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(finalJsonObject);
                String adViewId = finalJsonObject.optString(StringDecoder.decrypt(""));
                View adView = mNativeAdRegViewMap.get(adViewId);
                if (adView != null) {
                    adView.performClick();
                }

            }
        }, false);
    }

    @JavascriptInterface
    public void registerNativeAd(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final String adViewId = jsonObject.optString(StringDecoder.decrypt(""));

        final NativeAd<?> nativeAD = mNativeADDataMap.get(adViewId);
        if (nativeAD != null) {
            ThreadUtils.runInUIThread(() -> {
                if (getContainer() == null || mContext == null) {
                    return;
                }
                View fakeAdView = mNativeAdRegViewMap.get(adViewId);
                if (fakeAdView == null) {

                    fakeAdView = new View(mContext);
                    mNativeAdRegViewMap.put(adViewId, fakeAdView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(fakeAdView);
                    nativeAD.registerView(getContainer().getNativeAdGroup(), fakeAdView);
                    nativeAD.registerView(getContainer().getNativeAdGroup(), clickableViews);
                }
            }, false);
        }
    }

    @JavascriptInterface
    public void loadNativeAdData(JSONObject json, final CompletionHandler completionHandler) throws Exception {
        if (json == null) {
            return;
        }

        PositionConfigBean.PositionConfigItem adConfig = JSON.parseObject(json.toString(), PositionConfigBean.PositionConfigItem.class);
        if (adConfig == null) {
            if (completionHandler != null) {
                completionHandler.complete(StringDecoder.decrypt(""));
            }
            return;
        }

        final AdSource adSource = AdSourceManager.requireInstance().getSource(adConfig.getAdPlatform());
        if (adSource == null) {
            if (completionHandler != null) {
                completionHandler.complete(StringDecoder.decrypt(""));
            }
            return;
        }
        final String adKey = createAdConfigKey(adConfig);


        AdLoader loader = AdLoaderDispatcher.createLoader(getActivity(), adSource, adConfig, new AdListenerAdapter() {

            @Override
            public void onAdLoaded() {
                AdLoader loader = mAdLoaderMap.get(adKey);
                if (loader != null) {

                    NativeAd nativeAD = loader.getNativeADData();
                    if (nativeAD != null) {
                        JSONObject posJson = nativeAD.toJSONData();
                        try {
                            posJson.put(StringDecoder.decrypt(""), adKey);
                        } catch (JSONException e) {
                        }

                        mNativeADDataMap.put(adKey, nativeAD);

                        if (completionHandler != null) {
                            completionHandler.complete(StringDecoder.decrypt("") + posJson.toString() + StringDecoder.decrypt(""));
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String reason) {
                if (completionHandler != null) {
                    completionHandler.complete(StringDecoder.decrypt("") + reason + StringDecoder.decrypt(""));
                }
            }
        }, null, adConfig.getAdId());
        loader.setSceneAdRequest(new SceneAdRequest(adConfig.getAdId()));
        mAdLoaderMap.put(adKey, loader);
        loader.load();
    }

}
