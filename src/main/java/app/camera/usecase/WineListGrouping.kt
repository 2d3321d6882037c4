/*
 * Scales a percentage threshold from AnalysisLogger to a fraction and builds string keys from
 * rectangle corners relative to the frame size.
 */
package app.camera.usecase

import android.graphics.Rect
import com.soltator.helpers.AnalysisLogger
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlin.math.abs

class WineListGrouping(analysis: AnalysisLogger) {
    /**
     * A result of 70 becomes 0.7; a null result throws.
     */
    val groupingThreshold: Float =
        analysis.getInt(
            70,
            "wine_list_scanner_grouping_threshold_percentage"
        )!! / 100f

    companion object {
        @JvmStatic
        fun rectKey(
            rect: Rect,
            width: Int,
            height: Int,
        ): String {
            // Rect(100,50,300,150) in 1000x500 gives
            // "[0.1000,0.1000],[0.3000,0.1000],[0.3000,0.3000],[0.1000,0.3000]".
            val quad = listOf(
                listOf(toRatio(rect.left, width), toRatio(rect.top, height)),
                listOf(toRatio(rect.right, width), toRatio(rect.top, height)),
                listOf(toRatio(rect.right, width), toRatio(rect.bottom, height)),
                listOf(toRatio(rect.left, width), toRatio(rect.bottom, height)),
            )
            return quad
                .joinToString(",").replace(Pattern.compile("\\s").toRegex(), "")
        }

        /**
         * Uses absolute values, four decimals and half-up rounding; a max of 0 throws
         * ArithmeticException.
         */
        @JvmStatic
        fun toRatio(value: Int, max: Int): String = abs(value).toBigDecimal().divide(
            abs(max).toBigDecimal(),
            4,
            RoundingMode.HALF_UP
        ).toString()
    }
}
