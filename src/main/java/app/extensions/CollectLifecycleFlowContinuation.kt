/*
 * Collects the flow only while the owner is at least STARTED. Collection is cancelled on stop and
 * restarted each time the owner returns to STARTED.
 */
package app.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> LifecycleOwner.collectLifeCycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { collect(it) }
    }
}
