/*
 * A blank view that stretches to full width and takes the current status bar height, which it
 * reads from StatusBarHelper once the view is attached.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obraren.tool.utils.StatusBarHelper;

/**
 * @detail 获取到的状态栏高度
 */
public class FakeStatusBar extends View {
    public FakeStatusBar(Context context) {
        this(context, null);
    }

    /**
     * getLayoutParams is only set once the view has a parent, so this runs through post rather
     * than directly.
     */
    private void adjustHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext().getResources());
        setLayoutParams(layoutParams);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling adjustHeight here would find null layout params, because the view has not yet
        // been added to a parent.
        post(this::adjustHeight);
    }
}
