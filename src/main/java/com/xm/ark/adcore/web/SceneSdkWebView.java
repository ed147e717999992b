package com.xm.ark.adcore.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SDK 的 H5 容器控件，同 com.xm.wifi.web.component.SceneSdkWebView
 */
public class SceneSdkWebView extends com.xm.wifi.web.component.SceneSdkWebView {

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
