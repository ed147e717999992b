/*
 * Shows a seven-day sign-in reward screen as an Activity and drives three ads around it. onCreate
 * finds the views, reads the reward bean and ad path from the Intent, fills the screen, then loads
 * a reward-doubling video, a banner and a close video, and starts a countdown that keeps the
 * "more" button inactive. Ad callbacks and button clicks call the two sign-in controllers, whose
 * answers come back as EventBus events handled on the main thread. Those handlers update the
 * doubled reward or decide whether to show the close video before finishing. onDestroy releases
 * the double and banner ad workers, the timer and the EventBus registration.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadListener;

/**
 * Back key presses are swallowed, so the screen closes only through the "more" button path, the
 * close ad or a controller event.
 */
public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; used for the BaseActivity casts and controller lookups inside ad
     * callbacks and event handlers.
     */
    private Context context;

    /**
     * Shared by all three ad requests through buildAdRequest; never null after readIntentExtras.
     */
    private SceneAdPath adPath;
    public static final String CONFIG = StringDecoder.decode("");
    public static final String TYPE = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key whose value is the bean as JSON text; it is checked before
     * CONFIG_JSON_OBJECT, which holds a serialized bean.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");

    private LinearLayout adLayout;
    private View animView;

    private TextView doubleButton;
    private Button moreButton;

    private TickerView tickerView;
    private ImageView headImage;
    private RelativeLayout contentLayout;

    private ZjtxSignInDialogBean signInBean;

    //惊喜翻倍激励视频
    private AdWorker doubleAdWorker;
    private static final String doubleAdSlot = StringDecoder.decode("");
    /**
     * Set only by the double ad's onAdLoaded; onClick shows the video only when this is true and
     * the worker exists.
     */
    private boolean rewardAdLoaded;

    private AdWorker bannerAdWorker;
    private static final String bannerAdSlot = StringDecoder.decode("");

    //关闭弹窗的激励视频
    private AdWorker closeAdWorker;
    private static final String closeAdSlot = StringDecoder.decode("");
    /**
     * Set by the close ad's onAdLoaded; decides whether the "more" button asks the controller
     * about the close ad or just finishes.
     */
    private boolean closeAdLoaded;

    /**
     * Index 0 is a placeholder so that signPointIds[i] matches sign day i; bindSignInData reads
     * indexes 1 to 6 as TextViews and finds point 7 separately as an ImageView.
     */
    private int[] signPointIds = {0,
            R.id.sign_point1,
            R.id.sign_point2,
            R.id.sign_point3,
            R.id.sign_point4,
            R.id.sign_point5,
            R.id.sign_point6,
            R.id.sign_point7};

    private static final String stringKey = StringDecoder.decode("");
    /**
     * 更多按钮 倒计时
     */
    private Timer countdownTimer;
    private Handler uiHandler;
    /**
     * Seconds left before the "more" button works; only values <= 0 unlock it in onClick.
     */
    private int countdownSeconds = 4;


    /**
     * Fills every view from signInBean and must run after onCreate has found tickerView, headImage
     * and animView. A null bean finishes the Activity here, and onCreate then returns before
     * loading any ads.
     */
    private void bindSignInData() {
        if (signInBean == null) {
            finish();
            return;
        }
        String rewardStr = String.valueOf(signInBean.getReward());
        // Seeds the ticker with a value formatted from the reward's digit count and 0, passing
        // false, before setting the real value; for a reward of 150 the count is 3.
        tickerView.setText(String.format(StringDecoder.decode("") + rewardStr.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardStr);

        TextView unitText = findViewById(R.id.general_winning_unit1);
        // A unit from the bean wins; otherwise RewardUnitUtils supplies the unit text.
        if (signInBean.getRewardUnit() != null) {
            unitText.setText(signInBean.getRewardUnit());
        } else {
            RewardUnitUtils.replaceUnitInView(unitText);
        }


        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // Days other than 7 get the progress sentence; day 7 hides it and the ticker row and shows
        // the two day-7 texts instead.
        if (signInBean.getSignDay() != 7) {
            TextView textView = findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(
                    String.format(StringDecoder.decode(""),
                            signInBean.getSignDay(), 7,
                            signInBean.getRmb() == null ? StringDecoder.decode("") : signInBean.getRmb()));
            // The span offsets are fixed character positions, so they only fit while the format
            // string and the values placed in it keep that layout.
            spannableString.setSpan(colorSpan1, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan2, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The third color runs from position 10 over the rmb text's length; with no rmb value
            // the substitute text is inserted but left uncolored.
            if (signInBean.getRmb() != null) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 10,
                        10 + signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            findViewById(R.id.sceneadsdk_signInTxt).setVisibility(View.GONE);
            findViewById(R.id.sceneadsdk_signIn7Txt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneadsdk_signIn7subTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        // Lights every point up to the sign day; for day 4, points 1 to 4 get the light background
        // and text color and points 5 and 6 the dim ones.
        for (int i = 1; i <= 6; i++) {
            TextView pointTextView = findViewById(signPointIds[i]);
            pointTextView.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                pointTextView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                pointTextView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                pointTextView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                pointTextView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        ImageView signPoint7 = findViewById(R.id.sign_point7);
        // A red pack URL replaces point 7's image with the loaded bitmap; without one the gift
        // shows open on day 7 and closed on earlier days.
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (signPoint7 != null) {
                        signPoint7.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }

        // Starts the sweep animation only after the views are filled; the window name event is
        // sent only when the name is not empty.
        playTranslateAnimation();
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            StatisticsManager.getInstance(getApplicationContext()).reportSingleEvent(signInBean.getWindowName());
        }
    }

    /**
     * Each ad slot gets a request carrying the same adPath, so all three ads report the same
     * source path.
     */
    private SceneAdRequest buildAdRequest(String codeId) {
        SceneAdRequest request = new SceneAdRequest(codeId);
        request.setAdPath(adPath);
        return request;
    }

    /**
     * Loaded up front so it can be shown at once when the controller agrees. Closing the video
     * finishes the Activity, which is the normal exit after showCloseAdEvent has shown it.
     */
    private void loadCloseAd() {
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdSlot), null, new AdListenerAdapter() {

            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClosed() {
                finish();
            }
            @Override
            public void onAdClicked() {
            }
        });

        closeAdWorker.load();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks on the "more" button are ignored until the countdown reaches zero. After that a
        // loaded close ad hands the decision to the controller, whose reply arrives in
        // showCloseAdEvent; otherwise the screen closes directly.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (countdownSeconds <= 0) {
                if (closeAdLoaded) {
                    ZjtxSignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                //统计奇珍箱
                reportQzxStatistics(StringDecoder.decode(""));
                reportSignInStatistics(StringDecoder.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            //统计签到
            reportSignInStatistics(StringDecoder.decode(""));

            StatisticsManager.getInstance(this).reportSimpleEvent(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            if (rewardAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Passes every click to the Sensors auto-tracking helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 0 hides the double button, any other value shows it
    private void updateDoubleButton(int visibility) {
        doubleButton.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    // 0 hides the ad layout, any other value shows it
    private void setAdLayoutVisibility(final int visibility) {
        // Runs through runOnUiThread so banner callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Sends one map event with the action code plus the bean's reward, coin source and source
     * title; the bean must be non-null.
     */
    private void reportSignInStatistics(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), code);
        map.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        map.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        map.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatisticsManager.getInstance(ZjtxSignInDialog.this).sendMapEvent(StringDecoder.decode(""), map);
    }

    private void reportQzxStatistics(String secondType) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The second entry is added only for one specific secondType; every call gets the
            // first entry.
            if (secondType.equals(StringDecoder.decode(""))) {
                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(secondType, object);
        } catch (Exception e) {
            // statistics failures are ignored
        }
    }

    /**
     * The task first runs with no delay and then every 1000 ms, each run decrementing before
     * posting to the main thread. From 4 the button shows 3, 2, 1 and then, at about three
     * seconds, the final text, and the timer is cancelled.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        // Created on the main thread in onCreate, so posted Runnables change moreButton on the UI
        // thread, while the TimerTask runs on the Timer's own thread.
        uiHandler = new Handler();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText("" + countdownSeconds + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Creates the banner only once, placing it in xmSceneAdContainer. A load shows it and fades in
     * its background, while a failed load, failed show or close hides the whole ad row.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdSlot),
                    adWorkerParams, new AdListenerAdapter() {

                @Override
                public void onAdLoaded() {
                    if (bannerAdWorker != null) {
                        bannerAdWorker.show(ZjtxSignInDialog.this);
                        openFlowAdAnimation();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdShowFailed() {
                    setAdLayoutVisibility(0);
                }

                @Override
                public void onAdClicked() {
                    // Banner clicks are reported through the same sign-in statistics event as the
                    // buttons.
                    reportSignInStatistics(StringDecoder.decode(""));
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdClosed() {
                    setAdLayoutVisibility(0);
                }
            });

            bannerAdWorker.load();
        }
    }


    /**
     * A JSON string extra takes priority over a serialized bean; with neither, a toast is shown
     * and signInBean stays null, which makes bindSignInData finish the screen.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (ZjtxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        Parcelable sceneAdPath = intent.getParcelableExtra(StringDecoder.decode(""));
        // Falls back to an empty SceneAdPath so buildAdRequest always has a path to attach.
        if (sceneAdPath != null) {
            this.adPath = (SceneAdPath) sceneAdPath;
        } else {
            this.adPath = new SceneAdPath();
        }
    }

    private void loadDoubleAd() {
        // Only beans that allow doubling load the video, and only once per Activity.
        if (signInBean.showDouble() && doubleAdWorker == null) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdSlot), null, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    rewardAdLoaded = true;
                    // The double button appears only after the video has loaded, so it is never
                    // visible while the video is unavailable.
                    updateDoubleButton(1);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdFailed(String msg) {
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // When the reward is earned, the button is hidden so doubling can't be
                    // requested twice. The progress dialog stays up until handleEvent receives the
                    // controller's result and hides it.
                    updateDoubleButton(0);
                    ((BaseActivity) context).showDialog();
                    ZjtxSignInDialogController.getIns(context).postDouble();
                }
            });

            doubleAdWorker.load();
        }
    }


    /**
     * Moves animView from one parent height above to one parent height below, with no horizontal
     * change, over 1.2 s; fillAfter keeps it at the end position.
     */
    private void playTranslateAnimation() {
        Animation tAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        tAnimation.setDuration(1200);
        tAnimation.setFillAfter(true);
        animView.startAnimation(tAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);
        // Both ad flags start false so neither button path acts on an ad before its onAdLoaded
        // callback.
        rewardAdLoaded = false;
        closeAdLoaded = false;
        this.context = this;

        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);

        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registered before the data is read so controller replies are never missed; onDestroy
        // unregisters, even when the early return below skips the ad loading.
        EventBus.getDefault().register(this);

        readIntentExtras();
        bindSignInData();
        // bindSignInData has already called finish for a null bean; returning here keeps the ad
        // loads and countdown from dereferencing it.
        if (signInBean == null) {
            return;
        }
        loadDoubleAd();
        loadBannerAd();
        //关闭弹窗激励视频
        loadCloseAd();
        startCountdown();
        reportQzxStatistics(StringDecoder.decode(""));
    }

    @Override
    protected void onDestroy() {
        // The double and banner workers are destroyed and the timer is cancelled so no callback or
        // tick reaches a finished Activity.
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ZjtxSignInDataEvent event) {
        if (event == null) {
            return;
        }
        // Reply to postDouble: case 1 hides the progress dialog, shows twice the reward (150
        // becomes 300) and changes the "more" text; case 2 only hides the dialog.
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(ZjtxSignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        // Reply to hasShowCloseAd. Case 1 with isShow equal to 1 plays the close video and hides
        // the content; the video's onAdClosed then finishes. Any other case 1 answer and case 2
        // finish at once.
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1) {
                    if (closeAdWorker != null) {
                        closeAdWorker.show(ZjtxSignInDialog.this);
                        // INVISIBLE rather than GONE hides the reward card behind the video while
                        // keeping the layout's size.
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from the banner's onAdLoaded to reveal and animate the background behind the banner.
     */
    public void openFlowAdAnimation() {
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations ends the Activity with no exit transition.
        overridePendingTransition(0, 0);
    }

}
