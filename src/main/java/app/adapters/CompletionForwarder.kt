package app.adapters

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Completion handler of a deferred job: passes its result, failure or cancellation on to the
 * future's completer.
 */
class CompletionForwarder(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val job: Deferred<Any?>
) : (Throwable?) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set(job.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
