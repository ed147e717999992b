/*
 * Builds the unfinished-reward panel. bindData fills the play-count and remaining-count lines as
 * HTML, the coin balance, the module title and a progress bar fed from the total and today's
 * award. The continue and close buttons both dismiss through the listener. Only the continue
 * button logs an analytics event, and only while a bean is bound.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 未完成视频
 */
public class NoCompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {

    private TextView playTimeText;
    private DayRewardProgressBar progressBar;

    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;

    private AdModuleExcitationBean excitationBean;

    public NoCompleteRewardContainer(Context context, ViewGroup container, RewardListener listener) {
        super(context, container, listener);
        playTimeText = findView(R.id.play_time_tv);
        progressBar = findView(R.id.reward_progress);
        remainingTimeText = findView(R.id.remaing_time_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = findView(R.id.title);
    }


    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // Stored before the null check, so binding null clears the bean and stops the continue
        // event until data is bound again. The finished panel instead keeps its old bean.
        this.excitationBean = bean;
        if (null == bean) {
            return;
        }
        if (playTimeText != null) {
            // Locale.CHINESE fixes the number formatting, and Html.fromHtml turns markup in the
            // formatted string into styled text. The arguments are the module action, the award
            // count, the total award and the reward unit, in that order.
            playTimeText.setText(
                    Html.fromHtml(String.format(Locale.CHINESE,
                    StringDecoder.decode(""),
                    bean.getModuleAction(),   bean.getTotalAwardCount(), bean.getTotalAward(), RewardUnitUtils.getRewardUnit()))
            );
        }
        if (remainingTimeText != null) {
            remainingTimeText.setText(
                    Html.fromHtml(String.format(Locale.CHINESE,StringDecoder.decode(""),bean.getUsableAwardCount())));
        }
        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringDecoder.decode(""), RewardUnitUtils.getRewardUnit(), bean.getUserCoin()));
        }
        if (progressBar != null) {
            // The bar receives the total award first and today's award second.
            progressBar.setRewardProgress(bean.getTotalAward(), bean.getTodayAward());
        }

        titleText.setText(String.format(StringDecoder.decode(""), bean.getModuleName()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_play_btn) {
            // Closing depends on the listener, but the event below is sent whenever a bean is
            // bound, even with no listener set.
            if (listener != null) {
                listener.close();
            }
            if (excitationBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // Unlike the finished panel, no completion flag is read from the listener here.
                // Every field besides the module name is a constant from StringDecoder.
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                StatisticsManager.getInstance(v.getContext()).sendMapEvent(StringDecoder.decode(""), map);
            }

        } else if (id == R.id.close_btn) {
            if (listener != null) {
                listener.close();
            }

        }
        // Reports every click to Sensors Analytics after handling, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
