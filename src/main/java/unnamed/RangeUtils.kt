package unnamed

// Builds integer ranges.
object RangeUtils {

    @JvmStatic
    fun between(start: Int, endInclusive: Int): IntRange = start..endInclusive
}
