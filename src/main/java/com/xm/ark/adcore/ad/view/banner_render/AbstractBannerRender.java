/*
 * Base for banner renderers that stores a settable width-to-height ratio and exposes a fixed 16:9
 * constant.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class AbstractBannerRender implements BannerRender {

    public static final float DEFAULT_RATIO = 16 / 9f;

    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
