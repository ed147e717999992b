package unnamed

import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode

// Small view and number helpers.

fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun String?.toDecimal(): BigDecimal = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO

fun BigDecimal.formatScale(scale: Int): String = setScale(scale, RoundingMode.DOWN).toPlainString()
