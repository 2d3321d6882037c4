/*
 * Orders strings by their count in orderMap, highest first; strings absent from the map count as
 * 0, and equal counts compare as 0.
 */
package app.elbevik

 class StringOrderMapComparator(private val orderMap: Map<String, Int>): (String, String) -> Int {
    override fun invoke(p1: String, p2: String): Int {
        // Larger counts first.
        val countB = orderMap.getOrDefault(p2, 0)
        val countA = orderMap.getOrDefault(p1, 0)

        return countB.compareTo(countA)
    }
}
