package app.extensions

import com.soltator.helpers.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Runs a Retrofit call without blocking and hands back its outcome as a Result: the body on
 * success, the HTTP code and error body on a server error, the exception on a network or
 * conversion failure. Cancelling the coroutine cancels the call.
 */
class AwaitContinuation<T>(private val call: Call<T>) {
    suspend fun run(): Result<T?> = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!cont.isActive) return
                cont.resume(
                    if (response.isSuccessful) {
                        Result.Success(response.body())
                    } else {
                        Result.ServerError(response.code(), response.errorBody()?.string(), null)
                    }
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (cont.isActive) cont.resume(Result.Failure(t.message, t))
            }
        })
    }
}
