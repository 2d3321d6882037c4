package com.soltator.dialogfragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to the wrapped function; equal to any other
 * observing adapter that wraps the same function.
 */
class `SelectCountryAndStateWithSearchDialogFragment$FunctionObserver`(
    @JvmField val function: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        var result = false
        // Non-adapters are never equal. Two adapters are equal exactly when their wrapped
        // functions are equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            val functionDelegate = other.getFunctionDelegate()
            result = function == functionDelegate
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashing on the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
