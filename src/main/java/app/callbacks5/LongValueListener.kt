/*
 * Declares one callback that receives a nullable Long, so implementers must handle null.
 */
package app.callbacks5

interface LongValueListener {
    fun onValueChanged(value: Long?)
}
