/*
 * Adapts a lambda to a lifecycle Observer. Equality and hash code follow the wrapped function, so
 * two wrappers around the same function compare equal. Anything that is not both an Observer and a
 * FunctionAdapter never does.
 */
package com.soltator.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }
    
    override fun getFunctionDelegate(): Function<*> = function
    
    override fun hashCode(): Int = function.hashCode()
    
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
