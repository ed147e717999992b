package com.xm.ark.deviceActivate;

import android.app.Activity;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.PrivacyListener;

/**
 * 激活与隐私相关的配置和状态。
 * 预判模式（SceneAdParams.privacyMode 非 0）下，归因结果出来前处于受限模式。
 */
public class DeviceActivateConfig {

    private static final String SP_NAME = "scenesdk_device_activate_config";
    private static final String KEY_WAITING_RESULT = "waiting_result";
    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_OPERATION_PENDING = "operation_pending";

    private static volatile DeviceActivateConfig instance;

    private final SharePrefenceUtils prefs;

    private DeviceActivateConfig() {
        prefs = new SharePrefenceUtils(AdCoreManager.getApplication(), SP_NAME);
    }

    public static DeviceActivateConfig getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateConfig.class) {
                if (instance == null) {
                    instance = new DeviceActivateConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 是否为预判模式
     */
    public boolean isPrejudgeMode() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null && params.getPrivacyMode() != 0;
    }

    /**
     * 是否在等待预判结果
     */
    public boolean isWaitingResult() {
        return prefs.getBoolean(KEY_WAITING_RESULT, isPrejudgeMode());
    }

    /**
     * 是否处于受限模式（预判模式下尚未确认为非自然量）
     */
    public boolean isLimitedMode() {
        return isPrejudgeMode() && !prefs.getBoolean(KEY_ACTIVATED, false);
    }

    /**
     * 受限模式下不采集 AndroidId
     */
    public boolean isAndroidIdDisabled() {
        return isLimitedMode();
    }

    public boolean isOperationPending() {
        return prefs.getBoolean(KEY_OPERATION_PENDING, false);
    }

    public void updateState(boolean waitingResult, boolean activated) {
        prefs.putBoolean(KEY_WAITING_RESULT, waitingResult);
        prefs.putBoolean(KEY_ACTIVATED, activated);
    }

    public void updateActivateState(boolean activated, boolean operationPending) {
        prefs.putBoolean(KEY_ACTIVATED, activated);
        prefs.putBoolean(KEY_OPERATION_PENDING, operationPending);
    }

    /**
     * 隐私弹窗样式
     */
    public int getPrivacyDialogStyle() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getPrivacyDialogStyle() : 0;
    }

    /**
     * 隐私弹窗主题：0 默认，其他为绿色主题
     */
    public int getThemeType() {
        return getPrivacyDialogStyle();
    }

    /**
     * 隐私事件上报时附带的产品类别
     */
    public String getEventExtra() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getPrivacyCategory() : null;
    }

    /**
     * 账号注销完成后重新请求隐私授权
     */
    public void showOperationPage(Activity activity, PrivacyListener listener) {
        AdCoreManager.showPrivacyAgreement(activity, listener);
    }
}
