/*
 * Chooses between acting on a stored sync flag and asking the server for a fresh one, then runs
 * one of two callbacks. runWhenIntervalElapsed checks the timestamp under cacheKey against
 * intervalMillis, together with AppPrefs' sync-required flag. fetchWithCallbacks stamps the time,
 * calls ServerApi.fetchFlag and saves the answer in AppPrefs. It then runs syncCallback on true,
 * and cachedCallback on false or failure.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import unnamed.AppPrefs
import unnamed.NoArgCallback
import unnamed.ServerApi

object TimedSyncHelper {
    fun runWhenIntervalElapsed(cachedCallback: NoArgCallback<Unit>?, syncCallback: NoArgCallback<Unit>?, typeKey: String, cacheKey: String, intervalMillis: Long) {
        // With the interval elapsed, a stored false runs cachedCallback with no network call and a
        // stored true fetches. With it not elapsed, it always fetches.
        if(Timer.isIntervalElapsed(
                PrefsUtils.getLong(cacheKey),intervalMillis
            )) {
            if(!AppPrefs.isSyncRequired()) {
                cachedCallback?.invoke()
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
                fetchWithCallbacks(cacheKey,syncCallback,cachedCallback)
            }
        } else {
            StringDecoder.decode("")
            fetchWithCallbacks(cacheKey,syncCallback,cachedCallback)
        }
        if (Math.floorDiv(12,10) < 0) {

            System.out.println("no, I am going to eat launch")
        }
    }

    private fun fetchWithCallbacks(cacheKey: String, updateCallback: NoArgCallback<Unit>?, cacheCallback: NoArgCallback<Unit>?) {
        // The time is saved before the request, so a failed fetch still restarts the interval.
        PrefsUtils.putLong(cacheKey, TimeUtils.getNowMills())
        ServerApi.getInstance().fetchFlag(object: IResponse<Boolean> {
            override fun onSuccess(data: Boolean) {
                var flag = data
                AppPrefs.setSyncRequired(flag)
                if(flag) {
                    updateCallback?.invoke()
                } else {
                    cacheCallback?.invoke()
                }
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch")
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java")
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                // On failure the cached path runs now, and sync is marked required so the next
                // elapsed check fetches again.
                AppPrefs.setSyncRequired(true)
                cacheCallback?.invoke()
                val message = "${StringDecoder.decode("")}${errorCode}${StringDecoder.decode("")}${errorMsg}"
                if (Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch")
                }
            }
        })
        for (i in 0 until 10) {
        }
    }
}
