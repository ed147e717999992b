/*
 * Exposes native actions to a web page through @JavascriptInterface methods, and most of them
 * reply through a dsbridge CompletionHandler with a JSON string. Image downloads go from
 * downloadImageInPhoto through a permission request to startDownload, where Glide fetches a file
 * and saveToDcim copies it into the DCIM folder and broadcasts its URI; the Base64 variant writes
 * decoded bytes there directly. Traffic and current-speed queries run on a background thread and
 * read from NetStatsManager. The speed test shares speedMonitor, speedState and the three speed
 * strings between startSpeedTest, the monitor callbacks and buildSpeedJson, so the values only
 * change after a start action has created a monitor.
 */
package com.quavafen.stepaward.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavafen.stepaward.base.utils.PermissionHelper
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadHelper
import com.xm.netstat.AppTrafficInfo
import unnamed.DecimalFormatUtil
import unnamed.NetSpeedMonitor
import unnamed.PageHelper
import unnamed.SpeedFormatter
import unnamed.TrafficLimitStore
import wendu.dsbridge.CompletionHandler
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * 供 H5 页面调用的原生桥
 */
class NewFakeWebInterface(val context: Context) {

    /**
     * Null until the first start action of networkSpeedTest; each start replaces it after stopping
     * the previous one.
     */
    private var speedMonitor: NetSpeedMonitor? = null
    /**
     * Set when a Glide download begins and cleared in both Glide callbacks or when the URL is
     * empty, so a second request while one is running only shows a toast.
     */
    private val downloading = AtomicBoolean(false)
    /** 1 = 测速中, 2 = 测速完成 */
    @Volatile
    private var speedState = 0

    /**
     * Written by the monitor callbacks, read by buildSpeedJson, and reset at the beginning of
     * every test.
     */
    private var uploadSpeed: String = StringDecoder.decode("")
    private var downloadSpeed: String = StringDecoder.decode("")
    private var speed: String = StringDecoder.decode("")

    /**
     * 下载图片并保存到系统相册
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun downloadImageInPhoto(obj: JSONObject?) {
        // 检查是否有权限
        PermissionHelper.requestPermission(
            context,
            StringDecoder.decode(""),
            object : PermissionHelper.PermissionCallback() {
                // Runs only once the permission is granted; nothing happens here on denial.
                override fun onGranted() {
                    // compareAndSet checks and claims the flag in one atomic step, so two quick
                    // taps cannot both start a download.
                    if (downloading.compareAndSet(false, true)) {
                        val url = obj?.optString(StringDecoder.decode("")).orEmpty()
                        if (TextUtils.isEmpty(url)) {
                            // The flag is released here because no Glide callback will run to
                            // release it.
                            downloading.set(false)
                            ToastUtils.showLong(StringDecoder.decode(""))
                        } else if (url.contains(StringDecoder.decode(""))) {
                            // A URL that contains the decoded marker is downloaded unchanged; any
                            // other URL gets the decoded prefix prepended first.
                            startDownload(url)
                        } else {
                            startDownload(StringDecoder.decode("") + url)
                        }
                    } else {
                        // Reached when a download is already in flight.
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            })
    }

    /**
     * Replies with a single boolean field for usage-stats access, and runs on the bridge's calling
     * thread instead of a background thread.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun checkHasUsagePermission(obj: JSONObject, handle: wendu.dsbridge.CompletionHandler<String>) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), NetStatsManager.hasUsagePermission(context))
        handle.complete(json.toString())
    }

    /**
     * 跳转到授权界面
     */
    @JavascriptInterface
    fun requestUsagePermission(obj: JSONObject) {
        NetStatsManager.requestUsagePermission()
    }

    /**
     * 查询App总使用流量
     */
    @JavascriptInterface
    fun getMobileTrafficByTimestamp(obj: JSONObject?, handle: CompletionHandler<String>) {
        // The handler is completed from the background thread once NetStatsManager returns.
        ThreadHelper.runInBackground { queryMobileTraffic(obj, this, handle) }
    }

    /**
     * 查询App每个流量使用情况
     */
    @JavascriptInterface
    fun getAppTrafficByTimestamp(obj: JSONObject?, handle: CompletionHandler<String>) {
        ThreadHelper.runInBackground { queryAppTraffic(obj, this, handle) }
    }

    /**
     * 查询当前手机网络速度
     */
    @JavascriptInterface
    fun getCurrentNetSpeed(obj: JSONObject, handle: CompletionHandler<String>) {
        ThreadHelper.runInBackground { queryCurrentNetSpeed(handle) }
    }

