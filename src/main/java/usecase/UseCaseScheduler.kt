/*
 * Abstraction for running use case work on a given dispatcher and delivering its successes and
 * errors to callbacks.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher

interface UseCaseScheduler {
    fun <V : UseCase.ResponseValue> notifyResponse(response: V, useCaseCallback: UseCase.UseCaseCallback<V>)
    fun <V : UseCase.ResponseValue> onError(useCaseCallback: UseCase.UseCaseCallback<V>, t: Throwable)
    fun execute(runnable: Runnable, coroutineContext: CoroutineDispatcher)
}
