package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 带弹出/收起动画的对话框：子类给出布局并在 init() 中绑定视图
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIMATION_DURATION = 200L;

    private boolean isDismissing;

    public AnimationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        init();
    }

    @Override
    public void show() {
        super.show();
        isDismissing = false;
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.startAnimation(createAnimation(0f, 1f));
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        content.startAnimation(createAnimation(1f, 0f));
        // 动画结束后真正关闭（不依赖绘制回调）
        new Handler(Looper.getMainLooper()).postDelayed(this::dismissNoAnimation, ANIMATION_DURATION);
    }

    public void dismissNoAnimation() {
        isDismissing = false;
        super.dismiss();
    }

    private Animation createAnimation(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
