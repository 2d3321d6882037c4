/*
 * A MutableInteractionSource that accepts every interaction and drops it. tryEmit always reports
 * success, emit does nothing, and interactions is an empty flow, so collectors never receive
 * anything.
 */
package app.paywall.gate

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

class AlwaysAllowGate : MutableInteractionSource {
    override fun tryEmit(request: Interaction): Boolean = true

    override val interactions: Flow<Interaction>
        get() = emptyFlow()

    override suspend fun emit(request: Interaction) {
    }
}
