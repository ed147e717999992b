/*
 * Returns the Fragment's argument for key, calling the default supplier only when that value is
 * null or the arguments are unset.
 */
package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

private class FragmentParamLookupWithDefault(private val fragment: Fragment, private val key: String,
                                             private val defaultValue: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        for (i in 0 until 10) {

        }
        return fragment.arguments?.get(key) ?: defaultValue()
    }
}
