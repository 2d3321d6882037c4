package graphics

import androidx.compose.ui.graphics.Color

/**
 * A Compose colour held as its packed 64-bit value (the form Color takes once compiled), with the
 * few operations the callers need on that form.
 */
class ColorOps(val value: Long) {
    val color: Color get() = Color(value.toULong())

    companion object {
        /** Color.Unspecified: "no colour given", callers fall back to the theme. */
        @JvmField
        val Unset: Long = Color.Unspecified.value.toLong()

        /** The colour with its alpha replaced by [alpha] (0..1). */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long =
            Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /** The colour as Color.toString writes it, e.g. "Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)". */
        @JvmStatic
        fun describe(color: Long): String = Color(color.toULong()).toString()
    }
}
