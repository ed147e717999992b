/*
 * Drives the launch screen's startup as a chain of asynchronous callbacks. startLaunch stores the
 * activity, then either shows the privacy dialog or continues directly to
 * checkPermissionThenActivate, which may show a permission guide before requestActivation. The
 * activation result leads through fetchConfig or fetchRemoteConfig, then fetchSettings, and
 * finally navigateNext, which hands the outcome to the subclass through onLaunchResult. The steps
 * share state through static AdConfigGate flags such as channel, restricted mode and extend
 * config, which later steps read. Most failure callbacks still move on to the next step rather
 * than stopping the chain.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.rn.tracking.utils.AppPackageReporter;
import com.rn.tracking.utils.ReferrerUtils;
import com.rn.tracking.utils.TimeStore;
import com.rn.tracking.utils.TrackingUtil;
import com.quavafen.launch.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.ThreadHelper;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

/**
 * 启动流程：隐私协议 → 权限 → 设备激活 → 配置拉取 → 跳转
 * <p>子类实现 {@link #onLaunchResult(boolean)}</p>
 */
public abstract class LaunchFlow implements LaunchCallback {

    /**
     * Set by startLaunch and dereferenced by nearly every other method and callback, so
     * startLaunch must run before any of them.
     */
    private AppCompatActivity activity;

    /** 仅首次执行的初始化 */
    private void initOnce() {
        // The flag is set right after checkActivation, so later calls skip it for as long as
        // AdConfigGate keeps the flag set.
        if (!AdConfigGate.isFirstLaunchHandled()) {
            AppBootstrap.checkActivation();
            AdConfigGate.setFirstLaunchHandled(true);
        }
    }

