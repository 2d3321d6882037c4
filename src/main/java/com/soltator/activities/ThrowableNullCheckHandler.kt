/*
 * Accepts any Throwable and ignores it without logging or rethrowing it.
 */
package com.soltator.activities

internal object ThrowableNullCheckHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        /* no op */
    }
}
