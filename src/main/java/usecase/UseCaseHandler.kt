/*
 * Runs a use case on the coroutine dispatcher that matches the requested thread type, after wiring
 * in its request values and a forwarding callback. When the use case reports through that
 * callback, the forwarder hands the result or error to the scheduler, which delivers it to the
 * caller's callback.
 */
package usecase

import app.usecase.UseCaseThread
import kotlinx.coroutines.Dispatchers

class UseCaseHandler(scheduler: UseCaseSchedulerImpl) {
    val scheduler: UseCaseScheduler = scheduler

    fun <T : UseCase.RequestValues, R : UseCase.ResponseValue> execute(
        useCase: UseCase<T, R>,
        requestValues: T,
        threadType: UseCaseThread,
        callback: UseCase.UseCaseCallback<UseCase.ResponseValue>
    ) {
        // Both fields are set before scheduling, so run can rely on them being initialized.
        useCase.requestValues = requestValues
        useCase.callback = ResponseForwarder(callback, this)

        val dispatcher = when (threadType) {
            UseCaseThread.IO -> Dispatchers.IO
            UseCaseThread.DEFAULT -> Dispatchers.Default
            UseCaseThread.MAIN -> Dispatchers.Main
        }

        scheduler.execute({ useCase.run(requestValues) }, dispatcher)
    }

    class ResponseForwarder<V : UseCase.ResponseValue>(
        private val callback: UseCase.UseCaseCallback<UseCase.ResponseValue>?,
        private val mUseCaseHandler: UseCaseHandler
    ) : UseCase.UseCaseCallback<V> {
        
        override fun onSuccess(response: UseCase.ResponseValue) {
            callback?.let { mUseCaseHandler.scheduler.notifyResponse(response, it) }
        }

        override fun onError(t: Throwable) {
            callback?.let { mUseCaseHandler.scheduler.onError(it, t) }
        }
    }
}