    /**
     * 记录手机流量的限制和使用情况
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun recordMobileTrafficLimit(obj: JSONObject) {
        //流量最大限制
        val limitTraffic = obj.getLong(StringDecoder.decode(""))
        //流量已使用
        val usedTraffic = obj.getLong(StringDecoder.decode(""))
        // Storing happens only after both getLong reads succeed, so a missing or non-numeric field
        // throws and leaves the previously stored limit and usage unchanged.
        TrafficLimitStore.setMobileLimit(context, limitTraffic)
        TrafficLimitStore.setMobileUsage(context, usedTraffic)
    }

    /**
     * 获取手机流量限制和使用情况
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getMobileTrafficLimit(obj: JSONObject, handle: CompletionHandler<String>) {
        val json = JSONObject()
        val limit = TrafficLimitStore.getMobileLimit(context)
        val usage = TrafficLimitStore.getMobileUsage(context)
        // A stored 0 is reported as -1 and any other value is passed through, so 0 becomes -1
        // while 500000 stays 500000.
        json.put(StringDecoder.decode(""), if (limit == 0L) -1L else limit)
        json.put(StringDecoder.decode(""), if (usage == 0L) -1L else usage)
        handle.complete(json.toString())
    }

    /**
     * 将 Base64 图片保存到系统相册
     */
    @JavascriptInterface
    fun downloadImageInPhotoByBase64(obj: JSONObject?, handle: CompletionHandler<String>) {
        ThreadHelper.runInBackground { saveBase64Image(this, obj, handle) }
    }

    /**
     * 网络测速
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun networkSpeedTest(obj: JSONObject, handle: CompletionHandler<String>) {
        // Dispatches on an action field against three decoded keys; an action matching none of
        // them completes nothing, so the page gets no reply.
        when (obj.getString(StringDecoder.decode(""))) {
            StringDecoder.decode("") -> {
                // Replies at once with the freshly reset values and stop false, because the
                // monitor fills the fields asynchronously.
                startSpeedTest()
                handle.complete(buildSpeedJson(false))
            }
            StringDecoder.decode("") -> {
                // Stops the monitor if one exists and reports the latest values with stop true;
                // with no monitor it still replies.
                speedMonitor?.stop()
                handle.complete(buildSpeedJson(true))
            }
            StringDecoder.decode("") -> {
                // Stop is true only after onComplete has set speedState to 2, and it stays 2 until
                // the next start sets it back to 1.
                val result = speedState == 2
                if (result) {
                    handle.complete(buildSpeedJson(true))
                } else {
                    handle.complete(buildSpeedJson(false))
                }
            }
        }
    }

    /**
     * 跳转隐私页面
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openPrivacyPage(obj: JSONObject?, handler: CompletionHandler<String>?) {
        // No reply is sent through handler; the page only sees the navigation.
        FunctionEntrance.launchPolicyPage(context)
    }

    /**
     * 跳转用户协议页面
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openUserAgreement(obj: JSONObject?, handler: CompletionHandler<String>?) {
        FunctionEntrance.launchAgreementPage(context)
    }


    /**
     * 跳转隐私页面
     */
    @JavascriptInterface
    fun openPrivacySecurityPage(obj: JSONObject) {
        PageHelper.openPrivacySecurity(context)
    }

    /**
     * 跳转关于我们页面
     */
    @JavascriptInterface
    fun openAboutUs(obj: JSONObject) {
        PageHelper.openAboutUs()
    }

    /**
     * 用户反馈
     */
    @JavascriptInterface
    fun userFeedback(obj: JSONObject) {
        PageHelper.openFeedback(context, StringDecoder.decode(""))
    }

