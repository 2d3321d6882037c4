package xz

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The `launch` builder with its defaults applied the way the compiler's `launch$default` applies
 * them, callable from Java: bit 1 of [mask] means "no context given", bit 2 "no start given".
 */
object h_2 {
    @JvmStatic
    fun d(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int,
    ): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val st = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        // A suspend lambda compiled by Kotlin is exactly such a Function2 taking the continuation.
        @Suppress("UNCHECKED_CAST")
        return scope.launch(ctx, st, block as suspend CoroutineScope.() -> Unit)
    }

    /** The same for a coroutine body written as a suspend function of the scope. */
    @JvmStatic
    @JvmName("dSuspend")
    fun d(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend (CoroutineScope) -> Unit,
        mask: Int,
    ): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val st = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(ctx, st) { block(this) }
    }
}
