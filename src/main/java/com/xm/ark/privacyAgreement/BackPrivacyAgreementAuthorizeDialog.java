/*
 * A dialog that asks for privacy consent when the user leaves a page. It cannot be cancelled by
 * touching outside it. Agreeing opens a second confirmation dialog, and only that dialog's agree
 * closes this one and runs onAgree. Disagreeing in the confirmation runs onDisagree but leaves
 * this dialog open. A direct disagree closes this dialog and then runs onDisagree. Report category
 * 5 is used throughout: 1 for agree and 2 for disagree.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * 返回页面，隐私授权弹窗
 */
public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    /**
     * Either callback may be null; each is checked for null before it runs.
     */
    private Runnable onAgree;
    private Runnable onDisagree;

    /**
     * Builds the dialog for the activity, stores the callbacks and shows it in one call.
     */
    public static void showDialog(final Activity activity, final Runnable onAgree, final Runnable onDisagree) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        dialog.setCallbacksAndShow(onAgree, onDisagree);
    }

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        //不允许点击外部取消
        setCancelable(false);
        findViewById(R.id.agree)
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click is counted before the confirmation dialog opens.
                        PrivacyReporter.reportCounts(5, 1);
                        //通过再次弹窗提醒，再操作同意或不同意
                        new PrivacyAgreementAgainDialog(v.getContext(), 6).showWithCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                // This dialog closes only after the second agree, without its exit
                                // animation.
                                dismissNoAnimation();
                                if (BackPrivacyAgreementAuthorizeDialog.this.onAgree != null) {
                                    BackPrivacyAgreementAuthorizeDialog.this.onAgree.run();
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // This dialog is not dismissed here, so it stays visible after
                                // onDisagree runs.
                                if (BackPrivacyAgreementAuthorizeDialog.this.onDisagree != null) {
                                    BackPrivacyAgreementAuthorizeDialog.this.onDisagree.run();
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        findViewById(R.id.disagree)
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PrivacyReporter.reportCounts(5, 2);
                        // The dialog is closed before the callback runs, so the callback sees it
                        // already gone.
                        dismissNoAnimation();
                        if (BackPrivacyAgreementAuthorizeDialog.this.onDisagree != null) {
                            BackPrivacyAgreementAuthorizeDialog.this.onDisagree.run();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    public void setCallbacksAndShow(Runnable onAgree, Runnable onDisagree) {
        // Both callbacks are stored before show(), so the click handlers can read them.
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        show();
        // The category report runs only after show() returns.
        PrivacyReporter.reportCategory(5);
    }
}
