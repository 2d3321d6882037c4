/*
 * Builds the app font family once, when the object is first used. FontWeight.Normal maps to the
 * regular resource and FontWeight.Medium to the medium one.
 */
package ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object AppFonts {
    val fontFamily: FontFamily = FontFamily(
        listOf(
            Font(AppFontResources.graphikRegular, FontWeight.Normal),
            Font(AppFontResources.graphikMedium, FontWeight.Medium)
        )
    )
}
