/*
 * Wraps a (Boolean, Int) callback as a function object that passes both values on unchanged.
 */
package app.cellar.ui

class BoolIntConsumer(private val onValues: (Boolean, Int) -> Unit) : (Boolean, Int) -> Unit {
    override fun invoke(flag: Boolean, value: Int) {
        onValues(flag, value)
    }
}
