package com.quavafen.stepaward.base.utils.ktx

import com.quavafen.stepaward.base.utils.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 倒数 seconds 秒：每秒回调 onTick，结束时回调 onFinish
 */
fun runAfterDelay(seconds: Int, onTick: (Int) -> Unit, onFinish: () -> Unit, scope: CoroutineScope): Job =
    Timer.countDown(seconds, scope, onTick, onFinish)
