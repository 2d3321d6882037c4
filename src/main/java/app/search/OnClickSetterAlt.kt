/*
 * Does the same as OnClickSetter, for the composed modifier built by ClickableModifier.
 */
package app.search

import androidx.compose.ui.platform.InspectorInfo

internal class OnClickSetterAlt(val onClick: () -> Unit) : Function1<InspectorInfo, Unit> {
    override fun invoke(p1: InspectorInfo) {
        p1.value = onClick
    }
}
