/*
 * Forwards each countdown value to onTick unchanged.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Build

internal suspend fun countDownTick(index: Int, onTick: (Int) -> Unit) = onTick(index).also {
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("i am a java") }
}
