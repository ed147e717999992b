/*
 * Sets up Sensors Analytics for the app and wraps common SDK calls in static helpers. initSensors
 * builds the SDK options from a ConfigProvider obtained through ModuleRouter and identifies the
 * user only in the main process. It then starts the SDK and records one-time profile values and
 * super properties. Next it attaches a track callback and an event listener that schedule flushes,
 * and finally enables auto-tracking, tracks installation and installs the analytics proxy. Flags
 * and cached values are persisted through PrefsUtils so they survive restarts, while the static
 * fields keep in-memory copies of them.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.ThreadHelper;
import com.obraren.tool.utils.AppContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DailyTaskReporter;
import unnamed.ChannelIdProvider;
import unnamed.AppPrefs;
import unnamed.ChannelUtils;

/**
 * 神策数据统计
 */
public class SensorsStatistics {

    private static boolean dataCollectEnabled = true;
    // 首次启动app
    private static final String firstLaunchKey = StringDecoder.decode("");
    private static final String lastTrackDayKey = StringDecoder.decode("");

    private static List<String> cachedStrings = new ArrayList<>();

    private static List<?> TTT = new ArrayList<>();

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so matching with this pattern ignores letter case.
     */
    private static final Pattern PATTERN = Pattern.compile(StringDecoder.decode(""), 2);

    private static final String TAG = SensorsStatistics.class.getSimpleName();

    /**
     * 初始化
     *
     * @param application
     * @param isMainProcess 为true时识别用户并开启采集，否则关闭采集
     * @param debugMode     是否为debug模式
     */
    public static void initSensors(Application application, boolean isMainProcess, boolean debugMode) {
        // The test-mode flag chooses which ConfigProvider value is passed to SAConfigOptions.
        // Every option must be set before startWithConfigOptions below, because the options are
        // handed to the SDK at start.
        SAConfigOptions saConfigOptions = new SAConfigOptions(
                AppContextHolder.isTestMode() ? ModuleRouter.getInstance().provideConfigProvider().getConfigFour() : ModuleRouter.getInstance().provideConfigProvider().getConfigThree());

        // 设置热力图
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(debugMode);
        // In the main process, identify and enableDataCollect are called directly. Any other
        // process instead turns collection off in the options before the SDK starts.
        if (isMainProcess) {
            identifyUser(application);
        } else {
            saConfigOptions.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

        String mChannel = ChannelUtils.getChannel(application);
        try {
            JSONObject instChargeData = new JSONObject();
            instChargeData.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideConfigProvider().getConfigTwo());
            instChargeData.put(StringDecoder.decode(""), mChannel);
            instChargeData.put(StringDecoder.decode(""), AppUtils.getAppName());
            // The flag defaults to true, so the first run after install sends profileSetOnce and
            // then stores false, and later runs skip it.
            if (PrefsUtils.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(instChargeData);
                //设置首次启动标签，防止重复发送
                PrefsUtils.putBoolean(firstLaunchKey, false);
            }

            // registerSuperProperties is reached only if every put above and below succeeds. If
            // any step throws, for example because a provider lookup returned null, the catch
            // swallows it and none of these properties are registered.
            JSONObject registerSuperProperties = new JSONObject();
            registerSuperProperties.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideConfigProvider().getConfigTwo());
            registerSuperProperties.put(StringDecoder.decode(""), mChannel);
            // Holds true when a user id is present and false when it is null or empty.
            registerSuperProperties.put(StringDecoder.decode(""), TextUtils.isEmpty(RequestParamsBuilder.getUserId()) ? false : true);
            registerSuperProperties.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getPrdId());

