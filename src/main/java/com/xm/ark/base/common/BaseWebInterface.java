package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 自定义 JS 接口基类：持有 WebView 与页面容器
 */
public class BaseWebInterface {

    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    protected Context getContext() {
        return mContext;
    }

    protected WebView getWebView() {
        return webViewReference.get();
    }

    protected IBaseWebViewContainer getContainer() {
        return containerReference.get();
    }
}
