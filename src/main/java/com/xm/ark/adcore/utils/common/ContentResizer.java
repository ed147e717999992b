/*
 * Keeps the first child of the activity's content frame sized to the visible window area, so that
 * it shrinks when the window's visible height drops sharply (treated as the keyboard being shown).
 * The constructor attaches a global-layout listener to that child. On each layout pass,
 * adjustForKeyboard compares the visible frame height with the last seen value. When it changes,
 * the method rewrites the child's layout-params height and requests a new layout. Call unregister
 * when done so the listener is detached.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

public class ContentResizer {

    private final FrameLayout contentView;
    private View targetView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always triggers an
     * adjustment.
     */
    private int lastHeight;

    public ContentResizer(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        targetView = contentView.getChildAt(0);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustForKeyboard();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The cast relies on the child living directly inside the FrameLayout content view;
        // adjustForKeyboard mutates these params in place.
        layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
    }

    private void adjustForKeyboard() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastHeight) {
            int allChildHeight = contentView.getMeasuredHeight();
            int heightDifference = allChildHeight - visibleHeight;
            // Example: content measured at 2000 and visible at 1200 gives a difference of 800,
            // which is above 500, so the child becomes 1200 tall (plus status bar on KitKat+). A
            // difference of 100 restores 2000.
            if (heightDifference > allChildHeight / 4) {
                //说明键盘弹出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.height = allChildHeight - heightDifference + StatusBarUtil.getStatusBarHeight(contentView.getResources());
                } else {
                    layoutParams.height = allChildHeight - heightDifference;
                }
            } else {
                //键盘收起
                layoutParams.height = allChildHeight;
            }
            targetView.requestLayout();
            // Recording the height stops requestLayout from causing an endless resize loop,
            // because each requestLayout fires another global layout pass.
            lastHeight = visibleHeight;
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        // The visible display frame is window-wide and excludes areas covered by system
        // decorations such as the keyboard.
        targetView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return visibleHeight;
    }

    public void unregister() {
        // Nulling the listener makes repeated unregister calls do nothing.
        if (layoutListener != null && targetView != null) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
