/*
 * Orders integer keys by count, highest first, looking each up by its string form; unknown keys
 * count as 0.
 */
package app.elbevik

import kotlin.jvm.internal.Lambda

class IntKeyCountComparator(private val counts: Map<String, Int>) : Lambda<Int>(2), (Int?, Int?) -> Int {
    override fun invoke(key1: Int?, key2: Int?) =
        counts.getOrDefault(key2.toString(), 0).compareTo(counts.getOrDefault(key1.toString(), 0))
}
