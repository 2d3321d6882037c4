/*
 * Draws one entry of a lazy list of cellar items by index. It shows a CellarItem card, with a
 * 24-unit horizontal spacer before the first entry and another after the entry at countedItems'
 * last index.
 */
package app.cellar.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.SpacerWidth
import app.wine.CellarDomainItem

class CellarItemListContent(
    private val items: List<CellarDomainItem>,
    private val countedItems: List<CellarDomainItem>,
    private val onItemClicked: (CellarDomainItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid in items, while the card's lastIndex and the trailing spacer
        // both follow countedItems.
        val item = items[index]

        if (index == 0) SpacerWidth(24F)

        CellarItem(
            modifier = Modifier,
            cellarDomainItem = item,
            itemIndex = index,
            lastIndex = countedItems.lastIndex,
            onCellarItemClicked = onItemClicked
        )

        if (index == countedItems.lastIndex) SpacerWidth(24F)
    }
}
