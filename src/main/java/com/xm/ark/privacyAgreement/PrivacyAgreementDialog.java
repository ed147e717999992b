/*
 * Shows a privacy-agreement dialog that the user cannot cancel, and passes the user's choice to
 * the callbacks given to showWithCallbacks. The theme type from DeviceActivateConfig picks both
 * the layout and which text-binding method runs. Agreeing dismisses the dialog and runs the agree
 * callback, either at once or after a one-second UI-thread delay for some channels. Disagreeing
 * opens a PrivacyAgreementAgainDialog on top; its agree branch finishes the same agree path, and
 * its disagree branch runs the disagree callback and then dismisses. Each show, button and link
 * click reports through PrivacyReporter and EventCodeNetController.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.EventCodeNetController;

public class PrivacyAgreementDialog extends AnimationDialog {

    /**
     * Stored by showWithCallbacks and run from checkAndRunCallback, either directly or from the
     * delayed task; may be null, and every use checks it first.
     */
    private Runnable agreeCallback;
    /**
     * Run only from the disagree branch of the second-chance dialog, and before this dialog is
     * dismissed; may be null.
     */
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // Theme type 0 gets the default layout and any other value gets the green one; init makes
        // the same check, so the text binding matches the layout chosen here.
        int themeType = DeviceActivateConfig.getInstance().getThemeType();
        if (themeType == 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return R.layout.dialog_privacy_agreement_layout;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return R.layout.dialog_privacy_agreement_green_layout;
        }
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // The user cannot dismiss the dialog with back or an outside touch, so it closes only
        // through the agree path or the second dialog's disagree path.
        setCancelable(false);
        int themeType = DeviceActivateConfig.getInstance().getThemeType();
        if (themeType == 0) {
            bindFullText();
        } else {
            bindSimpleText();
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The second argument tells the buttons apart: 1 for agree here and 2 for disagree
                // below, both under this dialog's first argument 1.
                PrivacyReporter.reportCounts(1, 1);
                EventCodeNetController.getInstance().submitData(StringDecoder.decode(""),
                        StringDecoder.decode(""), DeviceActivateConfig.getInstance().getEventExtra());
                // The dialog is dismissed before checkAndRunCallback, so on the immediate path the
                // dialog is already gone when the agree callback runs.
                dismissNoAnimation();
                checkAndRunCallback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyReporter.reportCounts(1, 2);
                EventCodeNetController.getInstance().submitData(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        DeviceActivateConfig.getInstance().getEventExtra());
                // Disagree does not close this dialog; it shows a second dialog with argument 2
                // and leaves this one open until one of the second dialog's branches dismisses it.
                PrivacyAgreementAgainDialog dialog = new PrivacyAgreementAgainDialog(v.getContext(), 2);
                dialog.showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        // 同意
                        EventCodeNetController.getInstance().submitData(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                DeviceActivateConfig.getInstance().getEventExtra());
                        // Same order as the first agree button: dismiss without animation, then
                        // route the agree callback by channel.
                        dismissNoAnimation();
                        checkAndRunCallback();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // 不同意
                        EventCodeNetController.getInstance().submitData(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                DeviceActivateConfig.getInstance().getEventExtra());
                        // Unlike the agree path, the callback runs before dismiss(), which is the
                        // animated dismissal rather than dismissNoAnimation.
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        dismiss();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {}
            }
        });
    }

    /**
     * Used for theme 0. Fills the title, the detail view with the clickable agreement text, and
     * the extra tv_desc view, which bindSimpleText never touches.
     */
    private void bindFullText() {
        TextView tvDesc = findViewById(R.id.tv_desc);
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));
        TextView tvDetail = findViewById(R.id.tv_detail);
        String colorString = StringDecoder.decode("");
        CharSequence builder = buildAgreementText(tvDetail, colorString);
        tvDetail.setText(builder);
        tvDesc.setText(StringDecoder.decode(""));
    }

    /**
     * Used for every theme other than 0. Sets only the title and the clickable detail text, using
     * a different link colour string from bindFullText.
     */
    private void bindSimpleText() {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));
        TextView tvDetail = findViewById(R.id.tv_detail);
        CharSequence builder = buildAgreementText(tvDetail, StringDecoder.decode(""));
        tvDetail.setText(builder);
    }

    /**
     * Builds the text in this order: the app-name sentence, an optional company sentence, optional
     * stored scene text, fixed text, the agreement link, joining text, the policy link, and
     * trailing text. The link colour comes from the caller.
     */
    private CharSequence buildAgreementText(final TextView view, final String color) {
        final String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        // When nothing is stored under this key, the value falls back to null, and the check
        // further down skips it.
        String sceneConfig = MmkvHelper.getMmkv(StringDecoder.decode(""))
                .decodeString(StringDecoder.decode(""), null);
        // The plain prefix has no click spans, so it is built without a target view; only the two
        // link pieces are built on the TextView.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName
                        + StringDecoder.decode(""))
                .create();
        // The company sentence is added only when a company name is configured; the format
        // receives the app name first and the company name second.
        if (!TextUtils.isEmpty(AdCoreManager.getSceneParams().getCompanyName())) {
            builder.append(String.format(StringDecoder.decode(""),
                    appName, AdCoreManager.getSceneParams().getCompanyName()));
        }
        if (!TextUtils.isEmpty(sceneConfig)) {
            // The newline keeps the stored scene text on its own line, ahead of the fixed text
            // that follows.
            builder.append(sceneConfig).append("\n");
        }
        builder.append(StringDecoder.decode(""));
        // 点击启动功能《用户使用协议》
        builder.append(SpanUtils.with(view)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The colour string is parsed each time the span is drawn; a string that
                        // Color.parseColor cannot read throws IllegalArgumentException at that
                        // point.
                        ds.setColor(Color.parseColor(color));
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // reportDurations(1, 1) marks the agreement link, and the policy link
                        // below uses (1, 2). Opening the page leaves the dialog showing.
                        PrivacyReporter.reportDurations(1, 1);
                        // The page launcher comes from the ISupportService found through
                        // ModuleService, not from this dialog.
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .create());
        // 点击启动功能《隐私政策》
        builder.append(StringDecoder.decode(""))
                .append(SpanUtils.with(view)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                PrivacyReporter.reportDurations(1, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                for (int i = 0; i < 10; i++) {}
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return builder;
    }

    /**
     * Chooses when the agree callback runs. A special channel, or a channel equal to any entry in
     * the configured delay list, runs it after 1000 ms; otherwise it runs now. For example, with a
     * list of "a" and "b", channel "b" is delayed and channel "c" runs immediately. A null list
     * skips the loop.
     */
    private void checkAndRunCallback() {
        if (PrivacyChannelChecker.isSpecialChannel()) {
            runCallbackDelayed();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        List<String> channels = AdCoreManager.getSceneParams().getPrivacyDelayCallbackChannels();
        String channel = AdCoreManager.getChannel();
        if (channels != null) {
            for (String item : channels) {
                if (item.equals(channel)) {
                    runCallbackDelayed();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }
        }
        if (agreeCallback != null) {
            agreeCallback.run();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Posts to the UI thread after 1000 ms and reads agreeCallback when the task runs, not when it
     * is posted.
     */
    private void runCallbackDelayed() {
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 1000L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The callbacks are stored before show(), so a click right after the dialog appears already
     * sees them. The show is then reported with category 1, and an event is submitted with a null
     * second argument.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();

        PrivacyReporter.reportCategory(1);

        EventCodeNetController.getInstance().submitData(StringDecoder.decode(""),
                null,
                DeviceActivateConfig.getInstance().getEventExtra());
        for (int i = 0; i < 10; i++) {}
    }

}
