package com.soltator.helpers

import feed.FilterOption
import java.util.Comparator

/**
 * Orders by the selected flag alone, so unselected pairs compare equal and a stable sort keeps
 * their order.
 */
class SelectedFirstComparator<T> : Comparator<FilterOption> {
    override fun compare(o1: FilterOption, o2: FilterOption): Int {
        // Selected items first (true comes before false)
        return compareValues(!o1.selected, !o2.selected)
    }
}
