package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.colors

/**
 * A full-width call to action over story media: dark text on a light button, so it stands out
 * on photos and video.
 */
@Composable
fun StoryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    OutlinedButton(
        modifier = modifier,
        textColor = colors.text.primary,
        backgroundColor = colors.text.inversePrimary,
        disabledBackgroundColor = colors.interactive.disabled,
        onClick = onClick,
        text = text,
        fillWidth = true,
        large = true,
    )
}
