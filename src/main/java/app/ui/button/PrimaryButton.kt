package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.colors

/**
 * The main call to action of a screen: light text on the primary (darkest) interactive colour.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    OutlinedButton(
        modifier = modifier,
        textColor = colors.text.inversePrimary,
        backgroundColor = colors.interactive.primaryDefault,
        disabledBackgroundColor = colors.interactive.disabled,
        onClick = onClick,
        text = text,
        large = true,
    )
}
