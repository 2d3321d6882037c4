package androidx.lifecycle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Lifecycle observer of the story progress bars: the bars stop while the screen is paused and
 * restart when it resumes; a paused bar is shown empty.
 */
class y_2(
    @JvmField val kind: Int,
    @JvmField val paused: MutableState<Boolean>,
    @JvmField val progress: MutableFloatState,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                paused.value = true
                progress.floatValue = 0f
            }
            Lifecycle.Event.ON_RESUME -> paused.value = false
            else -> Unit
        }
    }
}
