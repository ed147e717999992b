package com.quavafen.stepaward.business.fake

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.CommonUtils
import unnamed.FinishCallback
import unnamed.NetSpeedMonitor

/**
 * 测速页的 ViewModel：测量上下行网速，测速中与测完都发布 SpeedInfo，测完通知页面的完成回调
 */
class FakeSpeedTestModel : ViewModel() {

    private var finishCallback: FinishCallback? = null

    private var speedMonitor: NetSpeedMonitor? = null

    private val speedInfoData = MutableLiveData<SpeedInfo>()
    val speedInfo: LiveData<SpeedInfo> = speedInfoData

    fun bind(callback: FinishCallback) {
        finishCallback = callback
    }

    fun startSpeedTest() {
        speedMonitor?.stop()
        speedMonitor = NetSpeedMonitor.Builder()
            .setListener(object : NetSpeedMonitor.Listener {
                override fun onStart() = Unit
                override fun onUpdate(up: Long, down: Long) {
                    speedInfoData.value = toSpeedInfo(up, down)
                }

                override fun onComplete(totalUp: Long, totalDown: Long) {
                    speedInfoData.value = toSpeedInfo(totalUp, totalDown)
                    finishCallback?.onFinish()
                }
            })
            .setIntervalMillis(100)
            .setDurationMillis(2000L)
            .build()
        speedMonitor?.start()
    }

    private fun toSpeedInfo(up: Long, down: Long): SpeedInfo {
        val upload = CommonUtils.formatBytes(up, true).split(" ")
        val download = CommonUtils.formatBytes(down, true).split(" ")
        return SpeedInfo(upload[0], upload[1] + "/s", download[0], download[1] + "/s")
    }

    override fun onCleared() {
        speedMonitor?.stop()
        finishCallback = null
    }
}
