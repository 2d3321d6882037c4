/*
 * Adapts a lambda to Observer, forwarding each changed value unchanged.
 */
package com.soltator.helpers

import androidx.lifecycle.Observer

class LiveDataObserverWrapper(val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback(t)
    }
}
