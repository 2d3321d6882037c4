package app.extensions

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Density-independent pixels to pixels with the system display metrics, so no Context is needed.
 */
fun Float.dipToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * As [dipToPx], rounded to the nearest whole pixel for sizes, margins and paddings.
 */
fun Int.dipToPxInt(): Int = toFloat().dipToPx().roundToInt()
