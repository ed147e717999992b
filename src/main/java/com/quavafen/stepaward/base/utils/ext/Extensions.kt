package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import java.io.Serializable
import java.util.Calendar

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}

@JvmName("showView")
fun View.show() = show(this)

fun Calendar.getHourOfDay(): Int = get(Calendar.HOUR_OF_DAY)

fun getDayStartMillis(calendar: Calendar): Long = AndroidUtils.getDayStartMillis(calendar)

fun Bundle.putPair(pair: Pair<String, Any?>) {
    when (val value = pair.second) {
        null -> putString(pair.first, null)
        is String -> putString(pair.first, value)
        is Int -> putInt(pair.first, value)
        is Long -> putLong(pair.first, value)
        is Boolean -> putBoolean(pair.first, value)
        is Float -> putFloat(pair.first, value)
        is Double -> putDouble(pair.first, value)
        is Bundle -> putBundle(pair.first, value)
        is Parcelable -> putParcelable(pair.first, value)
        is Serializable -> putSerializable(pair.first, value)
        else -> putString(pair.first, value.toString())
    }
}

fun <T : Fragment> T.putArguments(vararg pairs: Pair<String, Any?>): T {
    val bundle = arguments ?: Bundle()
    pairs.forEach { bundle.putPair(it) }
    arguments = bundle
    return this
}
