package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Reads current values for [LocalDensity] and then re-provides it
 * with [Density.fontScale] coerced between [minScale] and [maxScale].
 *
 * @param maxScale maximum font scale that has effect for provided content
 * @param minScale minimum font scale that has effect for provided content
 */
@Composable
fun ScaledContent(
    maxScale: Float = 1.3f,
    minScale: Float = 1.0f,
    content: @Composable () -> Unit,
) {
    // Density is passed through unchanged, so only text scaling is affected.
    val density = LocalDensity.current.density
    // With the defaults, fontScale 2.0 becomes 1.3 and 0.85 becomes 1.0.
    val fontScale = LocalDensity.current.fontScale.coerceIn(minScale, maxScale)

    CompositionLocalProvider(
        LocalDensity provides Density(density, fontScale),
    ) {
        content()
    }
}
