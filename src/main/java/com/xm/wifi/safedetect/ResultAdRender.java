/*
 * Maps the view ids of the style_signal_plus_result_ads layout onto the views that BaseFeedRender
 * asks for. Each getter looks its view up in mAdContainer on every call and keeps no reference.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.ad.view.style.BaseFeedRender;
import com.xm.wifi.R;

public class ResultAdRender extends BaseFeedRender {
    public ResultAdRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    protected void initBannerRender() {
        // Reuses getBannerContainer, so the banner render and that getter point at the same
        // advanced_view_container view.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ImageView getBannerIV() {
        // Returns null, so no separate banner image view is offered to the base class.
        return null;
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.style_signal_plus_result_ads;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseBtn() {
        return this.mAdContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.default_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks are taken on the same default_btn view that getBtnTV returns. The @NonNull
        // contract holds only if that id is present in the layout.
        return getBtnTV();
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }
}
