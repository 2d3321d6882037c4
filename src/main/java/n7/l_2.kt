/*
 * Acts as a coroutine context element registered under CoroutineExceptionHandler's key, so
 * coroutines in its context hand uncaught exceptions to this handler.
 */
package n7

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class l_2(
    val imageLoader: coil.ImageLoader
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // The exception is dropped.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
