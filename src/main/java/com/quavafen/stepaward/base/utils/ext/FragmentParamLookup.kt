/*
 * When invoked, returns the Fragment's argument for key, or null if arguments are unset or lack
 * the key, and it reads anew on each call.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Build
import androidx.fragment.app.Fragment

private class FragmentParamLookup(private val fragment: Fragment, private val key: String) : () -> Any? {
    override fun invoke() = (fragment.arguments?.get(key)).also {
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) { println("code to eat roast chicken") }
    }
}
