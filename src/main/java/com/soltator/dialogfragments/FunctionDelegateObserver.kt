/*
 * Adapts a Kotlin function into an Observer, so each changed value goes straight to that function.
 */
package com.soltator.dialogfragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // Any other object that is both an Observer and a FunctionAdapter is compared by its
        // function delegate, and anything else is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes by the wrapped function, so equal adapters share a hash code.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }

}
