/*
 * Writes one string to PrefsUtils and reads one back. saveDefaultValue stores the text of
 * cachedKey through saveValue, and isEnabled is a fixed switch.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PrefsUtils

/**
 * 读写本地存储值的工具
 */
object StorageHelper {
    private val cachedKey: String = StringDecoder.decode("")
    private val fallbackKey: String = StringDecoder.decode("")

    fun saveValue(value: String) {
        PrefsUtils.putString(StringDecoder.decode(""), value)
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }

    fun loadValue(): String {
        // The result is whatever PrefsUtils returns for the decoded key.
        val result: String = PrefsUtils.getString(StringDecoder.decode(""))
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        return result
    }

    /**
     * Returns true in every case.
     */
    fun isEnabled(): Boolean {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return true
    }

    fun saveDefaultValue(value: Double) {
        // value 未被使用，保存的是 cachedKey
        saveValue(cachedKey)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }
}
