/*
 * Launches use case work on the dispatcher it is given, and posts each success or error to its
 * callback on the main dispatcher.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UseCaseSchedulerImpl : UseCaseScheduler {

    override fun <V : UseCase.ResponseValue> notifyResponse(
        response: V,
        useCaseCallback: UseCase.UseCaseCallback<V>
    ) {
        // Each call builds a new scope with no parent job, so nothing here can cancel the launched
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            useCaseCallback.onSuccess(response)
        }
    }

    override fun <V : UseCase.ResponseValue> onError(useCaseCallback: UseCase.UseCaseCallback<V>, t: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            useCaseCallback.onError(t)
        }
    }

    override fun execute(runnable: Runnable, coroutineContext: CoroutineDispatcher) {
        CoroutineScope(coroutineContext).launch {
            runnable.run()
        }
    }
}
