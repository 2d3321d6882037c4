/*
 * Renders a single line of body-large text in the centre of a caller-supplied Box, using the
 * primary text color when active and the disabled text color otherwise.
 */
package app.home.prompts

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

@Composable
fun PlaceholderText(
    isActive: Boolean,
    boxScope: BoxScope,
    text: String,
    endPadding: Float
) {
    val style = LocalTypography.current.bodyLarge()
    val placeholderColor =
        if (isActive) LocalColors.current.text.primary else LocalColors.current.text.disabled
    Text(
        text = text,
        modifier = with(boxScope) {
            // The 40 dp start inset matches the inset searchField uses for its hint text. The end
            // inset is 32 dp whenever text is present and the caller's endPadding only when the
            // text is empty, so searchField's 8f gives 8 dp for an empty value.
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 40.dp,
                    top = 10.dp,
                    end = if (text.isEmpty()) endPadding.dp else 32.dp
                )
                .align(Alignment.Center)
        },
        maxLines = 1,
        style = style.copy(color = placeholderColor)
    )
}
