/*
 * Suspends the caller until the enqueued call reports back through AwaitCallback with a Resource.
 */
package app.extensions

import com.soltator.helpers.Resource
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

suspend fun Call<Any>.await(): Resource<Any> = suspendCancellableCoroutine { cont ->
    enqueue(AwaitCallback(cont))
}
