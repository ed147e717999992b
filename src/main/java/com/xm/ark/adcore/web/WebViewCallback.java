/*
 * Callback interface through which a web view reports loading progress, completion, error codes
 * and each URL it has loaded.
 */
package com.xm.ark.adcore.web;

/**
 * WebView 回调
 */
public interface WebViewCallback {

    void onProgressChanged(int progress);

    void onComplete();

    void onError(String errCode);

    void onUrlLoaded(String url);
}
