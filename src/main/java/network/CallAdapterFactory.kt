/*
 * Retrofit calls get() for each service method. For a Call<T> return type it gets an adapter whose
 * adapt() wraps the real call in ExecutorCall. ExecutorCall passes every operation straight to the
 * delegate except enqueue, where ForwardingCallback hands each outcome to callbackExecutor.
 * execute() is not rerouted, so it blocks and returns on the caller's thread.
 */
package network

import app.dispatch2.TaskRunner
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** Retrofit call adapter that hands every callback of a Call<T> to [callbackExecutor]. */
class CallAdapterFactory(private val callbackExecutor: Executor) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory. A raw Call with no type argument is
        // also refused, since the response type needs T.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        // For Call<out Foo> this gives Foo, the type the converters parse the body into.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any?, Call<Any?>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any?>): Call<Any?> = ExecutorCall(callbackExecutor, call)
        }
    }

    class ExecutorCall(private val executor: Executor, private val delegate: Call<Any?>) : Call<Any?> {

        override fun enqueue(callback: Callback<Any?>) {
            delegate.enqueue(ForwardingCallback(this, callback))
        }

        override fun execute(): Response<Any?> = delegate.execute()

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * A clone wraps a clone of the delegate, so its callbacks still go through the same
         * executor.
         */
        override fun clone(): Call<Any?> = ExecutorCall(executor, delegate.clone())

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()

        /** Passes the delegate's outcome on through the executor, as the outcome of [executorCall]. */
        class ForwardingCallback(val executorCall: ExecutorCall, private val callback: Callback<Any?>) : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // The check runs inside the executor task, so a cancel that comes after the
                // response arrives but before the task runs still turns into a failure.
                executorCall.executor.execute {
                    // A call cancelled meanwhile reports a failure, not the late response.
                    if (executorCall.delegate.isCanceled) {
                        callback.onFailure(executorCall, IOException("Canceled"))
                    } else {
                        callback.onResponse(executorCall, response)
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // The failure goes to the executor as a TaskRunner built with kind 7, this
                // forwarder, the caller's callback and the error.
                executorCall.executor.execute(TaskRunner(7, this, callback, t))
            }
        }
    }
}
