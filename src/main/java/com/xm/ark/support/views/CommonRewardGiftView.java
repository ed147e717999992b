package com.xm.ark.support.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 奖励礼盒：铺满窗口，播放打开礼盒的动画，结束后收起并回调
 */
public class CommonRewardGiftView extends FrameLayout {

    private final View giftView;

    public CommonRewardGiftView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        giftView = new View(context);
        giftView.setBackgroundColor(Color.RED);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        addView(giftView, new LayoutParams(size, size, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void openGiftAnimation(Runnable onOpened) {
        setVisibility(VISIBLE);
        giftView.setScaleX(0f);
        giftView.setScaleY(0f);
        giftView.animate().scaleX(1f).scaleY(1f).setDuration(600).withEndAction(() -> {
            setVisibility(GONE);
            if (onOpened != null) {
                onOpened.run();
            }
        }).start();
    }
}
