/*
 * Wraps an AdWorker built in the constructor and forwards every ad callback from it to the
 * optional IAdListenerExt. Most other public methods delegate to the worker and return a fallback
 * value when it is null. When SceneAdSdkExt reports risk control on, reward-video ads get extra
 * handling: showing one registers this object's sensor listener and adds one to a per-day show
 * counter, and closing one unregisters the sensor and sends a RiskReporter report. load and
 * loadPushCacheSafe consult isRewardLoadAllowed first; when a reward position is refused they
 * report onAdFailed and call reportRiskInfo instead of loading. Every callback reads adListener at
 * call time, so setAdListener can swap it at any point.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.SensorManager
import com.xm.ark.adcore.ad.data.AdInfo
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.AdListenerAdapter
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.core.bean.PlaceholderBean
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder
import app.net.AngleChangeListener
import app.risk.sensor.helper.RewardCounterHelper
import app.net.risk.support.RiskReporter
import app.risk.sensor.helper.SensorListener
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告工作器扩展类
 */
open class AdWorkerExt @JvmOverloads constructor(
    context: Context,
    request: SceneAdRequest,
    params: AdWorkerParams? = null,
    adListener: IAdListenerExt? = null
) : AngleChangeListener {

    /**
     * Used for the preference stores, RiskReporter, RewardCounterHelper and the risk info lookup.
     * Replacing it later does not affect the AdWorker, prefs or sensorListener, which all received
     * the constructor argument.
     */
    @JvmField
    var context: Context = context

    /**
     * Read on each callback, so a listener set later with setAdListener receives events for an ad
     * that is already loading; while it is null, events are dropped after the internal handling.
     */
    @JvmField
    var adListener: IAdListenerExt? = adListener

    /**
     * Taken once from the request. load and loadPushCacheSafe pass it to
     * SceneAdSdkExt.isRewardVideoAdPosition to decide whether the reward limit applies.
     */
    @JvmField
    var adProductId: String? = request.adProductId

    /**
     * Assigned in init and not reassigned in this class, but each delegating method still guards
     * against null and returns a fallback such as false, 0 or null.
     */
    @JvmField
    var adWorker: AdWorker? = null

    /**
     * Store written by onAdLoaded and onAngleXChanged and read by onAdClosed; isRewardLoadAllowed,
     * reportRiskInfo and onAdShowed open their own stores by decoded name instead.
     */
    @JvmField
    var prefs: SharePrefenceUtils = SharePrefenceUtils(context, StringDecoder.decode(""))

    /**
     * Created with this object as its AngleChangeListener, so angle events arrive at
     * onAngleXChanged. Its sensorManager is filled lazily on a reward show and cleared on close.
     */
    @JvmField
    var sensorListener: SensorListener = SensorListener.create(context, this)

    init {
        // The anonymous adapter is the only path from the worker to adListener; each override runs
        // any risk handling first and forwards its event last.
        this.adWorker = AdWorker(context, request, params, object : AdListenerAdapter() {
            override fun onAdClicked() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdClicked()
            }

            // Risk handling runs only when there is a worker, risk control is on and the current
            // ad is a reward video. The listener's onAdClosed is still called in every branch.
            override fun onAdClosed() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")

                val worker = adWorker
                if (worker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = worker.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 激励视频关闭时停止角度监听
                            val sensor = sensorListener
                            val sensorManager = sensor.sensorManager
                            if (sensorManager != null) {
                                // Nulling sensorManager after unregistering lets onAdShowed fetch
                                // a manager and register again on the next show. If it is already
                                // null, no unregistering happens and the report still goes out.
                                sensorManager.unregisterListener(sensor)
                                sensor.sensorManager = null
                            }
                            // Defaults to false when never written. The value goes to RiskReporter
                            // as its fourth argument; the other arguments are fixed.
                            val isClicked = prefs.getBoolean(StringDecoder.decode(""), false)
                            val clickedStr = StringDecoder.decode("") + isClicked
                            StringDecoder.decode("")

                            RiskReporter(context).report(
                                false,
                                null,
                                false,
                                isClicked,
                                false,
                                true,
                                null,
                                null
                            )
                        }
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                this@AdWorkerExt.adListener?.onAdClosed()
            }

            override fun onAdFailed(errorCode: String?) {
                val errorCodeStr = StringDecoder.decode("") + errorCode
                StringDecoder.decode("")

                this@AdWorkerExt.adListener?.onAdFailed(errorCode)
            }

            // Clears a boolean in prefs on every load, before the listener hears of it.
            override fun onAdLoaded() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                prefs.putBoolean(StringDecoder.decode(""), false)
                this@AdWorkerExt.adListener?.onAdLoaded()
            }

            override fun onAdShowFailed() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowFailed()
            }

            // Risk handling needs a worker, risk control on and a reward-video ad. Whichever
            // branch runs, the listener's onAdShowed is called last.
            override fun onAdShowed() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                val worker = adWorker
                if (worker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = worker.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 激励视频展示时开始监听陀螺仪角度变化
                            val sensor = sensorListener
                            // The sensor is registered only while contextRef still yields a
                            // context; otherwise the show goes on without angle monitoring, but
                            // the reward counter and daily count below are still updated.
                            if (sensor.contextRef?.get() != null) {
                                // The manager is fetched once and kept until onAdClosed clears it,
                                // so repeated shows without a close reuse it.
                                if (sensor.sensorManager == null) {
                                    sensor.sensorManager =
                                        sensor.contextRef!!.get()!!.getSystemService(
                                            StringDecoder.decode("")
                                        ) as SensorManager
                                }
                                sensor.sensorManager!!.registerListener(
                                    sensor,
                                    sensor.sensorManager!!.getDefaultSensor(4),
                                    3
                                )
                            }

                            RewardCounterHelper(context).update(false)

                            // 当日激励视频展示次数加一
                            val prefs = SharePrefenceUtils(context, StringDecoder.decode(""))
                            // Reads today's count under the date key, adds one and writes it back;
                            // for example, a stored 2 becomes 3. isRewardLoadAllowed and
                            // reportRiskInfo read a count under the same date key.
                            val currentCount = prefs.getInt(SceneAdSdkExt.getDateTimeKey())
                            val dateKey = SceneAdSdkExt.getDateTimeKey()
                            val newCount = currentCount + 1
                            prefs.putInt(dateKey, newCount)
                            val countStr = StringDecoder.decode("") + newCount
                        } else {
                            StringDecoder.decode("")
                        }
                    } else {
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                }

                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowed()
            }

            override fun onRewardFinish() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onVideoFinish()
            }

            // A null errorInfo is tolerated and passed to the listener unchanged.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                if (errorInfo != null) {
                    val message = StringDecoder.decode("") + errorInfo.message
                } else {
                    StringDecoder.decode("")
                }

                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowFailed(errorInfo)
            }

            override fun onStimulateFail(errorInfo: ErrorInfo?) {
                this@AdWorkerExt.adListener?.onStimulateFail(errorInfo)
            }

            override fun onAdExtraReward(bean: PlaceholderBean?) {
                this@AdWorkerExt.adListener?.onAdExtraReward(bean)
            }
        })
    }

    /**
     * Counts a fill for the given session on the worker; nothing happens without a worker.
     */
    fun addAdLoadedSuccessCount(sessionId: String?) {
        adWorker?.increaseFillCount(sessionId)
    }

    fun addUnitRequestNum(sessionId: String?) {
        adWorker?.increaseRequestNum(sessionId)
    }

    /**
     * Returns the worker's isChainValid result, and true when there is no worker.
     */
    fun allAdLoaderLoadError(): Boolean {
        return adWorker?.isChainValid() ?: true
    }

    fun appendDebugMessage(value: String?): String? {
        return adWorker?.addLog(value)
    }

    fun close() {
        adWorker?.closeAd()
    }

    fun destroy() {
        adWorker?.destroy()
    }

    /**
     * 风控开启时判断激励视频是否允许加载
     */
    fun isRewardLoadAllowed(): Boolean {
        // Reads the limit, today's show count under the date key and two flags, all from one store
        // opened by decoded name.
        val prefs = SharePrefenceUtils(context, StringDecoder.decode(""))
        val maxCount = prefs.getInt(StringDecoder.decode(""))
        val showCount = prefs.getInt(SceneAdSdkExt.getDateTimeKey())
        val isRiskDetected = prefs.getBoolean(StringDecoder.decode(""))
        val isClicked = prefs.getBoolean(StringDecoder.decode(""))

        // A set risk flag refuses outright. Otherwise a set clicked flag, a limit of zero or less,
        // or a count below the limit allows. Example: with limit 5, 4 shows today allow and 5
        // refuse; with limit 0, loads are always allowed unless the risk flag is set.
        if (!isRiskDetected) {
            if (isClicked) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                return true
            }

            StringDecoder.decode("")
            if (maxCount <= 0) {
                StringDecoder.decode("")
                return true
            }
            if (showCount < maxCount) {
                StringDecoder.decode("")
                return true
            }
        } else {
            StringDecoder.decode("")
        }

        StringDecoder.decode("")
        return false
    }

    fun getADListener(): IAdListenerExt? {
        return adListener
    }

    /**
     * Taken from the worker's current loader, so it is null until the worker has one.
     */
    fun getAdInfo(): AdInfo? {
        return adWorker?.getCurrentLoader()?.getAdInfo()
    }

    /**
     * Returns the worker's chain length, and 0 without a worker.
     */
    fun getAdLoaderStratifyGroupCount(): Int {
        return adWorker?.getChainLength() ?: 0
    }

    fun getAdPositionType(): Int {
        return adWorker?.getAdPositionType() ?: 0
    }

    fun getAdSource(): AdSource? {
        return adWorker?.getAdSource()
    }

    fun getCacheKey(): String? {
        return adWorker?.getCurrentPositionKey()
    }

    fun getDebugMessage(): String? {
        return adWorker?.getLog()
    }

    fun getHighEcpmPoolCacheKey(): String? {
        return adWorker?.getHighEcpmPoolKey()
    }

    fun getLoadMode(): String? {
        return adWorker?.getFlagsString()
    }

    /**
     * Returns 0.0 rather than null when there is no worker.
     */
    fun getLowestEcmp(): Double? {
        val worker = adWorker
        return if (worker != null) worker.getCachePrice() else 0.0
    }

    fun getNormalCacheKey(): String? {
        return adWorker?.getPositionKey()
    }

    fun getParams(): AdWorkerParams? {
        return adWorker?.getAdWorkerParams()
    }

    fun getPosition(): String? {
        return adWorker?.getAdPositionId()
    }

    fun getSucceedLoader(): AdLoader? {
        return adWorker?.getCurrentLoader()
    }

    fun getUnitRequestNum(sessionId: String?): Int {
        return adWorker?.getRequestNum(sessionId) ?: 0
    }

    fun getUnitRequestType(sessionId: String?): String? {
        return adWorker?.getUnitRequestType(sessionId)
    }

    fun getVAdPosId(): String? {
        return adWorker?.getVAdPosId()
    }

    fun reportRiskInfo() {
        // Declared outside try so it stays in scope afterwards. The event is tracked only if
        // parsing and every put succeed.
        val riskData = JSONObject()
        try {
            val prefs = SharePrefenceUtils(context, StringDecoder.decode(""))
            // Missing fields fall back through opt* to an empty string, 0 or false. A string that
            // is not valid JSON throws instead; the trace is printed and the method returns
            // without tracking.
            val riskInfoJson = SceneAdSdkExt.getUserRiskInfo(context)
            val riskInfo = JSONObject(riskInfoJson)

            val adProductId = riskInfo.optString(StringDecoder.decode(""), "")
            val adPositionId = riskInfo.optString(StringDecoder.decode(""), "")
            val requestCount = riskInfo.optInt(StringDecoder.decode(""), 0)
            val isRiskEnabled = riskInfo.optBoolean(StringDecoder.decode(""), false)
            val isShowed = riskInfo.optBoolean(StringDecoder.decode(""), false)
            val hasPermission = riskInfo.optInt(StringDecoder.decode(""), 0)
            // The daily show count comes from preferences, not from the risk info JSON.
            val showCount = prefs.getInt(SceneAdSdkExt.getDateTimeKey())

            riskData.put(StringDecoder.decode(""), adProductId)
            riskData.put(StringDecoder.decode(""), adPositionId)
            riskData.put(StringDecoder.decode(""), requestCount)
            riskData.put(StringDecoder.decode(""), isRiskEnabled)
            riskData.put(StringDecoder.decode(""), isShowed)
            riskData.put(StringDecoder.decode(""), hasPermission)
            riskData.put(StringDecoder.decode(""), showCount)

            AdCoreManager.trackEventWithData(StringDecoder.decode(""), riskData)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        StringDecoder.decode("")
        val riskDataStr = StringDecoder.decode("") + riskData
    }

    /**
     * Each is* method from here on returns the worker flag it calls, or false when there is no
     * worker.
     */
    fun isCacheMode(): Boolean {
        return adWorker?.isLoadStarted() ?: false
    }

    fun isDestroy(): Boolean {
        return adWorker?.isReleased() ?: false
    }

    fun isFillHighEcpmMode(): Boolean {
        return adWorker?.isInterstitialAd() ?: false
    }

    fun isFillHighEcpmPoolMode(): Boolean {
        return adWorker?.isSdkCacheAd() ?: false
    }

    fun isFillVAdPosIdCacheMode(): Boolean {
        return adWorker?.isPoolPreload() ?: false
    }

    fun isLoadVAdPosIdHostRequest(): Boolean {
        return adWorker?.isSmartAd() ?: false
    }

    fun isNormalMode(): Boolean {
        return adWorker?.isPreloadEnabled() ?: false
    }

    fun isPushCacheMode(): Boolean {
        return adWorker?.isPushPreload() ?: false
    }

    fun isReady(): Boolean {
        return adWorker?.isReady() ?: false
    }

    fun isSupportNativeRender(): Boolean {
        return adWorker?.isSupportNativeRender() ?: false
    }

    fun isVAdPosIdRequestMode(): Boolean {
        return adWorker?.isDrawAd() ?: false
    }

    /**
     * Without a worker nothing happens. With risk control off, the worker loads unconditionally.
     * With risk control on, only reward-video positions that isRewardLoadAllowed rejects are
     * refused; other positions load even when the daily limit is reached.
     */
    fun load() {
        if (adWorker == null) return

        if (!SceneAdSdkExt.isRiskEnabled()) {
            adWorker?.load()
            return
        }

        // Evaluated for every position while risk control is on, even though only reward positions
        // use the result.
        val isLoadAllowed = isRewardLoadAllowed()
        val isRewardPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)

        val rewardPositionStr = StringDecoder.decode("") + isRewardPosition
        StringDecoder.decode("")

        val isLoadAllowedStr = StringDecoder.decode("") + isLoadAllowed
        StringDecoder.decode("")

        val adProductIdStr = StringDecoder.decode("") + adProductId
        StringDecoder.decode("")

        if (SceneAdSdkExt.isRewardVideoAdPosition(adProductId) && !isLoadAllowed) {
            // A refusal goes through the listener. With no listener, neither onAdFailed nor
            // reportRiskInfo runs, and nothing is loaded either.
            adListener?.let {
                it.onAdFailed(StringDecoder.decode(""))
                reportRiskInfo()
            }
        } else {
            adWorker?.load()
        }
    }

    fun loadFillHighEcpmPool(
        config: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?,
        startTime: Long,
        endTime: Long
    ) {
        adWorker?.loadHighEcpm(config, startTime, endTime)
    }

    fun loadFillVADPosIdCache() {
        adWorker?.poolPreload()
    }

    fun loadPushCache() {
        adWorker?.pushPreload()
    }

    fun loadPushCacheSafe() {
        // Applies the same gate as load to the worker's loadPushCacheSafe, but computes the
        // reward-position check once and reuses it.
        if (adWorker == null) return

        if (!SceneAdSdkExt.isRiskEnabled()) {
            adWorker?.loadPushCacheSafe()
            return
        }

        val isLoadAllowed = isRewardLoadAllowed()
        val isRewardPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)

        val rewardPositionStr = StringDecoder.decode("") + isRewardPosition
        StringDecoder.decode("")

        val isLoadAllowedStr = StringDecoder.decode("") + isLoadAllowed
        StringDecoder.decode("")

        val adProductIdStr = StringDecoder.decode("") + adProductId
        StringDecoder.decode("")

        if (isRewardPosition && !isLoadAllowed) {
            // As in load, a refusal with no listener neither loads nor reports.
            adListener?.let {
                it.onAdFailed(StringDecoder.decode(""))
                reportRiskInfo()
            }
        } else {
            adWorker?.loadPushCacheSafe()
        }
    }

    /**
     * Sets the worker's current loader, which getSucceedLoader and getAdInfo then return.
     */
    fun loadVAdPosIdRequest(loader: AdLoader?) {
        adWorker?.setCurrentLoader(loader)
    }

    // 检测到角度变化时写入标记
    override fun onAngleXChanged(x: Int, y: Int, z: Int) {
        // x, y and z only feed this formatted string. Whatever values arrive, the boolean written
        // below is always true, until onAdLoaded clears a flag in the same store.
        val format = java.lang.String.format(StringDecoder.decode(""), x, y, z)
        StringDecoder.decode("")
        prefs.putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * Safe to call at any time, since every forwarded callback reads the field when it fires;
     * passing null stops forwarding.
     */
    fun setAdListener(listener: IAdListenerExt?) {
        this.adListener = listener
    }

    fun setLoadVAdPosIdHostRequest() {
        adWorker?.setSmartFlag()
    }

    fun show(activity: Activity?) {
        // Passes -1 as containerId when no container is given.
        show(activity, -1)
    }

    fun show(activity: Activity?, containerId: Int) {
        adWorker?.show(activity, containerId)
    }

    fun trackMGet() {
        adWorker?.trackMGet()
    }

    fun trackMPrepare() {
        adWorker?.trackMPrepare()
    }

    fun updateAdPath(adPath: SceneAdPath?) {
        // Changes only the worker's path; adProductId, which drives the reward check, stays as
        // taken from the request.
        adWorker?.setAdPath(adPath)
    }

    fun uploadAdUnitRequestEvent(sessionId: String?) {
        // Delegates to the worker's onLoadFinished for the given session; nothing happens without
        // a worker.
        adWorker?.onLoadFinished(sessionId)
    }
}
