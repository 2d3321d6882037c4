/*
 * Key selector that ignores the index and returns the item's own key.
 */
package app.food.ui

import app.wine.SectionItem

object ItemKeyFunction : (Int, SectionItem) -> Any {
    override fun invoke(
        index: Int,
        item: SectionItem,
    ): Any = item.key
}
