/*
 * Two composable buttons for the app's screens: a filled Material button for the main action and a
 * text button for links. Each shows a single text and calls onClick when tapped.
 */
package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration

/** The screen's main action. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    isEnabled: Boolean = true,
    isFullWidth: Boolean = false,
) {
    // With full width set, the button fills its parent's width; otherwise it wraps its text.
    Button(
        onClick = onClick,
        enabled = isEnabled,
        modifier = if (isFullWidth) Modifier.fillMaxWidth() else Modifier,
    ) {
        Text(text)
    }
}

/** A secondary action shown as a text link. */
@Composable
fun LinkButton(
    text: String,
    onClick: () -> Unit,
    textDecoration: TextDecoration? = null,
) {
    TextButton(onClick = onClick) {
        Text(text, textDecoration = textDecoration)
    }
}
