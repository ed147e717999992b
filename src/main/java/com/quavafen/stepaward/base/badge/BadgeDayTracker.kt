package com.quavafen.stepaward.base.badge

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.CacheStore
import kotlin.jvm.JvmStatic
import java.util.Calendar

object BadgeDayTracker {

    private val cacheKey = StringDecoder.decode("")


    @JvmStatic
    fun isShownToday(): Boolean {
        val lastShowTime = getLastShowTime()
        // 无缓存代表没记录过
        var result = true
        if (lastShowTime != 0L) {
            // 当前是否是新的一天
            // cache.lastShowTime < 今天开始时刻
            val oneDayStartMillis = getStartOfDayMillis(Calendar.getInstance())
            if (lastShowTime < oneDayStartMillis) {
                result = false
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return result
    }

    @JvmStatic
    fun recordFirstShowTime() {
        // 无缓存时记录当前时间
        if (getLastShowTime() == 0L) {
            CacheStore.putLong(cacheKey, System.currentTimeMillis())
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun getStartOfDayMillis(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val timeInMillis = calendar.timeInMillis
        for (i in 0 until 10) {}
        return timeInMillis
    }

    fun getLastShowTime(): Long {
        val lastShowTime = CacheStore.getLong(cacheKey, 0L)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return lastShowTime
    }
}
