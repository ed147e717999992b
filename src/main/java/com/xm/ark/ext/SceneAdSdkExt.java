/*
 * Wires an ad SDK's startup to a device-ID lookup and risk monitoring. `init` starts the ad core
 * in the main process only. Unless risk params switch it off, it then starts risk monitoring and
 * the `Main` SDK. Monitoring is a broadcast receiver toggled with foreground/background, plus
 * IP-change, virtual-install and device-info reports on a worker thread. `Main.getQueryID` calls
 * back into `onQueryIdResult`, which validates the cdid, queries device state over HTTP off the
 * main thread, updates `AdCoreManager` and releases `initLatch`. `uploadCdidIfChanged` waits on
 * that latch before uploading a changed cdid. The static `riskEnabled` and
 * `defaultRewardVideoAdPositions` are shared state read by the query methods at the end.
 */
package com.xm.ark.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import app.net.risk.support.RiskReceiver;
import app.net.risk.support.RiskReporter;
import app.net.risk.support.AuthInfo;
import app.net.LoadState;
import app.net.risk.support.AdCacheManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InitResultListener;

/**
 * 描述 SceneAdSDK 的拓展类.
 */
public class SceneAdSdkExt {

    /**
     * Shared gate built as LoadState(2); onQueryIdResult sets flag 2 and counts its latch down,
     * while uploadCdidIfChanged blocks on the same latch, so the upload sees the cdid from the
     * query result.
     */
    public static final LoadState initLatch = new LoadState(2);

    /**
     * Fallback reward-video position names, null until setDefaultRewardVideoAdPosition is called;
     * isRewardVideoAdPosition consults them only when the stored config is empty or an empty
     * array.
     */
    public static String[] defaultRewardVideoAdPositions;

    /**
     * 风控开关开关是否打开
     */
    public static boolean riskEnabled = true;

    /**
     * Receives the result of Main.getQueryID; the id may be null or empty, and the latch below is
     * released either way so waiters are not held back by a failed lookup.
     */
    public static void onQueryIdResult(final Application application,
                                        final ShuMengDeviceStateListener stateListener,
                                        SceneAdParams adParams,
                                        final String shuMengcdid
    ) {
        // An id counts as effective only if it is non-empty and, after trimming, has at least one
        // character other than '0': "0000" and "   " stay false, "00a0" becomes true.
        boolean cdidEffective = false;
        if (!TextUtils.isEmpty(shuMengcdid)) {
            char[] charArr = shuMengcdid.trim().toCharArray();
            for (char c : charArr) {
                if (c != '0') {
                    cdidEffective = true;
                    break;
                }
            }
        }
        String stringBuilder = StringDecoder.decode("")
                + shuMengcdid;

        StringDecoder.decode("");
        // The raw id and its effectiveness flag go to queryDeviceState, which reports failure at
        // once for unusable ids instead of making a request.
        queryDeviceState(application, cdidEffective, shuMengcdid, stateListener);
        StringDecoder.decode("");

        // Unusable ids are pushed to the ad core as null rather than stored, so later reads of
        // getMdidInfo().getCdid() reflect only this decision.
        if (cdidEffective) {
            StringDecoder.decode("");
            AdCoreManager.updateCdid(shuMengcdid);
        } else {
            StringDecoder.decode("");
            AdCoreManager.updateCdid(null);
        }

        // 只要等待 Main.getQueryID 初始化结束即可（成功或失败）
        LoadState latchState = SceneAdSdkExt.initLatch;
        // Locking the shared LoadState and checking flag 2 before counting down keeps the
        // countdown to at most once, even if this callback runs more than once.
        synchronized (latchState) {
            if (!latchState.loadedFlags.get(2)) {
                latchState.loadedFlags.put(2, true);
                latchState.latch.countDown();
            }
        }

        // The listener gets the effectiveness flag plus the cdid read back from AdCoreManager
        // after the update above, not the raw input.
        InitResultListener resultListener = adParams.getShumengInitListener();
        if (resultListener != null) {
            resultListener.onResult(cdidEffective, AdCoreManager.getMdidInfo().getCdid());
        }

    }

