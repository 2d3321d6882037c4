/*
 * Wraps an (Int, Int) callback as a function object that passes both values on unchanged.
 */
package app.cellar.ui

class IntPairConsumer(private val onValues: (Int, Int) -> Unit) : (Int, Int) -> Unit {
    override fun invoke(first: Int, second: Int) {
        onValues(first, second)
    }
}
