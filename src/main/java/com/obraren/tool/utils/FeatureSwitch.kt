/*
 * Process-wide on/off flag, false until setEnabled is called; JvmStatic lets Java call both
 * accessors statically.
 */
package com.obraren.tool.utils

object FeatureSwitch {

    private var enabled: Boolean = false

    @kotlin.jvm.JvmStatic
    @JvmName("isEnabled")
    fun isEnabled() = enabled

    @kotlin.jvm.JvmStatic
    @JvmName("setEnabled")
    fun setEnabled(value: Boolean) { enabled = value }

}
