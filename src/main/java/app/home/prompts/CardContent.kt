/*
 * Draws a decorative icon tinted with the theme's dark shade, crossfading whenever the painter
 * changes.
 */
package app.home.prompts

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import ui.theme.AppColors.Companion.LocalColors

@Composable
internal fun ColumnScope.CardContent(painter: Painter) {
    // Keyed on the painter itself, so recomposing with an equal painter keeps the current icon
    // without animating.
    AnimatedContent(
        targetState = painter,
        transitionSpec = ContentFadeTransition,
        label = "",
    ) { targetPainter ->
        Icon(
            painter = targetPainter,
            contentDescription = null,
            tint = LocalColors.current.darkShade,
        )
    }
}
