/*
 * Two thin wrappers that call SelectableChip with a fixed subset of its parameters. One gives a
 * label-only chip with adjustable padding, and the other gives a label-and-icon chip.
 */
package app.ui.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Padding arrives as plain Float values and is converted to dp here. The defaults of 12 and 8
 * match SelectableChip's own.
 */
@Composable
fun ChipWithDefaults(
    modifier: Modifier,
    chipLabel: String,
    checked: Boolean = false,
    enabled: Boolean = true,
    horizontalPadding: Float = 12f,
    verticalPadding: Float = 8f,
    onChipCheckChanged: (Boolean) -> Unit
) {
    SelectableChip(
        modifier = modifier,
        chipLabel = chipLabel,
        checked = checked,
        enabled = enabled,
        horizontalPadding = horizontalPadding.dp,
        verticalPadding = verticalPadding.dp,
        onChipCheckChanged = onChipCheckChanged
    )
}

/**
 * Passes no count, so only the icon and label are shown, with SelectableChip's default padding.
 */
@Composable
fun ChipWithCount(
    modifier: Modifier,
    chipLabel: String,
    iconResId: Int,
    checked: Boolean = false,
    enabled: Boolean = true,
    onChipCheckChanged: (Boolean) -> Unit
) {
    SelectableChip(
        modifier = modifier,
        chipLabel = chipLabel,
        iconResId = iconResId,
        checked = checked,
        enabled = enabled,
        onChipCheckChanged = onChipCheckChanged
    )
}
