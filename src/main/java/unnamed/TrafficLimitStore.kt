package unnamed

import android.content.Context

// The mobile data limit and usage the user entered, in bytes.
object TrafficLimitStore {

    private fun prefs(context: Context) = context.getSharedPreferences("traffic_limit", Context.MODE_PRIVATE)

    @JvmStatic
    fun setMobileLimit(context: Context, limit: Long) = prefs(context).edit().putLong("mobile_limit", limit).apply()

    @JvmStatic
    fun getMobileLimit(context: Context): Long = prefs(context).getLong("mobile_limit", 0L)

    @JvmStatic
    fun setMobileUsage(context: Context, usage: Long) = prefs(context).edit().putLong("mobile_usage", usage).apply()

    @JvmStatic
    fun getMobileUsage(context: Context): Long = prefs(context).getLong("mobile_usage", 0L)
}
