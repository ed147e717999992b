package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 大图/视频区域的渲染
 */
public interface BannerRender {

    void render(NativeAd<?> nativeAd);
}
