/*
 * Runs a 20-round ping check against a URL on the IO dispatcher and streams progress to observers
 * through result. startPingTest checks the URL against two decoded patterns and posts code -1 if
 * neither matches. Otherwise it resets the counters, posts code 3 on the first round, calls
 * ShellUtils.runAndParse once per round, and posts running totals. The counters and the last loss
 * and RTT values are fields, so overlapping calls share them.
 */
package com.quavafen.stepaward.business.fake.ping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.stepaward.base.utils.ShellUtils
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class FakePingTestViewModel : ViewModel() {

    /**
     * Rounds attempted in the current test; reset each time a URL is accepted.
     */
    private var transmitCount: Int = 0

    /**
     * Rounds whose parsed result passed the success check below.
     */
    private var receiveCount: Int = 0

    private val resultLiveData = MutableLiveData<PingResult>()
    val result: LiveData<PingResult> = resultLiveData

    /**
     * 输出丢包率格式
     */
    private val percentFormat = DecimalFormat(StringDecoder.decode("ڑڈٕٕنٕٔےٕۍٔڑ"))

    private var packetLoss:String = ""

    /**
     * Last parsed round-trip value; -1 until a round parses.
     */
    private var avgRtt:Int = -1

    fun startPingTest(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The URL must match at least one of the two patterns, or the test stops after posting
            // code -1.
            if (!ShellUtils.matchesRegex(
                    StringDecoder.decode("اٗەٖزلىٔىۃىٔۉےٗئېۖککێاۉۊىۀۀۀحدىٕكاۃۍۍزٔۅٔىم"),
                    url
                ) && !ShellUtils.matchesPattern(
                    StringDecoder.decode("ۿ۸ٓٞۦۋٍهػءهۿ۸٬۔ڈٔ]\\ضػٓٞ۷٠ػالاَوداگٍٍٍ؝~^\\۔۲رقۇأٺَ֊ڼٜڑٌّ۟%ئإٹڛئث('د^≠ٞ٫઄゙ゃ似"),
                    url
                )
            ) {
                resultLiveData.postValue(
                    PingResult(
                        -1, StringDecoder.decode(""), 0, 0, "", -1
                    )
                )
                return@launch
            }
            transmitCount = 0
            receiveCount = 0

            // 共测试20次，每次之前等待500ms
            var i = 1
            delay(500)
            do {
                if (i == 1) {
                    resultLiveData.postValue(
                        PingResult(
                            3, StringDecoder.decode(""), 0, 0, "", -1
                        )
                    )
                }
                // One round per call; [0] of the list is read as the RTT text and [1] is compared
                // with a decoded value.
                val resultList = ShellUtils.runAndParse(url, 2, 1, 5)
                transmitCount++
                if (resultList.size >= 2 && resultList[0] != StringDecoder.decode("") && resultList[1] != StringDecoder.decode("") && resultList[1] == StringDecoder.decode(
                        "ژإە"
                    )
                ) {
                    receiveCount++
                }
                // Failed share in percent, e.g. 20 sent and 15 received gives (20-15)/20*100 = 25
                // before formatting; transmitCount is at least 1 here.
                packetLoss = percentFormat.format((transmitCount.toFloat() - receiveCount) / transmitCount * 100)
                try {
                    // A non-numeric value keeps the previous avgRtt; toInt truncates, so 12.8
                    // becomes 12.
                    avgRtt = (resultList[0].toDouble()).toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                // The twentieth round is reported as finished (code 2), earlier rounds as in
                // progress (code 1).
                resultLiveData.postValue(
                    PingResult(
                        if (i == 20) 2 else 1,
                        StringDecoder.decode(""),
                        transmitCount,
                        receiveCount,
                        packetLoss,
                        avgRtt
                    )
                )
                i++
                if (i < 21) {
                    delay(500)
                } else {
                    break
                }
            } while (true)
        }
    }

    data class PingResult(
        // 测试结果code,1-测试中，2-测试完成，3-开始，-1没有开始
        val code: Int,
        val message: String,
        val transmitCount: Int,
        val receiverCount: Int,
        val packetLoss: String,
        val avgRtt: Int
    )

    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers.
         */
        @JvmField
        val PING_PREFIX = StringDecoder.decode("لڍٕاٙىٓۇنئگۆخ")
        @JvmField
        val PING_SUFFIX = StringDecoder.decode("رۈٔۅہہۂہۂھۂ")
    }

}
