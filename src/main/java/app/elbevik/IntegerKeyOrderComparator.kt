/*
 * Orders integers by the count orderMap holds under their decimal string, largest first; absent
 * keys count as 0.
 */
package app.elbevik

 class IntegerKeyOrderComparator(private val orderMap: Map<String, Int>):
    (Int, Int) -> Int {
    override fun invoke(p1: Int, p2: Int): Int {
        // Larger counts first.
        val valB = orderMap.getOrDefault(p2.toString(), 0)
        val valA = orderMap.getOrDefault(p1.toString(), 0)

        return valB.compareTo(valA)
    }
}
