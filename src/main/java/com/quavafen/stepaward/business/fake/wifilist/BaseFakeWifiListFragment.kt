/*
 * Base fragment for the wifi list screen: each resume first lets the subclass reset its state,
 * then asks the view model for a scan if location permission is held and no request is pending.
 * The loading flag stops overlapping requests. loadWifiList sets it and shows the loading view,
 * and the wifiList observer clears it, hides the loading view and hands the list to showWifiList.
 */
package com.quavafen.stepaward.business.fake.wifilist

import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.xm.wifi.permission.PermissionHelper
import com.obraren.tool.base.fragment.AbstractFragment
import unnamed.WifiNetwork
import java.util.LinkedHashMap

/**
 * wifi列表页面的基类：页面恢复时如果已有权限且不在加载中，就请求wifi列表并交给子类展示
 */
abstract class BaseFakeWifiListFragment<VB:ViewBinding> : AbstractFragment<VB>() {

    /**
     * 正在请求wifi列表时 loading = true 并展示 loading view；
     * 收到列表数据后 loading = false，隐藏 loading view，再调用 showWifiList() 展示数据。
     */
    @Volatile
    private var loading = false
    /**
     * Insertion-ordered cache keyed by Int, emptied in onDestroyView so cached views do not
     * outlive the destroyed view hierarchy.
     */
    val viewCache : MutableMap<Int, View> = LinkedHashMap()
    override fun initData() {
        this.viewModel.wifiList.observe(this@BaseFakeWifiListFragment) {
            loading = false
            hideLoading()
            showWifiList(it)
        }
    }

    protected val viewModel : FakeWiFiListViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Runs before the permission check, so subclasses reset on every resume even when no scan
        // follows.
        prepareResumeState()
        if (PermissionHelper.hasLocationPermission() && !loading){
            loadWifiList()
        }
    }

    protected fun loadWifiList(isClick : Boolean = false){
        // A call made while a scan is pending, including a click, is dropped rather than queued.
        if (!loading){
            loading = true
            showLoading()
            viewModel.getWifiList(isClick)
        }
    }

    abstract fun showWifiList(wifiList: List<WifiNetwork>)

    abstract fun showLoading()

    abstract fun hideLoading()

    open fun clearViewCache(){
        viewCache.clear()
    }

    abstract fun prepareResumeState()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
