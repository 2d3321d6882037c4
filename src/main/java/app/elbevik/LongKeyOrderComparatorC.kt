/*
 * Sorts Long keys by descending orderMap count, looked up by decimal string; equal or absent
 * counts compare as 0.
 */
package app.elbevik

 class LongKeyOrderComparatorC(private val orderMap: Map<String, Int>):
    (Long, Long) -> Int {
    override fun invoke(p1: Long, p2: Long): Int {
        // Larger counts first.
        val valB = orderMap.getOrDefault(p2.toString(), 0)
        val valA = orderMap.getOrDefault(p1.toString(), 0)

        return valB.compareTo(valA)
    }
}
