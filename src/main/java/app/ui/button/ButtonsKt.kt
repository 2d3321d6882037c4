/*
 * Premium-styled buttons built on OutlinedButton with colors taken from the current theme; the
 * text variant forwards to the general one.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.AppColors

@Composable
fun PremiumButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    text: String? = null,
    icon: Int? = null,
    isEnabled: Boolean = false,
    isSelected: Boolean = false,
    isPressed: Boolean = false,
    isVisible: Boolean = false,
    isHighlighted: Boolean = false
) {
    // Colors are read from the LocalColors composition local, so they follow whichever palette is
    // provided higher in the tree; a null onClick is replaced with an empty lambda so the button
    // always receives a handler.
    OutlinedButton(
        modifier = modifier,
        backgroundColor = AppColors.LocalColors.current.text.primary,
        disabledBackgroundColor = AppColors.LocalColors.current.interactive.disabled,
        textColor = AppColors.LocalColors.current.text.inversePrimary,
        onClick = onClick ?: {},
        text = text,
        iconRes = icon
    )
}

/**
 * A premium button showing a text label.
 */
@Composable
fun PremiumTextButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = false,
    isSelected: Boolean = false,
    isPressed: Boolean = false,
    isVisible: Boolean = false,
    onClick: () -> Unit
) {
    // Requires a non-null label and click handler, which PremiumButton itself treats as optional.
    PremiumButton(
        modifier = modifier,
        onClick = onClick,
        text = text,
        isEnabled = isEnabled,
        isSelected = isSelected,
        isVisible = isPressed,
        isHighlighted = isVisible
    )
}
