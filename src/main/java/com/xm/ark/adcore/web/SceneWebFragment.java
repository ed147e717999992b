package com.xm.ark.adcore.web;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;

/**
 * 加载指定 url 的 H5 页面的 Fragment
 */
public class SceneWebFragment extends BaseFragment {

    private SceneSdkWebView webView;

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.sign_fuli_webview);
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.setupDefaultJsInterface();
            webView.loadUrl(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            return webView.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
