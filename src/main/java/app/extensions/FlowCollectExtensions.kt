package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The view's lifecycle while the fragment has a view, else the fragment's own (a dialog built in
 * onCreateDialog has none).
 */
private val Fragment.collectOwner: LifecycleOwner
    get() = if (view != null) viewLifecycleOwner else this

/**
 * Collects [flow] while the fragment is at least STARTED; the collection stops below STARTED and
 * starts over on the next start.
 */
fun <T> Fragment.collectLifeCycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    val owner = collectOwner
    owner.lifecycleScope.launch { owner.collectLifeCycleFlow(flow, collect) }
}

/**
 * As [collectLifeCycleFlow], but a new value cancels the handling of the one before.
 */
fun <T> Fragment.collectLatestLifeCycleFlow(flow: Flow<T>, onCollect: suspend (T) -> Unit) {
    val owner = collectOwner
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collectLatest(onCollect) }
    }
}

/**
 * Collects [flow] in the activity's scope while the activity is at least STARTED.
 */
fun <T> LifecycleOwner.collectOnActivity(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launch { collectLifeCycleFlow(flow, collect) }
}
