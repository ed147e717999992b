package com.xm.ark.adcore.ad.view.style;

import android.widget.TextView;

/**
 * 插屏(自渲染)广告的渲染样式, 带倒计时
 */
public interface IInteractionAdRender extends INativeAdRender {

    TextView getCountdownTV();

    void renderCountdownTime(int time);
}
