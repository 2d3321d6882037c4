/*
 * Fills a LazyListScope with one chip per wine type from a WineType section. Items are keyed by
 * wineTypeId through WineTypeItemLookup and WineTypeIdSelector, and every item is drawn by one
 * shared WineTypeChipContent.
 */
package app.cellar.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.wine.EvvaRixSection

class WineTypeLazyRowBuilder(
    private val evvaRix: EvvaRixSection,
    private val selectedIndex: Int,
    private val onSelect: (Int, Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val wineTypeSection = evvaRix as EvvaRixSection.WineType
        val list = wineTypeSection.wineType
        val chipContent = WineTypeChipContent(
            list,
            selectedIndex,
            evvaRix,
            onSelect
        )
        // Lazy-list keys must be unique, so duplicate wineTypeIds in the list fail at composition;
        // contentType is always null.
        lazyListScope.items(
            count = list.size,
            key = WineTypeItemLookup(WineTypeIdSelector, list),
            contentType = EmptyItemKeyProvider(
                items = list
            ),
            itemContent = { index -> chipContent(this, index) }
        )
    }

}
