/*
 * Renders a banner by loading the ad's first image URL into a caller-supplied ImageView through
 * the shared image loader with default options. Nothing happens if the view is null or the URL
 * list is null or empty.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

/**
 * @desc 图片渲染banner
 */
public class ImageBannerRender extends AbstractBannerRender {

    private ImageView imageView;

    public ImageBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        if (imageView != null) {
            List<String> imageUrls = nativeAd.getImageUrlList();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                // displayImage binds the request to the view and sets the bitmap itself, with no
                // container sizing or retry.
                ImageLoader.getInstance()
                        .displayImage(imageUrls.get(0),imageView, ImageOptionUtils.getDefaultOption());
            }
        }
    }
}
