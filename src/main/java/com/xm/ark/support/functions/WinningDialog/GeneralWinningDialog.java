/*
 * An Android activity shown as a reward dialog. It reads a GeneralWinningDialogBean from the
 * launching intent, binds it to the close control, new-user tag, tips, title image, more button
 * and an animated reward ticker, and then starts loading its ad workers. Tapping the double button
 * plays a reward ad; when that reward finishes, one of three doubling requests runs, and the
 * ticker is updated from an IDoubleListener callback or from EventBus events handled here. The
 * close paths show a close-dialog ad when one has loaded, and that ad's close callback finishes
 * the activity; otherwise the activity finishes at once.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageLoadListener;

/**
 * Activity presented as a dialog; it is its own click listener for the close image, the more
 * button and the double button, which onCreate wires to it.
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {
    public static final int DOUBLE_CODE = 10004;
    private GeneralWinningDialogBean dialogBean;
    private ImageView closeImage;
    private TextView countDownView;
    private Timer countDownTimer;
    /**
     * Seconds shown before the close image replaces the countdown when closeType is 1. The timer
     * thread decrements it and the handler reads it on the UI thread, and it is never reset, so
     * the countdown runs once per activity instance.
     */
    private int countDownSeconds = 3;
    /**
     * Created with no Looper argument while the activity is constructed, so it posts to the main
     * thread; the countdown TimerTask uses it to touch views.
     */
    private Handler handler = new Handler();
    private ImageView newUserTag;
    private TextView doubleButton;
    private TextView doubleNumView;
    private Button moreButton;
    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra keys read by readIntentConfig: CONFIG_STRING carries the bean as JSON text and
     * is checked first, CONFIG_JSON_OBJECT carries it as a Serializable.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    private static final String LOADING_IMG = StringDecoder.decode("");
    /**
     * When the title image value equals this marker, the title image is shown with its layout
     * content and no bitmap is fetched.
     */
    private static final String noImageMarker = StringDecoder.decode("");
    /**
     * Banner-style ad rendered into the xmSceneAdContainer view; created at most once, by
     * loadFlowAd.
     */
    private AdWorker flowAdWorker;
    private View flowAdView;
    /**
     * Reward ad behind the double button; its onRewardFinish starts the doubling request.
     */
    private AdWorker doubleAdWorker;
    /**
     * Built by loadAfterDoubleAd when the double ad starts showing, and shown when the double ad
     * closes.
     */
    private AdWorker afterDoubleAdWorker;
    /**
     * Ad shown on the close paths; its onAdClosed finishes the activity.
     */
    private AdWorker closeDialogAdWorker;
    private IGeneralDialogDoubleRequest doubleRequest;
    /**
     * Set only by the close-dialog ad's onAdLoaded, so a true value also means closeDialogAdWorker
     * was created; every close path checks it before showing that ad.
     */
    private boolean closeAdLoaded;
    /**
     * Result of calculateOpenSimulateClick, computed when the close-dialog ad loads; required for
     * jump type 3 of the more button.
     */
    private boolean simulateClickReady;
    /**
     * Set when the double ad loads; the double button shows that ad only when this is true,
     * otherwise it shows a toast.
     */
    private boolean doubleAdLoaded;
    private TickerView rewardTicker;
    private TextView rewardTipView;
    private LinearLayout adLayout;
    /**
     * Comes from a Parcelable intent extra or defaults to a new SceneAdPath; applyAdPath attaches
     * it to every ad request built here.
     */
    private SceneAdPath adPath;
    private RelativeLayout contentLayout;
    private CommonRewardGiftView rewardGiftView;
    private TextView tipsView;
    /**
     * Holds this activity; the EventBus handlers cast it to BaseActivity to dismiss the loading
     * dialog opened by showDialog.
     */
    private Context activityContext;
    
    
    
    
    /**
     * A value of 0 hides the double button and its multiplier tag; any other value shows them.
     * Called with the bean flag when the double ad loads, and with 0 after the reward finishes so
     * the double cannot be requested twice.
     */
    private void updateDoubleView(int pShow) {
        int show = pShow;
        doubleButton.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
        String string = StringDecoder.decode("");
        doubleButton.setText(string);
        doubleNumView.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
        doubleNumView.setText(String.format(StringDecoder.decode(""), dialogBean.getMultiple()));
        // The tag animation is started whether the views were just shown or hidden.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        doubleNumView.startAnimation(animation);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Runs only when the bean asks for an ad (isShowAd == 1) and no flow worker exists yet, so
     * repeated calls do not stack workers.
     */
    private void loadFlowAd() {
        if (dialogBean != null && dialogBean.getIsShowAd() == 1) {
            if (flowAdWorker == null) {
                AdWorkerParams workerParams = new AdWorkerParams();
                ViewGroup viewGroup = findViewById(R.id.xmSceneAdContainer);
                workerParams.setBannerContainer(viewGroup);
                SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
                applyAdPath(adRequest);
                // Every failure-style callback (load failed, show failed, closed) collapses the ad
                // row through setAdLayoutVisible(0), which posts to the UI thread, so the callback
                // thread does not matter.
                flowAdWorker = new AdWorker(this, adRequest, workerParams, new AdListenerAdapter() {
                    @Override
                    public void onAdFailed(String message) {
                        StringDecoder.decode("");
                        String message1 = StringDecoder.decode("") + message;
                        setAdLayoutVisible(0);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Shows the loaded ad into the banner container set in workerParams, then
                        // reveals and animates the ad background.
                        if (flowAdWorker != null) {
                            flowAdWorker.show(GeneralWinningDialog.this);
                            openFlowAdAnimation();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        setAdLayoutVisible(0);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // Ad clicks are reported through trackEvent together with the dialog's
                        // reward and source fields.
                        trackEvent(StringDecoder.decode(""));
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onStimulateSuccess() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        setAdLayoutVisible(0);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                flowAdWorker.load();
            }
        }
    }

    /**
     * A null or empty tip hides the tip view; otherwise the text is shown.
     */
    private void showTip(String tip) {
        TextView tipText = findViewById(R.id.sceneadsdk_show_tip);
        if (tip != null && !tip.isEmpty()) {
            tipText.setText(tip);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Looks for the JSON string extra first, then the Serializable extra; if neither exists a
     * toast is shown and dialogBean stays null, which makes onCreate finish. Any exception is
     * swallowed, so a parse failure leaves dialogBean null, and a failure before the path extra is
     * assigned leaves adPath null.
     */
    private void readIntentConfig() {
        try {
            Intent intent = getIntent();
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                //解析JsonString
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
                ///解析JsonObjectString
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                String tip = StringDecoder.decode("");
                ToastUtils.makeText(this, tip, Toast.LENGTH_LONG).show();
            }
            // A present extra is cast to SceneAdPath; without one a default path is created so
            // applyAdPath always has a value unless an exception occurred above.
            Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));
            if (parcelable != null) {
                adPath = (SceneAdPath) parcelable;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A reward of -1 hides the whole ticker row; every other value, including 0, shows it.
     */
    private void updateTickerVisibility(int rewardCoin) {
        if (rewardCoin == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Does nothing unless the bean enables the double button (value 1) and no double worker exists
     * yet. The button itself is revealed only from this worker's onAdLoaded.
     */
    private void loadDoubleAd() {
        if (dialogBean == null || dialogBean == null || dialogBean.getIsShowDoubleBtn() != 1) {
            return;
        }
        if (doubleAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
            applyAdPath(adRequest);
            doubleAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode("");
                    String message1 = StringDecoder.decode("") + message;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The guard in loadDoubleAd requires the flag to be 1, so passing it here
                    // shows the button and multiplier tag once an ad is ready.
                    if (dialogBean != null) {
                        doubleAdLoaded = true;
                        updateDoubleView(dialogBean.getIsShowDoubleBtn());
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // The follow-up ad starts loading when the double ad starts showing, which
                    // gives it the ad's play time to load before onAdClosed shows it.
                    loadAfterDoubleAd();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdClosed() {
                	// The follow-up ad is shown only if a position was configured and its worker
                	// was built; no loaded flag is checked here.
                	if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.show(GeneralWinningDialog.this);
                    }
                	for (int i = 0; i < 10; i++){
                	   
                   }
                }

                @Override
                public void onVideoFinish() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // Hides the double controls and opens the loading dialog, then picks one doubling
                // path in priority order: a third-party request string, then the IDoubleListener
                // request peeked in onCreate, then the controller's wheel-coin request. The
                // EventBus handlers below close the loading dialog and update the ticker when
                // their events arrive.
                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    updateDoubleView(0);
                    showDialog();
                    if (dialogBean.getRequestDoubleJsonString() != null) {
                        WinningDialogController.getIns(activityContext).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                    } else if (doubleRequest != null) {
                        requestDoubleReward();
                    } else {
                        WinningDialogController.getIns(activityContext)
                                .requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            doubleAdWorker.load();
        }
    }

    /**
     * Every ad request built in this activity gets the same adPath, so all of them share one scene
     * path.
     */
    private void applyAdPath(SceneAdRequest adRequest) {
    	adRequest.setAdPath(adPath);
    	for (int j = 0; j < 10; j++) {
    		
    	    
    	}
    }

    /**
     * Kept as a field so that the same Runnable instance posted in onCreate can be removed in
     * onDestroy.
     */
    private Runnable showMoreButtonTask = () -> showMoreButton();

    private void showMoreButton() {
        ViewUtils.show(moreButton);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    
    /**
     * Returns when no follow-up position is configured; otherwise each call builds and loads a new
     * worker with no listener, and the double ad's onAdClosed shows it.
     */
    private void loadAfterDoubleAd() {
   	   if (dialogBean == null || TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
   		   return;
   		   }
   	    SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
   	    applyAdPath(adRequest);
           afterDoubleAdWorker = new AdWorker(this, adRequest);
           afterDoubleAdWorker.load();
    	
    }

    /**
     * Sends a single map event holding the action plus the bean's reward, coin source and title;
     * dialogBean must be non-null, which onCreate ensures before any caller can run.
     */
    private void trackEvent(String action) {
        
    	
    HashMap data = new HashMap<>();
 		   data.put(StringDecoder.decode(""),action);
        data.put(StringDecoder.decode(""),String.valueOf(dialogBean.getReward()));
        data.put(StringDecoder.decode(""),dialogBean.getCoinFrom());
        data.put(StringDecoder.decode(""),dialogBean.getFromTitle());
        StatisticsManager.getInstance(this).sendMapEvent(StringDecoder.decode(""),data);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    

    /**
     * The full-screen gift overlay is created once and added to the decor view on top of the
     * dialog; when its opening animation ends the close-dialog ad is shown, and that ad's close
     * finishes the activity.
     */
    private void showRewardGift() {
        if (rewardGiftView == null) {
            rewardGiftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(rewardGiftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        rewardGiftView.openGiftAnimation(() -> {
            showCloseAd();
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * On success the ticker shows the doubled coin count returned by the request, unless the
     * activity is already destroyed, in which case the result is dropped. On failure only the
     * loading dialog is closed, so the ticker keeps the original amount.
     */
    private void requestDoubleReward() {
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int rewardCoin) {
                if (isDestory()) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                hideDialog();
                if (rewardTicker != null) {
                    rewardTicker.setText(String.valueOf(rewardCoin));
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFail(String msg) {
                hideDialog();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * -1 hides both close controls, 0 shows the close image at once, and 1 runs a countdown; any
     * other value leaves the layout defaults. Because the -1 check is separate, it falls through
     * the later checks without changing anything further.
     */
    private void updateCloseType(int closeType) {
        if (closeType == -1) {
            countDownView.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }
        if (closeType == 0) {
            countDownView.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownView.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            countDownView.setText(String.format(StringDecoder.decode(""), countDownSeconds));
            // Runs on the Timer's own thread, so it only decrements the counter and hands all view
            // changes to the main-thread handler.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    countDownSeconds--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With the default of 3, the ticks show 2, then 1, and on the third
                            // tick (about 3 s) the countdown is replaced by the close image and
                            // the timer stops.
                            if (countDownSeconds <= 0) {
                                countDownView.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownView.setText(String.format(StringDecoder.decode(""), countDownSeconds));
                            }
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    });
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
            // First tick after 1000 ms, then every 1000 ms; countDownTimer must already exist,
            // which is why onCreate creates it before bindDialogData.
            countDownTimer.schedule(task, 1000, 1000);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 0 hides the new-user tag, 1 shows it; other values leave it unchanged. For new users under
     * the special reward-unit code, a clickable notice is also shown.
     */
    private void updateNewUserTag(int isNewUser) {
        if (isNewUser == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (isNewUser == 1) {
            newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);
            if (RewardUnitUtils.isSpecialCode()) {
                TextView txtView = findViewById(R.id.user_private);
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(Html.fromHtml(StringDecoder.decode("")));
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String oldUrl = StringDecoder.decode("");
                        // The product id is appended to the base URL, that URL replaces a marker
                        // inside the launch template, and the resulting string is handed to
                        // LaunchHelper as JSON.
                        String newUrl = oldUrl + AdCoreManager.getProductId();
                        String string = StringDecoder.decode("").replace(StringDecoder.decode(""), newUrl);
                        LaunchHelper.launchFromJson(getApplicationContext(), string);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    	
    
                    	for (int i = 0; i < 10; i++) {
                    		
                    	    
                    	}
                    }
                });
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * A null value hides the title image; the marker value shows it unchanged; any other value is
     * treated as an image URI and loaded asynchronously with Universal Image Loader, with the
     * bitmap set when loading completes.
     */
    private void loadTitleImage(String titleImg) {
        final ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
        if (titleImg == null) {
            titleImage.setVisibility(View.GONE);
        } else if (titleImg.equals(noImageMarker)) {
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(titleImg, new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (titleImage != null) {
                        titleImage.setImageBitmap(bitmap);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Only a value of 1 shows the button, falling back to default text when btnText is null or
     * empty; onCreate may hide it again for a delayed reveal.
     */
    private void updateMoreButton(int btnShow, String btnText) {
        if (btnShow == 1) {
            if (btnText == null || btnText.isEmpty()) {
                btnText = StringDecoder.decode("");
            }
            moreButton.setText(btnText);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the close-dialog worker only when a close position is configured; when none is,
     * closeAdLoaded stays false and every close path simply finishes.
     */
    private void loadCloseDialogAd() {
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(adRequest);
            closeDialogAdWorker = new AdWorker(this, adRequest, null, new AdListenerAdapter() {
                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode("");
                    String message1 = StringDecoder.decode("") + message;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Marks the ad ready and evaluates the jump-type-3 rule now, since that rule
                    // needs a loaded close ad before it can apply.
                    closeAdLoaded = true;
                    simulateClickReady = calculateOpenSimulateClick();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int i = 0; i < 10; i++) {
                    	
                    	    
                    	}
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClicked() {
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
                    // The activity ends after the close-dialog ad is dismissed, which completes
                    // the close flows that showed it.
                    finish();
                    for (int i = 0; i < 10; i++) {
                    	
                    	    
                    	}
                }

                @Override
                public void onVideoFinish() {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

            });
            closeDialogAdWorker.load();
        }
    }

    /**
     * 0 collapses the ad row, any other value shows it; the change is posted with runOnUiThread so
     * ad callbacks can call this from any thread.
     */
    private void setAdLayoutVisible(int adShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(adShow == 0 ? View.GONE : View.VISIBLE);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Applies the bean to the views in a fixed order. It finishes at once if there is no bean,
     * which onCreate has already checked.
     */
    private void bindDialogData() {
        if (dialogBean == null) {
            finish();
            for (int i = 0; i < 10; i++) {
            	
            	    
            	}
            return;
        }
        updateCloseType(dialogBean.getCloseType());
        updateNewUserTag(dialogBean.getNewUser());
        showTip(dialogBean.getShowTip());
        updateBackground(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        updateMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());

        // A third-party pre-double text, when present, is preferred over the numeric reward for
        // the ticker.
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            int ii = 0;
            // The ticker first gets, with animation off, a placeholder whose format pattern
            // includes the amount's length, and then the real amount, so the ticker moves from the
            // placeholder to the value.
            rewardTicker.setText(String.format(StringDecoder.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + StringDecoder.decode(""), ii), false);
            rewardTicker.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String rewordString = String.valueOf(dialogBean.getReward());
            int rewardLength = rewordString.length();
            int unit = 0;
            rewardTicker.setText(String.format(StringDecoder.decode("") + rewardLength + StringDecoder.decode(""), unit), false);
            rewardTicker.setText(rewordString);
        }

        // A non-empty reward tip swaps the first unit label for the second one and shows the tip
        // text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.VISIBLE);
            rewardTipView.setText(dialogBean.getRewardTip());
        }

        setAdLayoutVisible(dialogBean.getIsShowAd());
        updateTickerVisibility(dialogBean.getReward());
        startBounceAnimation();

        // The window name, when present, is reported once each time the dialog data is bound.
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            StatisticsManager.getInstance(getApplicationContext())
                    .reportSingleEvent(dialogBean.getWindowName());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Shows the close-dialog ad whenever its worker exists; the caller (the gift animation path)
     * has already required closeAdLoaded.
     */
    private void showCloseAd() {
        if (closeDialogAdWorker != null) {
            closeDialogAdWorker.show(this);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Only a value of 1 acts: the background and head image are hidden and the background and top
     * spacer margins are set to zero, pulling the content up.
     */
    private void updateBackground(int hide) {
        if (hide == 1) {
            int bgId = R.id.bg_view;
            findViewById(bgId).setVisibility(View.GONE);
            AdaptationImageView bgView = findViewById(bgId);
            ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
            bgParams.setMargins(0, 0, 0, 0);
            bgView.setLayoutParams(bgParams);

            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams topSpaceParams = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
            topSpaceParams.setMargins(0, 0, 0, 0);
            topSpace.setLayoutParams(topSpaceParams);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The order matters: views and countDownTimer are set up before bindDialogData uses them, and
     * EventBus is registered before the config is read, so even an early finish is balanced by the
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdLoaded = false;
        closeAdLoaded = false;
        activityContext = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);

        // The ticker uses a typeface loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);

        countDownView = findViewById(R.id.sceneAdSdk_count_down_close);
        closeImage = findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);
        countDownTimer = new Timer();
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        doubleNumView = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        flowAdView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipView = findViewById(R.id.tv_reward_tip);
        tipsView = findViewById(R.id.tv_tips);

        EventBus.getDefault().register(this);
        readIntentConfig();
        if (dialogBean == null) {
            finish();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        } 
        // Without a bean unit, both unit labels are filled by RewardUnitUtils; with one, only the
        // first label gets it.
        if (dialogBean.getRewardUnit() == null) {
            TextView textView = findViewById(R.id.general_winning_unit1);
            RewardUnitUtils.replaceUnitInView(textView);
            TextView textView2 = findViewById(R.id.general_winning_unit2);
            RewardUnitUtils.replaceUnitInView(textView2);
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }
        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml(dialogBean.getTips()));
        }
        // Binding happens before the ads are requested, so ad callbacks find the double button, ad
        // row and more button already set up.
        bindDialogData();
        loadDoubleAd();
        loadFlowAd();
        loadCloseDialogAd();
        // A positive delay hides the more button and posts showMoreButtonTask after that delay;
        // zero or negative keeps the visibility set by updateMoreButton.
        long delayMoreBtnTime = dialogBean.getDelayDisplayMoreBtnTime();
        if (delayMoreBtnTime > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(showMoreButtonTask, delayMoreBtnTime);
        }
        // The pending double request is peeked only now, but it is needed only when a double
        // reward finishes, which is always later.
        doubleRequest = DoubleRequestSaver.peek();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Turns off the exit transition so the dialog disappears without an animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Called when the flow ad loads: it reveals the ad background view and plays its animation.
     */
    public void openFlowAdAnimation() {
    	for (int i = 0; i < 10; i++) {
    		
    	        
    	    }
        View src = findViewById(R.id.sceneAdSd_ad_bg);
        src.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        src.startAnimation(animation);
    }

    /**
     * Cancels the countdown timer, destroys the double and flow ad workers, drops the double
     * request, removes the delayed more-button task and unregisters from EventBus, so no callback
     * updates views after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCoreManager.postEvent(StringDecoder.decode(""),StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(showMoreButtonTask);
        EventBus.getDefault().unregister(this);
        for (int i = 0; i < 10; i++) {
            
        }
    }

    /**
     * Back presses are consumed, so the dialog can only be left through its buttons, ads or
     * events; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        for (int i = 0; i < 10; i++) {
            
        }
        return result;
    }

    /**
     * What 12 closes the loading dialog and shows the doubled amount: the third-party after-text
     * if set, otherwise reward times the multiple, e.g. 100 × "2" = 200. A multiple that is not
     * integer text throws NumberFormatException. What 11 only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            for (int i = 0; i < 10; i++) {
            	
            	    
            	}
            return;
        }
        switch (event.getWhat()) {
            case 12:
                ((BaseActivity) activityContext).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int coinRate = Integer.parseInt(dialogBean.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogBean.getReward() * coinRate));

                }
                break;
            case 11:
                ((BaseActivity) activityContext).hideDialog();
                break;
            default:
                break;
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * What 1 handles a doubled result in the same way as WheelEvent 12; what 2 closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) activityContext).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int coinRate = Integer.parseInt(dialogBean.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogBean.getReward() * coinRate));
                }
                break;
            case 2:
                finish();
                break;
            default:
                break;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 是否要打开模拟点击
     */
    public boolean calculateOpenSimulateClick() {
        // Applies only to jump type 3 with a simulate-click config. Counts past the threshold are
        // current count minus afterHowMannyTimes; it returns true when that is positive and either
        // the rate is 0 or the count divides evenly by it, and then also changes the more button
        // text. Example: current 7, after 3 gives 4; rate 2 gives true, rate 3 gives false;
        // current 3 gives 0 and false.
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int totalCount = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int rate = dialogBean.getSimulateClick().getEveryNumTimes();
            if (totalCount > 0) {
                if (rate == 0 || totalCount % rate == 0) {
                    moreButton.setText(StringDecoder.decode(""));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return true;
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        	
        	    
        	}
        return false;
    }

    /**
     * Slides the animation image vertically from one parent height above to one parent height
     * below over 1200 ms, and fillAfter keeps it at the final position.
     */
    private void startBounceAnimation() {
        if (flowAdView != null) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 1f);
            animation.setDuration(1200);
            animation.setFillAfter(true);
            flowAdView.startAnimation(animation);
        }
    }

    /**
     * What 1 shows the close-dialog ad only when the event asks for it (isShow 1) and the ad has
     * loaded, hiding the content with INVISIBLE so the layout keeps its size; otherwise it
     * finishes. What 2 always finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1 && closeAdLoaded && closeDialogAdWorker != null) {
                    closeDialogAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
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
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Dispatches by view id; for every click, the Sensors tracking call at the end records the
     * view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            // closeAdLoaded being true implies the worker exists. The ad's close callback ends the
            // activity; without it the activity finishes at once. In both cases the route launch
            // and tracking below still run.
            if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded) {
                closeDialogAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            String url = StringDecoder.decode("");
            LaunchHelper.launchFromJson(this, url);
            trackEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Jump types: -1 report and finish; 1 close ad with optional toast, else finish; 0 run
            // the WeChat task, report and finish; 2 finish; 3 gift animation then close ad when
            // ready, else finish; 4 report, launch a route and finish. Any other value does
            // nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String btnText = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(this).reportSimpleEvent(dialogBean.getFromTitle(),StringDecoder.decode("")+btnText,"");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded && closeDialogAdWorker != null) {
                    closeDialogAdWorker.show(this);
                    String btnToast = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(btnToast)) {
                        ToastUtils.showSingleToast(this, btnToast);
                    }
                } else {
                    finish();
                }
                trackEvent(StringDecoder.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String btnText = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                trackEvent(StringDecoder.decode(""));
                StatisticsManager.getInstance(this).reportSimpleEvent(dialogBean.getFromTitle(),StringDecoder.decode("")+btnText,"");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                if (simulateClickReady && closeAdLoaded && closeDialogAdWorker != null) {
                    showRewardGift();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String btnText = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(this).reportSimpleEvent(dialogBean.getFromTitle(),StringDecoder.decode("")+btnText,"");
                String url = StringDecoder.decode("");
                LaunchHelper.launchFromJson(this, url);
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            trackEvent(StringDecoder.decode(""));
            StatisticsManager.getInstance(this).reportSimpleEvent(dialogBean.getFromTitle(),StringDecoder.decode(""),"");
            // The reward ad is shown only once loaded; otherwise a "no ad" toast is shown and the
            // button stays available for another try.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {
            
        }
    }

}
