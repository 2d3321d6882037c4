/*
 * Defines six named dot colors with defaults and provides a default instance to composables
 * through a static Compose composition local.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class TypeDots(
    val red: Color = Color(0xffBA1628),
    val white: Color = Color(0xffFBCF4E),
    val sparkling: Color = Color(0xffF3EFAF),
    val rose: Color = Color(0xffFFD1D8),
    val dessert: Color = Color(0xffFD7907),
    val fortified: Color = Color(0xff800F1C)
) {
    companion object {
        val LocalTypeDots = staticCompositionLocalOf { TypeDots() }
    }
}
