/*
 * Shows a centered empty-state message with an action button beneath it that calls onClick.
 */
package app.food.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.search.SpacerHeight
import app.ui.button.Button
import ui.theme.AppColors
import ui.theme.Typography

/**
 * maxLines defaults to 6, messages longer than that are cut with an ellipsis, and the button is
 * always enabled.
 */
@Composable
fun EmptyView(
    modifier: Modifier = Modifier,
    maxLines: Int = 6,
    emptyViewTextMessage: String,
    actionButtonText: String,
    onClick: () -> Unit,
) {
    // The caller's modifier is widened to full width, and the positional arguments center the
    // children vertically and horizontally.
    Column(modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(
            text     = emptyViewTextMessage,
            modifier = Modifier.fillMaxWidth(),
            style    = Typography.bodyMedium(), maxLines = maxLines, textAlign = TextAlign.Center,
            color    = AppColors.LocalColors.current.text.secondary,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
        )
        // Puts a fixed 32f gap between the message and the button.
        SpacerHeight(32f)
        Button(actionButtonText, Modifier, enabled = true) { onClick() }
    }
}
