/*
 * Orders integers by their index in ids; values not in ids, null included, sort first.
 */
package app.elbevik

import kotlin.jvm.internal.Lambda

class IntegerIdOrderComparator(val ids: List<Int>) : Lambda<Int>(2), (Int?, Int?) -> Int {
    override fun invoke(grape1: Int?, grape2: Int?) =
        ids.indexOf(grape1).compareTo(ids.indexOf(grape2))
}
