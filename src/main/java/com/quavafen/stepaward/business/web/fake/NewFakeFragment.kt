/*
 * Routed web fragment that, after the base class initializes its data, finds the sign web view and
 * attaches a NewFakeWebInterface JavaScript bridge built from the fragment's attached context.
 */
package com.quavafen.stepaward.business.web.fake

import com.alibaba.android.arouter.facade.annotation.Route
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.stepaward.business.R

@Route(path = "/business/NewFakeFragment")
class NewFakeFragment : SceneWebFragment() {

    private var webView: SceneSdkWebView? = null
    override fun initData() {
        super.initData()
        webView = findViewById(R.id.sign_fuli_webview)
        webView?.addJsInterface(NewFakeWebInterface(requireContext()))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
