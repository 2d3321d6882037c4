/*
 * Wraps a modifier in a composed, debounced clickable and records the click handler as inspector
 * info. A null indication falls back to the ambient LocalIndication.
 */
package app.search

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal class ClickableModifier(val indication: Indication?, val interactionSource: MutableInteractionSource, val onClick: () -> Unit, val enabled: Boolean) {
    @Composable
    operator fun invoke(p1: Modifier): Modifier {
        // Resolved here because LocalIndication.current can only be read inside a @Composable
        // scope.
        val indication = this.indication ?: LocalIndication.current
        return p1.composed(inspectorInfo = OnClickSetterAlt(onClick)) {
            DebouncedClickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = onClick,
                enabled = enabled
            ).invoke(this)
        }
    }
}
