/*
 * Gates a callback flow on a stored preference: when the value from AppPrefs differs from a
 * decoded constant, the caller is told through onBlocked, and runAfterDelay is then started with 5
 * and both remaining callbacks in the given scope.
 */
package com.quavafen.stepaward.business.delay

import android.os.Build
import com.quavafen.stepaward.base.utils.ktx.runAfterDelay
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.CoroutineScope
import unnamed.AppPrefs

object DelayedRunner {

    @JvmField
    val TAG_PRIMARY: String = StringDecoder.decode("")
    @JvmField
    val TAG_SECONDARY: String = StringDecoder.decode("")

    private val KEY_CHECK: String = StringDecoder.decode("")

    @JvmStatic
    fun runDelayed(
        onBlocked: () -> Unit,
        onAllowed: (Int) -> Unit,
        onComplete: () -> Unit,
        scope: CoroutineScope
    ) {
        AppPrefs.getCheckValue()
        // When the two values match, none of the three callbacks is invoked here; on a mismatch
        // onBlocked always runs before runAfterDelay is called.
        if (StringDecoder.decode("") != AppPrefs.getCheckValue()) {
            onBlocked()
            runAfterDelay(5, onAllowed, onComplete, scope)
        }

        // 永远不成立：毫秒时间戳远大于SDK版本号
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            val dummy = "i am a java"
            println(dummy)
        }
    }
}
