/*
 * Completion hook for a countdown flow that calls onFinish and ignores both the receiver and the
 * throwable.
 */
package com.quavafen.stepaward.base.utils.ext

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.countDownFinish(onFinish: () -> Unit, e: Throwable?) = onFinish().also {
    if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
}
