package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xm.ark.adcore.base.views.reward_dialog.BaseRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.QuitBannerCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardListener;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 退出 H5 页面时的今日奖励提示：已领完显示完成样式（带退出横幅时用第二种），否则显示未完成样式
 */
public class DayRewardExitTipDialog extends Dialog implements RewardListener {

    private final Activity activity;
    private AdModuleExcitationBean bean;

    public DayRewardExitTipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show(AdModuleExcitationBean bean) {
        this.bean = bean;
        FrameLayout root = new FrameLayout(activity);
        BaseRewardContainer container;
        if (!isRewardCompleted()) {
            container = new NoCompleteRewardContainer(activity, root, this);
        } else if (TextUtils.isEmpty(bean.getQuitBannerImgUrl())) {
            container = new CompleteRewardContainer(activity, root, this);
        } else {
            container = new QuitBannerCompleteRewardContainer(activity, root, this);
        }
        container.bindData(bean);
        root.addView(container.getRootView());
        setContentView(root);
        show();
    }

    @Override
    public boolean isRewardCompleted() {
        return bean != null && bean.getUsableAwardCount() <= 0;
    }

    @Override
    public void openProtocol(String protocolUrl) {
        AdCoreManager.openUrl(activity, protocolUrl);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onRecommendDone() {
    }
}
