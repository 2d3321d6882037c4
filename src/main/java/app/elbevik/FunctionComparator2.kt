/*
 * Wraps a comparison function as a Comparator; each kind value calls it identically.
 */
package app.elbevik

 class FunctionComparator2(private val comparison: (Any?, Any?) -> Int, private val kind: Int):
    Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int = when (kind) {
        0 -> comparison(p1, p2)
        else -> comparison(p1, p2)
    }
}