            registerSuperProperties.put(StringDecoder.decode(""), AppPrefs.getStoredValue());
            registerSuperProperties.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            registerSuperProperties.put(StringDecoder.decode(""), mChannel);
            registerSuperProperties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            registerSuperProperties.put(StringDecoder.decode(""), 311);
            registerSuperProperties.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
            SensorsDataAPI.sharedInstance().registerSuperProperties(registerSuperProperties);
        } catch (Exception e) {
        }

        // 指定事件在当天首次出现时触发上报
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // For either of two event names, the stored day-of-year is compared with today's.
                // On the first such event of a new day, the daily report runs, a flush is
                // scheduled 300 ms later on the main thread, and today's number is saved. Example:
                // stored value 0 (the default) and today 45 give a report, a flush and a saved 45,
                // and later matching events that day skip. Only the day number is kept, so the
                // same calendar day in the next year counts as already reported.
                if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                    int currentDay = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
                    if (currentDay != PrefsUtils.getInt(StringDecoder.decode(""), 0)) {
                        DailyTaskReporter.getInstance(application).report();
                        //发送一次神策数据
                        ThreadHelper.runOnMainDelayed(() ->
                                SensorsDataAPI.sharedInstance().flush(), 300);
                        PrefsUtils.putInt(StringDecoder.decode(""), java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR));
                    }
                }

                // Returning true lets every event through unchanged; the callback only adds the
                // daily side effect.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                // 指定事件发生后延迟发送一次数据
                try {
                    // getString throws JSONException when the key is absent. The catch prints it,
                    // so a malformed event cannot break the listener.
                    String eventName = jsonObject.getString(StringDecoder.decode(""));
                    // After this one event, a flush is scheduled one second later on the main
                    // thread so the data is sent soon.
                    if (eventName.equals(StringDecoder.decode(""))) {
                        ThreadHelper.runOnMainDelayed(() ->
                                SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });

        SensorsDataAPI.sharedInstance().enableLog(debugMode);
        //开启自动采集
        enableAutoTrack();
        //激活事件设置
        trackInstallation();

        installAnalyticsProxy();

        installAnalyticsProxy();

    }

    /**
     * 全局设置标签
     */
    public static void registerSuperProperty(String channel) {
        try {
            JSONObject initInstChargeData = new JSONObject();
            initInstChargeData.put(StringDecoder.decode(""), channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(initInstChargeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启自动采集
     */
    private static void enableAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//$AppStart
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//$AppEnd
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);//$AppViewScreen
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void identifyUser(Context context) {
        SensorsDataAPI.sharedInstance().identify(ChannelIdProvider.getChannelId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    /**
     * Keeps the list in memory and also writes it to preferences as a JSON array string, so
     * getCachedStrings can rebuild it in a new process.
     */
    public static void setCachedStrings(List<String> strings) {
        cachedStrings = strings;
        PrefsUtils.putString(StringDecoder.decode(""), JSON.toJSONString(strings));
    }

    public static List<String> getCachedStrings() {
        // A non-empty in-memory list is returned as is. A null or empty one is replaced by parsing
        // the stored JSON string, and that parsed result is returned.
        if (CollectionUtils.isNotEmpty(cachedStrings)) {
            return cachedStrings;
        }
        cachedStrings = JSON.parseArray(PrefsUtils.getString(StringDecoder.decode("")), String.class);;
        return cachedStrings;
    }

    //激活事件设置
    private static void trackInstallation() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }

    /**
     * 获取当前状态
     */
    public static boolean isDataCollectEnabled() {
        // Each call re-reads the persisted flag (default true) and refreshes the static copy, so a
        // value saved by setDataCollectEnabled in an earlier process is picked up. Neither method
        // calls the SDK; both only keep the setting.
        dataCollectEnabled = PrefsUtils.getBoolean(StringDecoder.decode(""), true);
        return dataCollectEnabled;
    }

    /**
     * 设置数据收集状态
     *
     * @param dataCollectEnabled
     */
    public static void setDataCollectEnabled(boolean dataCollectEnabled) {
        SensorsStatistics.dataCollectEnabled = dataCollectEnabled;
        PrefsUtils.putBoolean(StringDecoder.decode(""), dataCollectEnabled);
    }

    /**
     * 不做条件判断
     */
    public static void trackEvent(String name, JSONObject jsonObject) {
        // A null or empty name drops the event. A null property object is swapped for an empty
        // one, so track always receives a JSONObject.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(name, jsonObject);
    }

    //对X5 WebView开启数据打通
    public static void showWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * Uses reflection to load a class, look up a static method taking a String and a JSONObject,
     * and obtain an object from a no-argument static method on that class. It then reads a static
     * Map field from a second class.
     */
    public static void installAnalyticsProxy() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), String.class, JSONObject.class);
            method.setAccessible(true);
            Object sensorsDataAPI = clazz.getDeclaredMethod(StringDecoder.decode("")).invoke(null);
            Class analyticsImpl = Class.forName(StringDecoder.decode(""));
            Field analyticsInstanceMap = analyticsImpl.getDeclaredField(StringDecoder.decode(""));
            analyticsInstanceMap.setAccessible(true);
            Object mMap = analyticsInstanceMap.get(null);
            if (mMap instanceof Map) {
                Map<Object, Object> map = (Map<Object, Object>) mMap;
                Iterator<Object> iterator = map.keySet().iterator();

                // 将每个已有实例替换为神策代理
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    SensorsAnalyticsProxy proxy = new SensorsAnalyticsProxy((SensorsDataAPI) sensorsDataAPI);
                    map.put(key, proxy);
                }
                // For a static field the first argument of Field.set is ignored, so this writes
                // the same map back to the field.
                analyticsInstanceMap.set(mMap, map);
            }
        } catch (Exception e) {
            // 替换失败时忽略
        }
    }
}
