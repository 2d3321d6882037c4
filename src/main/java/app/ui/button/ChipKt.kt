/*
 * Builds chip-style buttons on the theme's surface background, all ending in OutlinedButton.
 * ThemedChip resolves colors from the theme. TextChip forwards text and a shape to it. IconChip
 * forwards an icon, a border and an optional icon color, and fixes enabled and small mode.
 * ColorOps.Unset serves as the marker for using the theme's default text color.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import graphics.ColorOps
import shape.ButtonShape
import ui.theme.AppColors.Companion.LocalColors

@Composable
fun ThemedChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String? = null,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = false,
    checked: Boolean = false,
    iconsSmall: Boolean = false,
    selected: Boolean = false,
    focused: Boolean = false,
    shape: ButtonShape? = ButtonShape.Default,
    borderColorOps: ColorOps? = null,
    textColor: Long = ColorOps.Unset
) {
    // Colors are read from LocalColors, so the chip follows whatever palette the enclosing
    // composition provides.
    val colors = LocalColors.current

    val buttonBackgroundColor = colors.surface.defaultValue
    val ratingColor = ColorOps.Unset

    // A textColor equal to ColorOps.Unset selects the theme's primary text color, and any other
    // Long is wrapped in ColorOps. A null borderColorOps passes a null border. iconsSmall decides
    // circular.
    OutlinedButton(
        modifier = modifier,
        backgroundColor = buttonBackgroundColor,
        textColor = if (textColor == ColorOps.Unset) colors.text.primary else ColorOps(textColor).color,
        disabledBackgroundColor = colors.interactive.disabled,
        borderColor = borderColorOps?.color,
        disabled = !enabled,
        circular = iconsSmall,
        onClick = onClick,
        text = text,
        iconRes = icon
    )
}

/**
 * enabled defaults to false here too, so an omitted value reaches OutlinedButton as disabled =
 * true.
 */
@Composable
fun TextChip(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = false,
    checked: Boolean = false,
    selected: Boolean = false,
    focused: Boolean = false,
    shape: ButtonShape = ButtonShape.Default,
    onClick: () -> Unit,
) {
    ThemedChip(
        modifier = modifier,
        text = text,
        shape = shape,
        enabled = enabled,
        checked = checked,
        selected = selected,
        focused = focused,
        onClick = onClick
    )
}

@Composable
fun IconChip(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    checked: Boolean = false,
    selected: Boolean = false,
    focused: Boolean = false,
    iconColor: Long = ColorOps.Unset,
    iconBorderColor: Long = LocalColors.current.border.medium.value.toLong(),
    onClick: () -> Unit,
) {
    // iconBorderColor defaults to the theme's medium border value from LocalColors at the call
    // site. It is wrapped in ColorOps because ThemedChip takes the border as ColorOps.
    val borderOps = ColorOps(iconBorderColor)

    // enabled and iconsSmall are always true here, so icon chips are never disabled and are drawn
    // circular. iconColor reaches OutlinedButton through the text color.
    ThemedChip(
        modifier = modifier,
        icon = icon, enabled = true,
        textColor = iconColor,
        borderColorOps = borderOps,
        checked = checked,
        iconsSmall = true,
        selected = selected,
        focused = focused,
        onClick = onClick,
    )
}
