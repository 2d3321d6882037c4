/*
 * Removes the given observer from the owner's lifecycle when a Compose DisposableEffect leaves
 * composition or its key changes.
 */
package app.stories2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver

internal class LifecycleDisposable(
    private val lifecycle: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.lifecycle.removeObserver(observer)
    }
}
