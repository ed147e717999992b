package com.xm.netstat

import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 流量统计：基于系统 NetworkStatsManager（需要“使用情况访问”权限）与 TrafficStats
 */
object NetStatsManager {

    private var appContext: Context? = null

    private var lastRxBytes = 0L
    private var lastTxBytes = 0L
    private var lastSampleTime = 0L

    /** 当前网速（字节/秒） */
    class NetSpeed(private val upload: Long, private val download: Long) {
        fun uploadSpeed(): Long = upload
        fun downloadSpeed(): Long = download
    }

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun hasUsagePermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun hasPermission(context: Context): Boolean = hasUsagePermission(context)

    /** 打开系统“使用情况访问”设置页 */
    fun requestUsagePermission() {
        val context: Context = ActivityUtils.getTopActivity() ?: appContext ?: Utils.getApp()
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun requestPermission() = requestUsagePermission()

    /** 时间段内移动网络的总流量 */
    fun getMobileTraffic(context: Context, startTime: Long, endTime: Long): Long {
        return try {
            val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
            val bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime)
            bucket.rxBytes + bucket.txBytes
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /** 时间段内各应用的流量（移动网络 + Wi-Fi），从多到少 */
    fun getAppTrafficList(context: Context, startTime: Long, endTime: Long): List<AppTrafficInfo> {
        if (!hasUsagePermission(context)) {
            return emptyList()
        }
        val trafficByUid = HashMap<Int, Long>()
        for (type in intArrayOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            try {
                val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
                val stats = manager.querySummary(type, null, startTime, endTime)
                val bucket = NetworkStats.Bucket()
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket)
                    trafficByUid[bucket.uid] = (trafficByUid[bucket.uid] ?: 0L) + bucket.rxBytes + bucket.txBytes
                }
                stats.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val pm = context.packageManager
        val result = ArrayList<AppTrafficInfo>()
        for ((uid, traffic) in trafficByUid) {
            val packageName = pm.getPackagesForUid(uid)?.firstOrNull() ?: continue
            val appName = try {
                pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                packageName
            }
            result.add(AppTrafficInfo(packageName, appName, traffic))
        }
        result.sortByDescending { it.traffic }
        return result
    }

    /** 与上次调用相比的收发速度 */
    fun getCurrentNetSpeed(): NetSpeed {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastSampleTime
        val speed = if (lastSampleTime == 0L || elapsed <= 0) {
            NetSpeed(0L, 0L)
        } else {
            NetSpeed((tx - lastTxBytes) * 1000 / elapsed, (rx - lastRxBytes) * 1000 / elapsed)
        }
        lastRxBytes = rx
        lastTxBytes = tx
        lastSampleTime = now
        return speed
    }
}
