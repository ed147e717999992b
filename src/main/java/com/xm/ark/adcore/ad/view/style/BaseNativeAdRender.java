package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.ImageBannerRender;

import java.util.Map;

/**
 * 自渲染样式的基类: 填充布局, 绑定标题/描述/图标/按钮, 注册点击
 */
public abstract class BaseNativeAdRender implements INativeAdRender {
    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    protected NativeAd<?> mNativeAd;
    protected int adStyle;
    protected boolean shakeEnable;
    protected boolean enableDownloadGuide;
    protected boolean wrapHeight;
    protected boolean displayMarquee;
    protected Map<String, String> extraInfos;

    public BaseNativeAdRender(Context context, ViewGroup container) {
        this.mContext = context;
        this.mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), container, false);
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    public void setExtraInfos(Map<String, String> extraInfos) {
        this.extraInfos = extraInfos;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        this.displayMarquee = displayMarquee;
        TextView titleTV = getAdTitleTV();
        if (titleTV != null && displayMarquee) {
            titleTV.setSingleLine(true);
            titleTV.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTV.setSelected(true);
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        this.mNativeAd = nativeAd;
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        loadImage(getIconIV(), nativeAd.getIconUrl());
        ImageView adTagIV = getAdTagIV();
        if (adTagIV != null && nativeAd.getAdTag() != 0) {
            adTagIV.setImageResource(nativeAd.getAdTag());
        }
        renderBanner(nativeAd);
        View clickView = getClickView();
        nativeAd.registerView(mAdContainer, clickView != null ? clickView : mAdContainer);
    }

    /**
     * 大图区域, 默认显示第一张图
     */
    protected void renderBanner(NativeAd<?> nativeAd) {
        new ImageBannerRender(getBannerIV()).render(nativeAd);
    }

    protected void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    protected void loadImage(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }
}
