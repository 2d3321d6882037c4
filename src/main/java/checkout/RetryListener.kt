/*
 * Declares one retry callback that takes no arguments and returns nothing.
 */
package checkout

interface RetryListener {
    fun retry()
}
