/*
 * Produces the list the fragment observes: getWifiList waits three seconds in viewModelScope, then
 * starts a scan whose callback cleans the results and posts them to wifiList. The callback removes
 * disconnected entries that share the connected network's bssid. It then sorts by signal strength
 * and keeps one entry per bssid, so the strongest of each survives.
 */
package com.quavafen.stepaward.business.fake.wifilist

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xm.wifi.WiFiManagement
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ScanCallback
import unnamed.WifiNetwork

class FakeWiFiListViewModel : ViewModel() {

    private val mutableWifiList = MutableLiveData<List<WifiNetwork>>()
    val wifiList : LiveData<List<WifiNetwork>> = mutableWifiList

    /**
     * 延迟3秒后使用 WiFiManagement 扫描wifi列表，扫描结果处理后发布到 wifiList
     */
    fun getWifiList(isClick : Boolean){
        // The coroutine is cancelled with the view model, so if the screen goes away during the
        // delay the scan never starts.
        viewModelScope.launch {
            /**
             * 去掉与已连接wifi同 bssid 的未连接项，按信号强度排序并按 bssid 去重后发布
             */
            var scanCallback : ScanCallback = object : ScanCallback {
                override fun onScanResult(results: List<WifiNetwork>) {
                    StringDecoder.decode("") + results.size
                    // 复制一份结果再处理
                    var wifiNetworksSafe : MutableList<WifiNetwork> = mutableListOf()
                    wifiNetworksSafe.addAll(results)

                    // Only the first connected entry is the reference; with none, nothing is
                    // removed here.
                    val connectedWifi = wifiNetworksSafe.find { it.isConnected }
                    if(connectedWifi != null){
                        val iterator = wifiNetworksSafe.iterator()
                        while (iterator.hasNext()) {
                            val wifi = iterator.next()
                            // Example: connected A and disconnected B both with bssid x, plus C
                            // with bssid y, leaves A and C.
                            if (!wifi.isConnected && connectedWifi.bssid == wifi.bssid) {
                                iterator.remove()
                            }
                        }
                    }
                    // 得到wifi信号强度排序后的列表
                    val sortWifiList = wifiNetworksSafe.sortedWith(SignalComparator())

                    // 按 bssid 去重
                    val strSet = HashSet<String>()
                    val result = mutableListOf<WifiNetwork>()
                    sortWifiList.forEach {
                        // HashSet.add returns false for a repeated bssid, so only the first,
                        // strongest, entry per bssid is kept; equal strengths keep list order
                        // because sortedWith is stable.
                        if(strSet.add(it.bssid)) {
                            result.add(it)
                        }
                    }

                    // 发布数据到 MutableLiveData 中
                    mutableWifiList.postValue(result)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            }
            StringDecoder.decode("")
            delay(3000)
            var a : Int = 12
            var b : Int = 10
            // isClick is forwarded unchanged to the scan call.
            WiFiManagement.Instance.getManager().scanWifi(scanCallback, false, isClick)
            if (Math.floorDiv(a, b) < 0) {
                println("no, I am going to eat launch")
            }
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

}
