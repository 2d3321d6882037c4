/*
 * Declares one argument-free callback that implementers supply.
 */
package app.callbacks5

interface RetryListener {
    fun onRetry()
}
