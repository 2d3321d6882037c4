/*
 * Sorts ids by descending count, keyed by id.toString(); a null id is looked up as "null", and
 * absent keys count 0.
 */
package app.elbevik

import kotlin.jvm.internal.Lambda

class IdCountComparatorAlt(private val counts: Map<String, Int>) : Lambda<Int>(2), (Long?, Long?) -> Int {
    override fun invoke(id1: Long?, id2: Long?) =
        counts.getOrDefault(id2.toString(), 0).compareTo(counts.getOrDefault(id1.toString(), 0))
}
