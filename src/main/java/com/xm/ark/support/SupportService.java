/*
 * Implements the support-module service interface by turning each call into an Activity launch or
 * a call into a helper class. Most methods build an explicit Intent to a dialog or page Activity,
 * attach the caller's data and the SceneAdPath entry type as extras under keys from
 * StringDecoder.decode, add FLAG_ACTIVITY_NEW_TASK and start it from the given Context or from the
 * application returned by AdCoreManager.getApplication(). The two reward-timing methods instead
 * delegate to the ExtraRewardController obtained for that application. The class holds no fields,
 * so each call is independent of the others.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {
    /**
     * Shared launcher: a null intent is replaced by an empty one, while a caller's intent keeps
     * its extras but gets its target class overwritten; NEW_TASK is required when the context is
     * not an Activity, and the launch goes through AppUtils.startActivitySafely rather than
     * Context.startActivity.
     */
    private void startActivityCommon(Context context, Class<?> targetClass, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, targetClass);
        // setFlags replaces rather than adds, so an intent passed in by openSignFuliActivity loses
        // any flags it carried and keeps only FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 通用dialog 弹窗
     *
     * @param generalDialogStyle 弹窗样式（两种样式都由 GeneralWinningDialog 展示）
     * @param dataBeanInfo       对应返回的string 相应的data数据
     * @param entryType          进入的模块标识
     */
    @Override
    public void LaunchGeneralDialog(Context context, int generalDialogStyle, String dataBeanInfo,
        SceneAdPath entryType) {
        // Unlike the show* methods, this launches from the caller's Context through
        // AppUtils.startActivitySafely; NEW_TASK lets a non-Activity context work.
        Intent intent = new Intent();
        intent.setClass(context, GeneralWinningDialog.class);
        // The data string is forwarded as-is, whereas showGeneralWinningDialog(String, ...) first
        // parses JSON and forwards only one field of it.
        intent.putExtra(StringDecoder.decode(""), dataBeanInfo);
        intent.putExtra(StringDecoder.decode(""), entryType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (Math.floorDiv(12, 10)  < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动用户协议页面
     */
    @Override
    public void launchAgreementPage(Context context) {
        FunctionEntrance.launchAgreementPage(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 启动隐私政策页面
     */
    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 启动提现页面
     */
    @Override
    public void launchWithdrawActivity(Context context) {
        // Passing null makes startActivityCommon create a fresh intent, so WithdrawActivity starts
        // with no extras.
        startActivityCommon(context, WithdrawActivity.class, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 视频播放结束是否弹出-加币弹窗
     */
    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        // Obtained through getIns with the application rather than a caller Context, the same way
        // recordLastAutoShowRewardDialogTime obtains it; the decision itself is made entirely by
        // the controller.
        ExtraRewardController controller = ExtraRewardController.getIns(AdCoreManager.getApplication());
        boolean showPlayEndDiaLog = controller.needShowPlayEndDialog(bean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPlayEndDiaLog;
    }

    /**
     * 打开加币弹窗
     */
    @Override
    public void openAddCoinDialog(Context context, JSONObject args) {
        // args goes straight to AddCoinDialog.open; no flags or context handling are applied here.
        AddCoinDialog.open(context, args);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 打开 Jdd 首次弹窗
     */
    @Override
    public void openJddDialog(Context context, int packageCoin, long lastCreateTime, SceneAdPath dialogType) {
        JddFirstDialog.open(context, packageCoin, lastCreateTime, dialogType);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 打开签到福利页
     */
    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // The caller's intent is reused, so its extras reach SceneSdkSignFuliActivity, but
        // startActivityCommon overwrites its component and flags; null is also accepted.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 记录上一次自动弹出激励弹窗时间
     *
     * @param sceneName 对应sceneName
     */
    @Override
    public void recordLastAutoShowRewardDialogTime(String sceneName) {
        ExtraRewardController controller = ExtraRewardController.getIns(AdCoreManager.getApplication());
        // The record is kept by the controller, the same place needShowPlayEndDialog makes its
        // decision.
        controller.recordLastAutoShowRewardDialogTime(sceneName);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 通用弹窗，弹窗数据从 data 中取出
     */
    @Override
    public void showGeneralWinningDialog(String data, @NonNull SceneAdPath entryType) {
        String dataBeanInfo = "";
        try {
            // Malformed data throws JSONException before any Intent exists, so nothing is shown
            // and the error is only printed; a missing field makes optString return an empty
            // string and the dialog still launches.
            JSONObject jsonObject = new JSONObject(data);
            dataBeanInfo = jsonObject.optString(StringDecoder.decode(""));
            Intent intent = new Intent(AdCoreManager.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.decode(""), dataBeanInfo);
            intent.putExtra(StringDecoder.decode(""), entryType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This calls Context.startActivity directly, so an exception other than JSONException
            // raised by the launch is not caught here and reaches the caller.
            AdCoreManager.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 展示通用弹窗2
     *
     * @param generalWinningBean data参数
     */
    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningBean, @NonNull SceneAdPath entryType) {
        // The bean itself goes in as an extra; putExtra compiles only for Parcelable or
        // Serializable values, so GeneralWinningDialogBean is one of these.
        Intent intent = new Intent(AdCoreManager.getApplication(), GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), generalWinningBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), entryType);
        AdCoreManager.getApplication().startActivity(intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Qzx 签到弹窗
     */
    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean signInDialogBean,
        SceneAdPath entryType) {
        // Same launch pattern as the bean-based general dialog, targeting QzxSignInDialog with the
        // Qzx bean.
        Intent intent = new Intent(AdCoreManager.getApplication(), QzxSignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), signInDialogBean);
        intent.putExtra(StringDecoder.decode(""), entryType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCoreManager.getApplication().startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 签到弹窗
     */
    @Override
    public void showSignInDialog(String data, SceneAdPath entryType) {
        Intent intent;
        try {
            JSONObject json = new JSONObject(data);
            String dataBeanInfo = json.optString(StringDecoder.decode(""));
            // optInt yields 0 when the style key is absent or not numeric, so any value other than
            // exactly 1 (0, 2, missing) takes the SignInDialog branch.
            int signInDialogStyle = json.optInt(StringDecoder.decode(""));
            if (signInDialogStyle == 1) {
                // Both branches attach the same extras and flags and differ only in the target
                // class.
                intent = new Intent(AdCoreManager.getApplication(), ZjtxSignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), dataBeanInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), entryType);
                AdCoreManager.getApplication().startActivity(intent);
            } else {
                intent = new Intent(AdCoreManager.getApplication(), SignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), dataBeanInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), entryType);
                AdCoreManager.getApplication().startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 展示 Zjtx 新人弹窗
     */
    @Override
    public void showZjtxNewUserDialog(String hbRate) {
        // hbRate is forwarded as a string without parsing; with no Context parameter, the launch
        // uses the application through AppUtils.startActivitySafely.
        Intent intent = new Intent();
        intent.setClass(AdCoreManager.getApplication(), ZjtxNewUserDialog.class);
        intent.putExtra(StringDecoder.decode(""), hbRate);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(AdCoreManager.getApplication(), intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Bean overload with the same steps as showGeneralWinningDialog2: the bean and entry type go
     * under decoded keys and GeneralWinningDialog starts from the application.
     */
    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningBean, @NonNull SceneAdPath entryType) {
        Intent intent = new Intent(AdCoreManager.getApplication(), GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), generalWinningBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), entryType);
        AdCoreManager.getApplication().startActivity(intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath entryType) {
        // Bean overload of showSignInDialog; with no style value to choose on, it always opens
        // SignInDialog and never ZjtxSignInDialog.
        Intent intent = new Intent(AdCoreManager.getApplication(), SignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), signInDialogBean);
        intent.putExtra(StringDecoder.decode(""), entryType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCoreManager.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
