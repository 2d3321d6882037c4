/*
 * Compares with a function payload when kind is 0 or 1, otherwise with an array of selectors
 * applied in order.
 */
package app.elbevik

import kotlin.comparisons.compareValues

 class SelectorsComparator(private val payload: Any, private val kind: Int):
    Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int = when (kind) {
        0 -> {
            val comparison = payload as (Any?, Any?) -> Int; comparison(p1, p2)
        }
        1 -> {
            val comparison = payload as (Any?, Any?) -> Int; comparison(p1, p2)
        }
        else -> {
            // First selector that tells the two apart decides the order.
            val selectors = payload as Array<(Any?) -> Comparable<*>?>
            // Stays 0 if the array is empty or every selector ties.
            var compareValue = 0
            // E.g. selectors length then first char: "ab" vs "cd" tie at 2, then 'a' < 'c' gives a
            // negative result.
            for (selector in selectors) {
                val valA = selector(p1)
                val valB = selector(p2)
                compareValue = compareValues(valA, valB)
                if (compareValue != 0) break
            }
            compareValue
        }
    }
}
