/*
 * Shows a centered indeterminate CircularProgressIndicator in a Box as a loading state.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.AppColors.Companion.LocalColors

/**
 * containerColor colors the spinning arc and contentColor the track. tonalElevation supplies the
 * stroke cap and shadowElevation the stroke width, which defaults to 4 dp.
 */
@Composable
fun Background(
    modifier: Modifier = Modifier,
    matchParentSize: Boolean = false,
    containerColor: Color = LocalColors.current.brand.background,
    contentColor: Color = ProgressIndicatorDefaults.circularTrackColor,
    tonalElevation: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
    shadowElevation: Dp = 4.dp
) {
    // With matchParentSize false an empty Modifier is chained and the caller's modifier is left
    // unchanged. With it true the Box fills the available size, so the spinner centers in the
    // whole area.
    Box(
        modifier = modifier.then(if (matchParentSize) Modifier.fillMaxSize() else Modifier),
        contentAlignment = Alignment.Center,
        content = {
            CircularProgressIndicator(
                color = containerColor,
                strokeWidth = shadowElevation,
                trackColor = contentColor,
                strokeCap = tonalElevation
            )
        }
    )
}
