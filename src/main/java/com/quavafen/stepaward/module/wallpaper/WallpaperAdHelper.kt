/*
 * Decides whether to prompt the user to set the app's live wallpaper, and records in preferences
 * how often that prompt was shown each day. showWallpaperAd requests the wallpaper only when it is
 * not already active, the user is logged in and shouldShowAd returns false; after a request it
 * bumps the stored count and saves the time. shouldShowAd resets the count when the last prompt
 * was before today, so the daily limit starts afresh each day.
 */
package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context
import android.os.Build
import com.quavafen.stepaward.base.utils.BrandChecker
import com.quavafen.stepaward.base.utils.ext.AndroidUtils
import com.quavafen.stepaward.base.utils.ext.isLoggedIn
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PrefsUtils
import java.util.Calendar
import unnamed.ServiceRouter

object WallpaperAdHelper {

    /**
     * Preference keys for the daily prompt count and the epoch millis of the last prompt.
     */
    private val showCountKey = StringDecoder.decode("")
    private val lastShowTimeKey = StringDecoder.decode("")

    @JvmStatic
    fun resetShowCount() {
        PrefsUtils.putInt(showCountKey, 0)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    // True when the brand check matches or the prompt was already shown at least twice today
    private fun shouldShowAd(): Boolean {
        if (BrandChecker.matchesPrimaryBrand()) {
            var i1 = 0
            while (i1 < 10) {
                i1 += 1
            }
            return true
        }
        // A missing time reads as 0, which lies before any day start, so the very first call
        // resets the count and returns false.
        val lastShowTime = PrefsUtils.getLong(lastShowTimeKey, 0)
        val calendar = Calendar.getInstance()
        val startOfDay = AndroidUtils.getDayStartMillis(calendar)
        // Example: count 2 with a prompt earlier today gives true, which blocks showWallpaperAd;
        // count 1 gives false and allows one more, so at most two prompts pass per day.
        var result: Boolean = if (lastShowTime < startOfDay) {
            PrefsUtils.putInt(showCountKey, 0)
            false
        } else {
            PrefsUtils.getInt(showCountKey, 0) >= 2
        }
        var i2 = 0
        while (i2 < 10) {
            i2 += 1
        }
        return result
    }

    @JvmStatic
    fun canShowWallpaper(): Boolean {
        val adService = ServiceRouter.getInstance().getAdService()
        val canNotShowAd = !adService.isEnabled()
        // False only when the ad service is enabled and the device matches the primary brand.
        val canShow = canNotShowAd || !BrandChecker.matchesPrimaryBrand()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return canShow
    }

    @JvmStatic
    fun showWallpaperAd(activity: Activity?, requestCode: Int): Boolean {
        var result = false
        // Any exception is printed and the method returns false, because result is set to true
        // only after every write has succeeded.
        try {
            if (!isWallpaperSupported(activity) && isLoggedIn() && !shouldShowAd()) {
                WallpaperHelper.getInstance().requestLiveWallpaper(activity, requestCode)
                // Count and time are written after the request call, so a request that throws
                // records nothing.
                PrefsUtils.putInt(showCountKey, PrefsUtils.getInt(showCountKey, 0) + 1)
                PrefsUtils.putLong(lastShowTimeKey, System.currentTimeMillis())
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    @JvmStatic
    fun isWallpaperSupported(context: Context?): Boolean {
        // The result comes straight from WallpaperHelper.isLiveWallpaperActive; a null context is
        // passed on as is.
        val result = WallpaperHelper.getInstance().isLiveWallpaperActive(context)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }
}