    /**
     * Formats the current time with a pattern from StringDecoder and prefixes it with a second
     * decoded string.
     */
    public static String getDateTimeKey() {
        String s = StringDecoder.decode("");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(s);
        String dateTime = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        dateTime = StringDecoder.decode("") + dateTime;
        return dateTime;
    }

    /**
     * 初始化，仅在主进程执行
     *
     * @param application         application
     * @param adParams            adParams
     * @param riskParams          riskParams
     * @param stateListener 设备结果监听
     */
    public static void init(final Application application, SceneAdParams adParams, RiskParams riskParams, ShuMengDeviceStateListener stateListener) {
        // A process whose name differs from the package name returns here, so the SDK, risk and ID
        // work all run only in the main process.
        if (TextUtils.equals(AppUtils.getCurProcessName(application), application.getPackageName()) == false) {
            return;
        }
        AdCoreManager.initSdk(application, adParams);

        // The stored test device id overrides the one set by initSdk, and only in debug builds, so
        // this must run after initSdk.
        String testDeviceId = SPUtils.getInstance().getString(StringDecoder.decode(""));
        if (adParams.isDebug() && !TextUtils.isEmpty(testDeviceId)) {
            AdCoreManager.updateDeviceId(testDeviceId);
        }

        // 默认开启风控
        if (riskParams != null && riskParams.isRiskEnabled() == false) {
            // A null riskParams keeps risk on; only an explicit disable stops here, which also
            // skips risk monitoring, the Main SDK and AdCacheManager setup.
            riskEnabled = false;
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }

        riskEnabled = true;

        // Both steps register their own guards and threads; the Main SDK callback later drives the
        // device-state query and the latch release.
        initRiskMonitoring(application);

        initShuMengSdk(application, adParams, stateListener);

        {
            // Cache setup uses the product id and group-package flag and happens only on the
            // risk-enabled path.
            AdCacheManager.INSTANCE.init(adParams.getPrdid(), adParams.isSupportGroupPackages());
        }
    }

