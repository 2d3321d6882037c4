/*
 * Orders Long ids by the count stored under their decimal string, highest first; with {"4": 1,
 * "8": 6}, 8 precedes 4.
 */
package app.elbevik

 class LongKeyOrderComparatorD(private val orderMap: Map<String, Int>):
    (Long, Long) -> Int {
    override fun invoke(p1: Long, p2: Long): Int {
        // Larger counts first.
        val countB = orderMap.getOrDefault(p2.toString(), 0)
        val countA = orderMap.getOrDefault(p1.toString(), 0)

        return countB.compareTo(countA)
    }
}
