package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The spacers of ComposeSpacers.kt, for sizes given as Dp or as whole dp. */
@Composable
fun SpacerWidth(width: Dp) {
    SpacerWidth(width.value)
}

@Composable
fun SpacerHeight(height: Dp) {
    SpacerHeight(height.value)
}

@Composable
fun SpacerWidth(width: Int) {
    SpacerWidth(width.toFloat())
}

@Composable
fun SpacerHeight(height: Int) {
    SpacerHeight(height.toFloat())
}
