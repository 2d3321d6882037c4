/*
 * Wraps a string callback in a class that forwards each call unchanged.
 */
package app.search

class StringCallbackLambda(val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) = callback(it)
}
