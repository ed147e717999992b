package unnamed

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper

// Measures the device's upload and download speed from TrafficStats for a while, sampling at an interval.
class NetSpeedMonitor private constructor(
    private val listener: Listener?,
    private val speedTextCallback: ((String?) -> Unit)?,
    private val intervalMillis: Long,
    private val durationMillis: Long
) {

    interface Listener {
        fun onStart()
        fun onUpdate(up: Long, down: Long)
        fun onComplete(totalUp: Long, totalDown: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var startTx = 0L
    private var startRx = 0L
    private var lastTx = 0L
    private var lastRx = 0L
    private var startTime = 0L

    private val sampler = object : Runnable {
        override fun run() {
            val tx = TrafficStats.getTotalTxBytes()
            val rx = TrafficStats.getTotalRxBytes()
            val up = (tx - lastTx) * 1000 / intervalMillis
            val down = (rx - lastRx) * 1000 / intervalMillis
            lastTx = tx
            lastRx = rx
            listener?.onUpdate(up, down)
            speedTextCallback?.invoke((down / 1024).toString())
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed >= durationMillis) {
                listener?.onComplete((tx - startTx) * 1000 / elapsed, (rx - startRx) * 1000 / elapsed)
            } else {
                handler.postDelayed(this, intervalMillis)
            }
        }
    }

    fun start() {
        startTx = TrafficStats.getTotalTxBytes()
        startRx = TrafficStats.getTotalRxBytes()
        lastTx = startTx
        lastRx = startRx
        startTime = System.currentTimeMillis()
        listener?.onStart()
        handler.postDelayed(sampler, intervalMillis)
    }

    fun stop() {
        handler.removeCallbacks(sampler)
    }

    class Builder {
        private var listener: Listener? = null
        private var speedTextCallback: ((String?) -> Unit)? = null
        private var intervalMillis = 1000L
        private var durationMillis = 0L

        fun setListener(listener: Listener) = apply { this.listener = listener }
        fun setSpeedTextCallback(callback: (String?) -> Unit) = apply { this.speedTextCallback = callback }
        fun setIntervalMillis(intervalMillis: Long) = apply { this.intervalMillis = intervalMillis }
        fun setDurationMillis(durationMillis: Long) = apply { this.durationMillis = durationMillis }
        fun build() = NetSpeedMonitor(listener, speedTextCallback, intervalMillis, durationMillis)
    }
}
