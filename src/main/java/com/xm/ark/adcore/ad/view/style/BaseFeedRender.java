package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.BannerRender;

/**
 * 信息流样式: 大图区域交给 BannerRender
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {
    protected BannerRender mBannerRender;

    public BaseFeedRender(Context context, ViewGroup container) {
        super(context, container);
        initBannerRender();
    }

    protected abstract void initBannerRender();

    public void setBannerRender(BannerRender bannerRender) {
        this.mBannerRender = bannerRender;
    }

    @Override
    protected void renderBanner(NativeAd<?> nativeAd) {
        if (mBannerRender != null) {
            mBannerRender.render(nativeAd);
        } else {
            super.renderBanner(nativeAd);
        }
    }
}
