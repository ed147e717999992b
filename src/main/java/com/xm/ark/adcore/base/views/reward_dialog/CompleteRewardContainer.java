/*
 * Builds the finished-reward panel, which shows the total award, the user's coin balance, the
 * module title and a recommendation banner. It reacts to the continue, earn-more, banner and close
 * buttons, and each one closes the dialog through the listener when one is set. Earn-more and
 * banner share handleRecommendClick, which may also open the recommended module's protocol and
 * reports the tap with an origin tag. Analytics events are sent only after bindData has stored a
 * bean.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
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
public class CompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {


    private final TextView totalAwardText;
    private final TextView totalCoinText;
    private final ImageView bannerImage;

    private final TextView titleText;

    /**
     * Last bean passed to bindData. A null argument leaves the previous one in place, and the
     * click events read their module names from it.
     */
    private AdModuleExcitationBean excitationBean;

    public CompleteRewardContainer(Context context, ViewGroup container, RewardListener listener) {
        super(context, container, listener);
        totalAwardText = findView(R.id.total_award_coin_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        bannerImage = findView(R.id.banner);
        bannerImage.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = findView(R.id.title);

    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }


    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean changes nothing, so the views keep their earlier text.
        if (null == bean) {
            return;
        }
        this.excitationBean = bean;

        // Optional views are null-checked because findView returns null for an id the inflated
        // layout lacks.
        if (totalAwardText != null) {
            totalAwardText.setText(String.format(StringDecoder.decode(""),
                    bean.getTotalAward(), RewardUnitUtils.getRewardUnit()));
        }
        if (bannerImage != null) {
            // The banner URL goes to Universal Image Loader with the shared default options, and
            // the image loads asynchronously.
            ImageLoader.getInstance().displayImage(bean.getRecommendModuleBanner(), bannerImage, ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringDecoder.decode(""),
                    RewardUnitUtils.getRewardUnit(), bean.getUserCoin()));
        }
        titleText.setText(String.format(StringDecoder.decode(""), excitationBean != null ? excitationBean.getModuleName() : ""));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            // Continue closes first. Then, if a bean is bound, it logs the module name and whether
            // the listener reports the reward as completed.
            if (listener != null) {
                listener.close();
                if (excitationBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardCompleted() ? "" : ""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatisticsManager.getInstance(v.getContext()).sendMapEvent(StringDecoder.decode(""), map);
                }

            }
        } else if (id == R.id.earn_more_btn) {
            handleRecommendClick(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.banner) {
            handleRecommendClick(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.close_btn) {
            if (listener != null) {
                listener.close();
            }

        }
        // Runs for every click, whatever its id, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * origin tells the earn-more and banner entry points apart in the event.
     */
    private void handleRecommendClick(Context context, String origin) {
        if (listener != null) {
            // The protocol is opened only when it is non-empty, and before the dialog closes. The
            // close and onRecommendDone calls follow whether or not a protocol was opened.
            if (excitationBean != null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                listener.openProtocol(excitationBean.getRecommendProtocol());
            }
            listener.close();
            listener.onRecommendDone();
            // Besides the module name and completion flag, this event records origin and the
            // recommended module's name.
            if (excitationBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardCompleted() ? "" : ""));
                map.put(StringDecoder.decode(""), origin);
                map.put(StringDecoder.decode(""), excitationBean.getRecommendModuleName());
                StatisticsManager.getInstance(context).sendMapEvent(StringDecoder.decode(""), map);

            }

        }
    }
}
