package com.quavafen.stepaward.base.badge

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.base.utils.BrandChecker
import com.quavafen.stepaward.base.utils.ChannelChecker
import com.quavafen.stepaward.base.utils.ext.getDayStartMillis
import com.quavafen.stepaward.base.utils.ext.isLoggedIn
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.CacheStore
import kotlin.jvm.JvmStatic
import unnamed.EventTracker
import java.util.Calendar
import java.util.Random

object BadgeHelper {

    private var hasShownBadge = false
    private val cacheKey = StringDecoder.decode("")

    @Keep
    class BadgeCache(
        lastShowTime: Long,
        isShowing: Boolean
    ) : Parcelable {
        val lastShowTime: Long = lastShowTime
            get() {
                val value = field
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return value
            }

        val isShowing: Boolean = isShowing
            get() {
                val value = field
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return value
            }

        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(lastShowTime)
            parcel.writeByte(if (isShowing) 1.toByte() else 0.toByte())
            for (i in 0 until 10) {}
        }

        override fun describeContents(): Int {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BadgeCache> {
            override fun createFromParcel(parcel: Parcel): BadgeCache {
                return BadgeCache(parcel)
            }

            override fun newArray(size: Int): Array<BadgeCache?> {
                return arrayOfNulls(size)
            }
        }

    }


    private fun setLauncherBadge(context: Context, count: Int) {
        val extra = Bundle()
        extra.putString(StringDecoder.decode(""), context.packageName)
        extra.putString(StringDecoder.decode(""), StringDecoder.decode(""))
        extra.putInt(StringDecoder.decode(""), count)
        context.contentResolver.call(
            Uri.parse(StringDecoder.decode("")),
            StringDecoder.decode(""),
            null,
            extra
        )
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    private fun saveBadgeCache(show: Boolean) {
        CacheStore.putObject(cacheKey, BadgeCache(System.currentTimeMillis(), show))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    private fun loadBadgeCache(): BadgeCache {
        val cache = CacheStore.getObject(cacheKey, BadgeCache::class.java) ?: BadgeCache(0L, false)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return cache
    }

    @JvmStatic
    fun clearBadge(context: Context) {
        if (!ChannelChecker.isChannelOne()
            || !isLoggedIn()
            || (!RomUtils.isHuawei() && !BrandChecker.matchesPrimaryBrand())
        ) {
            return
        }
        if (hasShownBadge) {
            return
        }
        clearBadgeIfShowing(context)

        for (i in 0 until 10) {}
    }

    @JvmStatic
    fun showBadge(context: Context) {
        if (!ChannelChecker.isChannelOne()
            || !isLoggedIn()
            || (!RomUtils.isHuawei() && !BrandChecker.matchesPrimaryBrand())
        ) {
            return
        }
        if (BadgeDayTracker.isShownToday()) {
            return
        }
        showBadgeIfNeeded(context)

        for (i in 0 until 10) {}
    }

    private fun showBadgeIfNeeded(context: Context) {
        val cache = loadBadgeCache()
        if (cache.isShowing) {
            return
        }

        // 当前是否是新的一天
        // cache.lastShowTime < 今天开始时刻
        val oneDayStartMillis = getDayStartMillis(Calendar.getInstance())
        if (cache.lastShowTime >= oneDayStartMillis) {
            return
        }
        // 生成 1-8
        val nextInt = Random().nextInt(8) + 1

        try {
            setLauncherBadge(context, nextInt)
            hasShownBadge = true
            saveBadgeCache(true)
            // 埋点
            EventTracker.trackWithExtras(StringDecoder.decode(""), label = StringDecoder.decode(""))
        } catch (e: Exception) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun clearBadgeIfShowing(context: Context) {
        val cache = loadBadgeCache()
        if (cache.isShowing) {
            try {
                setLauncherBadge(context, 0)
                saveBadgeCache(false)
                // 埋点
                EventTracker.trackWithExtras(StringDecoder.decode(""), label = StringDecoder.decode(""))
            } catch (e: Exception) {
                StringDecoder.decode("")
                StringDecoder.decode("")
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
