/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, passing each new value straight to
 * that function.
 */
package com.soltator.checkout.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: Function1<T, Unit>,
) : Observer<T>, FunctionAdapter {
    /**
     * Two wrappers of the same function compare equal, and hashCode follows the function, so an
     * observer can be matched by rewrapping the same lambda.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
