package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.TextView;

/**
 * 数字滚动显示的文本控件
 */
public class TickerView extends TextView {

    private long animationDuration;
    private Interpolator animationInterpolator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        setText(text, true);
    }

    public void setText(String text, boolean animate) {
        super.setText(text);
        if (animate && animationDuration > 0) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(animationDuration).setInterpolator(animationInterpolator).start();
        }
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationInterpolator(Interpolator animationInterpolator) {
        this.animationInterpolator = animationInterpolator;
    }
}
