package com.quavafen.stepaward.base.utils

import com.quavafen.stepaward.base.utils.ext.countDownEmitter
import com.quavafen.stepaward.base.utils.ext.countDownFinish
import com.quavafen.stepaward.base.utils.ext.countDownTick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object Timer {

    /**
     * 每秒一次从 total 倒数到 0，在 scope 中运行
     */
    @JvmStatic
    fun countDown(total: Int, scope: CoroutineScope, onTimerTick: (Int) -> Unit, onTimerFinish: () -> Unit): Job {
        return flow<Int> { countDownEmitter(total, 1000L) }
            .onEach { countDownTick(it, onTimerTick) }
            .onCompletion { countDownFinish(onTimerFinish, it) }
            .launchIn(scope)
    }

    /**
     * 距离 lastTime 是否还在 interval 之内（callers: 在间隔内则不重复执行）
     */
    @JvmStatic
    fun isIntervalElapsed(lastTime: Long, interval: Long): Boolean =
        isIntervalElapsed(lastTime, System.currentTimeMillis(), interval)

    @JvmStatic
    fun isIntervalElapsed(lastTime: Long, nowTime: Long, interval: Long): Boolean =
        nowTime - lastTime in 0 until interval
}
