package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 广告视图与容器的绑定
 */
public class AdViewController {

    /**
     * 从容器移除广告视图(view 为空时清空容器), 然后回调
     */
    public static void removeFromContainer(ViewGroup container, @Nullable View view, @Nullable Runnable onRemoved) {
        if (container != null) {
            if (view != null) {
                container.removeView(view);
            } else {
                container.removeAllViews();
            }
        }
        if (onRemoved != null) {
            onRemoved.run();
        }
    }

    /**
     * 广告视图离开窗口(被移出容器或页面关闭)时回调一次
     */
    public static void bindView(ViewGroup container, View adView, Runnable onUnbind) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (onUnbind != null) {
                    onUnbind.run();
                }
            }
        });
    }
}
