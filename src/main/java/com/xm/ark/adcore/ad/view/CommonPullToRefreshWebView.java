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
            pulling = canPull(ev);
        }
        return pulling;
    }

    /**
     * 拖动时页面随手指下移, 松手后刷新
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return enableRefresh && !refreshing;
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || canPull(ev);
                refreshableView.setTranslationY(pulling ? offset / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refreshableView.setTranslationY(0);
                if (pulling && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    pulling = false;
                    autoRefresh();
                }
                pulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPull(MotionEvent ev) {
        return enableRefresh && !refreshing && !refreshableView.canScrollVertically(-1)
                && ev.getY() - downY > touchSlop;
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
