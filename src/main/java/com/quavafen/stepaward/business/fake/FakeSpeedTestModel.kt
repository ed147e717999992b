package com.quavafen.stepaward.business.fake

import androidx.lifecycle.ViewModel
import unnamed.FinishCallback

/**
 * 测速页的 ViewModel：持有页面的完成回调
 */
class FakeSpeedTestModel : ViewModel() {

    private var finishCallback: FinishCallback? = null

    fun bind(callback: FinishCallback) {
        finishCallback = callback
    }

    override fun onCleared() {
        finishCallback = null
    }
}