    /** 处理设备激活结果 */
    private void handleActivation(DeviceActivateBean bean) {
        // A non-empty channel is treated as a usable activation: channel, nature flag and winning
        // idea are stored before the operation request. Otherwise the flow jumps straight to
        // fetchRemoteConfig, bypassing scheduleAdLoad and fetchConfig.
        if (bean != null && !TextUtils.isEmpty(bean.activityChannel)) {
            String channel = bean.activityChannel;
            TrackingUtil.reportElapsed(StringDecoder.decode(""),
                    StringDecoder.decode("") + channel
                            + StringDecoder.decode("") + AndroidIdHelper.getAndroidId(activity)
                            + StringDecoder.decode("") + bean.isNatureChannel);
            AdConfigGate.setActivityChannel(channel);
            SensorsStatistics.registerSuperProperty(channel);
            AdConfigGate.setNatureChannel(bean.isNatureChannel);
            AdConfigGate.setWinningIdea(bean.winningIdea);
            TrackingUtil.reportElapsed(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // onDone and a failed onResult both lead to scheduleAdLoad, while a successful
            // onResult does nothing further, so on success the chain continues only through
            // onDone.
            AdCoreManager.requestOperation(activity, new OperationCallback() {
                @Override public void onDone() { scheduleAdLoad(); }
                @Override public void onResult(boolean success) {
                    TrackingUtil.reportElapsed(StringDecoder.decode("") + success,
                            StringDecoder.decode("") + success);
                    if (!success) scheduleAdLoad();
                }
            });
        } else {
            fetchRemoteConfig();
        }
    }

    /** 延迟初始化并拉取配置 */
    private void scheduleAdLoad() {
        // In restricted mode the app module is never initialized here; otherwise it is initialized
        // one second later on the main thread, while fetchConfig below starts at once without
        // waiting for it.
        if (!AdConfigGate.isRestrictedMode()) {
            ThreadHelper.runOnMainDelayed(new Runnable() {
                @Override public void run() {
                    TrackingUtil.reportElapsed(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    AppBootstrap.getAppModule().initApplication(activity.getApplication());
                }
            }, 1000L);
        }
        fetchConfig();
    }

    /** 拉取配置 */
    private void fetchConfig() {
        // Without an app module neither response callback is registered, so the chain ends here
        // and never reaches onLaunchResult.
        if (AppBootstrap.getAppModule() != null) {
            AppBootstrap.getAppModule().fetchStartupData(activity.getApplicationContext(), false,
                    AdConfigGate.getActivityChannel(), AdConfigGate.isRestrictedMode(), new IResponse<Object>() {
                // On failure the chain still continues to fetchRemoteConfig, and a separate config
                // request is also sent through ServerApi.
                @Override public void onFailure(String code, String msg) {
                    fetchRemoteConfig();
                    ServerApi.getInstance().requestConfig();
                }
                @Override public void onSuccess(Object data) { fetchRemoteConfig(); }
            });
            // Preloading starts right after the request is sent, not after its response.
            AppBootstrap.getAppModule().preload(activity.getApplicationContext());
        }
    }

    /** 请求设备激活 */
    public void requestActivation() {
        TrackingUtil.reportElapsed(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The device bean, possibly null, is passed to handleActivation, which chooses between the
        // activation path and the remote-config path.
        AdCoreManager.activateWithCallback(1, device -> handleActivation(device));
    }

    /** 请求IMEI权限 */
    public void requestImeiPermission() {
        // The guide appears only when the stored timestamp has expired and the device runs API 28
        // or lower; for example, on API 29 the else branch runs and activation starts without a
        // prompt.
        if (TimeStore.isExpired(StringDecoder.decode("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TrackingUtil.reportPageState(StringDecoder.decode(""), false);
            PermissionGuideActivity.launch(activity,
                    activity.getResources().getString(R.string.imei_permission_tips),
                    new PermissionGuideActivity.PermissionCallback() {
                        @Override public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                            TrackingUtil.reportPageState(StringDecoder.decode(""), granted);
                            // Saving the timestamp restarts the expiry check, so the guide is not
                            // shown again until it lapses; activation follows whether or not
                            // permission was granted.
                            TimeStore.saveTimestamp(StringDecoder.decode(""));
                            requestActivation();
                        }
                    }, StringDecoder.decode(""));
        } else {
            TrackingUtil.reportPageState(StringDecoder.decode(""), false);
            requestActivation();
        }
    }

    /** 跳转到下一页面 */
    public void navigateNext() {
        AppPackageReporter.fetchRemoteConfig(activity);
        // Both branches pass the same flag to onLaunchResult; when it is true, ad-core debug
        // logging is enabled first, otherwise the bucket id and group are applied to provideVk and
        // it is initialized after the subclass callback.
        if (AdConfigGate.hasExtendConfig()) {
            AdCoreManager.setDebugLogEnabled(true);
            onLaunchResult(AdConfigGate.hasExtendConfig());
        } else {
            onLaunchResult(AdConfigGate.hasExtendConfig());
            ModuleRouter.getInstance().provideVk().applyBucket(
                    BucketManager.getBucketId(), BucketManager.getInstance().getGroup());
            ModuleRouter.getInstance().provideVk().initialize();
        }
    }

    /** 拉取设置 */
    public void fetchSettings() {
        AppBootstrap.getAppModule().prepareSettings();
        TrackingUtil.reportElapsed(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (AppBootstrap.getAppModule() != null) {
            AppBootstrap.getAppModule().fetchSettings(activity.getApplicationContext(), new IResponse<Boolean>() {
                @Override public void onSuccess(Boolean data) {
                    TrackingUtil.reportElapsed(StringDecoder.decode(""),
                            StringDecoder.decode("") + data);
                    // The server's Boolean becomes the extend-config flag read by navigateNext; on
                    // failure the earlier flag stays and navigation still happens.
                    AdConfigGate.setExtendConfig(data);
                    navigateNext();
                }
                @Override public void onFailure(String code, String msg) {
                    TrackingUtil.reportElapsed(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    navigateNext();
                }
            });
        }
    }

    /** 拉取远程配置 */
    public void fetchRemoteConfig() {
        AppBootstrap.getAppModule().fetchRemoteConfig(new IResponse<JSONObject>() {
            @Override public void onSuccess(JSONObject result) {
                // The remote switch changes only when the response has the key; otherwise the
                // stored value is kept, and either way the flow moves on to fetchSettings.
                if (result != null && result.containsKey(StringDecoder.decode(""))) {
                    AdConfigGate.setRemoteSwitchOn(result.getBoolean(StringDecoder.decode("")));
                }
                TrackingUtil.reportElapsed(StringDecoder.decode(""),
                        StringDecoder.decode("") + AdConfigGate.isRemoteSwitchOn());
                fetchSettings();
            }
            @Override public void onFailure(String code, String msg) {
                TrackingUtil.reportElapsed(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                fetchSettings();
            }
        });
    }

    /** 检查是否需要申请权限 */
    public void checkPermissionThenActivate() {
        AppBootstrap.getAppModule().checkPermissionRequired(new IResponse<Boolean>() {
            @Override public void onSuccess(Boolean granted) {
                // A true result goes through requestImeiPermission, which may show the guide;
                // false, or a failed check, goes straight to requestActivation.
                if (granted) requestImeiPermission(); else requestActivation();
            }
            @Override public void onFailure(String code, String msg) { requestActivation(); }
        });
    }

    /** 启动入口 */
    public void startLaunch(AppCompatActivity activity) {
        this.activity = activity;
        initOnce();
        TrackingUtil.reportElapsed(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // An empty stored channel leads to the privacy dialog; otherwise the ad core is
        // initialized directly and the same steps as onRefused run.
        if (TextUtils.isEmpty(AdConfigGate.getActivityChannel())) {
            TrackingUtil.reportElapsed(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdCoreManager.showPrivacyAgreement(activity, new PrivacyListener() {
                @Override public void onAgreed(int result) {
                    // Result 2 clears the channel, the privacy flag and the statistics super
                    // property; any other result changes nothing here.
                    if (result == 2) {
                        AdConfigGate.setActivityChannel("");
                        AdConfigGate.setPrivacyAgreed(false);
                        SensorsStatistics.registerSuperProperty("");
                    }
                }
                // This callback continues the launch: it initializes the ad core, records privacy
                // as agreed, starts the permission and activation chain, tracks the referrer, and
                // loads an ad unless restricted mode is on.
                @Override public void onRefused() {
                    AdCoreManager.initWithPrivacy(activity.getApplication(), false);
                    AdConfigGate.setPrivacyAgreed(true);
                    AppBootstrap.markInitialized();
                    TrackingUtil.reportElapsed(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    checkPermissionThenActivate();
                    // The provideAl module is optional and is initialized only when the router
                    // provides it.
                    if (ModuleRouter.getInstance().provideAl() != null) {
                        ModuleRouter.getInstance().provideAl().init(activity.getApplicationContext());
                    }
                    ReferrerUtils.trackReferrer(activity);
                    if (!AdConfigGate.isRestrictedMode()) loadAd();
                }
            });
        } else {
            AdCoreManager.initWithPrivacy(activity.getApplication(), false);
            AppBootstrap.markInitialized();
            AdConfigGate.setPrivacyAgreed(true);
            TrackingUtil.reportElapsed(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            checkPermissionThenActivate();
            if (ModuleRouter.getInstance().provideAl() != null) {
                ModuleRouter.getInstance().provideAl().init(activity.getApplicationContext());
            }
            ReferrerUtils.trackReferrer(activity);
            if (!AdConfigGate.isRestrictedMode()) loadAd();
        }
    }

    /** 子类处理启动结果 */
    public abstract void onLaunchResult(boolean hasExtendConfig);
}
