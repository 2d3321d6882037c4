/*
 * Base for a background task that takes typed request values and reports a typed response or an
 * error through its callback.
 */
package usecase

abstract class UseCase<Q : UseCase.RequestValues, P : UseCase.ResponseValue> {
    lateinit var requestValues: Q
    lateinit var callback: UseCaseCallback<P>

    abstract fun run(requestValues: Q)

    interface RequestValues
    interface ResponseValue
    interface UseCaseCallback<R> {
        fun onSuccess(response: ResponseValue)
        fun onError(t: Throwable)
    }
}
