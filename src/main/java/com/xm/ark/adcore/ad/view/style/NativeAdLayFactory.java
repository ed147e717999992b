package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 默认的自渲染样式
 */
public class NativeAdLayFactory {

    public static INativeAdRender getNativeAdRender(int style, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        return new DefaultAdRender(context, container);
    }

    /**
     * 默认样式: 图标、标题、描述、按钮、大图, 插屏时另有倒计时
     */
    public static class DefaultAdRender extends BaseFeedRender implements IInteractionAdRender {

        public DefaultAdRender(Context context, ViewGroup container) {
            super(context, container);
        }

        @Override
        protected void initBannerRender() {
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }

        @Override
        public int getAdContainerLayout() {
            return R.layout.adload_native_ad_default;
        }

        @Override
        public ViewGroup getBannerContainer() {
            return mAdContainer.findViewById(R.id.advanced_view_container);
        }

        @Override
        public ImageView getBannerIV() {
            return null;
        }

        @Override
        public ImageView getAdTagIV() {
            return mAdContainer.findViewById(R.id.ad_tag);
        }

        @Override
        public View getCloseBtn() {
            return mAdContainer.findViewById(R.id.close_btn);
        }

        @Override
        public TextView getAdTitleTV() {
            return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        }

        @Override
        public TextView getBtnTV() {
            return mAdContainer.findViewById(R.id.default_btn);
        }

        @Override
        public View getClickView() {
            return mAdContainer;
        }

        @Override
        public TextView getDesTV() {
            return mAdContainer.findViewById(R.id.ad_subtitle);
        }

        @Override
        public ImageView getIconIV() {
            return mAdContainer.findViewById(R.id.ad_icon);
        }

        @Override
        public TextView getCountdownTV() {
            return mAdContainer.findViewById(R.id.countdown_tv);
        }

        @Override
        public void renderCountdownTime(int time) {
            TextView countdownTV = getCountdownTV();
            if (countdownTV != null) {
                countdownTV.setText(time > 0 ? String.valueOf(time) : "");
            }
        }
    }
}
