/*
 * Decides for each caller whether the app is in a stop-operation or account-cancellation state,
 * and opens the matching full-screen page. The constructor restores these flags from shared
 * preferences. requestOperation then answers at once from the flags, or parks the callback in
 * pendingCallbacks while an activation response is still expected. onActivateResult stores the
 * server result, persists the notice, updates the cancellation state and flushes the parked
 * callbacks. Callbacks for a cancellable account are also kept in waitingCallbacks until
 * finishOperation either opens the operation page on the attached activity or calls onDone on
 * each.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 激活信息管理类
 */
public class ActivateOperationManager {

    private static final String prefKey = StringDecoder.decode("");

    /**
     * Created lazily by getInstance and kept in a static field, so one manager holds the state for
     * the whole process.
     */
    private static ActivateOperationManager instance;

    /**
     * Holds only a response with code 200 and stays null until one arrives; requestOperation uses
     * that null to decide whether to park a callback.
     */
    private DeviceActivateBean activateBean;    // 设备激活接口回调
    private List<OperationCallback> pendingCallbacks; // 未处理的停运、账号注销通知回调列表
    private List<OperationCallback> waitingCallbacks;   // 等待完成账号注销逻辑的回调列表
    private Activity activity;
    private PrivacyListener privacyAgreement;
    private boolean operationStarted = false;   // 停运页／账号注销提示页是否开启
    /**
     * Set when the server asked for the stop notice; it is persisted so the next start opens the
     * stop page without a network round trip.
     */
    private boolean noticeShown = false;
    private boolean cancelAccount;  // 是否有注销申请
    private boolean canCancel;  // 是否可以取消账号注销

    private ActivateOperationManager() {
        noticeShown = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);


        SharePrefenceUtils utils = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
        cancelAccount = utils.getBoolean(StringDecoder.decode(""), false);
        canCancel = utils.getBoolean(StringDecoder.decode(""), false);

