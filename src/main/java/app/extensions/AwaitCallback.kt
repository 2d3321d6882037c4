/*
 * Bridges a Retrofit callback to a suspended coroutine. It resumes the coroutine once with a
 * Resource: Success for a successful response, ServerError with the HTTP code for an unsuccessful
 * one, and Failure for a transport error.
 */
package app.extensions

import com.soltator.helpers.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AwaitCallback(private val continuation: CancellableContinuation<Resource<Any>>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Skips resuming when the continuation was already cancelled or completed.
        if (!continuation.isActive) return
        if (response.isSuccessful) {
            continuation.resume(Resource.Success(response.body()!!))
        } else {
            continuation.resume(
                Resource.ServerError(
                    response.raw().code,
                    androidx.window.layout.h_2.c(response),
                    null
                )
            )
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (!continuation.isActive) return
        continuation.resume(Resource.Failure(t.message, t))
    }
}
