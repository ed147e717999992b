/*
 * Shows the stop-operation notice as a screen that the back key cannot leave; its exit button
 * closes every activity. The title and content come from the preferences written by
 * ActivateOperationManager.saveNoticeState. On destroy it resets the manager's started flag.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

/**
 * 停运公告页
 */
public class AppStopOperationActivity extends BaseActivity {

    /**
     * The start is posted to the UI thread. FLAG_ACTIVITY_NEW_TASK is needed because the manager
     * passes the application context, not an Activity.
     */
    public static void start(Context context) {
        ThreadUtils.runInUIThread(() -> {
            Intent intent = new Intent(context, AppStopOperationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    private String noticeTitle, noticeContent;

    @Override
    public void onBackPressed() {
        // 停运公告页不允许返回
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            // Back is blocked, so this button is the only way out, and it closes the whole app
            // rather than only this page.
            ActivityUtils.finishAllActivities();
        });

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApplication(), StringDecoder.decode(""));
        noticeTitle = sharePrefenceUtils.getString(StringDecoder.decode(""));
        noticeContent = sharePrefenceUtils.getString(StringDecoder.decode(""));

        FakeBoldTextView title = findViewById(R.id.operation_title);
        title.setText(noticeTitle);

        WebView detail = findViewById(R.id.operation_detail);
        // The content is loaded as markup with no base URL, so relative links in it resolve
        // against no site.
        detail.loadDataWithBaseURL(null, noticeContent, StringDecoder.decode(""), StringDecoder.decode(""), null);
    }

    @Override
    protected void onDestroy() {
        // Reset so that isOperationStarted reports false once the notice page is gone.
        ActivateOperationManager.getInstance().setOperationStarted(false);
        super.onDestroy();
    }
}
