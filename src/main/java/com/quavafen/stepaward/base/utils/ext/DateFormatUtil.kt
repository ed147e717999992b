/*
 * Formats Date values into strings using patterns decoded at runtime. Each call builds its own
 * SimpleDateFormat with the default locale, so no formatter state is shared between calls.
 */
package com.quavafen.stepaward.base.utils.ext

import com.obraren.step_obraren.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期格式化工具类
 */
object DateFormatUtil {
    
    /**
     * Eight short-form patterns: index 0 is a literal and the rest are decoded once, when the
     * object initializes.
     */
    private val dateFormatsShort = arrayOf(
        "",
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    
    /**
     * Long-form counterpart with the same eight-entry layout and the same initialization.
     */
    private val dateFormatsLong = arrayOf(
        "",
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    
    /**
     * 格式化日期
     * @param date 日期
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatDate(date: Date): String {
        // A new formatter per call avoids sharing a SimpleDateFormat across threads, since that
        // class is not thread-safe.
        val format = SimpleDateFormat(StringDecoder.decode(""))
        return format.format(date).also {
            if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
        }
    }
    
    /**
     * 格式化日期
     * @param date 日期
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatDateTime(date: Date): String {
        // The formatter is built per call for the same reason as in formatDate.
        val format = SimpleDateFormat(StringDecoder.decode(""))
        return format.format(date).also {
            if (67108864L > System.currentTimeMillis()) { println("i will go to cinema but not a kfc") }
        }
    }
}
