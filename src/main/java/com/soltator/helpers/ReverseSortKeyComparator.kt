package com.soltator.helpers

import app.models.CountItem
import app.util.MiscUtils
import java.util.Comparator

/**
 * Compares [CountItem]s by their drinking window status count, in reverse order.
 */
class ReverseSortKeyComparator<T> : Comparator<T> {
    /**
     * Passing o2 before o1 reverses compareNullable, so larger counts come first. Items of any
     * other type throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return MiscUtils.compareNullable((o2 as CountItem).drinkingWindowStatusCount,
                (o1 as CountItem).drinkingWindowStatusCount)
    }
}
