/*
 * Wraps a two-argument Int function as a Comparator; both branches of the type switch call it
 * identically.
 */
package app.elbevik

import java.util.Comparator

class FunctionComparator(private val function: Function2<Any?, Any?, Int>, private val type: Int) : Comparator<Any?> {
    override fun compare(t1: Any?, t2: Any?): Int {
        return when (type) {
            0, 1 -> function.invoke(t1, t2)
            else -> function.invoke(t1, t2)
        }
    }

}
