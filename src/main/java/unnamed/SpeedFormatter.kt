package unnamed

// Formats a speed given in bytes per second.
object SpeedFormatter {

    @JvmStatic
    fun format(bytesPerSecond: Long): String = CommonUtils.formatBytes(bytesPerSecond) + "/s"
}