    private fun startDownload(url: String) {
        // downloadOnly fetches the image into a File without a view target, submit starts the
        // request, and the listener does the saving.
        Glide.with(context)
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Released before saving, so another download can begin while the copy runs.
                    downloading.set(false)
                    val path = resource?.absolutePath.orEmpty()
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    } else {
                        saveToDcim(path)
                    }
                    // Returning false lets Glide continue its normal handling of the result.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(StringDecoder.decode(""))
                    // The flag is cleared on failure too, otherwise every later download would be
                    // refused.
                    return false
                }
            })
            .submit()
    }

    /**
     * The stop flag tells the page whether the three speed values are final totals or live
     * samples.
     */
    private fun buildSpeedJson(stop: Boolean): String {
        val speedObj = JSONObject()
        speedObj.put(StringDecoder.decode(""), uploadSpeed)
        speedObj.put(StringDecoder.decode(""), downloadSpeed)
        speedObj.put(StringDecoder.decode(""), speed)
        speedObj.put(StringDecoder.decode(""), stop)
        return speedObj.toString()
    }

    /**
     * Resets the shared strings and stops any previous monitor before building a new one, so only
     * one monitor runs at a time.
     */
    private fun startSpeedTest() {
        uploadSpeed = StringDecoder.decode("")
        downloadSpeed = StringDecoder.decode("")
        speed = StringDecoder.decode("")
        speedMonitor?.stop()
        // The text callback passes the value to DecimalFormatUtil.formatDecimal with 0 as the
        // second argument; sampling every 100 ms for 2000 ms gives about 20 updates per test.
        speedMonitor = NetSpeedMonitor.Builder()
            .setSpeedTextCallback { speedTxt -> if (null != speedTxt) { speed = DecimalFormatUtil.formatDecimal(speedTxt.toDouble(), 0) } }
            .setListener(object : NetSpeedMonitor.Listener {
                override fun onStart() = Unit
                override fun onUpdate(up: Long, down: Long) {
                    uploadSpeed = SpeedFormatter.format(up)
                    downloadSpeed = SpeedFormatter.format(down)
                }
                override fun onComplete(totalUp: Long, totalDown: Long) {
                    // Marks the test finished and replaces the live samples with the totals.
                    speedState = 2
                    uploadSpeed = SpeedFormatter.format(totalUp)
                    downloadSpeed = SpeedFormatter.format(totalDown)
                }
            })
            .setIntervalMillis(100)
            .setDurationMillis(2000L)
            .build()
        // Set before start, so a status query issued right after start reports stop false.
        speedState = 1
        speedMonitor?.start()
    }

    private fun saveToDcim(path: String) {
        // The current millisecond time goes into the file name, so saves made at different moments
        // do not overwrite each other.
        val file = File(PathUtils.getExternalDcimPath(), StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""))
        // Copies out of Glide's cache file, then broadcasts an intent carrying the new file's path
        // as a URI; the toast reports either outcome.
        val success = FileUtils.copy(path, file.absolutePath)
        if (success) {
            context.sendBroadcast(Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + file.absolutePath)))
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Runs on the background thread started by downloadImageInPhotoByBase64; receiver is the
     * calling instance whose context is used.
     */
    private fun saveBase64Image(
        receiver: NewFakeWebInterface,
        obj: JSONObject?,
        handle: CompletionHandler<String>
    ) {
        // Shared by both callbacks, so each path fills the same two fields before replying exactly
        // once.
        val result = JSONObject()
        PermissionHelper.requestPermission(
            receiver.context,
            StringDecoder.decode(""),
            object : PermissionHelper.PermissionCallback() {
                override fun onGranted() {
                    val base64 = obj?.optString(StringDecoder.decode("")).orEmpty()
                    if (TextUtils.isEmpty(base64)) {
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        handle.complete(result.toString())
                        // Returns before any file is created, so an empty input leaves nothing on
                        // disk.
                        return
                    }
                    val file = File(
                        PathUtils.getExternalDcimPath(),
                        StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                    )
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        // Only the piece at index 1 after splitting is decoded; if the separator
                        // is absent that index throws, and the catch branch reports failure.
                        val decoded = Base64.decode(
                            base64.split(StringDecoder.decode(""))[1],
                            Base64.DEFAULT
                        )
                        fos.write(decoded)
                        receiver.context.sendBroadcast(
                            Intent(
                                StringDecoder.decode(""),
                                Uri.parse(StringDecoder.decode("") + file.absolutePath)
                            )
                        )
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    } catch (e: Exception) {
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    } finally {
                        // Replying in finally means the page hears back on both success and
                        // failure; the stream is closed after the reply.
                        handle.complete(result.toString())
                        fos?.close()
                    }
                }

                // A denied permission still completes the handler, so the page is never left
                // waiting.
                override fun onDenied() {
                    super.onDenied()
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    handle.complete(result.toString())
                }
            })
    }

    private fun queryMobileTraffic(obj: JSONObject?, receiver: NewFakeWebInterface, handle: CompletionHandler<String>) {
        val json = JSONObject()
        // Without arguments the reply carries 0 and no query is made; with arguments, a missing
        // time key throws JSONException from getLong.
        if (null != obj) {
            val startTime = obj.getLong(StringDecoder.decode(""))
            val endTime = obj.getLong(StringDecoder.decode(""))
            val traffic = NetStatsManager.getMobileTraffic(receiver.context, startTime, endTime)
            json.put(StringDecoder.decode(""), traffic)
        } else {
            json.put(StringDecoder.decode(""), 0)
        }
        handle.complete(json.toString())
    }

    private fun queryAppTraffic(obj: JSONObject?, receiver: NewFakeWebInterface, handle: CompletionHandler<String>) {
        val json = JSONObject()
        if (null != obj) {
            val startTime = obj.getLong(StringDecoder.decode(""))
            val endTime = obj.getLong(StringDecoder.decode(""))
            val list: List<AppTrafficInfo> = NetStatsManager.getAppTrafficList(receiver.context, startTime, endTime)
            // fastjson serializes the list to a string, which is then nested as a string value
            // inside the org.json reply, so the page has to parse it twice.
            json.put(StringDecoder.decode(""), JSON.toJSONString(list))
        } else {
            json.put(StringDecoder.decode(""), "")
        }
        handle.complete(json.toString())
    }

    private fun queryCurrentNetSpeed(handle: CompletionHandler<String>) {
        val json = JSONObject()
        // Reads the current speed synchronously and copies its upload and download values into two
        // fields.
        val stats = NetStatsManager.getCurrentNetSpeed()
        json.put(StringDecoder.decode(""), stats.uploadSpeed())
        json.put(StringDecoder.decode(""), stats.downloadSpeed())
        handle.complete(json.toString())
    }

}
