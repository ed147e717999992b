/*
 * Pure helpers that turn a Calendar into epoch-millisecond boundaries, render a Drawable as Base64
 * PNG text, read device traffic counters and format a byte count with a unit. The date helpers
 * copy only the millisecond value into a fresh Calendar from Calendar.getInstance(). The caller's
 * Calendar is therefore never modified, and each result is computed in the default time zone and
 * locale rather than the caller's. No state is shared between calls.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.TrafficStats
import android.util.Base64
import androidx.core.graphics.drawable.toBitmap
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/** 默认工具类  */
object CommonUtils {

    fun getSundayOfWeek(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        // With Monday as the first day, setting DAY_OF_WEEK to SUNDAY below resolves to the Sunday
        // that closes the Monday-to-Sunday week, so a Wednesday input yields the following Sunday
        // at 00:00:00.000 and a Sunday input yields itself.
        instance.firstDayOfWeek = Calendar.MONDAY
        instance.add(Calendar.WEEK_OF_MONTH, 0)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.MILLISECOND] = 0
        instance[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        return instance.timeInMillis
    }

    fun getDayStart(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }

    fun drawableToBase64(drawable: Drawable): String {
        // toBitmap runs outside the try, so an exception while rendering the drawable reaches the
        // caller; only a failure while compressing or encoding becomes an empty string.
        val bitmap: Bitmap = drawable.toBitmap()
        val baos = ByteArrayOutputStream()
        return try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val bitmapBytes: ByteArray = baos.toByteArray()
            // Base64.DEFAULT breaks the output into lines with newline characters, so callers
            // needing one line must strip them.
            Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取本周一
     * @param calendar 日期
     */
    fun getMondayOfWeek(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        // With Monday-first weeks, DAY_OF_WEEK = MONDAY moves back to the Monday on or before the
        // date: a Sunday input goes six days back, not one day forward.
        instance.firstDayOfWeek = Calendar.MONDAY
        instance.add(Calendar.WEEK_OF_MONTH, 0)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.MILLISECOND] = 0
        instance[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        return instance.timeInMillis
    }

    /**
     * 获取2g、3g、4g网络总上行和下行流量 (以Byte为单位)
     */
    val mobileTrafficBytes: Long
        get() = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()

    /**
     * 指定日期当月的开始时间
     *
     * @param calendar 日期
     * @return 开始时间
     */
    fun getMonthStart(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        // The five-index assignment calls Calendar.set(year, month, date, hourOfDay, minute,
        // second), keeping the same date and setting hour, minute and second to 0; the next line
        // then moves to day 1, the month's actual minimum.
        instance[instance[Calendar.YEAR], instance[Calendar.MONTH], instance[Calendar.DAY_OF_MONTH], 0, 0] =
            0
        instance[Calendar.DAY_OF_MONTH] = instance.getActualMinimum(Calendar.DAY_OF_MONTH)
        return instance.timeInMillis
    }

    /**
     * 获取手机上行和下行总流量 (手机上行和下行流量 + 2g、3g、4g网络上行和下行流量 + 设备通过WIFI网络上行和下行流量)
     */
    val totalTrafficBytes: Long
        get() = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()

    /**
     * 某月月末
     */
    fun getMonthEnd(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        // Same pattern with 23:59:59; getActualMaximum then picks the month's real length, e.g. 30
        // for April and 29 for a leap-year February.
        instance[instance[Calendar.YEAR], instance[Calendar.MONTH], instance[Calendar.DAY_OF_MONTH], 23, 59] =
            59
        instance[Calendar.DAY_OF_MONTH] = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
        return instance.timeInMillis
    }

    /**
     * 格式化流量
     *
     * @param lbt        bytes
     * @param addNumSpan 需要在数字和单位之间加空格
     * @return result
     */
    fun formatBytes(lbt: Long, addNumSpan: Boolean = false): String {
        val bytes = StringBuffer()
        // Locale.US fixes '.' as the decimal separator, and "###.0" prints one decimal without
        // grouping, rounding half-even: 1536 gives "1.5KB", while 1048575 stays under the MB
        // threshold and gives "1024.0KB".
        val format: DecimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        format.applyPattern("###.0")
        // Thresholds are tested from largest down and nothing exceeds GB, so 2048 GiB prints as
        // "2048.0GB".
        if (lbt >= 1024 * 1024 * 1024) {
            val result1 = lbt / (1024.0 * 1024 * 1024)
            if (addNumSpan) {
                bytes.append(format.format(result1))
                bytes.append(" ")
                bytes.append("GB")
            } else {
                bytes.append(format.format(result1))
                bytes.append("GB")
            }
        } else if (lbt >= 1024 * 1024) {
            val result1 = lbt / (1024.0 * 1024)
            if (addNumSpan) {
                bytes.append(format.format(result1))
                bytes.append(" ")
                bytes.append("MB")
            } else {
                bytes.append(format.format(result1))
                bytes.append("MB")
            }
        } else if (lbt >= 1024) {
            val result1 = lbt / 1024.0
            if (addNumSpan) {
                bytes.append(format.format(result1))
                bytes.append(" ")
                bytes.append("KB")
            } else {
                bytes.append(format.format(result1))
                bytes.append("KB")
            }
        } else if (lbt < 1024) {
            // Zero and negative counts both print as "0B"; positive counts under 1024 print as a
            // whole number with no decimal.
            if (lbt <= 0) {
                if (addNumSpan) {
                    bytes.append("0").append(" ").append("B")
                } else {
                    bytes.append("0").append("B")
                }
            } else {
                if (addNumSpan) {
                    bytes.append(lbt.toInt()).append(" ").append("B")
                } else {
                    bytes.append(lbt.toInt()).append("B")
                }
            }
        }
        return bytes.toString()
    }

    /**
     * 指定日期所在天的结束时间
     *
     * @param calendar 日期
     * @return 结束时间
     */
    fun getDayEnd(calendar: Calendar): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = calendar.timeInMillis
        // Result is the same date at 23:59:59 with milliseconds set to 0, in the default time
        // zone.
        instance[Calendar.HOUR_OF_DAY] = 23
        instance[Calendar.SECOND] = 59
        instance[Calendar.MINUTE] = 59
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }
}
