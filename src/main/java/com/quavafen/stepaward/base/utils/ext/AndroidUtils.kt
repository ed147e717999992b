package com.quavafen.stepaward.base.utils.ext

import java.util.Calendar

object AndroidUtils {

    /** 指定日期当天 0 点的毫秒时间 */
    @JvmStatic
    fun getDayStartMillis(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
