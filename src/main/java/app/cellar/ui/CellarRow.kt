/*
 * Shows a horizontally scrolling row of cellar items, spaced 10 dp apart, with clicks reported
 * through onCellarItemClicked. A caller can pass its own LazyListState to read or drive the scroll
 * position. The same state feeds the snap fling, so a fling comes to rest aligned to an item.
 */
package app.cellar.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wine.CellarDomainItem

/**
 * The opt-in is required because rememberSnapFlingBehavior is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CellarRow(
    modifier: Modifier = Modifier,
    cellars: List<CellarDomainItem>,
    state: LazyListState = rememberLazyListState(),
    onCellarItemClicked: (CellarDomainItem) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        state = state,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
    ) {
        // Keying each item by CellarIdSelector keeps scroll position and per-item state attached
        // to the same cellar when the list is reordered or changed.
        itemsIndexed(
            items = cellars,
            key = CellarIdSelector,
        ) { index, _ ->
            CellarItemListContent(cellars, cellars, onItemClicked = onCellarItemClicked).invoke(this, index)
        }
    }
}
