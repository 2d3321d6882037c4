/*
 * Builds a clickable modifier that lets one click through and then ignores clicks for 500 ms. A
 * click clears the remembered flag through DebounceClickAction. That change relaunches the effect,
 * whose DebounceClickSuspend waits and then sets the flag true again.
 */
package app.search

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class DebouncedClickable(val interactionSource: MutableInteractionSource, val indication: Indication?, val onClick: () -> Unit, val enabled: Boolean) {
    @Composable
    operator fun invoke(p1: Modifier): Modifier {
        val clickedState = remember { mutableStateOf(true) }
        // When the key is true the effect returns at once, so only a false flag starts the delay.
        LaunchedEffect(clickedState.value) {
            DebounceClickSuspend(clickedState)
        }
        // Rebuilt only when onClick changes, so the clickable keeps a stable callback across
        // recompositions.
        val callback = remember(clickedState, onClick) { DebounceClickAction(onClick = onClick, clickedState = clickedState) }
        return p1.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = callback
        )
    }
}
