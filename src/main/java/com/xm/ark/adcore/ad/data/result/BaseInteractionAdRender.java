package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 包装一个 INativeAdRender, 全部转给被包装者; 子类按需改写
 */
public class BaseInteractionAdRender implements INativeAdRender {
    private final INativeAdRender render;

    public BaseInteractionAdRender(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        render.setEnableDownloadGuide(enable);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        render.setWrapHeight(wrapHeight);
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        render.setDisplayMarquee(displayMarquee);
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return render.getBannerContainer();
    }

    @Override
    public int getAdContainerLayout() {
        return render.getAdContainerLayout();
    }

    @Override
    public ImageView getBannerIV() {
        return render.getBannerIV();
    }

    @Override
    public ImageView getAdTagIV() {
        return render.getAdTagIV();
    }

    @Override
    public View getCloseBtn() {
        return render.getCloseBtn();
    }

    @Override
    public TextView getAdTitleTV() {
        return render.getAdTitleTV();
    }

    @Override
    public TextView getBtnTV() {
        return render.getBtnTV();
    }

    @Override
    public View getClickView() {
        return render.getClickView();
    }

    @Override
    public TextView getDesTV() {
        return render.getDesTV();
    }

    @Override
    public ImageView getIconIV() {
        return render.getIconIV();
    }
}
