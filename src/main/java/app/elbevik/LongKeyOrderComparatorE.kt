/*
 * Sorts Long ids by descending count from orderMap, keyed by their decimal string; ids missing
 * from the map count as 0.
 */
package app.elbevik

 class LongKeyOrderComparatorE(private val orderMap: Map<String, Int>):
    (Long, Long) -> Int {
    override fun invoke(p1: Long, p2: Long): Int {
        // Larger counts first.
        val countB = orderMap.getOrDefault(p2.toString(), 0)
        val countA = orderMap.getOrDefault(p1.toString(), 0)

        return countB.compareTo(countA)
    }
}
