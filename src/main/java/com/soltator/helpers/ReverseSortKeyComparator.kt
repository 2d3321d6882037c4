package com.soltator.helpers

import app.sortfilter.SortAndFilterActivityItem
import app.util.MiscUtils
import java.util.Comparator

/**
 * Compares [SortAndFilterActivityItem]s by their drinking window status count, in reverse order.
 */
class ReverseSortKeyComparator<T> : Comparator<T> {
    /**
     * Passing o2 before o1 reverses compareNullable, so larger counts come first. Items of any
     * other type throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return MiscUtils.compareNullable((o2 as SortAndFilterActivityItem).drinkingWindowStatusCount,
                (o1 as SortAndFilterActivityItem).drinkingWindowStatusCount)
    }
}
