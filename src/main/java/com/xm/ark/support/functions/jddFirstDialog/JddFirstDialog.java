/*
 * Full-screen activity that shows a coin amount in a ticker view, an optional countdown and a
 * banner ad, plus a button that opens another page. open starts it with the coin amount, a
 * duration in milliseconds and a SceneAdPath as intent extras. onCreate reads them back and starts
 * the countdown when the duration is positive. It then calls loadAd, which needs adPath already
 * set. The ad listener hides the ad layout when loading fails, showing fails or the ad closes.
 * onDestroy releases the ad worker and cancels the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {

    private TickerView coinTickerView;
    private TextView tipView;
    /**
     * Extra keys shared by open, which writes them, and onCreate, which reads them back.
     */
    public static final String USER_GET_COIN = StringDecoder.decode("");
    public static final String USER_TIME = StringDecoder.decode("");
    private static final String placeholderKey = StringDecoder.decode("");
    private static final String sceneId = StringDecoder.decode("");
    /**
     * Created at most once per activity instance by loadAd, and destroyed in onDestroy.
     */
    private AdWorker adWorker;
    private LinearLayout adLayout;
    /**
     * Absolute finish time on the elapsedRealtime clock, set when the countdown starts.
     */
    private long endTime;
    /**
     * Countdown length read from the USER_TIME extra. It is 0 when the extra is missing.
     */
    private long durationMillis;
    private CountDownTimer countDownTimer;
    private SceneAdPath adPath;

    /**
     * visible is a flag, not a View constant. 0 hides the layout with GONE so it takes no space,
     * and any other value shows it. The change is posted through runOnUiThread, so the view is
     * only touched on the UI thread whoever calls this.
     */
    private void setAdLayoutVisible(final int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void loadAd() {
        // The null check makes every call after the first do nothing, so only one worker is ever
        // loaded per activity.
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            ViewGroup adContainerBanner = findViewById(R.id.xmSceneAdContainer);
            adWorkerParams.setBannerContainer(adContainerBanner);
            // The request is built from adPath, so onCreate must have set adPath before calling
            // loadAd.
            SceneAdRequest adRequest = new SceneAdRequest(sceneId, adPath);
            adWorker = new AdWorker(this, adRequest, adWorkerParams, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (adWorker != null) {
                        // The ad is shown only once loading has finished, into the banner
                        // container set above.
                        adWorker.show(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + s;
                    // A failed load collapses the ad area instead of leaving an empty box.
                    setAdLayoutVisible(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Closing the ad collapses its area, the same as a failed load.
                    setAdLayoutVisible(0);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // A failed show is handled the same way: the ad area is collapsed.
                    setAdLayoutVisible(0);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            adWorker.load();
        }
    }

    private void startCountdown(long millisInFuture) {
        long intervalMillis = 1000;
        // elapsedRealtime keeps counting regardless of wall-clock changes, so the stored end point
        // does not move if the device time is changed.
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        // Ticks once a second until millisInFuture has run out.
        countDownTimer = new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Example with 3,725,000 ms left: hours is 1, minutes is 62 % 60 = 2, and seconds
                // is 3,725 % 60 = 5. Hours are not wrapped, so 26 hours left shows as 26.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                // Locale.CHINA fixes number formatting whatever the device language, so the three
                // values always render the same way.
                tipView.setText(String.format(Locale.CHINA, StringDecoder.decode(""), hours, minutes, seconds));
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFinish() {
                for (int i = 0; i < 10; i++) {
                }
            }
        };
        countDownTimer.start();
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void open(Context context, int coin, long costTime, SceneAdPath sceneAdPath) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an Application or a service
        // rather than an Activity. Android will not start an activity from such a context without
        // this flag.
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coin);
        intent.putExtra(USER_TIME, costTime);
        // The SceneAdPath travels as a Parcelable extra, and onCreate reads it back with
        // getParcelableExtra.
        intent.putExtra(StringDecoder.decode(""), sceneAdPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up right after setContentView. The countdown and ticker below write
        // to them, so this order must be kept.
        setContentView(R.layout.activity_jdd_first_dialog);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        coinTickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipView = findViewById(R.id.sceneadsdk_show_tip);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        coinTickerView.setTypeface(typeface);
        TextView unitTv = findViewById(R.id.general_winning_unit1);
        RewardUnitUtils.replaceUnitInView(unitTv);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing coin extra shows 0.
            int coin = intent.getIntExtra(USER_GET_COIN, 0);
            coinTickerView.setText(String.valueOf(coin));
            durationMillis = intent.getLongExtra(USER_TIME, 0);
            // A zero or negative duration, including a missing extra, skips the countdown
            // entirely, so tipView keeps its layout text.
            if (durationMillis > 0) {
                startCountdown(durationMillis);
            }
            Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
            // Falls back to an empty SceneAdPath, so loadAd and onClick still get a path when open
            // was called with a null one.
            if (parcelableExtra != null) {
                adPath = (SceneAdPath) parcelableExtra;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }
        loadAd();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button ends the activity. The more button opens a page through
        // AdCoreManager.openUrl, passing a JSON string.
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // This nested object carries the activity entrance and source from adPath, and it
                // is added to the outer object under its own key.
                JSONObject secJsonObject = new JSONObject();
                secJsonObject.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                secJsonObject.put(StringDecoder.decode(""), adPath.getActivitySource());
                jsonObject.put(StringDecoder.decode(""), secJsonObject);
                AdCoreManager.openUrl(this, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every click is reported to the analytics helper, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the ad worker and cancelling the timer stops any further tick from writing to
        // tipView once the screen is gone.
        if (adWorker != null) {
            adWorker.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
