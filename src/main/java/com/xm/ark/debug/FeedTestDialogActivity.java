/*
 * Opens a dialog-style screen that loads and shows one feed ad for a given ad code, for testing.
 * `launch` passes the code as an intent extra, and `onCreate` reads it back, labels the screen and
 * builds an `AdWorker` that renders into a frame container. Load callbacks show the ad and copy
 * the worker's log into a text view. `onDestroy` releases the worker and clears the field, and the
 * callbacks check that field before touching it.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc : 信息流广告测试弹框
 */

public class FeedTestDialogActivity extends AppCompatActivity {
    /**
     * This is null until the `AdWorker` constructor in `onCreate` returns, and null again after
     * `onDestroy`. Each callback checks it first.
     */
    private AdWorker adWorker;
    /**
     * Displays `adWorker.getLog()` after a load succeeds or fails.
     */
    private TextView debugMessageView;

    public static void launch(Context context, String adCode) {
        Intent intent = new Intent(context, FeedTestDialogActivity.class);
        // `onCreate` reads this extra back with the same decoded key. The two calls must stay in
        // step, or the screen gets a null ad code.
        intent.putExtra(StringDecoder.decode(""), adCode);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // The screen closes first, then the click is reported to the Sensors Data tracker.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        debugMessageView = findViewById(R.id.debug_message);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            onCloseClick(view);
        });
        TextView numTv = findViewById(R.id.test_ad_num);

        // This is null if the activity was started without `launch` and the extra is absent.
        String adCode = getIntent().getStringExtra(StringDecoder.decode(""));

        // With a null code, string concatenation shows the text "null" instead of failing.
        numTv.setText(StringDecoder.decode("") + adCode);
        FrameLayout adContainer = findViewById(R.id.fl_ad_container);
        // 广告的参数包装类
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is rendered into this container, which the worker receives through its params
        // object.
        adWorkerParams.setBannerContainer(adContainer);

        adWorker = new AdWorker(this,
                new SceneAdRequest(adCode),
                adWorkerParams,
                new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        if (adWorker != null) {
                            // The ad is shown as soon as it loads, with no user action. The log is
                            // then copied so the loading details are visible on screen.
                            adWorker.show(FeedTestDialogActivity.this);
                            debugMessageView.setText(adWorker.getLog());
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        if (adWorker != null) {
                            // On failure, only the log is shown, so the reason can be read in the
                            // dialog.
                            debugMessageView.setText(adWorker.getLog());
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });

        // The calls run in the order prepare-track, load, get-track. `load` completes through the
        // listener above, not by a return value.
        adWorker.trackMPrepare();
        adWorker.load();
        adWorker.trackMGet();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The worker is destroyed, and the field is then cleared so that any later callback
            // skips its work.
            adWorker.destroy();
            adWorker = null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
