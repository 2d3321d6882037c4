/*
 * Sorts strings by descending orderMap count; with {"a": 2, "b": 9}, "b" precedes "a", and
 * unmapped strings count 0.
 */
package app.elbevik

 class StringOrderMapComparatorAlt(private val orderMap: Map<String, Int>): (String, String) -> Int {
    override fun invoke(p1: String, p2: String): Int {
        // Larger counts first.
        val countB = orderMap.getOrDefault(p2, 0)
        val countA = orderMap.getOrDefault(p1, 0)

        return countB.compareTo(countA)
    }
}
