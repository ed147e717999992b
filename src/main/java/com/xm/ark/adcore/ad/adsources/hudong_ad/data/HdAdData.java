package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.common.HdAdBean;

import unnamed.AdDataCallback;

/**
 * 互动广告素材: 图片与点击跳转
 */
public class HdAdData {
    private final HdAdBean adBean;
    private final AdDataCallback callback;

    public HdAdData(HdAdBean adBean, AdDataCallback callback) {
        this.adBean = adBean;
        this.callback = callback;
    }

    public String getImage() {
        return adBean != null ? adBean.getImage() : null;
    }

    /**
     * 点击视图时按跳转协议打开
     */
    public void bindView(View view) {
        view.setOnClickListener(v -> {
            if (adBean != null) {
                LaunchHelper.launchFromJson(v.getContext(), adBean.getJumpProtocol());
            }
        });
    }
}
