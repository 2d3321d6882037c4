/*
 * Adds the clickableOnce modifier, which passes a null indication to ClickableModifier so the
 * theme's LocalIndication is used.
 */
package app.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickableOnce(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    onClick: () -> Unit
): Modifier {
    // Composed so each element gets its own remembered click state.
    return this.composed(inspectorInfo = OnClickSetter(onClick)) {
        ClickableModifier(
            indication = null,
            interactionSource = interactionSource,
            onClick = onClick,
            enabled = enabled
        ).invoke(this)
    }
}
