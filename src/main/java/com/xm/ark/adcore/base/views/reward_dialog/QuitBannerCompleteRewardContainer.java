/*
 * Builds an alternate finished-reward panel with a title, two text lines and a clickable
 * recommendation image. When the bean carries custom text lines, bindData shows them once and then
 * blanks them on the bean; otherwise it shows the coin balance and total award. Tapping the image
 * runs handleRecommendClick, which may open the recommended protocol, then closes the dialog,
 * notifies the listener and logs an event that also names the banner image. The close button only
 * dismisses.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 完成视频
 */
public class QuitBannerCompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {


    private final TextView titleText;
    private final TextView myCoinText;
    private final TextView todayRewardText;
    private final ImageView recImage;
    
    private AdModuleExcitationBean excitationBean;


    public QuitBannerCompleteRewardContainer(Context context, ViewGroup container, RewardListener listener) {
        super(context, container, listener);
        titleText = findView(R.id.title);
        myCoinText = findView(R.id.my_coin);
        todayRewardText = findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImage = findView(R.id.rec_img);
        recImage.setOnClickListener(this);
    }


    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean leaves the views and the stored bean unchanged.
        if (null == bean) {
            return;
        }
        this.excitationBean = bean;

        titleText.setText(String.format(StringDecoder.decode(""),
                bean.getModuleName()));

        // For example, binding the same bean twice shows the custom lines the first time and the
        // formatted balance and award the second time, because the else branch blanks both lines.
        if (TextUtils.isEmpty(excitationBean.getTextLine1())) {
            myCoinText.setText(String.format(StringDecoder.decode(""),
                    RewardUnitUtils.getRewardUnit(), bean.getUserCoin()));

            todayRewardText.setText(String.format(StringDecoder.decode(""),
                    bean.getTotalAward(), RewardUnitUtils.getRewardUnit()));

        } else {
            myCoinText.setText(excitationBean.getTextLine1());
            // Only this branch sets the color; the default branch leaves whatever color the view
            // already has.
            myCoinText.setTextColor(Color.WHITE);
            // An empty second line leaves todayRewardText with its earlier text.
            if (!TextUtils.isEmpty(excitationBean.getTextLine2())) {
                todayRewardText.setText(excitationBean.getTextLine2());
            }
            // custom text lines are shown only once
            excitationBean.setTextLine1("");
            // The bean object itself is changed, so any other holder of it also sees blank lines.
            excitationBean.setTextLine2("");
        }

        // Without an image URL, the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(bean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(bean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Close only dismisses the dialog and sends no event of its own.
        if (id == R.id.close_btn) {
            if (listener != null) {
                listener.close();
            }
        } else if (id == R.id.rec_img) {
            handleRecommendClick(v.getContext(), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleRecommendClick(Context context, String origin) {
        if (listener != null) {
            if (excitationBean != null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                listener.openProtocol(excitationBean.getRecommendProtocol());
            }
            listener.close();
            listener.onRecommendDone();
            // The event also records the origin, the recommended module's name and the banner
            // image's name.
            if (excitationBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardCompleted() ? "" : ""));
                map.put(StringDecoder.decode(""), origin);
                map.put(StringDecoder.decode(""), excitationBean.getRecommendModuleName());
                map.put(StringDecoder.decode(""), excitationBean.getQuitBannerImgName());
                StatisticsManager.getInstance(context).sendMapEvent(StringDecoder.decode(""), map);
            }

        }

    }
}
