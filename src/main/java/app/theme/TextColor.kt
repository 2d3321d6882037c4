/*
 * Groups text colors for normal and inverse backgrounds and publishes a default set through a
 * static Compose composition local.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class TextColor(
    val primary: Color = Color(0xff1E1E1E),
    val secondary: Color = Color(0xff575757),
    val tertiary: Color = Color(0xff757575),
    val disabled: Color = Color(0xffBFBFBF),
    val critical: Color = Color(0xffBA1628),
    val inversePrimary: Color = Color(0xffffffff),
    val inverseSecondary: Color = Color(0xffF0F0F0),
    val inverseTertiary: Color = Color(0xffBFBFBF),
    val inverseDisabled: Color = Color(0xff575757),
    val inverseCritical: Color = Color(0xffF77985),
) {
    /**
     * These getters reuse constructor colors, so a copy that changes primary or inversePrimary
     * also changes base, interactive and surface.
     */
    val base: Color get() = primary
    val interactive: Color get() = primary
    val surface: Color get() = inversePrimary
    /**
     * Link and rating colors are fixed getters rather than constructor properties, so copy()
     * cannot change them and equals ignores them.
     */
    val link: Color get() = Color(0xFF007AC4)
    val ratingSystemColor: Color get() = Color(0xFFF59038)

    companion object {
        val LocalTextColor = staticCompositionLocalOf { TextColor() }
    }
}
