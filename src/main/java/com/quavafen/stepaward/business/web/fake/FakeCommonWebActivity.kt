/*
 * Extends the common web activity so that, once the feed ad has loaded, its refreshable web view
 * gets a NewFakeWebInterface JavaScript bridge bound to this activity.
 */
package com.quavafen.stepaward.business.web.fake

import com.xm.ark.R
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView
import com.xm.ark.adcore.ad.view.ObservableWebView
import com.xm.ark.adcore.web.CommonWebViewActivity

class FakeCommonWebActivity : CommonWebViewActivity() {

    private var webView: ObservableWebView? = null

    override fun loadFeedAd() {
        super.loadFeedAd()
        webView = findViewById<CommonPullToRefreshWebView>(R.id.webView)?.getRefreshableView()
        webView?.addJavascriptInterface(NewFakeWebInterface(this))
    }
}
