/*
 * Base fragment for view-binding screens that share a FakeSpeedTestModel. The model comes from
 * createViewModelLazy scoped to this fragment's own ViewModelStore, so it is built on first access
 * and reused while that store lives. On view creation the model is bound to the fragment before
 * the superclass handles the view, and the view cache is emptied after the superclass finishes
 * destroying the view.
 */
package com.quavafen.stepaward.business.fake

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.obraren.tool.base.fragment.AbstractFragment
import unnamed.FinishCallback

abstract class BaseFakeSpeedTestFragment<VB : ViewBinding> : AbstractFragment<VB>(), FinishCallback {
    @JvmField
    var viewCache: MutableMap<Int, android.view.View> = mutableMapOf<Int, android.view.View>()

    private val speedTestModel: Lazy<FakeSpeedTestModel> = run {
        val ownerProducer: () -> ViewModelStoreOwner = {
            val fragment: Fragment = this
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                "code to eat roast chicken".also(::println)
            }
            fragment
        }
        // A null factory producer makes the lazy use the fragment's default ViewModel factory.
        createViewModelLazy(FakeSpeedTestModel::class, {
            val viewModelStore = ownerProducer().viewModelStore
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            viewModelStore
        }, null)
    }

    protected fun getSpeedTestModel(): FakeSpeedTestModel {
        return speedTestModel.value
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // 将当前Fragment与ViewModel绑定
        getSpeedTestModel().bind(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 清空viewCache
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理viewCache
        clearViewCache()
    }
}
