/*
 * Builds a themed button by reading fixed roles from the theme colors and handing them, with the
 * caller's text, icon and click handler, to OutlinedButton. TextButton is a text-only shortcut
 * that forwards its arguments to ThemedButton.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import graphics.ColorOps
import ui.theme.colors

@Composable
fun ThemedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    defaultText: String? = null,
    @DrawableRes defaultIcon: Int? = null,
    enabled: Boolean = false,
    checked: Boolean = false,
    smallIcons: Boolean = false,
    selected: Boolean = false,
    focused: Boolean = false
) {
    val buttonBackgroundColor = colors.interactive.primaryDefault
    val buttonTextColor = colors.text.inversePrimary
    // ratingColor is the theme's disabled interactive color and is passed as the background used
    // while the button is disabled.
    val ratingColor = colors.interactive.disabled
    // The medium border value is converted to a Long and wrapped in ColorOps, whose color becomes
    // the border.
    val borderColorOps = ColorOps(colors.border.medium.value.toLong())

    // enabled defaults to false, so a caller that omits it gets disabled = true here.
    OutlinedButton(
        modifier = modifier,
        backgroundColor = buttonBackgroundColor,
        textColor = buttonTextColor,
        disabledBackgroundColor = ratingColor,
        borderColor = borderColorOps.color,
        onClick = onClick,
        text = defaultText,
        iconRes = defaultIcon,
        disabled = !enabled
    )
}

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = false,
    checked: Boolean = false,
    selected: Boolean = false,
    focused: Boolean = false,
    onClick: () -> Unit
) {
    // No icon is passed, so defaultIcon stays null.
    ThemedButton(
        modifier = modifier,
        defaultText = text,
        onClick = onClick,
        enabled = enabled,
        checked = checked,
        selected = selected,
        focused = focused
    )
}
