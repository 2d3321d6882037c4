/*
 * Supplies a shimmer placeholder brush to the caller's content. The brush is a linear gradient
 * whose end point slides along the diagonal in an endless loop. Reading the animated value during
 * composition gives content a new brush each frame.
 */
package app.search

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ui.theme.AppColors.Companion.LocalColors

@Composable
fun Shimmer(
    baseColor: Color = LocalColors.current.neutral.component,
    content: @Composable (Brush) -> Unit
) {
    // The middle stop at 0.3 alpha makes a fainter band between two edges at 0.9 alpha.
    val shimmerColors = listOf(
        baseColor.copy(alpha = 0.9f),
        baseColor.copy(alpha = 0.3f),
        baseColor.copy(alpha = 0.9f)
    )
    val transition = rememberInfiniteTransition(label = "Shimmer")
    // Moves linearly from 0 to 3000 px every 1500 ms, about 2 px per ms, then jumps back to 0.
    val shimmerAmount = transition.animateFloat(
        initialValue = 0f,
        targetValue = 3000f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1500, easing = LinearEasing)),
        label = "Shimmer amount"
    )
    content(
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(0f, 500f),
            end = Offset(shimmerAmount.value, shimmerAmount.value)
        )
    )
}
