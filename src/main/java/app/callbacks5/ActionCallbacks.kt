/*
 * Declares three no-argument callbacks for positive, negative and cancel outcomes.
 */
package app.callbacks5

interface ActionCallbacks {
    fun onPositive()
    fun onNegative()
    fun onCancel()
}
