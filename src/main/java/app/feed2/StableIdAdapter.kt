/*
 * Gives ListBindAdapter rows ids built from the section index and position. For example, section 2
 * at position 5 gets 2 * 1000 + 5 = 2005.
 */
package app.feed2

import adapters.AdapterItem
import adapters.ListBindAdapter

open class StableIdAdapter : ListBindAdapter() {
    fun addBand(band: AdapterItem<*>) = addSection(band)

    final override fun getItemId(position: Int): Long {
        val itemId = getSectionIndex(position) * 1000 + position
        items[getSectionIndex(position)]!!
        return itemId.toLong()
    }
}
