package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.OnRefreshListener;

/**
 * 下拉刷新的 WebView 容器
 */
public class CommonPullToRefreshWebView extends FrameLayout {
    private final ObservableWebView refreshableView;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = new ObservableWebView(context);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 页面在顶部时向下拖动, 由本容器接管手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = enableRefresh && !refreshing && !refreshableView.canScrollVertically(-1)
                    && ev.getY() - downY > touchSlop;
        }
        return pulling;
    }

    /**
     * 拖动时页面随手指下移, 松手后刷新
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, ev.getY() - downY);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            refreshableView.setTranslationY(offset / 2);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            refreshableView.setTranslationY(0);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > touchSlop) {
                autoRefresh();
            }
        }
        return true;
    }

    public ObservableWebView getRefreshableView() {
        return refreshableView;
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void autoRefresh() {
        if (enableRefresh) {
            refreshing = true;
            if (onRefreshListener != null) {
                // 本容器不是 RefreshLayout, 回调里不使用该参数
                onRefreshListener.onRefresh(null);
            }
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
