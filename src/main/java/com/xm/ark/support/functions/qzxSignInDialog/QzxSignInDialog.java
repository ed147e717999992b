/*
 * Shows a sign-in reward screen built from a bean passed in the launching Intent, and surrounds it
 * with three ad workers: a banner, a "double reward" ad and an ad shown when the user closes the
 * screen. onCreate binds the views and registers with EventBus. It reads the extras, fills the
 * screen and starts all three ad loads. It also starts a countdown that unlocks the "more" button
 * and reports an opening statistic. Finishing the double ad's reward posts a doubling request
 * through SignInDialogController; the result comes back as a SignInDataEvent in handleEvent, which
 * updates the reward shown. onDestroy releases the workers, the timer and the EventBus
 * registration.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadListener;

public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String placeholderText = StringDecoder.decode("");
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    private static final String doubleAdScene = StringDecoder.decode("");
    private static final String bannerAdScene = StringDecoder.decode("");
    /**
     * Seconds left before the "more" button will close the screen. The timer thread decrements it
     * once per second from 4. The UI side reads it to choose the button text, and onClick reads it
     * to decide whether a click may finish.
     */
    private int countdownSeconds = 4;
    private QzxSignInDialogBean signInBean;
    private LinearLayout adLayout;
    private TickerView rewardTicker;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker doubleAdWorker;
    private TextView doubleButton;
    private Button moreButton;
    private Timer countdownTimer;
    private SceneAdPath adPath;
    /**
     * Set only by the close ad's onAdLoaded. The close button checks it to choose between showing
     * that ad and finishing at once.
     */
    private boolean adLoaded;
    /**
     * Becomes true once the double ad has loaded. Both the double button and the 3-day button show
     * the ad only when this is set and the worker exists; otherwise they show the "no ad" toast.
     */
    private boolean doubleAdReady;
    /**
     * Assigned to this in onCreate. Later code casts it to BaseActivity to show or hide the
     * waiting dialog around the doubling request.
     */
    private Context context;
    /**
     * Created in startCountdown on the thread that calls it (the main thread from onCreate).
     * Runnables the timer posts through it therefore touch the button on that thread.
     */
    private Handler uiHandler;

    /**
     * 设置广告 layout 的可见性
     */
    private void setAdLayoutVisible(final int visible) {
        // Ad callbacks may arrive off the main thread, so the visibility change is posted with
        // runOnUiThread. A value of 0 means GONE and any other value means VISIBLE; the banner
        // callbacks only pass 0, to hide the ad area after a close or failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 再看一次/翻倍按钮加载完成后展示
     */
    private void setSignButtonsVisible(int visible) {
        // Same convention: 0 hides, anything else shows. It toggles both the double button and the
        // 3-day sign button. It is called with 1 when the double ad loads and with 0 when its
        // reward finishes, so a reward can be claimed only once per loaded ad.
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 加载关闭按钮对应的广告
     */
    private void loadCloseAd() {
        // The worker is created only on the first call, but load() runs on every call.
        if (closeAdWorker == null) {
            SceneAdRequest tadRequest = new SceneAdRequest(StringDecoder.decode(""));
            applyAdPath(tadRequest);
            // Both closing the ad and a failed show finish the activity, so a close click that
            // shows this ad always ends the screen. A load only records readiness in adLoaded;
            // nothing is shown until the close button is pressed.
            closeAdWorker = new AdWorker(this, tadRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdClosed() {
                    finish();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        closeAdWorker.load();
    }

    /**
     * 调用 Banner 广告
     */
    private void loadBannerAd() {
        // Unlike the close ad, the banner worker is created and loaded only once; a second call
        // does nothing. The ad is placed into the xmSceneAdContainer view passed through
        // AdWorkerParams.
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            ViewGroup container = findViewById(R.id.xmSceneAdContainer);
            adWorkerParams.setBannerContainer(container);
            SceneAdRequest tadRequest = new SceneAdRequest(bannerAdScene);
            applyAdPath(tadRequest);
            bannerAdWorker = new AdWorker(this, tadRequest, adWorkerParams, new AdListenerAdapter() {
                @Override
                public void onAdClicked() {
                    // A banner click is counted through trackSignInEvent, which reads signInBean's
                    // reward, source and title.
                    trackSignInEvent(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // A closed, failed or unshown banner collapses the whole ad area instead of
                    // leaving an empty frame.
                    setAdLayoutVisible(0);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + s;
                    setAdLayoutVisible(0);
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The banner shows itself as soon as it loads. The null check covers a load
                    // callback that arrives after the field was cleared or never set.
                    if (bannerAdWorker != null) {
                        bannerAdWorker.show(QzxSignInDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(0);
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    for (int i = 0; i < 10; i++) {
                    }
                }

            });
            bannerAdWorker.load();
        }
    }

    /**
     * 配置 广告路径
     */
    private void applyAdPath(SceneAdRequest tadRequest) {
        // Every ad request carries adPath. readIntentExtras always assigns it, from the extra or
        // as a new SceneAdPath, so callers must run after readIntentExtras; onCreate keeps that
        // order.
        tadRequest.setAdPath(adPath);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 签到数据展示
     */
    private void bindSignInData() {
        // A missing bean ends the screen. finish() does not stop onCreate, so the ad loaders still
        // run afterwards; loadDoubleAd checks for a null bean itself.
        final QzxSignInDialogBean bean = signInBean;
        if (bean == null) {
            finish();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // 设置头像
        final ImageView headImage = findViewById(R.id.sceneadsdk_headImage);
        // The head image loads asynchronously, and the callback guards against a missing view.
        ImageLoader.getInstance().loadImage(bean.getHeadImage(), new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (headImage != null) {
                    headImage.setImageBitmap(bitmap);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        // 底部现金滚动
        String goldRewardStr = String.valueOf(bean.getReward());
        // The first call sets, without animation, a start text formatted from 0 with a pattern
        // that embeds the reward's digit count (3 for a reward of 128). The second call uses the
        // one-argument form with the real value, so the ticker rolls from a text of the same
        // length to the reward.
        rewardTicker.setText(String.format(StringDecoder.decode("") + goldRewardStr.length() + StringDecoder.decode(""),
                0), false);
        rewardTicker.setText(goldRewardStr);

        // 连续签到、普通签到处理
        if (bean.getHasSign3DayWithDay() != 0) {
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            // 设置具体多少天签到信息
            final TextView signText = findViewById(R.id.sceneadsdk_3daySign_sign);
            final TextView signTitle = findViewById(R.id.sceneadsdk_3daySign_title);
            final ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            String signTxt = String.format(StringDecoder.decode(""), bean.getHasSign3DayWithDay());
            SpannableString spannableString = new SpannableString(signTxt);
            // Only the single character at index 3 of the formatted text gets the color, because
            // the end index 4 is exclusive.
            spannableString.setSpan(redColorSpan, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            signText.setText(spannableString);
            signTitle.setText(bean.getSign3DayTitle());

            // 加载图片
            final ImageView signImageView = findViewById(R.id.sceneadsdk_reward_3daySignImage);
            // The image URL comes from the bean's format string with the streak day count filled
            // in, so each day count can map to its own image.
            String url = String.format(bean.getSign3DayFormat(), bean.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (signImageView != null) {
                        signImageView.setImageBitmap(bitmap);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });

        } else {
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
            // New users (flag equal to 1) get the new-user panel and a wired activity button. The
            // ticker row also gets a 3-pixel top margin; setMargins takes pixels, not dp.
            if (bean.getIsNewUser() == 1) {
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);
                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);
                //find layout
                LinearLayout tickerLayout = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                //get view parameter
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tickerLayout.getLayoutParams();
                //set margins
                p.setMargins(0, 3, 0, 0);
                //set view parameter
                tickerLayout.setLayoutParams(p);
                ((TextView) findViewById(R.id.sceneadsdk_newUser_rewardTitle)).setText(bean.getRewardTitle());
                final ImageView rewardImageView = findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(bean.getRewardImageUrl(), new ImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (rewardImageView != null) {
                            rewardImageView.setImageBitmap(bitmap);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
            } else {
                ((TextView) findViewById(R.id.sceneadsdk_signInTitle)).setText(bean.getSignInTitle());

                /** 签到提示，高亮数字 */
                ((TextView) findViewById(R.id.sceneadsdk_tipText)).setText(highlightNumber(bean.getTipText()));

                /** 红包，累计到 */
                TextView redPackNumber = findViewById(R.id.sceneadsdk_redPageNumber);
                // The red-pack count line is shown only for a nonzero count and hidden otherwise,
                // so a stale value from the layout never appears.
                if (bean.getRedPackNumber() != 0) {
                    redPackNumber.setText(StringDecoder.decode("") + bean.getRedPackNumber());
                    redPackNumber.setVisibility(View.VISIBLE);
                } else {
                    redPackNumber.setVisibility(View.GONE);
                }
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * sdk统计
     */
    private void trackSignInEvent(String eventName) {
        // Builds one map event from the given name plus the bean's reward, coin source and title.
        // It needs a non-null signInBean.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), eventName);
        map.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        map.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        map.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatisticsManager.getInstance(this).sendMapEvent(StringDecoder.decode(""), map);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 签到统计字段上报
     */
    private void reportQzxStatistics(String behaviorKey, String type) {
        // A null or empty type is replaced with a default before use.
        if (type == null || type.isEmpty()) {
            type = StringDecoder.decode("");
        }
        try {
            /** 连续签到或新用户时上报 */
            if (signInBean.getHasSign3DayWithDay() != 0 || signInBean.getIsNewUser() == 1) {
                JSONObject rewardMsg = new JSONObject();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    rewardMsg.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                } else if (signInBean.getIsNewUser() == 1) {
                    rewardMsg.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
                // The type is attached only for one particular behavior key; every other key is
                // sent without it.
                if (behaviorKey.equals(StringDecoder.decode(""))) {
                    rewardMsg.put(StringDecoder.decode(""), type);
                }
                QzxSignInDialogController.getIns(context).requestQzxStatistics(behaviorKey, rewardMsg);
            }
        } catch (Exception ignored) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 接收外界传递的参数
     */
    private void readIntentExtras() {
        // Without the serializable extra, a toast is shown and signInBean stays null;
        // bindSignInData then finishes the activity.
        Intent intent = getIntent();
        if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            /** 错误提示 */
            ToastUtils.makeText(this, StringDecoder.decode(""),
                    Toast.LENGTH_LONG).show();
        }
        // A missing Parcelable extra falls back to a fresh SceneAdPath, so adPath is never null
        // once this method returns.
        Parcelable bean = intent.getParcelableExtra(StringDecoder.decode(""));
        if (null != bean) {
            adPath = (SceneAdPath) bean;
        } else {
            adPath = new SceneAdPath();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 加载翻倍广告
     */
    private void loadDoubleAd() {
        // The ad is built only when a bean exists, it asks for the double option, and no worker
        // has been created yet. Otherwise nothing loads and doubleAdReady stays false.
        if (signInBean != null && signInBean.isShowDouble() && doubleAdWorker == null) {
            SceneAdRequest tadRequest = new SceneAdRequest(doubleAdScene);
            applyAdPath(tadRequest);
            doubleAdWorker = new AdWorker(this, tadRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + s;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Readiness is recorded before the buttons appear, so a click on a newly
                    // visible button finds the ad ready to show.
                    doubleAdReady = true;
                    setSignButtonsVisible(1);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdShowFailed() {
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
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // When the reward video completes, the buttons are hidden to stop a second
                    // claim, and a waiting dialog is shown. The double request is then posted; its
                    // result reaches handleEvent, which hides the dialog.
                    setSignButtonsVisible(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            doubleAdWorker.load();
        }
    }

    /**
     * 更多按钮倒计时
     */
    private void startCountdown() {
        // 创建计时器
        countdownTimer = new Timer();
        // The Handler is built here so the posts below run on the thread that started the
        // countdown.
        uiHandler = new Handler();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the Timer thread, while the text update is posted to
                // uiHandler because views may only change on the main thread.
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace from 4: the first run at 0 ms gives 3 and shows "3" plus the
                        // suffix, and the later runs give 2 and 1. At 3000 ms the value reaches 0,
                        // the final label is set and the timer cancels itself, so the button works
                        // about three seconds after opening.
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // An initial delay of 0 makes the first tick run at once rather than one second later.
        countdownTimer.schedule(task, 0, 1000);  // 每1000毫秒运行一次

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition for every finish path,
        // including those triggered from ad callbacks.
        overridePendingTransition(0, 0);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Delivered on the main thread by EventBus while the activity is registered (between onCreate
     * and onDestroy). A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        switch (event.getWhat()) {
            // Code 1 is a successful double. Streak users get a toast with twice the reward and
            // the reward unit, and the 3-day button is hidden. Other users see the ticker roll to
            // twice the reward (50 becomes 100), and the "more" button gets new text.
            case 1:
                ((BaseActivity) context).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, String.format(StringDecoder.decode(""), signInBean.getReward() * 2, RewardUnitUtils.getRewardUnit()), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                } else {
                    rewardTicker.setText(String.valueOf(signInBean.getReward() * 2));
                    moreButton.setText(StringDecoder.decode(""));
                }
                break;
            // Code 2 hides the waiting dialog for everyone, but only streak users get a toast and
            // lose the 3-day button. Any other code is ignored.
            case 2:
                ((BaseActivity) context).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * 将首个匹配到的片段设置为高亮颜色
     */
    public SpannableString highlightNumber(String input) {
        // Null or empty input returns an empty SpannableString without compiling the pattern.
        if (input == null || input.isEmpty()) {
            SpannableString spannableString = new SpannableString("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return spannableString;
        }
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));

        Matcher matcher = pattern.matcher(input);
        SpannableString spannableString = new SpannableString(input);

        // Only the first match is colored. Its position comes from indexOf of the matched text, so
        // it is the first place that text occurs in the input. For example, a two-character match
        // found at index 5 gets a span from 5 to 7.
        if (matcher.find()) {
            String number = matcher.group();
            int start = input.indexOf(number);
            int end = start + number.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return spannableString;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Before the countdown reaches 0, a click on "more" does nothing but the click tracking at
        // the end. Afterwards it reports, finishes and tracks.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (countdownSeconds <= 0) {
                reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
                finish();
                trackSignInEvent(StringDecoder.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // 统计点击了广告位
            trackSignInEvent(StringDecoder.decode(""));
            StatisticsManager.getInstance(this).reportSimpleEvent(signInBean.getFromTitle(),
                    StringDecoder.decode(""), "");
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                // 这里提示没有广告
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        } else if (v.getId() == R.id.sceneAdSd_activity_btn) {
            // 跳转活动链接
            try {
                // The jump URL is appended to a prefix inside a parameter object. That object is
                // wrapped in an event JSON and handed to LaunchHelper. Any failure to build or
                // launch is ignored, and the report and finish below still run.
                String backUrl = signInBean.getJumpUrl();
                JSONObject paramMsg = new JSONObject();
                paramMsg.put(StringDecoder.decode(""),
                        StringDecoder.decode("") + backUrl);
                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(""), StringDecoder.decode(""));
                event.put(StringDecoder.decode(""), paramMsg);
                LaunchHelper.launchFromJson(context, event.toString());
            } catch (Exception ignored) {

            }
            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        } else if (v.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            // Same show-or-toast rule as the double button, but here the report is sent after the
            // attempt, whether or not an ad was shown.
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                // 这里提示没有广告
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_close) {
            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            // The statistic is reported first. If the close ad has loaded, it is shown and its own
            // callbacks finish the screen; otherwise the screen finishes at once.
            if (adLoaded && closeAdWorker != null) {
                closeAdWorker.show(this);
            } else {
                finish();
            }
        }
        // Every click, handled or not, is passed to the Sensors Data click tracker that the
        // annotation above pairs with.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before readIntentExtras and bindSignInData because bindSignInData writes
        // to rewardTicker. EventBus is registered before any ad loads so the doubling result can
        // be received. readIntentExtras runs before the loaders because applyAdPath needs adPath.
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        // Resets readiness so both ad buttons show the "no ad" toast until the double ad reports a
        // load.
        doubleAdReady = false;
        context = this;
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        RewardUnitUtils.replaceUnitInView(findViewById(R.id.general_winning_unit1));
        EventBus.getDefault().register(this);
        readIntentExtras();
        bindSignInData();
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        // With an empty string this returns straight away and its result is discarded.
        highlightNumber("");
        startCountdown();
        reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onDestroy() {
        // Each worker is destroyed only if it was created, which depends on the bean's double flag
        // and on which loaders ran. The timer is canceled so no further posts reach the handler
        // after destruction. The registration taken in onCreate is then released.
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the screen cannot be dismissed with back;
        // it closes only through its buttons or the close-ad callbacks. All other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        boolean isBack = super.onKeyDown(keyCode, event);
        for (int i = 0; i < 10; i++) {
        }
        return isBack;
    }
}
