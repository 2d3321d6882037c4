/*
 * Base for use cases with a Params type; listener starts null and holds a Callback with onSuccess
 * and onError.
 */
package app.premium2

abstract class BaseUseCase<in Q : BaseUseCase.Params, R>(params: Q?) {
    var listener: Callback<R>? = null
    interface Params
    interface Callback<in R> {
        fun onSuccess(result: VintageMatchLoader.VintageMatchResult)
        fun onError(t: Throwable)
    }
}
