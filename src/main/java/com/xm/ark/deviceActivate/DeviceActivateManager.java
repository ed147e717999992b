/*
 * Tracks whether the device has been activated and what attribution the backend reports for it:
 * the channel, a nature flag, an attribution type and a success flag. It hands these results to
 * callers through listeners. Three network paths produce results: a prejudge request, an activate
 * request and an attribution request, each guarded by its own in-flight flag and retried at most
 * once. Login, permission and started state arrive through onLifecycleEvent and onLoginResult, and
 * requests that could not run yet are replayed when the missing condition appears. Each successful
 * response passes an installed-package check that can force the nature flag to true, and is then
 * stored in fields and preferences before listeners are notified.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AuditModeController;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.xm.ark.privacyAgreement.PrivacyChannelChecker;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceFingerprint;

/**
 * Lazily created singleton. The constructor loads the saved attribution, so the getters return
 * persisted values before any request has completed.
 */
public class DeviceActivateManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceActivateManager instance;
    private boolean isLoggedIn;
    private boolean hasPermission;
    private boolean isStarted;
    /**
     * In-flight guards: while a guard is true, a repeated call to requestActivate or
     * requestPrejudge returns at once, so only one network call of each kind is outstanding.
     */
    private boolean isActivateRequesting;
    private boolean isPrejudgeRequesting;
    private DeviceActivateBean activateBean;
    /**
     * Listeners waiting for the next prejudge or activate result. dispatchPrejudgeListeners calls
     * each one once and then clears the list; being copy-on-write, the list can be iterated while
     * another caller adds to it.
     */
    private List<PrejudgeListener> pendingListeners;
    /**
     * Holds a single ActivateListener from requestActivateBean, so a later call replaces an
     * earlier one that has not been answered. Every path that answers it also sets it back to
     * null.
     */
    private ActivateListener pendingListener;
    /**
     * Set when a result was asked for before the started or login condition held. onLifecycleEvent
     * and onLoginResult replay the request, and dispatchPrejudgeListeners clears the flag.
     */
    private boolean isPrejudgePending;
    private String activityChannel;
    private boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * Time of the last successful attribution. Together with isAttributionPending it stops new
     * attribution requests while isSameDay matches this time.
     */
    private long attributionTimestamp;
    /**
     * The three retry counters are incremented but never reset, so each kind of request retries
     * only after its first failure for the life of the singleton.
     */
    private int prejudgeRetryCount = 0;
    private int activateRetryCount = 0;
    /**
     * Set by a failed login. Afterwards requestActivateBean and the non-prejudge branch of
     * getAttribution answer with code -2 instead of sending a request.
     */
    private boolean isPrejudgeDisabled;
    private boolean isRequestingAttribution;
    private int attributionRetryCount = 0;
    private boolean isInitialized = false;
    /**
     * Set when a successful attribution arrives while AdCoreManager reports the device as
     * activated. The next successful save then refreshes the ad config even if success was already
     * recorded.
     */
    private boolean isPermissionRetryPending = false;
    private SharePrefenceUtils prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isAttributionPending;
    /**
     * A value of 0 means not computed yet. A hash that really yields 0 is simply recomputed to the
     * same 0 on each call.
     */
    private int randomMinute;
    /**
     * Prevents a second delayed request from being posted while one is waiting on mainHandler.
     */
    private boolean attributionScheduled;
    /**
     * null means no override. Otherwise it takes precedence over isNatureChannel in isNatureUser,
     * and it is persisted only when non-null.
     */
    public Boolean natureOverride;

    private DeviceActivateManager() {
        this.isLoggedIn = false;
        this.hasPermission = false;
        this.isStarted = false;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so when the permission is already
        // granted the flag starts true and no lifecycle event 1 or 2 is needed.
        if (ContextCompat.checkSelfPermission(AdCoreManager.getApplication(), StringDecoder.decode("")) == 0) {
            this.hasPermission = true;
        }
        this.prefs = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
        this.pendingListeners = new CopyOnWriteArrayList<>();
        loadSavedAttribution();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * The override wins whenever it is non-null. For example, natureOverride false with
     * isNatureChannel true returns false, and natureOverride null returns isNatureChannel.
     */
    public boolean isNatureUser() {
        return natureOverride != null ? natureOverride : isNatureChannel;
    }

    /**
     * Resolves immediately with the cached bean while an attribution is pending, with code -1 when
     * there is no network, or with code -2 after a failed login. Otherwise it keeps the listener
     * and routes eventId through onLifecycleEvent. The listener is then answered later by
     * onActivateResult, by a failed login, or with code 500 after the attribution request fails
     * twice.
     */
    public void requestActivateBean(int eventId, ActivateListener listener) {
        if (isAttributionPending) {
            listener.onResult(activateBean);
        } else {
            if (!Machine.isNetworkOK(AdCoreManager.getApplication().getApplicationContext())) {
                DeviceActivateBean devActiveBean = new DeviceActivateBean();
                devActiveBean.code = -1;
                listener.onResult(devActiveBean);
            } else if (isPrejudgeDisabled) {
                DeviceActivateBean devActiveBean = new DeviceActivateBean();
                devActiveBean.code = -2;
                listener.onResult(devActiveBean);
            } else {
                this.pendingListener = listener;
                postPrejudge(eventId);
            }
        }
    }

    public void postPrejudge(int eventId) {
        // Runs the event on the UI thread, so the state flags it changes are updated there.
        ThreadUtils.runInUIThread(() -> onLifecycleEvent(eventId));
    }

    /**
     * Events 1 and 2 grant permission, acting only the first time. Events 3 and 4 mark the manager
     * started, also only the first time, and replay any pending prejudge or activate. Any other id
     * changes nothing.
     */
    private void onLifecycleEvent(int eventId) {
        if (eventId != 1 && eventId != 2) {
            if ((eventId == 3 || eventId == 4) && !isStarted) {
                isStarted = true;
                if (isPrejudgePending) {
                    if (DeviceActivateConfig.getInstance().isPrejudgeMode()) {
                        // In prejudge mode no login is needed. Otherwise the activate request
                        // waits until onLoginResult has reported success.
                        requestPrejudge();
                    } else if (isLoggedIn) {
                        requestActivate();
                    }
                }
                // This still does nothing unless login and permission are also in place, because
                // requestAttribution checks all three flags.
                requestAttribution();
            }
        } else if (!hasPermission) {
            hasPermission = true;
            requestAttribution();
        }
    }

    /**
     * On success, replays a pending activate request if the manager has started, and retries
     * attribution. On failure, disables prejudge and answers every waiting listener with code -2.
     */
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            isLoggedIn = true;
            if (isPrejudgePending && isStarted) {
                requestActivate();
            }
            requestAttribution();
        } else {
            isPrejudgeDisabled = true;
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = -2;
            dispatchPrejudgeListeners(prejudgeBean);
            DeviceActivateBean devActiveBean = new DeviceActivateBean();
            devActiveBean.code = -2;
            if (pendingListener != null) {
                pendingListener.onResult(devActiveBean);
                pendingListener = null;
            }
        }
    }

    /**
     * Preference fields are read only once per instance because of isInitialized. The activity
     * channel is still pushed to the scene params on every call.
     */
    public void loadSavedAttribution() {
        if (!isInitialized) {
            activityChannel = prefs.getString(StringDecoder.decode(""));
            // Defaults to true, so a device with no saved value counts as a nature channel.
            isNatureChannel = prefs.getBoolean(StringDecoder.decode(""), true);
            attributionType = prefs.getInt(StringDecoder.decode(""));
            isAttributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            // The contains check keeps natureOverride null when no override was ever saved, so
            // isNatureUser falls back to isNatureChannel.
            if (prefs.contains(StringDecoder.decode(""))) {
                natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }
            isInitialized = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && AdCoreManager.getSceneParams() != null) {
            AdCoreManager.getSceneParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * Records the success time checked by the same-day guards in requestAttribution and
     * scheduleMidnightCheck.
     */
    public void markAttributionPending() {
        isAttributionPending = true;
        attributionTimestamp = System.currentTimeMillis();
    }

    /**
     * Shortly after midnight the request is delayed by a device-derived minute (0-9)
     * so that devices do not all request at the same time.
     */
    public void scheduleMidnightCheck() {
        // Returns early while a pending attribution and the current time still match under
        // isSameDay.
        if (isAttributionPending && isSameDay(System.currentTimeMillis(), attributionTimestamp)) {
            return;
        }
        Calendar nowCal = Calendar.getInstance();
        // Outside 00:00 to 00:10 the request goes out at once. For example, 00:11 or 14:05 calls
        // requestAttribution directly, while 00:10 is still inside the window.
        if (nowCal.get(Calendar.HOUR_OF_DAY) != 0 || nowCal.get(Calendar.MINUTE) > 10) {
            requestAttribution();
            return;
        }
        if (attributionScheduled) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        if (randomMinute == 0) {
            // The remainder of hashCode by 10 lies between -9 and 9, so abs gives a minute from 0
            // to 9. For example, a hash of -37 gives -7, which becomes 7.
            randomMinute = Math.abs(Machine.getAndroidId(AdCoreManager.getApplication()).hashCode() % 10);
        }
        int currentMinute = nowCal.get(Calendar.MINUTE);
        int currentSecond = nowCal.get(Calendar.SECOND);
        // Only the minute difference counts, and seconds are ignored. With randomMinute 7 at
        // 00:03:45 the delay is 4 × 60000 = 240000 ms, so the request fires near 00:07:45. At
        // 00:08 the delay is 0 and the request is posted immediately.
        long delayMillis = randomMinute >= currentMinute ? (randomMinute - currentMinute) * 60L * 1000L : 0L;
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        StringDecoder.decode("");
        String str = StringDecoder.decode("") + currentMinute + StringDecoder.decode("") + currentSecond;
        StringDecoder.decode("");
        String str2 = StringDecoder.decode("") + delayMillis;
        // The callback clears attributionScheduled before requesting, so a later midnight check
        // can schedule again.
        mainHandler.postDelayed(() -> resetAttributionFlag(), delayMillis);
        attributionScheduled = true;
    }

    private void resetAttributionFlag() {
        attributionScheduled = false;
        requestAttribution();
    }

    /**
     * The two times count as the same when both format to an identical string under one pattern.
     * The SimpleDateFormat is built on each call.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(time1).equals(sdf.format(time2));
    }

    /**
     * The checks run in this order: inner attribution disabled, a cached channel when not
     * reporting, no network, prejudge mode, disabled, and finally the activate path. Prejudge mode
     * is checked before isPrejudgeDisabled, so a failed login does not block prejudge requests.
     */
    public void getAttribution(PrejudgeListener listener, boolean isReport) {
        if (AdCoreManager.getSceneParams() != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // With isReport false and a saved channel, the stored values are returned with code 200
        // and no request is sent.
        if (!isReport && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = 200;
            prejudgeBean.activityChannel = activityChannel;
            prejudgeBean.isNatureChannel = isNatureChannel;
            prejudgeBean.attributionType = attributionType;
            prejudgeBean.isAttributionSuccess = isAttributionSuccess;
            listener.onResult(prejudgeBean);
        } else if (!Machine.isNetworkOK(AdCoreManager.getApplication().getApplicationContext())) {
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = -1;
            listener.onResult(prejudgeBean);
        } else if (DeviceActivateConfig.getInstance().isPrejudgeMode()) {
            addListener(listener);
            // The prejudge request may go out before the start event when the privacy channel
            // rules allow it. Otherwise it is deferred through isPrejudgePending.
            if (isStarted || PrivacyChannelChecker.ChannelRules.isAllowed()) {
                requestPrejudge();
            } else {
                isPrejudgePending = true;
            }
        } else if (isPrejudgeDisabled) {
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = -2;
            listener.onResult(prejudgeBean);
        } else {
            addListener(listener);
            if (isLoggedIn && isStarted) {
                requestActivate();
            } else {
                isPrejudgePending = true;
                if (!isLoggedIn) {
                    // Starts a login when not logged in. Both callbacks are empty, so the pending
                    // request continues only when onLoginResult is called.
                    ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult response) {
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });
                }
            }
        }
    }

    public boolean isActivated() {
        // Reads the flag written by saveActivatedFlag and defaults to false on a device that has
        // never been activated.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void requestAttribution() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (AdCoreManager.getSceneParams() != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        if (isRequestingAttribution) {
            return;
        }
        // Suppresses repeat requests while a successful attribution is pending for the same
        // period. Once the period changes, the pending flag is cleared below and the request goes
        // out.
        if (isAttributionPending && isSameDay(System.currentTimeMillis(), attributionTimestamp)) {
            return;
        }
        isAttributionPending = false;
        // If any of the three conditions is missing, nothing is sent and no flag is set. The
        // events that supply login, permission or start call this method again.
        if (isLoggedIn && hasPermission && isStarted) {
            isRequestingAttribution = true;
            new DeviceActivateNetController(AdCoreManager.getApplication().getApplicationContext()).sendDeviceInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseAttributionResponse(response);
                }

                public void parseAttributionResponse(JSONObject response) {
                    StringDecoder.decode("");
                    String logStr = StringDecoder.decode("") + response;
                    // The parsed bean is stored in the shared activateBean field, and its code is
                    // forced to 200 because the response arrived and parsed.
                    activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    activateBean.code = 200;
                    reportAttributionEvent(StringDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);
                    // A non-empty package result forces the bean to nature before it is applied,
                    // whatever the server said.
                    BlackPkgManager.getInstance().fetchInstalledPkg(AdCoreManager.getApplication().getApplicationContext(), pkgResult -> {
                        if (!TextUtils.isEmpty(pkgResult)) {
                            activateBean.isNatureChannel = true;
                        }
                        // When a custom attribution controller is installed, it receives the bean
                        // instead of onActivateResult.
                        if (AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
                            AdCoreManager.getSceneParams().getCustomAttributionController().onPrejudgeResult(activateBean, new unnamed.PrejudgeListener.PrejudgeResult() {
                            });
                        } else {
                            onActivateResult(activateBean, null);
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    StringDecoder.decode("");
                    String logStr = StringDecoder.decode("") + volleyError.getMessage();
                    reportErrorEvent(StringDecoder.decode(""), volleyError.getMessage());
                    // The in-flight flag is cleared before the retry, because requestAttribution
                    // would otherwise return at its guard.
                    isRequestingAttribution = false;
                    if (attributionRetryCount == 0) {
                        attributionRetryCount++;
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        requestAttribution();
                    } else if (pendingListener != null) {
                        DeviceActivateBean devActiveBean = new DeviceActivateBean();
                        devActiveBean.code = 500;
                        pendingListener.onResult(devActiveBean);
                        pendingListener = null;
                    }
                }
            });
        }
    }

    private void requestPrejudge() {
        if (isPrejudgeRequesting) {
            return;
        }
        isPrejudgeRequesting = true;
        new DevicePrejudgeNetController(AdCoreManager.getApplication().getApplicationContext()).sendPrejudgeInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parsePrejudgeResponse(response);
            }

            public void parsePrejudgeResponse(JSONObject response) {
                StringDecoder.decode("");
                String logStr = StringDecoder.decode("") + response;
                PrejudgeNatureBean prejudgeBean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                prejudgeBean.code = 200;
                String channel = prejudgeBean.activityChannel;
                boolean isNature = prejudgeBean.isNatureChannel;
                reportAttributionEvent(StringDecoder.decode(""), channel, isNature, prejudgeBean.attributionType, prejudgeBean.isAttributionSuccess);
                // For the channels matched by isYingyongbaoOrXiaomi the installed-package check is
                // skipped, so the server's nature flag is used unchanged.
                if (PrivacyChannelChecker.ChannelRules.isYingyongbaoOrXiaomi()) {
                    applyPrejudgeResult(prejudgeBean);
                } else {
                    BlackPkgManager.getInstance().fetchInstalledPkg(AdCoreManager.getApplication().getApplicationContext(), pkgResult -> {
                        if (!TextUtils.isEmpty(pkgResult)) {
                            prejudgeBean.isNatureChannel = true;
                        }
                        applyPrejudgeResult(prejudgeBean);
                    });
                }
            }

            // Sends the result to the custom controller if one exists, otherwise to
            // handlePrejudgeResult, which saves it and notifies the listeners.
            private void applyPrejudgeResult(PrejudgeNatureBean prejudgeBean) {
                if (AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
                    AdCoreManager.getSceneParams().getCustomAttributionController().onPrejudgeResult(prejudgeBean, new unnamed.PrejudgeListener.PrejudgeResult() {
                    });
                } else {
                    handlePrejudgeResult(prejudgeBean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                StringDecoder.decode("");
                String logStr = StringDecoder.decode("") + volleyError.getMessage();
                reportErrorEvent(StringDecoder.decode(""), volleyError.getMessage());
                // The first failure clears the guard and sends again. Any later failure answers
                // all queued listeners with code 500 and releases the guard.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    isPrejudgeRequesting = false;
                    requestPrejudge();
                } else {
                    PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
                    prejudgeBean.code = 500;
                    dispatchPrejudgeListeners(prejudgeBean);
                    isPrejudgeRequesting = false;
                }
            }
        });
    }

    /**
     * Submits only when the application exists. If the current bean has a non-empty
     * customizeCodeList, the code must appear in it as a decimal string; for example, code 3 must
     * match "3". A null bean or an empty list lets every code through.
     */
    public void prejudgeWithCode(int code, String token) {
        Application application = AdCoreManager.getApplication();
        if (application == null) {
            return;
        }
        if (activateBean != null && activateBean.customizeCodeList != null && !activateBean.customizeCodeList.isEmpty() && !activateBean.customizeCodeList.contains(String.valueOf(code))) {
            StringDecoder.decode("");
            String logStr = StringDecoder.decode("") + code + StringDecoder.decode("");
            return;
        }
        new DevicePrejudgeNetController(application).submitPrejudge(code, token);
    }

    /**
     * reportAdNature is the inverse of the nature flag, so a nature result updates only the
     * in-memory fields, while a non-nature result is also written to preferences.
     */
    private void handlePrejudgeResult(PrejudgeNatureBean prejudgeBean, Boolean innerNatureResult) {
        String channel = prejudgeBean.activityChannel;
        boolean isNature = prejudgeBean.isNatureChannel;
        saveAttribution(channel, isNature, prejudgeBean.attributionType, prejudgeBean.isAttributionSuccess, !isNature, innerNatureResult);
        DeviceFingerprint.recordElapsed(prejudgeBean.tongDunTimeout);
        dispatchPrejudgeListeners(prejudgeBean);
        isPrejudgeRequesting = false;
    }

    /**
     * Clears isPrejudgePending before notifying, so a call to getAttribution made from a listener
     * starts a new cycle. A successful non-nature result also moves DeviceActivateConfig out of
     * its waiting state.
     */
    private void dispatchPrejudgeListeners(PrejudgeNatureBean prejudgeBean) {
        isPrejudgePending = false;
        if (DeviceActivateConfig.getInstance().isWaitingResult() && prejudgeBean.code == 200 && !prejudgeBean.isNature()) {
            DeviceActivateConfig.getInstance().updateState(false, true);
        }
        if (pendingListeners != null) {
            for (PrejudgeListener item : pendingListeners) {
                item.onResult(prejudgeBean);
            }
            pendingListeners.clear();
        }
    }

    private void saveAttribution(String channel, boolean nature, int type, boolean success, boolean reportAdNature, Boolean innerNatureResult) {
        activityChannel = channel;
        isNatureChannel = nature;
        attributionType = type;
        // A newly successful attribution refreshes the ad config, or marks the refresh as pending
        if (success && (!isAttributionSuccess || isPermissionRetryPending)) {
            if (!AdCoreManager.isDeviceActivated()) {
                AdConfigManager.getInstance().refreshConfig();
                isPermissionRetryPending = false;
            } else {
                isPermissionRetryPending = true;
            }
        }
        isAttributionSuccess = success;
        // The override is replaced even by null, which clears it in memory. The preference keeps
        // the old value because it is written only when non-null.
        natureOverride = innerNatureResult;
        if (!TextUtils.isEmpty(channel) && AdCoreManager.getSceneParams() != null) {
            AdCoreManager.getSceneParams().setActivityChannel(channel);
        }
        // The channel preference is written only when non-empty, so an empty channel never
        // overwrites one saved earlier.
        if (reportAdNature) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringDecoder.decode(""), channel);
            }
            prefs.putBoolean(StringDecoder.decode(""), nature);
            prefs.putInt(StringDecoder.decode(""), type);
            prefs.putBoolean(StringDecoder.decode(""), success);
            if (innerNatureResult != null) {
                prefs.putBoolean(StringDecoder.decode(""), innerNatureResult);
            }
        }
    }

    /**
     * Null listeners are dropped. The constructor already creates the list, so the ArrayList
     * branch applies only if it has been set to null.
     */
    private void addListener(PrejudgeListener listener) {
        if (listener == null) {
            return;
        }
        if (pendingListeners == null) {
            pendingListeners = new ArrayList<>();
        }
        pendingListeners.add(listener);
    }

    private void requestActivate() {
        if (isActivateRequesting) {
            return;
        }
        isActivateRequesting = true;
        new DeviceActivateNetController(AdCoreManager.getApplication().getApplicationContext()).sendDeviceInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseActivateResponse(response);
            }

            public void parseActivateResponse(JSONObject response) {
                StringDecoder.decode("");
                String logStr = StringDecoder.decode("") + response;
                DeviceActivateBean devActiveBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                devActiveBean.code = 200;
                String channel = devActiveBean.activityChannel;
                boolean isNature = devActiveBean.isNatureChannel;
                reportAttributionEvent(StringDecoder.decode(""), channel, isNature, devActiveBean.attributionType, devActiveBean.isAttributionSuccess);
                BlackPkgManager.getInstance().fetchInstalledPkg(AdCoreManager.getApplication().getApplicationContext(), pkgResult -> {
                    if (!TextUtils.isEmpty(pkgResult)) {
                        devActiveBean.isNatureChannel = true;
                    }
                    if (AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
                        AdCoreManager.getSceneParams().getCustomAttributionController().onPrejudgeResult(devActiveBean, new unnamed.PrejudgeListener.PrejudgeResult() {
                        });
                    } else {
                        handleActivateResult(devActiveBean, null);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                StringDecoder.decode("");
                String logStr = StringDecoder.decode("") + volleyError.getMessage();
                reportErrorEvent(StringDecoder.decode(""), volleyError.getMessage());
                if (activateRetryCount == 0) {
                    activateRetryCount++;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    isActivateRequesting = false;
                    requestActivate();
                } else {
                    // The final failure is reported to the queued PrejudgeListeners as a
                    // PrejudgeNatureBean with code 500. pendingListener is not touched here.
                    PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
                    prejudgeBean.code = 500;
                    dispatchPrejudgeListeners(prejudgeBean);
                    isActivateRequesting = false;
                }
            }
        });
    }

    /**
     * Sets the activated flag before saving the attribution, and releases the in-flight guard only
     * after the listeners have been notified.
     */
    private void handleActivateResult(DeviceActivateBean devActiveBean, Boolean innerNatureResult) {
        ActivateOperationManager.getInstance().onActivateResult(devActiveBean);
        saveActivatedFlag();
        String channel = devActiveBean.activityChannel;
        boolean isNature = devActiveBean.isNatureChannel;
        saveAttribution(channel, isNature, devActiveBean.attributionType, devActiveBean.isAttributionSuccess, !isNature, innerNatureResult);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && devActiveBean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(devActiveBean.secondaryAttribution.reCallTime);
        }
        dispatchPrejudgeListeners(devActiveBean);
        isActivateRequesting = false;
    }

    /**
     * Marks the attribution pending first, which blocks new attribution requests for the period.
     * The result is always persisted, because reportAdNature is passed as true.
     */
    private void onActivateResult(DeviceActivateBean devActiveBean, Boolean innerNatureResult) {
        DeviceActivateManager.getInstance().markAttributionPending();
        ActivateOperationManager.getInstance().onActivateResult(devActiveBean);
        saveAttribution(devActiveBean.activityChannel, devActiveBean.isNatureChannel, devActiveBean.attributionType, devActiveBean.isAttributionSuccess, true, innerNatureResult);
        saveActivatedFlag();
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && devActiveBean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(devActiveBean.secondaryAttribution.reCallTime);
        }
        if (pendingListener != null) {
            pendingListener.onResult(devActiveBean);
            pendingListener = null;
        }
        // Releasing this guard lets a later requestAttribution pass the in-flight check, subject
        // to the pending guard.
        isRequestingAttribution = false;
        // A non-null override decides legacy init: false runs it even on a nature channel, true
        // skips it. With no override, only a non-nature channel runs it.
        if (innerNatureResult != null) {
            if (!innerNatureResult) {
                AdCoreManager.legacyInit();
            }
        } else if (!devActiveBean.isNatureChannel) {
            AdCoreManager.legacyInit();
        }
        AuditModeController.getInstance().dispatchAuditResult(devActiveBean.status);
        checkInnerAttribution();
        reportPendingStatus();
    }

    private void checkInnerAttribution() {
        if (!isNatureUser() && AdCoreManager.isMainProcess(AdCoreManager.getApplication())) {
        }
    }

    /**
     * Initializes ad sources only for non-nature users, and only when scene params exist.
     */
    private void reportPendingStatus() {
        if (isNatureUser()) {
            return;
        }
        if (AdCoreManager.getSceneParams() != null) {
            AdSourceManager.getInstance(AdCoreManager.getSceneParams()).initSources();
        }
    }

    private void saveActivatedFlag() {
        // Sets the flag that isActivated reads, and nothing here sets it back to false.
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * A null message is replaced before it is put. If put throws a JSONException, the trace is
     * printed and the event is still sent with whatever fields were added.
     */
    private void reportErrorEvent(String tag, String message) {
        JSONObject toMobObj = new JSONObject();
        try {
            toMobObj.put(StringDecoder.decode(""), tag);
            if (message == null) {
                message = StringDecoder.decode("");
            }
            toMobObj.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringDecoder.decode("");
        String logStr = StringDecoder.decode("") + toMobObj.toString();
        StatisticsManager.getInstance(AdCoreManager.getApplication()).sendEvent(StringDecoder.decode(""), toMobObj);
    }

    /**
     * Builds one statistics event holding the event id, a fixed field and the four attribution
     * values. As in reportErrorEvent, a JSONException still lets a partial object be sent.
     */
    private void reportAttributionEvent(String eventId, String channel, boolean isNatureChannel, int attributionType, boolean isAttributionSuccess) {
        JSONObject toMobObj = new JSONObject();
        try {
            toMobObj.put(StringDecoder.decode(""), eventId);
            toMobObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            toMobObj.put(StringDecoder.decode(""), channel);
            toMobObj.put(StringDecoder.decode(""), isNatureChannel);
            toMobObj.put(StringDecoder.decode(""), attributionType);
            toMobObj.put(StringDecoder.decode(""), isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringDecoder.decode("");
        String logStr = StringDecoder.decode("") + toMobObj.toString();
        StatisticsManager.getInstance(AdCoreManager.getApplication()).sendEvent(StringDecoder.decode(""), toMobObj);
    }
}
