/*
 * Shows a non-cancelable privacy-agreement dialog whose text holds two tappable links, one opening
 * the agreement page and one opening the policy page, and whose buttons report clicks and run
 * caller callbacks. The global privacy dialog style picks both the layout and which text view is
 * filled, so getLayoutResource and init must stay in step. The callers' runnables are set by
 * showWithCallbacks before the dialog is shown and are read later by the button handlers. Each
 * link tap, button tap and show is reported to PrivacyReporter with dialogType and a numeric code.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementAgainDialog extends AnimationDialog{


    /**
     * Set from the first argument of showWithCallbacks and run by the agree handler if not null;
     * it stays null when the dialog is shown through plain show().
     */
    private Runnable disagreeCallback;

    /**
     * Set from the second argument of showWithCallbacks and run by the disagree handler if not
     * null.
     */
    private Runnable agreeCallback;

    /**
     * Passed to every PrivacyReporter call; the value 2, together with a non-empty privacy
     * category, changes both the disagree label and what the disagree button does.
     */
    private int dialogType;


    /**
     * The type is stored here so it is already set when the button handlers and link spans read
     * it.
     */
    public PrivacyAgreementAgainDialog(@NonNull Context context, int type) {
        super(context);
        dialogType = type;
    }

    /**
     * Fills tv_desc for style 0 as five pieces in order: plain prefix, agreement link, plain
     * joiner, policy link, plain suffix.
     */
    private void setupAgreementDesc(){
        TextView descSuccinctTv = findViewById(R.id.tv_desc);
        // Made without a view because this piece carries no span; the linked pieces below are
        // built against the TextView that shows them.
        final SpannableStringBuilder descBuilder = SpanUtils.with(null).append(StringDecoder.decode("")).create();
        descBuilder.append(SpanUtils.with(descSuccinctTv).
                append(StringDecoder.decode("")).
                setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // Code 1 marks an agreement-link tap; the policy link below uses 2, and
                        // setupDetailText uses the same codes.
                        PrivacyReporter.reportDurations(dialogType, 1);
                        // The support service is looked up on every tap, not cached, and opens the
                        // page with the dialog's context.
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        long limit = 64 * 1024 * 1024;
                        if (limit > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Color.parseColor throws IllegalArgumentException if the decoded text is
                        // not a valid color, so this string must stay a valid color code.
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }).
                create());
        descBuilder.append(StringDecoder.decode(""));
        descBuilder.append(SpanUtils.with(descSuccinctTv).
                append(StringDecoder.decode("")).
                setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportDurations(dialogType, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        int i = 12;
                        short s = 10;
                        if (Math.floorDiv(i,s) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }).
                create());

        descBuilder.append(StringDecoder.decode(""));
        // Setting the whole builder at once keeps the click spans attached to their text ranges.
        descSuccinctTv.setText(descBuilder);
    }

    /**
     * Fills tv_detail for any style other than 0, with the same five-piece order and report codes
     * as setupAgreementDesc.
     */
    private void setupDetailText(){
        TextView detailTv = findViewById(R.id.tv_detail);
        final SpannableStringBuilder detailBuilder = SpanUtils.with(null).append(StringDecoder.decode("")).create();
        detailBuilder.append(SpanUtils.with(detailTv).
                append(StringDecoder.decode("")).
                setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportDurations(dialogType, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                }).
                create());
        detailBuilder.append(StringDecoder.decode(""));
        detailBuilder.append(SpanUtils.with(detailTv).
                append(StringDecoder.decode("")).
                setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportDurations(dialogType, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        long limit = 64 * 1024 * 1024;
                        if (limit > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }).
                create());

        detailBuilder.append(StringDecoder.decode(""));
        // The finished builder, with both link spans, replaces the text of tv_detail.
        detailTv.setText(detailBuilder);
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 picks the layout that holds tv_desc; any other value picks the layout that holds
        // tv_detail. Both layouts must also contain disagree, agree and iv_close, because init
        // looks them up without null checks.
        if(DeviceActivateConfig.getInstance().getPrivacyDialogStyle() == 0){
            int dialogPrivacyAgreementAgainLayout = R.layout.dialog_privacy_agreement_again_layout;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return dialogPrivacyAgreementAgainLayout;
        }
        int dialogPvcgLayout = R.layout.dialog_privacy_agreement_v_change_green_layout;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return dialogPvcgLayout;
    }

    @Override
    protected void init() {
        // Back presses and outside taps cannot close the dialog, so only the agree, disagree and
        // close buttons end it.
        setCancelable(false);
        // Uses the same style test as getLayoutResource so the text view being filled exists in
        // the inflated layout.
        if(DeviceActivateConfig.getInstance().getPrivacyDialogStyle() == 0){
            setupAgreementDesc();
        }else {
            setupDetailText();
        }

        int disAgree = R.id.disagree;
        TextView disAgreeTv = findViewById(disAgree);
        // The label depends on the same test the disagree handler uses: type 2 with a non-empty
        // privacy category gets one text, every other case gets the other.
        if (dialogType == 2
                && !TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
            disAgreeTv.setText(StringDecoder.decode(""));
        } else {
            disAgreeTv.setText(StringDecoder.decode(""));
        }

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Code 1 marks the agree button; disagree reports 2 and close reports 3.
                PrivacyReporter.reportCounts(dialogType, 1);
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still on screen.
                dismissNoAnimation();
                if(null != disagreeCallback){
                    disagreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long limit = 64 * 1024 * 1024;
                if (limit > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        findViewById(disAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback runs before the dialog is dismissed or the activities are finished.
                PrivacyReporter.reportCounts(dialogType, 2);
                if(null != agreeCallback){
                    agreeCallback.run();
                }
                // Unless the type is 2 and a privacy category is set, declining finishes every
                // activity through ActivityUtils, closing the app's screens. In that one case only
                // this dialog is dismissed, which matches the label chosen in init.
                if (dialogType != 2
                        || TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
                    ActivityUtils.finishAllActivities();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long limit = 64 * 1024 * 1024;
                if (limit > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close only reports and dismisses; neither callback runs.
                PrivacyReporter.reportCounts(dialogType, 3);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                int i = 12;
                short s = 10;
                if (Math.floorDiv(i,s) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
    }

    /**
     * Both callbacks are stored before show() so no handler can run while they are unset. Passing
     * null is allowed, because each handler checks for null before running its callback.
     */
    public void showWithCallbacks(Runnable disagreeRunnable , Runnable agreeModeRunnable){
        disagreeCallback = disagreeRunnable;
        agreeCallback = agreeModeRunnable;
        show();
        // The show is reported after show() returns, once per call to this method.
        PrivacyReporter.reportCategory(dialogType);
        int i = 12;
        short s = 10;
        if (Math.floorDiv(i,s) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
