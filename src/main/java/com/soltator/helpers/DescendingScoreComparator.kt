package com.soltator.helpers

import java.util.Comparator

/**
 * Comparator for sorting Pair<T, Integer> where the integer represent some score, highest first.
 */
class DescendingScoreComparator<T> : Comparator<Any?> {
    /**
     * The arguments are swapped so higher scores come first. For example, scores 3 and 7 sort as 7
     * then 3. Non-Pair items or non-Number scores throw ClassCastException.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            ((o2 as Pair<*, *>).second as Number).toInt(),
            ((o1 as Pair<*, *>).second as Number).toInt()
        )
    }
}