        // Wrapped with Collections.synchronizedList so that single add and clear calls from
        // request and result paths do not interleave.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<OperationCallback>());
        waitingCallbacks = Collections.synchronizedList(new ArrayList<OperationCallback>());
    }

    public static ActivateOperationManager getInstance() {
        if (instance == null) {
            synchronized (ActivateOperationManager.class) {
                if (instance == null) {
                    instance = new ActivateOperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is set before the start is posted to the UI thread, so isOperationStarted already
     * reports true while the page is still opening.
     */
    private void launchStopOperation() {
        StringDecoder.decode("");
        this.operationStarted = true;
        AppStopOperationActivity.start(AdCoreManager.getApplication());
    }

    private void launchLogoutHint() {
        StringDecoder.decode("");
        this.operationStarted = true;
        LogoutHintActivity.start(AdCoreManager.getApplication());
    }

    private void handleCancelInfo(DeviceActivateBean bean) {
        // A null applyCancelTime becomes 0L, because unboxing the null Long would throw.
        updateCancelState(bean.isCancelAccount, bean.isCanCancel, bean.applyCancelTime != null ? bean.applyCancelTime : 0L);
    }

    /**
     * The local flags drive requestOperation and attachActivity; all three values are also
     * forwarded to AdController.
     */
    public void updateCancelState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;

        AdController.getInstance(AdCoreManager.getApplication()).setCancelState(cancelAccount, canCancel, applyCancelTime);
    }

    /**
     * 保存停运状态信息
     *
     * @param isNoticeShow 停运公告
     */
    private void saveNoticeState(boolean isNoticeShow) {
        this.noticeShown = isNoticeShow;
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApplication(),
                StringDecoder.decode(""));
        sharePrefenceUtils.putBoolean(StringDecoder.decode(""), isNoticeShow);
        // Title and content are stored for AppStopOperationActivity to read; activateBean must
        // already be set, which onActivateResult does before calling this.
        sharePrefenceUtils.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        sharePrefenceUtils.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    /**
     * 请求运营状态结果
     */
    public void requestOperation(OperationCallback callback) {
        StringDecoder.decode("");
        // The stop notice is checked first, then cancellation, and both come before the activation
        // check, so a persisted flag wins even on an activated device.
        if (noticeShown) {
            launchStopOperation();
            callback.onResult(true);
            return;
        }

        if (cancelAccount) {
            // Only a cancellable account waits for finishOperation; otherwise the caller gets
            // onResult(true) and never onDone.
            if (canCancel) {
                waitingCallbacks.add(callback);
            }
            launchLogoutHint();
            callback.onResult(true);
            return;
        }

        if (DeviceActivateManager.getInstance().isActivated()) {  // 设备已被激活，不请求接口
            StringDecoder.decode("");
            callback.onResult(false);
            return;
        }

        // 联网且未请求过激活接口，缓存回调
        if (Machine.isNetworkOK(AdCoreManager.getApplication().getApplicationContext()) && activateBean == null
                && !DeviceActivateConfig.getInstance().isOperationPending()) {
            // Example: on first launch, online, with no response yet and nothing pending in the
            // config, the callback gets no immediate result and is answered later by
            // notifyCallbacks.
            pendingCallbacks.add(callback);
            StringDecoder.decode("");
            return;
        }

        StringDecoder.decode("");
        // Reached when offline, when a response already arrived without operation flags, or when
        // the config reports an operation pending.
        callback.onResult(false);
    }

    /**
     * 向 ActivateOperationManager 添加 Activity 启动实例状态
     */
    public void attachActivity(Activity activity, PrivacyListener privacyAgreement) {
        if (noticeShown) {
            return;
        }

        // An activity is stored only when no notice is shown and cancellation can be undone;
        // otherwise finishOperation falls back to onDone.
        if (!canCancel) {
            return;
        }
        this.activity = activity;
        this.privacyAgreement = privacyAgreement;
    }

    public void finishOperation(boolean cancelAccount) {
        // With false, no callback is notified and only the lists and references are reset.
        if (cancelAccount) {
            if (activity != null) {
                DeviceActivateConfig.getInstance().showOperationPage(activity, privacyAgreement);
            } else {
                for (OperationCallback callback : waitingCallbacks) {
                    callback.onDone();
                }
            }
        }

        // Clearing drops the Activity reference, so the manager does not keep a finished screen
        // alive.
        waitingCallbacks.clear();
        activity = null;
        privacyAgreement = null;
    }

    public void setOperationStarted(boolean started) {
        this.operationStarted = started;
    }

    public boolean isOperationStarted() {
        return operationStarted;
    }

    /**
     * 监听激活请求回调
     */
    public void onActivateResult(DeviceActivateBean activateBean) {
        StringDecoder.decode("");
        // A null bean or any code other than 200 answers every parked caller with false and leaves
        // activateBean null, so later online requests can be parked again.
        if (activateBean != null && activateBean.code == 200) {
            this.activateBean = activateBean;

            saveNoticeState(activateBean.isShowNotice);
            handleCancelInfo(activateBean);

            // State is saved above even with no parked callbacks, so a later requestOperation
            // still sees the flags.
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {

                if (activateBean.isShowNotice) {
                    launchStopOperation();
                } else if (activateBean.isCancelAccount) {
                    // canCancel is the value handleCancelInfo has just set from this response.
                    if (canCancel) {
                        for (OperationCallback callback : pendingCallbacks) {
                            waitingCallbacks.add(callback);
                        }
                    }
                    launchLogoutHint();
                }

                // Example: if isShowNotice is false and isCancelAccount is true, each parked
                // callback receives true.
                boolean isOperation = activateBean.isShowNotice || activateBean.isCancelAccount;
                notifyCallbacks(isOperation);
            }
        } else {
            notifyCallbacks(false);

            StringDecoder.decode("");
        }
    }

    private void notifyCallbacks(boolean isOperation) {
        for (OperationCallback callback : pendingCallbacks) {
            callback.onResult(isOperation);
        }
        // The list is cleared after notifying, so each parked callback is answered once.
        pendingCallbacks.clear();
    }
}
