/*
 * Tells the device maker from Build.BRAND and RomUtils, mainly whether the phone counts as Oppo or
 * OnePlus. The brand getter reads Build.BRAND on every access, and each match method compares it,
 * ignoring case, with one decoded constant. The brandKey fields are public constants that nothing
 * in this object reads.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.obraren.step_obraren.StringDecoder

object BrandChecker {
    @JvmField
    val brandKeyA = StringDecoder.decode("")
    @JvmField
    val primaryBrand: String = StringDecoder.decode("")
    @JvmField
    val brandKeyC = StringDecoder.decode("")
    @JvmField
    val brandKeyD = StringDecoder.decode("")
    @JvmField
    val brandKeyE = StringDecoder.decode("")
    @JvmField
    val brandKeyF = StringDecoder.decode("")
    @JvmField
    val brandKeyG = StringDecoder.decode("")
    @JvmField
    val brandKeyH = StringDecoder.decode("")
    @JvmField
    val brandKeyI = StringDecoder.decode("")
    @JvmField
    val brandKeyJ = StringDecoder.decode("")
    @JvmField
    val brandKeyK = StringDecoder.decode("")
    @JvmField
    val brandKeyL = StringDecoder.decode("")
    @JvmField
    val brandKeyM = StringDecoder.decode("")
    @JvmField
    val brandKeyN = StringDecoder.decode("")
    @JvmField
    val brandKeyO = StringDecoder.decode("")
    @JvmField
    val secondaryBrand = StringDecoder.decode("")

    @JvmStatic
    fun isOppoOrOnePlus(): Boolean {
        // True when RomUtils reports Oppo or OnePlus, or when the raw brand equals secondaryBrand,
        // so a device can pass on its brand string alone.
        val result = (RomUtils.isOppo() || RomUtils.isOneplus()) || matchesSecondaryBrand()
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        return result
    }

    fun matchesSecondaryBrand(): Boolean {
        // The comparison ignores case, so "Abc" matches "aBC"; a null brand gives false.
        val result=secondaryBrand.equals(brand, ignoreCase = true)
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        return result
    }

    val brand: String?
        get() {
            val brand = Build.BRAND
            if (brand == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return brand
        }

    fun matchesPrimaryBrand(): Boolean {
        // Uses the same case-insensitive test as matchesSecondaryBrand, but against primaryBrand.
        val result=
            primaryBrand.equals(brand, ignoreCase = true)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return result
    }
}
