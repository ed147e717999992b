/*
 * A NestedScrollView that decides on each move whether to take the touch stream from its children.
 * A down event resets per-gesture totals of horizontal and vertical travel. Each move adds to
 * those totals and intercepts only for a mostly vertical drag past the touch slop, and only while
 * needScroll is true and the view can still scroll that way. onMeasure turns needScroll back on
 * whenever the first child's height changes.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * Desc: 判断是否需要自己滚动
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;
    private float accumulatedDx;
    private float accumulatedDy;
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlop;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scaled touch slop in pixels: the vertical travel a gesture must total before it can be
        // intercepted.
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Totals are reset for each gesture, and the down event still reaches super below,
                // so NestedScrollView keeps its own gesture tracking.
                accumulatedDy = 0;
                accumulatedDx = 0;
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                float currentY = e.getY();
                float dy = currentY - lastTouchY;
                // Absolute deltas are summed, so back-and-forth motion adds up. With a slop of 8,
                // a move of (2,5) stays under it, and a following (1,4) gives totals 3 and 9,
                // which is vertical enough to intercept.
                accumulatedDx += Math.abs(currentX - lastTouchX);
                accumulatedDy += Math.abs(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;
                // 纵向滑动超过阈值且自身还能朝该方向滚动时才拦截
                if (!(accumulatedDx >= accumulatedDy
                        || accumulatedDy < touchSlop
                        || !needScroll)
                        && (canScrollVertically(-1) && dy > 0 ||
                        canScrollVertically(1) && dy < 0)) {
                    intercept = true;
                }
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Move events return here without reaching super. A positive dy (finger moving
                // down) needs canScrollVertically(-1), meaning there is still room to scroll
                // toward the top.
                return intercept;
            default:
                break;
        }
        int i = 0;
        while (i < 10) {
            i++;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount > 0) {
            int height = getChildAt(0).getMeasuredHeight();
            // lastChildHeight starts at 0, so the first measure with a non-zero child height also
            // sets needScroll to true, overriding an earlier setNeedScroll(false).
            if (height != lastChildHeight) {
                lastChildHeight = height;
                needScroll = true;
            }
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private int lastChildHeight;

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
