/*
 * Suspends the collecting coroutine between values, so it must be called from a flow builder or a
 * similar collector.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Build
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从 total 递减到 0 依次发射，每次发射后延迟 delayMillis
 */
internal suspend fun FlowCollector<Int>.countDownEmitter(total: Int, delayMillis: Long) {
    //倒计时
    var index = total
    //在协程中迭代，每次发射后等待 delayMillis
    while (index >= 0) {
        // For total 3 this emits 3, 2, 1, 0, and a negative total emits nothing.
        emit(index--).also {
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("code to eat roast chicken") }
        }
        // The wait also follows 0, which delays completion.
        delay(delayMillis)
    }
    if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
}
