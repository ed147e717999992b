/*
 * Debug screen that loads one ad for the scene ad id passed in its intent and shows it in a frame
 * container. start puts the id in an extra. onCreate reads it back, shows it, creates an AdWorker
 * with a listener and calls load. From then on the listener drives the screen: once the ad loads
 * it is shown and the worker's log is displayed, a failure displays the log, and closing the ad
 * finishes the activity. onDestroy destroys the worker and clears the field, and the callbacks
 * check the field for null before using it.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SplashTestActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy; the listener callbacks read it and check it for
     * null.
     */
    private AdWorker adWorker;

    public static void start(Context context, String sceneAdId) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // This extra key must match the one onCreate reads back.
        intent.putExtra(StringDecoder.decode(""), sceneAdId);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private TextView debugMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        debugMessageView = findViewById(R.id.debug_message);

        TextView testAdNumView = findViewById(R.id.test_ad_num);

        // Null when the activity is launched without the extra set by start.
        String sceneAdId = getIntent().getStringExtra(StringDecoder.decode(""));
        testAdNumView.setText(StringDecoder.decode("") + sceneAdId);

        FrameLayout flAdContainer = findViewById(R.id.fl_ad_container);

        AdWorkerParams params = new AdWorkerParams();
        // The loaded ad is shown inside this container.
        params.setBannerContainer(flAdContainer);

        SceneAdRequest adRequest = new SceneAdRequest(sceneAdId);
        adWorker = new AdWorker(this, adRequest, params, new AdListenerAdapter() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                if (adWorker != null) {
                    // On failure the activity stays open and shows the worker's log so the cause
                    // can be read.
                    debugMessageView.setText(adWorker.getLog());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    // The ad is shown before the log is read, so the text includes what the show
                    // call added.
                    adWorker.show(SplashTestActivity.this);
                    debugMessageView.setText(adWorker.getLog());
                }
                for (int i = 0; i < 10; i++) {}
            }

        });
        // Loading starts only after the worker and its listener exist; everything after this
        // happens in the listener callbacks.
        adWorker.load();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
            // Clearing the field makes any callback arriving after destruction skip its worker
            // calls.
            adWorker = null;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
