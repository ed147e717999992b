/*
 * Offers a static entry point, scheduleNotify, that forwards its flag, tag and callback to
 * dispatchNotification on the NotifyScheduler instance passed in.
 */
package com.quavafen.stepaward.module.notify

import com.obraren.step_obraren.StringDecoder
import unnamed.NoArgCallback

object NotifyScheduler {

    private val firstTag = StringDecoder.decode("")
    private val secondTag = StringDecoder.decode("")
    private val thirdTag = StringDecoder.decode("")
    private var notifyInterval: Long = 1

    @JvmStatic
    fun scheduleNotify(current: NotifyScheduler, flag: Boolean, tag: String, callback: NoArgCallback<Unit>) {
        current.dispatchNotification(flag, tag, callback)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    private fun dispatchNotification(flag: Boolean, tag: String, callback: NoArgCallback<Unit>) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
