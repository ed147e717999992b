/*
 * Full-screen page that tells the user a logout is pending or finished, and lets them withdraw it
 * or quit the app. start() runs on the UI thread: it writes a logging-out flag and the current
 * time to shared preferences, runs an optional hook class taken from the scene parameters, and
 * then launches the page. onCreate sets the layout, and initView reads a flag and a time back to
 * show either the in-progress panel or the completed panel, with alternate texts for the InfoClear
 * style. Confirming a withdrawal calls logout(), which closes the page when the request succeeds;
 * either exit button ends the operation and finishes every activity.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DateFormatter;

/**
 * 注销提示页
 * 流程：
 * 1. 根据是否正在注销，显示 ‘正在注销’ 或 ‘注销完成页’
 * 2. 正在注销 --取消注销--> 取消注销确认页 (若取消则返回 ‘正在注销’，若确认则发起请求，成功后关闭本页)
 * 3. 正在注销，注销完成页 --退出应用按钮--> 退出应用
 */
public class LogoutHintActivity extends BaseActivity {

    /**
     * Panel shown while a logout is pending; showCancelConfirm and hideCancelConfirm swap it with
     * the cancel-confirm panel.
     */
    private View logoutingView;

    /**
     * Panel shown when the stored flag reads false, which is also the result when no flag was ever
     * written.
     */
    private View logoutedView;

    private View cancelConfirmView;

    /**
     * Clears the activation state locally before it sends the withdraw request. That update does
     * not depend on the network result, so after a failed request the state stays cleared and the
     * page stays open for another try.
     */
    private void logout() {
        DeviceActivateConfig.getInstance().updateActivateState(false, false);

        AdController.getInstance(this).requestLogout(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 请求成功，重新执行一次激活操作
                ActivateOperationManager.getInstance().updateCancelState(false, false, 0L);

                // On success the page closes first; the activation operation is then marked not
                // started and finished with true, whereas exitApp passes false.
                finish();
                ActivateOperationManager.getInstance().setOperationStarted(false);

                ActivateOperationManager.getInstance().finishOperation(true);
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a long toast appears, and the confirm panel stays visible so the
                // user can tap confirm again.
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG)
                        .show();
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    private void initView() {
        logoutingView = findViewById(R.id.view_logouting);
        logoutedView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        TextView logoutingTitleTv = findViewById(R.id.tv_logouting_title);
        TextView logoutedTitleTv = findViewById(R.id.tv_logouted_title);
        // The InfoClear style replaces the title, cancel-description and cancel-button texts;
        // other styles keep the texts set in the layout.
        if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            logoutingTitleTv.setText(StringDecoder.decode(""));
            logoutedTitleTv.setText(StringDecoder.decode(""));

            TextView cancelUnregisteredTv = findViewById(R.id.tv_cancel_desc);
            cancelUnregisteredTv.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(cancelUnregisteredTv);
        }

        // 修改标题加粗
        TextViewUtils.setTextMedium(logoutingTitleTv);
        TextViewUtils.setTextMedium(logoutedTitleTv);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        // 退出应用
        findViewById(R.id.btn_logouting_exit).setOnClickListener(this::onExitClick);

        // 取消注销，显示取消注销确认页
        TextView cancelBtn = findViewById(R.id.btn_logouting_cancel);
        if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            cancelBtn.setText(StringDecoder.decode(""));
        }
        cancelBtn.setOnClickListener(this::showCancelConfirm);
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(this::hideCancelConfirm);
        findViewById(R.id.btn_cancel_ok).setOnClickListener(this::onLogoutConfirmClick);

        // 注销完成页，退出应用
        findViewById(R.id.btn_logouted_exit).setOnClickListener(this::onLogoutedExitClick);

        // A boolean read with a false default picks the panel. The stored time is formatted into
        // that panel's description and followed by style-specific wording, and the in-progress
        // text puts a line break between its two trailing parts.
        SharePrefenceUtils util = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
        boolean isLogouting = util.getBoolean(StringDecoder.decode(""), false);
        long logoutingTime = util.getLong(StringDecoder.decode(""));
        if (isLogouting) {
            logoutingView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            sb.append(DateFormatter.format(logoutingTime, StringDecoder.decode("")));
            if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            }
            TextView descriptionTv = findViewById(R.id.tv_logouting_desc);
            descriptionTv.setText(sb);
        } else {
            logoutedView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            sb.append(DateFormatter.format(logoutingTime, StringDecoder.decode("")));
            if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
            }
            TextView descriptionTv = findViewById(R.id.tv_logouted_desc);
            descriptionTv.setText(sb);
        }
    }

    @SensorsDataInstrumented
    private void showCancelConfirm(View view) {
        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
        logoutingView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        // Each click handler does its work first and then reports the clicked view to Sensors Data
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void hideCancelConfirm(View view) {
        logoutingView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutConfirmClick(View view) {
        logout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExitClick(View view) {
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutedExitClick(View view) {
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 存储该状态为正在注销中
     */
    public static void markLoggingOut(Context context) {
        // Stores true and the current System.currentTimeMillis() value in a preference file opened
        // from the given context; initView opens its file from the application context instead.
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putBoolean(StringDecoder.decode(""), true);
        util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    /**
     * 标记注销中并打开注销提示页
     */
    public static void start(Context context) {
        // All the work is posted to the UI thread, so the flag is written and the hook runs before
        // the activity starts, and callers on background threads can use this method.
        ThreadUtils.runInUIThread(() -> {
            // 标记注销中
            markLoggingOut(context);
            // The hook class must have an accessible no-argument constructor and implement
            // IBeforeLogoutHint. Any failure, including a missing class, a bad cast or an
            // exception from run, is printed and ignored, so the page still opens.
            try {
                ((IBeforeLogoutHint)
                        AdCoreManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // NEW_TASK is required because the context may be an application or service context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");


        });
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }

    private void exitApp() {
        // Marks the operation not started and finished with false before closing every activity in
        // the app.
        ActivateOperationManager.getInstance().setOperationStarted(false);
        ActivateOperationManager.getInstance().finishOperation(false);

        ActivityUtils.finishAllActivities();
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }

    @Override
    public void onBackPressed() {
        // 禁止返回
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // dereferences the results.
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initView();
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }
}
