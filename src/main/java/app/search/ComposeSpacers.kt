/*
 * Two composables that insert empty fixed gaps, taking the width or height as a plain Float
 * measured in dp.
 */
package app.search

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer

@Composable
fun SpacerWidth(width: Float) {
    Spacer(Modifier.width(width.dp))
}

@Composable
fun SpacerHeight(height: Float) {
    Spacer(Modifier.height(height.dp))
}
