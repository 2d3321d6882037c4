/*
 * Records the click handler as the inspector value for clickableOnce's composed modifier.
 */
package app.search

import androidx.compose.ui.platform.InspectorInfo

internal class OnClickSetter(val onClick: () -> Unit) : Function1<InspectorInfo, Unit> {
    override fun invoke(p1: InspectorInfo) {
        p1.value = onClick
    }
}
