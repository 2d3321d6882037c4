/*
 * Sorts SettingsStore keys by name when kind is 0, and any other kind sorts RankedItem values by
 * ascending rank.
 */
package app.dispatch

import ranking.RankedItem

class OrderingComparator(val kind: Int) : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> (first as SettingsStore.Key<*>).name.compareTo((second as SettingsStore.Key<*>).name)
            else -> (first as RankedItem).rank.compareTo((second as RankedItem).rank)
        }
    }
}
