package app.search

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.SpacerBox

/**
 * Only the modifier differs between the two spacers. Sizes are passed through as given.
 */
@Composable
fun SpacerWidth(width: Float) {
    SpacerBox(g_2.r(Modifier, width))
}

@Composable
fun SpacerHeight(height: Float) {
    SpacerBox(g_2.h(Modifier, height))
}
