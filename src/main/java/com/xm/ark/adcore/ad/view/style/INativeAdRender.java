package com.xm.ark.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 信息流(自渲染)广告的渲染样式
 */
public interface INativeAdRender {

    void setNativeDate(NativeAd<?> nativeAd);

    void setEnableDownloadGuide(boolean enable);

    void setWrapHeight(boolean wrapHeight);

    void setDisplayMarquee(boolean displayMarquee);

    ViewGroup getAdContainer();

    ViewGroup getBannerContainer();

    int getAdContainerLayout();

    ImageView getBannerIV();

    ImageView getAdTagIV();

    View getCloseBtn();

    TextView getAdTitleTV();

    TextView getBtnTV();

    View getClickView();

    TextView getDesTV();

    ImageView getIconIV();
}
