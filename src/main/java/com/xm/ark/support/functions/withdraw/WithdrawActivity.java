/*
 * Withdrawal screen that shows the user's coin total, today's reward and the amount that can be
 * withdrawn. onCreate builds the views, registers with EventBus and requests user info; replies
 * come back as UserEvent and WithdrawEvent on the main thread and refresh the fields and
 * coinCount. The withdraw button requires a user identity, sending the user to login otherwise,
 * and at least 10000 coins before calling WithdrawController. A progress dialog is shown before
 * each request and hidden when an event with what 2 or 3 arrives.
 */
package com.xm.ark.support.functions.withdraw;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private static final String lookupKey = StringDecoder.decode("");
    private TextView totalCoinView;
    /**
     * Last known coin balance, taken from user info or from a withdraw result; tryWithdraw and the
     * button background both compare it with 10000.
     */
    private int coinCount;
    private TextView todayRewardView;
    private TextView canWithdrawView;
    /**
     * Lets onResume skip the resume right after onCreate, so only returns from another screen
     * re-check the withdraw flow.
     */
    private boolean firstResume = true;
    /**
     * Set by tryWithdraw; false means the user was sent to login, which onResume uses to resume
     * the withdraw once an identity exists.
     */
    private boolean rewardAdReady = true;
    private View withdrawButton;

    /**
     * 更新金币
     * @param coin
     */
    private void updateCoinDisplay(int coin) {
        // The button background is chosen from the field coinCount, not the parameter; every
        // caller passes coinCount, so both agree. With 9999 the disabled background is used, with
        // 10000 the enabled one, but the button stays clickable either way.
        if (this.totalCoinView != null) {
            this.totalCoinView.setText(String.valueOf(coin));
        }
        if (this.withdrawButton != null) {
            if (coinCount >= 10000) {
                this.withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
            } else {
                this.withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
    }

    /**
     * 执行用户提现，开始提现
     */
    private void startWithdraw() {
        // The dialog shown here stays up until handleEvent(WithdrawEvent) receives what 2 or 3.
        showDialog();
        WithdrawController.getIns(this).withdraw();
    }

    @Override
    public void finish() {
        super.finish();
        //关闭界面时取消过渡动画，实现立即关闭
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent event) {
        // Skips events that arrive while the activity is being destroyed, so no views are touched
        // after teardown.
        if (event == null || isDestory()) {
            return;
        }
        int what = event.getWhat();
        switch (what) {
            // what 2 carries a UserInfoBean; what 3 only dismisses the dialog opened by
            // loadUserInfo.
            case 2:
                hideDialog();
                UserInfoBean info = (UserInfoBean) event.getData();
                if (info != null) {
                    CoinBean coinBean = info.getUserCoin();
                    if (coinBean != null) {
                        coinCount = coinBean.getCoin();
                        updateCoinDisplay(coinCount);
                        updateTodayReward(coinBean.getTodayCoin());
                    }
                    // The withdrawable amount is refreshed even when the coin bean is missing.
                    updateCanWithdraw(String.valueOf(info.getBalance()));
                }
                break;
            case 3:
                hideDialog();
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        RewardUnitUtils.replaceUnitInView(findViewById(R.id.withdraw_dialog_my_coin_title));

        findViewById(R.id.sceneadsdk_withdraw_dialog_close_btn).setOnClickListener(this);
        withdrawButton = findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        withdrawButton.setOnClickListener(this);
        // One typeface is loaded from the app assets and applied to both the coin total and the
        // withdrawable amount.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), StringDecoder.decode(""));

        totalCoinView = findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        totalCoinView.setTypeface(font);
        todayRewardView = findViewById(R.id.sceneadsdk_withdraw_today_reward_tv);
        // Placeholder values shown until the user info request answers.
        updateTodayReward(0);
        canWithdrawView = findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv);
        canWithdrawView.setTypeface(font);
        updateCanWithdraw(StringDecoder.decode(""));
    }

    /**
     * 更新今日奖励
     * @param coin 今日金币数
     */
    private void updateTodayReward(int coin) {
        if (null != todayRewardView) {
            // The string resource must hold one integer placeholder, which receives today's coin
            // count.
            String text = RewardUnitUtils.replaceUnit(getApplicationContext().getResources().getString((R.string.sceneadsdk_withdraw_total_reward_text)));
            todayRewardView.setText(String.format(text, coin));
        }
    }

    /**
     * 更新可提现金额
     * @param moneyText 可提现金额
     */
    private void updateCanWithdraw(String moneyText) {
        if (null != canWithdrawView) {
            String text = getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text);
            text = String.format(text, moneyText);
            SpannableString spannableString = new SpannableString(text);
            // Only the character at index 0 is sized to 24 dp (the true flag means the size is in
            // device-independent pixels); the rest keeps the TextView's own size.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            canWithdrawView.setText(spannableString);
        }
    }

    /**
     * 尝试提现，未登录时跳转登录，金币不足时提示
     */
    private void tryWithdraw() {
        // Stored in the field so that onResume can tell whether this attempt stopped for lack of a
        // user identity.
        rewardAdReady = AdCoreManager.hasUserIdentify();
        if (rewardAdReady) {
            if (coinCount >= 10000) {
                startWithdraw();
            } else {
                //提示
                String lookupText = String.format(StringDecoder.decode(""), RewardUnitUtils.getRewardUnit(), 10000);
                ToastUtils.makeText(this, lookupText, Toast.LENGTH_SHORT).show();
            }
        } else {
            // rewardAdReady stays false here, so coming back from login re-enters tryWithdraw
            // through onResume.
            AdCoreManager.gotoLogin();
        }
    }

    private void loadUserInfo() {
        showDialog();
        IUserService service = ModuleService.getService(IUserService.class);
        // Nothing is returned here; the reply arrives later as a UserEvent handled by handleEvent.
        service.getUserInfoFromNet(null);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Click tracking is reported after either branch, including the close button.
        int viewId = view.getId();
        if (viewId == R.id.sceneadsdk_withdraw_dialog_close_btn) {
            finish();
        } else if (viewId == R.id.sceneadasdk_withdraw_dialog_withdraw_btn) {
            tryWithdraw();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_withdraw);
        initView();
        // Registering before the request means the subscriber is already listening when the reply
        // is posted.
        EventBus.getDefault().register(this);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
// 跳转到登录界面回来，继续提现流程
        if (!firstResume) {
            // Retries only when a previous attempt lacked an identity and one exists now.
            if (AdCoreManager.hasUserIdentify() && !rewardAdReady) {
                tryWithdraw();
            }
        }
        firstResume = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        if (event == null || isDestory()) {
            return;
        }
        int what = event.getWhat();
        // The payload is cast before the switch, so for any what value it must be a WithdrawBean
        // or null.
        WithdrawBean bean = (WithdrawBean) event.getData();
        switch (what) {
            case 2:
                hideDialog();
                if (null != bean) {
                    // The remaining coins after the withdrawal replace coinCount, which also
                    // updates the button background through updateCoinDisplay.
                    coinCount = bean.getRemainderCoin();
                    updateCoinDisplay(coinCount);
                    updateCanWithdraw(String.valueOf(bean.getExtractableMoney()));
                }
                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }
    }
}
