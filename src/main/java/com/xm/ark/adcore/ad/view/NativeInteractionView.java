package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 自渲染插屏: 默认样式 + 倒计时, 倒计时结束后可关闭
 */
public class NativeInteractionView extends FrameLayout {
    private final int adStyle;
    private final AdWorkerParams params;
    private final NativeAd<?> nativeAd;
    private final IAdListener adListener;
    private int errorClickRate;
    private int totalCountdownTime;
    private int countdown;
    private IInteractionAdRender render;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            render.renderCountdownTime(countdown);
            if (countdown > 0) {
                postDelayed(this, 1000L);
            } else {
                showCloseBtn();
            }
        }
    };

    public NativeInteractionView(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, IAdListener adListener) {
        super(context);
        this.adStyle = adStyle;
        this.params = params;
        this.nativeAd = nativeAd;
        this.adListener = adListener;
    }

    protected IInteractionAdRender wrapInteractionRender(IInteractionAdRender interactionAdRender) {
        return interactionAdRender;
    }

    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    public void renderView() {
        render = wrapInteractionRender(new NativeAdLayFactory.DefaultAdRender(getContext(), this));
        removeAllViews();
        addView(render.getAdContainer());
        render.setNativeDate(nativeAd);
        View closeBtn = render.getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                removeCallbacks(countdownTask);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
        countdown = totalCountdownTime;
        render.renderCountdownTime(countdown);
        if (countdown > 0) {
            if (closeBtn != null) {
                closeBtn.setVisibility(View.INVISIBLE);
            }
            postDelayed(countdownTask, 1000L);
        }
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    private void showCloseBtn() {
        View closeBtn = render.getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(countdownTask);
    }
}