    /**
     * Runs on a worker thread started by initShuMengSdk; it waits at most 20 seconds and then
     * continues even after a timeout or interrupt, in which case the cdid may still be unset.
     */
    public static void uploadCdidIfChanged(final String oldCdid, final Application application) {
        try {
            initLatch.latch.await(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Uploads only when a non-empty new cdid differs from oldCdid, the value saved after the
        // last successful upload; a null oldCdid always counts as different.
        if (AdCoreManager.getMdidInfo() != null && !TextUtils.isEmpty(AdCoreManager.getMdidInfo().getCdid())) {
            final String newCdid = AdCoreManager.getMdidInfo().getCdid();
            StringDecoder.decode("");
            if (newCdid.equals(oldCdid) == false) {
                StringDecoder.decode("");
                IUserService userService = ModuleService.getService(IUserService.class);
                // The new cdid is written to preferences only in the success callback, so a failed
                // upload leaves the old value and the next start compares against it again.
                userService.updateUserCdid(newCdid, response -> {
                    new SharePrefenceUtils(application, StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), newCdid);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }, (VolleyError error) -> {
                    String msg = StringDecoder.decode("") + error.networkResponse;
                    StringDecoder.decode("");
                });
                return;
            }
        } else {
            StringDecoder.decode("");
        }
        StringDecoder.decode("");
    }

    /**
     * Does blocking network I/O and must run off the main thread; an empty cdid returns without
     * calling the listener at all.
     */
    public static void requestDeviceState(String currentCdid, Context context, ShuMengDeviceStateListener stateListener) {
        try {
            if (TextUtils.isEmpty(currentCdid)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return;
            }
            AuthInfo authInfo = new AuthInfo(context);
            authInfo.update(true);
            // The request URL is a format template filled with the cdid and the package name, in
            // that order.
            final String urlString = String.format(StringDecoder.decode(""), currentCdid, context.getPackageName());
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            // Connect timeout 5 s and read timeout 10 s; timeouts surface as IOException and reach
            // the failure path below.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any status other than 200 is reported to the listener as failure with status -1 and
            // a null user id.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (stateListener != null) {
                    stateListener.onDeviceStateResult(false, -1, null);
                }
                return;
            } else {
                StringBuilder response = new StringBuilder();
                // 得到响应流
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                } catch (Throwable t) {
                    // 读取失败时也断开连接
                    connection.disconnect();
                    // Rethrowing after disconnect sends an IOException to the outer catch, which
                    // reports the failure.
                    throw t;
                }
                connection.disconnect();
                StringDecoder.decode("");
                StringDecoder.decode("");
                String json = response.toString();
                JSONObject resultJsonObject = new JSONObject(json);
                // A missing status becomes -1 and a missing user id becomes "", so a parsed body
                // without these fields still yields a result.
                int status = resultJsonObject.optInt(StringDecoder.decode(""), -1);
                String userid = resultJsonObject.optString(StringDecoder.decode(""), "");
                // The listener is told success=true as soon as the body parses, even when status
                // is -1; only the report below is skipped for negative status.
                if (stateListener != null) {
                    stateListener.onDeviceStateResult(true, status, userid);
                }
                if (status < 0) {
                    return;
                }
                // The report payload holds the status and, only when non-empty, the user id;
                // RiskReporter gets it with every other argument false or null.
                JSONObject callbackData = new JSONObject();
                callbackData.put(StringDecoder.decode(""), status);
                if (!TextUtils.isEmpty(userid)) {
                    callbackData.put(StringDecoder.decode(""), userid);
                }
                StringDecoder.decode("");
                String hint = StringDecoder.decode("") + callbackData;
                RiskReporter HttpUtils = new RiskReporter(context);
                HttpUtils.report(false, callbackData.toString(), false, null, false, false, null, null);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onDeviceStateResult(false, -1, null);
            }
        }
    }

    /**
     * 查询设备状态
     *
     * @param context       context
     * @param cdidValid     cdid 是否有效
     * @param cdid          数盟 cdid
     * @param stateListener 设备结果监听
     */
    public static void queryDeviceState(final Context context, final boolean cdidValid, String cdid, ShuMengDeviceStateListener stateListener) {
        // With a listener and an unusable or empty cdid, failure is reported synchronously and
        // AuthInfo is refreshed with no request; with a null listener this check is skipped and
        // requestDeviceState's empty-id check is the only guard.
        if (stateListener != null && (cdidValid != true || TextUtils.isEmpty(cdid))) {
            stateListener.onDeviceStateResult(false, -1, null);
            AuthInfo authInfo = new AuthInfo(context);
            authInfo.update(true);
            return;
        }
        // The request itself runs on the global work thread, so the Main SDK callback never blocks
        // on network I/O.
        ThreadUtils.runInGlobalWorkThread(() -> requestDeviceState(cdid, context, stateListener));
    }

    public static void initRiskMonitoring(Application application) {
        final Application app = application;
        // Same main-process guard as init, here using ProcessUtils to get the process name.
        if (app.getPackageName().equals(ProcessUtils.getCurrentProcessName()) == false) {
            return;
        }

        final SharePrefenceUtils sp = new SharePrefenceUtils(app, StringDecoder.decode(""));
        // Resets a stored flag to false on every start before the checks below run.
        sp.putBoolean(StringDecoder.decode(""), false);
        // 切后台，注销receiver；回到前台，重新注册
        final RiskReceiver receiver = new RiskReceiver(app);
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            // The receiver is registered immediately and afterwards toggled: unregistered on each
            // background switch and registered again on each foreground switch.
            receiver.context.registerReceiver(receiver, filter);
        }
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Registration errors are caught so the foreground callback cannot crash the app.
                try {
                    IntentFilter foregroundFilter = new IntentFilter();
                    foregroundFilter.addAction(StringDecoder.decode(""));
                    receiver.context.registerReceiver(receiver, foregroundFilter);
                } catch (Exception e) {
                    String msg = StringDecoder.decode("") + e.getLocalizedMessage();
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onBackground(Activity activity) {
                try {
                    // Unregistering a receiver that is not registered throws, and catching it
                    // keeps the background callback from failing.
                    receiver.context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    String msg = StringDecoder.decode("") + e.getLocalizedMessage();
                    StringDecoder.decode("");
                }
            }
        });

        // Runs the IP, virtual-install and device-info checks on the global work thread, off the
        // main thread.
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // 获取当前的手机ip，上报ip是否变化
                {
                    NetworkUtils.getIPAddressAsync(true, ip -> {
                        String currentIpCache = sp.getString(StringDecoder.decode(""));
                        boolean ipChanged = false;
                        if (!TextUtils.isEmpty(ip)) {
                            if (TextUtils.isEmpty(currentIpCache) || currentIpCache.equals(ip) == false) {
                                sp.putString(StringDecoder.decode(""), ip);
                                ipChanged = true;
                            }
                        }
                        String changedMsg = StringDecoder.decode("") + ipChanged;
                        StringDecoder.decode("");

                        RiskReporter HttpUtils = new RiskReporter(app);
                        // The IP report is sent on every run, whether or not the address changed.
                        HttpUtils.report(true, null, ipChanged, null, false, false, null, null);
                    });
                }

                // 是否是虚拟app的安装方式
                {
                    // The flag is cleared before the check, and the callback sets it to true after
                    // reporting, so within one run the abnormal-install report and device info go
                    // out at most once.
                    sp.putBoolean(StringDecoder.decode(""), false);
                    VirtualApkCheckUtil singleInstance = VirtualApkCheckUtil.getSingleInstance();
                    singleInstance.checkByCreateLocalServerSocket(() -> {
                        boolean abnormal = sp.getBoolean(StringDecoder.decode(""), false);
                        if (abnormal == false) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            sp.putBoolean(StringDecoder.decode(""), true);

                            RiskReporter HttpUtils = new RiskReporter(app);
                            HttpUtils.report(false, null, false, null, true, false, null, null);
                            reportDeviceInfo(app, true);
                        }
                    });
                }

                // 上报设备信息：sim、调试模式、版本号
                reportDeviceInfo(app, false);

            }
        };
        // Queues the whole task; every report above happens asynchronously relative to init.
        ThreadUtils.runInGlobalWorkThread(task);
    }

    public static void initShuMengSdk(Application application, SceneAdParams adParams, ShuMengDeviceStateListener stateListener) {
        // The decoded default key is used unless adParams supplies a non-empty one.
        String appKey = StringDecoder.decode("");
        if (!TextUtils.isEmpty(adParams.getShuMengAppKey())) {
            appKey = adParams.getShuMengAppKey();
        }
        SharePrefenceUtils sp = new SharePrefenceUtils(application, StringDecoder.decode(""));
        // The previously uploaded cdid is read before the SDK starts so uploadCdidIfChanged
        // compares against the last saved value.
        String oldCdid = sp.getString(StringDecoder.decode(""));
        Main.init(application, appKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        // The query result is passed to onQueryIdResult, which releases initLatch for the waiting
        // upload thread.
        Main.getQueryID(application, adParams.getActivityChannel(), null, 1,
                shuMengcdid -> onQueryIdResult(application, stateListener, adParams, shuMengcdid));

        // Runs on its own thread because uploadCdidIfChanged blocks on initLatch for up to 20
        // seconds.
        CommonCachedExecutors.runInThread(() -> uploadCdidIfChanged(oldCdid, application));

    }

    /**
     * An abnormal installer sends a single flag; otherwise SIM readiness, the USB debug setting
     * and the SDK version are sent, all through AdCoreManager.trackEvent.
     */
    public static void reportDeviceInfo(Context context, boolean abnormalInstaller) {
        try {
            JSONObject data = new JSONObject();
            if (abnormalInstaller == true) {
                data.put(StringDecoder.decode(""), true);
            } else {
                data.put(StringDecoder.decode(""), WCUtils.INSTANCE.isSimCardReady());
                data.put(StringDecoder.decode(""), WCUtils.INSTANCE.isUSBDebugSetting(context));
                data.put(StringDecoder.decode(""), SceneAdSdkExt.getVersion());
            }
            AdCoreManager.trackEvent(data);
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地保存的风控信息
     *
     * @param context 上下文
     * @return 保存的信息
     */
    public static String getUserRiskInfo(Context context) {
        // Returns the stored string, or whatever SharePrefenceUtils yields for a missing key.
        return new SharePrefenceUtils(context, StringDecoder.decode(""))
                .getString(StringDecoder.decode(""));
    }

    public static String getVersion() {
        // Version string that reportDeviceInfo attaches to the device-info event.
        return StringDecoder.decode("");
    }

    /**
     * 采用默认配置
     *
     * @param application         application
     * @param adParams            adParams
     * @param stateListener 设备结果监听
     */
    public static void init(Application application, SceneAdParams adParams, ShuMengDeviceStateListener stateListener) {
        // Passing null riskParams keeps risk monitoring enabled, as init treats null as the
        // default.
        init(application, adParams, null, stateListener);
    }

    /***
     * 判断当前传入的激励广告位 是否对应后台配置
     */
    public static boolean isRewardVideoAdPosition(String rewardPositionName) {
        // Reads the server position list from preferences. A non-empty list decides alone, and the
        // defaults are used only when it is missing or "[]". With config [{"b"}] and defaults
        // ["a"], "a" returns false; with config "[]", "a" returns true.
        Context context = AdCoreManager.getApplication();

        SharePrefenceUtils spUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        String configData = spUtils.getString(StringDecoder.decode(""));

        String currentDataDesc = StringDecoder.decode("") + rewardPositionName;
        StringDecoder.decode("");

        String rewardConfigDesc = StringDecoder.decode("") + configData;
        StringDecoder.decode("");

        StringDecoder.decode("");

        String defaultDataDesc = StringDecoder.decode("") + (defaultRewardVideoAdPositions != null ? Arrays.toString(defaultRewardVideoAdPositions) : null);

        try {
            if (!TextUtils.isEmpty(configData)) {
                JSONArray jSONArray = new JSONArray(configData);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String sceneAdPositionName = jSONObject.optString(StringDecoder.decode(""));
                        // Empty entries never match, so a null or empty position name always
                        // yields false.
                        if (!TextUtils.isEmpty(sceneAdPositionName) && sceneAdPositionName.equals(rewardPositionName)) {
                            return true;
                        }
                    }
                } else {
                    if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions.length > 0) {
                        for (String positionName : defaultRewardVideoAdPositions) {
                            if (!TextUtils.isEmpty(positionName) && positionName.equals(rewardPositionName)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions.length > 0) {
                    for (String positionName : defaultRewardVideoAdPositions) {
                        if (!TextUtils.isEmpty(positionName) && positionName.equals(rewardPositionName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断当前渠道是否开启风控
     */
    public static boolean isRiskEnabled() {
        // Reflects the last init call; true before init runs or when riskParams is null.
        return riskEnabled;
    }

    public static void setDefaultRewardVideoAdPosition(String[] positions) {
        // Stores the given array reference as is; later changes to the caller's array are seen by
        // isRewardVideoAdPosition.
        SceneAdSdkExt.defaultRewardVideoAdPositions = positions;
    }
}
