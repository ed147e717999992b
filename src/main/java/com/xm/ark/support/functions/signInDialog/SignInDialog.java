/*
 * Runs a sign-in reward dialog as an Activity, in one of two layouts: a three-day check-in view
 * when signedCount is 1 to 3, or a seven-day view otherwise. onCreate binds the views and
 * registers with the EventBus, then reads a SignInDialogBean and a SceneAdPath from the launching
 * intent and fills the chosen layout. It then loads up to four AdWorkers (double reward, banner,
 * close, rewarded video), all built with the same ad path. Button clicks show loaded ads or close
 * the dialog, and finished rewards post requests through SignInDialogController. Their results
 * come back as main-thread bus events that update the ticker, show toasts or play the close ad
 * before finishing.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoadListener;

/**
 * The back key is swallowed, so the dialog leaves only through finish() calls made by its buttons,
 * event handlers or the close ad's onAdClosed callback.
 */
public class SignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String emptyTag = StringDecoder.decode("");
    /**
     * CONFIG_STRING and CONFIG_JSON_OBJECT are the intent extra keys that readIntentData checks,
     * in that order, for the bean.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    /**
     * The four ad position ids are turned into SceneAdRequests by buildAdRequest, one for each
     * AdWorker.
     */
    private static final String doubleAdPosId = StringDecoder.decode("");
    private static final String bannerAdPosId = StringDecoder.decode("");
    private static final String closeAdPosId = StringDecoder.decode("");
    private static final String rewardAdPosId = StringDecoder.decode("");
    private TickerView tickerView;
    private ImageView headImage;
    private TextView doubleButton;
    private TextView videoAdButton;
    /**
     * In seven-day mode this button shows the countdown digits and only closes the dialog once
     * countdown reaches 0; on the third day of three-day mode it launches a target instead.
     */
    private Button moreButton;
    // 这些初始化值 不是随机的 后面写死了要用
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3,
            R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    // 三日打卡的view
    private int[] threeCountPointIds=new int[]{R.id.tv_sign_3count_point1,R.id
            .tv_sign_3count_point2};
    /**
     * Stays null when the intent carries neither config extra; updateRewardView then finishes the
     * activity, and onCreate returns before any ad is loaded.
     */
    private SignInDialogBean signInBean;
    private SceneAdPath adPath;
    private AdWorker doubleAdWorker, bannerAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker videoAdWorker;
    /**
     * Set only by the matching onAdLoaded callbacks; the click handlers test them before calling
     * show, so a click before loading gives a toast.
     */
    private boolean doubleAdLoaded, videoAdLoaded;

    private boolean closeAdLoaded;
    /**
     * Always this activity; it is cast to BaseActivity to show and hide the loading dialog around
     * the double-reward request.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private Timer countdownTimer;
    private Handler handler;
    /**
     * Starts at 0 and is raised to 4 only by startCountdown, which runs in seven-day mode alone,
     * so in three-day mode the more button's countdown test passes at once.
     */
    private int countdown = 0;
    /**
     * Parsed from the bean's three-day count in readIntentData; it stays 0 when parsing throws,
     * and values 1 to 3 select three-day mode everywhere it is tested.
     */
    private int signedCount=0;

    private View windingAnimView;//飞舞动画
    private LinearLayout adLayout;//广告布局

    /**
     * 三日打卡出现的界面
     */
    private void showThreeDayView(){
        // reportSignStatistics reports only for signedCount 1 to 3, which is the same range that
        // leads updateRewardView here, so this report always goes out.
        reportSignStatistics(StringDecoder.decode(""),"");
        View headView=findViewById(R.id.sceneadsdk_signIn_3count);
        headView.setVisibility(View.VISIBLE);
        // The success title appears only once all three days are signed; with counts 1 or 2 the
        // plain sign title is shown.
        headImage.setImageResource(signedCount==3?R.mipmap.sceneadsdk_signin_title_sign_success:R.mipmap.sceneadsdk_signin_title_sign);


        //显示视频广告按钮
        videoAdButton.setVisibility(View.VISIBLE);
        // The unit text falls back to a fixed default both when scene params are missing and when
        // they give an empty unit.
        String rewardUnit;
        if(AdCoreManager.getSceneParams()!=null){
            rewardUnit= AdCoreManager.getSceneParams().getRewardUnit();
        }else {
            rewardUnit=StringDecoder.decode("");
        }
        videoAdButton.setText(String.format(StringDecoder.decode(""),TextUtils.isEmpty
                (rewardUnit)? StringDecoder.decode(""):rewardUnit));

        //修改签到信息
        final TextView signinTxtView= findViewById(R.id.sceneadsdk_signInTxt);
        // On the third day the text and more button change, and the close button is revealed and
        // wired; that button is never made visible on days 1 and 2.
        if(signedCount==3){
            signinTxtView.setText(Html.fromHtml(StringDecoder.decode("")));
            moreButton.setText(StringDecoder.decode(""));
            //显示关闭按钮
            View btn_close=findViewById(R.id.iv_dialog_close_btn);
            btn_close.setVisibility(View.VISIBLE);
            btn_close.setOnClickListener(this);
        }else {
            // Days 1 and 2 put the count into an HTML template and shrink the text to 13sp so the
            // longer tip fits.
            String tips=String.format(StringDecoder.decode(""),signedCount);
            signinTxtView.setTextSize(13);
            signinTxtView.setText(Html.fromHtml(tips));
        }

        //修改小点的数字
        for(int i=0;i<threeCountPointIds.length;i++) {
            // The two points are labelled 1 and 2, and point i+1 is lit when signedCount >= i+1;
            // for example, signedCount 1 lights only point 1, and signedCount 2 or 3 lights both.
            // Day three is the image below.
            TextView tv=findViewById(threeCountPointIds[i]);
            tv.setText(String.valueOf(i+1));
            // Color.parseColor throws IllegalArgumentException on a malformed color string; the
            // catch lets the loop go on with the background already set.
            try{
                if (signedCount >= (i+1)) {
                    //签到日期前的样式
                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    //签到日期后的样式
                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //最后一天的元宝按钮图片设置
        ImageView iv_sign_3day_point3=findViewById(R.id.iv_sign_3day_point3);
        // Day three shows the opened red-pack image only when signedCount is 3; otherwise it shows
        // the unopened award image.
        iv_sign_3day_point3.setBackgroundResource(signedCount==3?R.mipmap
                .scenesdk_open_5rmb_redpack: R.mipmap.scenesdk_signin_5yuan_award);
        // Pulses between 0.9x and 1.2x around the view centre, 300 ms each way, reversing forever;
        // setAnimation attaches it without an explicit start call.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.9f,1.2f,0.9f,1.2f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        iv_sign_3day_point3.setAnimation(scaleAnimation);
    }

    private void initDoubleAdWorker() {
        // Double reward has no place in three-day mode, so no worker is created there and
        // doubleButton keeps its layout visibility.
        if(isThreeCountMode()){
            return;
        }
        // The null check makes repeated calls harmless, and the bean flag lets the server turn
        // doubling off.
        if (doubleAdWorker != null || !signInBean.showDouble()) {
            return;
        }

        final AdWorkerParams adWorkerParams = null;

        doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdPosId), adWorkerParams,
                new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        // The flag and the visible button together allow onClick to show this ad.
                        doubleAdLoaded = true;
                        setDoubleButtonVisible(1);
                    }

                    @Override
                    public void onRewardFinish() {
                        // After the reward the button is hidden, a loading dialog is shown, and
                        // the double request is posted; handleEvent hides the dialog when the
                        // SignInDataEvent answer arrives.
                        setDoubleButtonVisible(0);
                        ((BaseActivity) context).showDialog();
                        SignInDialogController.getIns(context).postDouble();
                    }
                });
        doubleAdWorker.load();
    }

    private void reportSignStatistics(String type,String clickType){
        // Only three-day mode reports; the count, type and click type are put into JSON, embedded
        // into a format template and sent through LaunchHelper.launchFromJson.
        if(signedCount>0&&signedCount<=3) {
            JSONObject paramsObject = new JSONObject();
            try {
                paramsObject.put(StringDecoder.decode(""),signedCount);
                paramsObject.put(StringDecoder.decode(""),type);
                paramsObject.put(StringDecoder.decode(""),clickType);
                LaunchHelper.launchFromJson(SignInDialog.this, String.format
                        (StringDecoder.decode(""),
                                paramsObject.toString()));
            } catch (JSONException e) {
                // A JSONException only skips this report; the dialog carries on.
                e.printStackTrace();
            }
        }
    }

    private void reportQzxStatistics(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // A second entry is added only for one specific type; any exception, including a null
            // type, is swallowed so the dialog continues.
            if (type.equals(StringDecoder.decode(""))) {
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(type,params);
        } catch (Exception ignored) {
        }
    }

    private void initBannerAdWorker() {
        if (bannerAdWorker != null) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();

        // The banner is rendered into xmSceneAdContainer, and it is shown as soon as it loads.
        ViewGroup bannerContainer = findViewById(R.id.xmSceneAdContainer);
        adWorkerParams.setBannerContainer(bannerContainer);
        bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdPosId), adWorkerParams, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // The null check skips showing when onDestroy has already destroyed and cleared
                // the worker.
                if (bannerAdWorker != null) {
                    bannerAdWorker.show(SignInDialog.this);
                    openFlowAdAnimation();
                }
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClicked() {
                reportRewardStatistics(StringDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                // Close, load failure and show failure all hide the ad layout, so no empty ad
                // frame is left on screen.
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdFailed(String s) {
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdShowFailed() {
                setAdLayoutVisible(0);
            }
        });

        bannerAdWorker.load();

    }

    /**
     * Every reward statistic carries the click type plus the bean's reward, coin source and source
     * title, so signInBean must be non-null.
     */
    private void reportRewardStatistics(String clickType) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), clickType);
        params.put(StringDecoder.decode(""), String.valueOf(signInBean
                .getReward()));
        params.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        params.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatisticsManager.getInstance(this).sendMapEvent(StringDecoder
                .decode(""), params);
    }

    private com.xm.ark.base.common.ad.SceneAdRequest buildAdRequest(String posId) {
        com.xm.ark.base.common.ad.SceneAdRequest request = new SceneAdRequest(posId);
        // Every request shares adPath, so readIntentData must run before any init*AdWorker call;
        // onCreate keeps that order.
        request.setAdPath(adPath);
        return request;
    }

    private void updateRewardView() {
        // With no bean nothing can be drawn, so the activity closes; onCreate checks the same null
        // right after and skips the ads.
        if (signInBean == null) {
            finish();
            return;
        }
        String rewardStr = String.valueOf(signInBean.getReward());
        // The first, non-animated setText writes 0 through a pattern that embeds the reward's
        // digit count (3 for a reward of 250); the second setText then animates the ticker to the
        // real figure.
        tickerView.setText(String.format(StringDecoder.decode("") + rewardStr
                .length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardStr);

        TextView rewardUnitTv = findViewById(R.id.general_winning_unit1);
        // A unit from the bean takes priority; otherwise RewardUnitUtils fills in the unit view.
        if (signInBean.getRewardUnit() != null) {
            rewardUnitTv.setText(signInBean.getRewardUnit());
        } else {
            RewardUnitUtils.replaceUnitInView(rewardUnitTv);
        }
        // The same 1-to-3 range as isThreeCountMode picks the layout; for example, signedCount 0
        // (absent or unparsable) or 5 gives the seven-day view.
        if(signedCount>0&&signedCount<=3){
            showThreeDayView();
        }else {
            showSevenDaySign();
        }
        //开启动画
        startTranslateAnimation();
        // The window-name event is sent only when the bean names one.
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            StatisticsManager.getInstance(getApplicationContext()).reportSingleEvent(signInBean
                    .getWindowName());
        }
    }

    private void initCloseAdWorker() {
        if (closeAdWorker != null) {
            return;
        }
        final AdWorkerParams adWorkerParams = null;

        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdPosId), adWorkerParams,
                new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        // closeAdLoaded is what lets the close paths ask the controller whether to
                        // show this ad.
                        closeAdLoaded = true;
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the close ad is the last step of leaving the dialog, so it
                        // finishes the activity.
                        finish();

                    }

                });
        closeAdWorker.load();
    }

    private void initVideoAdWorker() {

        if (videoAdWorker != null) {
            return;
        }
        final AdWorkerParams adWorkerParams = null;

        videoAdWorker = new AdWorker(this, buildAdRequest(rewardAdPosId), adWorkerParams,
                new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                        videoAdLoaded = true;
                    }

                    @Override
                    public void onRewardFinish() {
                        // The button is hidden through runOnUiThread so the view change happens on
                        // the main thread whatever thread sends the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoAdButton.setVisibility(View.GONE);
                            }
                        });
                        //领取三日签到奖励
                        SignInDialogController.getIns(context).postJddSignInThreeTimesAward();


                    }
                });
        videoAdWorker.load();
    }

    private void readIntentData() {
        {
            Intent intent = getIntent();
            // The JSON string extra wins over the serialized bean; if both are absent a long toast
            // is shown and signInBean stays null.
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }

            // A missing ad path extra is replaced by a default SceneAdPath, so adPath is never
            // null after this.
            Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));
            if (parcelable != null) {
                adPath = (SceneAdPath) parcelable;
            } else {
                adPath = new SceneAdPath();
            }
            // A non-numeric count, or a null bean, throws here; the catch leaves signedCount at 0,
            // which selects the seven-day view.
            try {
                signedCount=Integer.valueOf(signInBean.getSign3WithCount());
            }catch (Exception e){

            }
        }
    }

    /**
     * 展示七日签到界面
     */
    private void showSevenDaySign(){
        View headView=findViewById(R.id.sceneadsdk_signIn);
        headView.setVisibility(View.VISIBLE);
        // The success title is used when the bean allows doubling, not according to the day count.
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }
        TextView signinTxtView = findViewById(R.id.sceneadsdk_signInTxt);
        //设置签到提示
        if (signInBean.getSignDay() == 7) {
            // On day 7 one character, offset 5, is coloured; the offset is tied to the text of the
            // decoded template and must change with it.
            ForegroundColorSpan txtCyanColorSpan = new ForegroundColorSpan(Color.parseColor
                    (StringDecoder.decode("")));
            SpannableString txtSpan = new SpannableString(String.format(Locale.CHINA,
                    StringDecoder.decode(""), 7));
            txtSpan.setSpan(txtCyanColorSpan, 5, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            signinTxtView.setText(txtSpan);
        } else {
            // On other days the template gets the current day, the total 7 and an optional rmb
            // fragment; fixed offsets 2, 8 and 11 colour the day, the total and the rmb amount,
            // assuming a single-digit day.
            ForegroundColorSpan txtOrangeColorSpan = new ForegroundColorSpan(Color.parseColor
                    (StringDecoder.decode("")));
            ForegroundColorSpan txtCyanColorSpan = new ForegroundColorSpan(Color.parseColor
                    (StringDecoder.decode("")));
            SpannableString txtSpan = new SpannableString(String.format(Locale.CHINA,
                    StringDecoder.decode(""), signInBean.getSignDay(), 7,
                    signInBean.getRmb() == null ? StringDecoder.decode("") :
                            StringDecoder.decode("") + signInBean.getRmb() + StringDecoder
                                    .decode("")));
            txtSpan.setSpan(txtOrangeColorSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txtSpan.setSpan(txtCyanColorSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                // The rmb span runs from 11 to 11 plus the amount's length; for example, rmb "5"
                // colours only offset 11.
                txtSpan.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")))
                        , 11, 11 + signInBean.getRmb().length(), Spanned
                                .SPAN_EXCLUSIVE_INCLUSIVE);
            }
            signinTxtView.setText(txtSpan);
        }

        // Points 1 to 6 are lit when signDay >= i; for example, signDay 3 lights 1 to 3. Slot 0 of
        // signPointIds is a placeholder so the index equals the day.
        for (int i = 1; i <= 6; i++) {
            TextView pointView = findViewById(signPointIds[i]);
            pointView.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);

                pointView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                pointView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                pointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }

        // Day 7 is an ImageView: a remote red-pack image when a URL is given, otherwise the open
        // gift on day 7 and the closed gift before it.
        ImageView point7ImageView = findViewById(R.id.sign_point7);
        if (signInBean.getRedPackUrl() != null) {
            // The image arrives asynchronously and is applied only if the view reference is still
            // there.
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    if (point7ImageView != null) {
                        point7ImageView.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                point7ImageView.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                point7ImageView.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }
        // The countdown runs only in seven-day mode, so only there is closing delayed.
        startCountdown();
    }

    private void startTranslateAnimation() {
        // Slides windingAnimView vertically from one parent height above to one below over 1200
        // ms; fillAfter leaves it at the end position.
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT,
                -1f, Animation.RELATIVE_TO_PARENT, 1f);
        mAnimation.setDuration(1200);
        mAnimation.setFillAfter(true);
        windingAnimView.startAnimation(mAnimation);//启动动画
    }

    /**
     * 是否是三天签到，则双倍领取无效
     */
    private boolean isThreeCountMode(){
        // The same 1-to-3 test appears in updateRewardView and reportSignStatistics; keep all
        // three in step.
        return signedCount>0&&signedCount<=3;
    }

    // 0 为隐藏，其它值为显示
    private void setDoubleButtonVisible(final int visibility) {
        // In three-day mode the double button is left alone, even if a late ad callback arrives.
        if(isThreeCountMode()){
            return;
        }
        doubleButton.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    //按钮倒计时
    private void startCountdown() {
        // The task first runs with no delay and then every second, so countdown goes 3, 2, 1, then
        // 0 at about three seconds, when the final text is set and the timer cancelled.
        countdown = 4;
        countdownTimer = new Timer();
        // The Handler is created on the thread calling startCountdown, the main thread through
        // onCreate, so the Timer thread's posts update moreButton there.
        handler = new Handler();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                handler.post(() -> {
                    if (countdown <= 0) {
                        moreButton.setText(StringDecoder.decode(""));
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    } else {
                        moreButton.setText(countdown + StringDecoder.decode(""));
                    }
                });
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 设置广告布局是否展示，0 为隐藏，其它值为显示
     */
    private void setAdLayoutVisible(final int visibility){
        // Posted to the UI thread because it is called from ad listener callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit transition, so the dialog disappears at once.
        overridePendingTransition(0,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                // Three-day mode never shows the double ad, so a double answer is ignored there.
                if(isThreeCountMode()){
                    return;
                }
                ((BaseActivity) context).hideDialog();

                // The ticker shows twice the base reward, for example 100 becomes 200.
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.sceneAdSd_more_btn) {

            // On the third day the more button reports, launches a fixed target and closes, with
            // no countdown check.
            if(signedCount==3){
                reportSignStatistics(StringDecoder.decode(""),StringDecoder.decode(""));
                LaunchHelper.launchFromJson(this, StringDecoder.decode(""));
                finish();
            }else {
                // Clicks during the countdown do nothing; afterwards the close ad is requested
                // through hasShowCloseAd(3), whose answer reaches showCloseAdEvent, or the dialog
                // finishes directly.
                if (countdown <= 0) {
                    if (closeAdLoaded) {
                        SignInDialogController.getIns(this).hasShowCloseAd(3);
                    } else {
                        finish();
                    }
                    // These reports still run after finish() has been called, since finish does
                    // not stop this method.
                    reportQzxStatistics(StringDecoder.decode(""));
                    reportRewardStatistics(StringDecoder.decode(""));
                    reportSignStatistics(StringDecoder.decode(""),StringDecoder.decode(""));
                }
            }
        }
        //双倍签到奖励
        if (viewId == R.id.sceneAdSd_double_btn) {
            reportRewardStatistics(StringDecoder.decode(""));
            StatisticsManager.getInstance(this).reportSimpleEvent
                    (signInBean.getFromTitle(), StringDecoder.decode
                            (""), "");
            // Only a loaded worker is shown; otherwise a single toast explains that no ad is
            // ready.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }

        if (viewId == R.id.sceneAdSd_video_ad_btn) {
            reportRewardStatistics(StringDecoder.decode(""));
            StatisticsManager.getInstance(this).reportSimpleEvent
                    (signInBean.getFromTitle(), StringDecoder.decode
                            (""), "");
            // A successful view leads to the three-day award request in the video worker's
            // onRewardFinish.
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.show(this);

            } else {
                ToastUtils.showSingleToast(this, StringDecoder.decode(""));
            }
            reportSignStatistics(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        // This close button is made visible only on day 3 of three-day mode, and it follows the
        // same close-ad logic as the more button.
        if(viewId==R.id.iv_dialog_close_btn){
            //签到关闭
            if (closeAdLoaded) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            reportSignStatistics(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        // The click is tracked for every id, after whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);

        // The loaded flags are reset before any worker is created, so only callbacks from this
        // instance can set them.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker font is loaded from the assets folder by a decoded path.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(mTypeface);
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);
        adLayout= findViewById(R.id.sceneAdSdk_ad_linner_layout);
        windingAnimView=findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registering before any request is posted means no controller event can come back before
        // the subscriber exists.
        EventBus.getDefault().register(this);

        // Views must be bound before this point, because updateRewardView writes to them at once.
        readIntentData();
        updateRewardView();
        if (signInBean == null) {
            return;
        }

        // Each init method returns early when its worker already exists, so this order only
        // controls which ad starts loading first.
        initDoubleAdWorker();
        initBannerAdWorker();
        initCloseAdWorker();
        initVideoAdWorker();

        // The dialog's display is reported after the ads start loading.
        reportQzxStatistics(StringDecoder.decode(""));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each worker is destroyed and cleared, so late callbacks see the nulls tested in the
        // listeners.
        if (null != doubleAdWorker) {
            doubleAdWorker.destroy();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
        // Cancelling stops further countdown ticks after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the system never closes the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广告背景动画
     */
    public void openFlowAdAnimation() {
        // Called when the banner loads; it reveals and animates the background behind the ad.
        View mAdBg = findViewById(R.id.sceneAdSd_ad_bg);
        mAdBg.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        mAdBg.startAnimation(animation);
    }

    /**
     * 观看关闭按钮广告事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        // The close ad is shown only when the server says isShow is 1 and the ad has loaded; the
        // content is hidden so only the ad shows, and its onAdClosed finishes the activity. Any
        // other answer finishes at once.
        if (event.getWhat() == 1) {
            if (event.getData().getIsShow() == 1 && closeAdLoaded) {
                if (closeAdWorker != null) {
                    closeAdWorker.show(SignInDialog.this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 显示领取的奖励结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                SignInJddAwardBean jddAwardBean = event.getData();
                // Null award data gives a toast and leaves the ticker as it is.
                if (jddAwardBean == null) {
                    ToastUtils.showSingleToast(this, StringDecoder.decode(""));
                    return;
                }
                final int coinCount = jddAwardBean.getCoinCount();
                // On day 3 the coins are only announced in a toast; otherwise they are added to
                // the ticker, for example 100 plus 50 shows 150.
                if(signedCount==3){
                    ToastUtils.showSingleToast(this, String.format
                            (StringDecoder.decode
                            (""), coinCount));
                }else {
                    tickerView.setText(String.valueOf(signInBean.getReward() +
                            coinCount));
                }
                break;
            case 3:
                // what 3 shows a fixed short toast through the application context.
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
