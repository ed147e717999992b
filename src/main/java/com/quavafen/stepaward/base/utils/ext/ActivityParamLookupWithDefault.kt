/*
 * Reads an Activity intent extra by key and calls the default supplier only when the result is
 * null, which includes a key stored as null.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity
import android.os.Build

private class ActivityParamLookupWithDefault(private val activity: Activity, private val key: String,
                                             private val defaultValue: () -> Any?) : () -> Any? {
    override fun invoke() = (activity.intent?.extras?.get(key) ?: defaultValue()).also {
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("code to eat roast chicken") }
    }
}
