/*
 * Wraps a Kotlin function as a LiveData Observer, in the same way as LiveDataObserverAdapter.
 * Equality and hash code follow the wrapped function, so removing an observer with a new wrapper
 * around the same function finds the registered one.
 */
package com.soltator.checkout.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SubscriptionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(result: T) {
        this.function(result)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
