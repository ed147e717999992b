/*
 * When invoked, reads the value under key from the Activity's intent extras, and any missing link
 * yields null.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity

private class ActivityParamLookup(private val activity: Activity, private val key: String) : () -> Any? {
    override fun invoke() = (activity.intent?.extras?.get(key)).also {
        if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
    }
}
