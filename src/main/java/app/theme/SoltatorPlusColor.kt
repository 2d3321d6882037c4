/*
 * Holds a four-color brand palette with defaults and publishes a default instance through a static
 * Compose composition local.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class SoltatorPlusColor(
    val backgroundPrimary: Color = Color(0xffFDF2EB),
    val backgroundAlt: Color = Color(0xffFFEBDA),
    val accent: Color = Color(0xffFCBF98),
    val border: Color = Color(0xffEE803E)
) {
    companion object {
        /**
         * Composables get this default set unless a provider above them supplies another instance.
         */
        val LocalSoltatorPlusColor = staticCompositionLocalOf { SoltatorPlusColor() }
    }
}
