/*
 * Builds the dish search screen as one LazyColumn with two item groups: recent dishes, listed only
 * while the query is empty, followed by the full dish list. Each group draws its rows through its
 * own content class, both receiving the same keyboard controller and click callback, and keys rows
 * with ItemKeyFunction over the index and the item. The list scrolls through a nested scroll
 * connection tied to the software keyboard.
 */
package app.food.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.wine.SectionItem

@Composable
public fun DishSearchList(
    queryString: String,
    recentDishList: kotlinx.collections.immutable.ImmutableList<SectionItem>,
    dishList: kotlinx.collections.immutable.ImmutableList<SectionItem>,
    modifier: Modifier = Modifier,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    listState: LazyListState = rememberLazyListState(),
    showAll: (String?, Boolean) -> Unit,
    onItemClick: (Long, String, String) -> Unit
) {
    // Hides the keyboard as soon as the list is scrolled.
    val nestedScrollConnection = remember {
        // remember has no keys, so the connection keeps the keyboardController from the first
        // composition even if a different one is passed later.
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                keyboardController?.hide()
                // Returning Offset.Zero consumes none of the scroll, so the list itself still
                // scrolls normally.
                return Offset.Zero
            }
        }
    }
    LazyColumn(
        modifier = modifier.nestedScroll(nestedScrollConnection),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Recent dishes are only listed while there is no query.
        val items = if (queryString.isEmpty()) recentDishList else emptyList()
        // With a non-empty query this group has zero items and adds nothing to the column.
        items(
            count = items.size,
            key = { index -> ItemKeyFunction(index, items[index]) },
            contentType = { null },
        ) { index ->
            DishListItemContent2(items, keyboardController, onItemClick)
                .invoke(this, index)
        }
        // The dish list is passed both as the indexed items and as dishes, so the trailing gap
        // lands after its last row. recentDishList is passed unfiltered, so the first header's top
        // gap depends on whether recent dishes exist, not on whether they are shown.
        items(
            count = dishList.size,
            key = { index -> ItemKeyFunction(index, dishList[index]) },
            contentType = { null },
        ) { index ->
            DishListItemContent(dishList, dishList, recentDishList, keyboardController, onItemClick, showAll)
                .invoke(this, index)
        }
    }
}
