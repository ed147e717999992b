/*
 * Shows a dialog about a changed privacy agreement that the user cannot cancel. It has a fixed
 * title, optional HTML detail text, a description that ends in a coloured clickable policy link,
 * and a close icon that dismisses the dialog. Showing it reports category 3, the same first
 * argument the link click uses.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    /**
     * Rendered into tv_detail during init only when it is non-empty; otherwise tv_detail is left
     * untouched.
     */
    private String htmlContent;

    /**
     * Connected to iv_close in init; it dismisses the dialog and then records the click for
     * tracking.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutResource() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        // Html.fromHtml turns the markup into styled text before it is set on the view.
        if (!TextUtils.isEmpty(htmlContent)) {
            TextView tvDetail = findViewById(R.id.tv_detail);
            tvDetail.setText(Html.fromHtml(htmlContent));
        }

        // The plain lead-in text is built without a view because it has no click span; the policy
        // link is built on tvDesc and appended after it.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();

        builder
                .append(SpanUtils.with(tvDesc)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // The second argument 2 matches the policy link in
                                // PrivacyAgreementDialog, while 3 matches this dialog's
                                // reportCategory(3).
                                PrivacyReporter.reportDurations(3, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                for (int i = 0; i < 10; i++) {}
                            }
                        })
                        .create());

        tvDesc.setText(builder);

        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * Reports the category only after super.show() has run.
     */
    @Override
    public void show() {
        super.show();

        PrivacyReporter.reportCategory(3);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Protected, so only subclasses and classes in this package can create it; it passes a null
     * Context to AnimationDialog.
     */
    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }
}
