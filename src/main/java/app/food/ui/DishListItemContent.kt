/*
 * Renders one row of a lazy dish list, choosing the layout from the SectionItem subtype at the
 * given index: letter headers, dish rows that open the dish through DishOpenAction, and a toggle
 * link that reports its section key and current expanded state to showAll. A caller builds an
 * instance with the list snapshots and callbacks, then calls invoke from inside an items block
 * with that block's scope and index. After any row, a bottom gap is added when the index is the
 * last position of dishes.
 */
package app.food.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.search.SpacerHeight
import app.wine.SectionItem
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

/**
 * items is what the index reads from, dishes only decides where the trailing gap goes, and
 * recentDishes only affects the first header's top gap.
 */
public class DishListItemContent(
    private val items: kotlinx.collections.immutable.ImmutableList<SectionItem>,
    private val dishes: kotlinx.collections.immutable.ImmutableList<SectionItem>,
    private val recentDishes: kotlinx.collections.immutable.ImmutableList<SectionItem>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onItemClick: (Long, String, String) -> Unit,
    private val showAll: (String?, Boolean) -> Unit,
) {

    @Composable
    public operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Subtypes not matched below draw nothing, but the trailing gap check after the when still
        // runs for them.
        when (val item = items[index]) {
            is SectionItem.AlphabetItem -> {
                Column(modifier = Modifier) {
                    // No top gap for the very first header when there are no recent dishes above it.
                    SpacerHeight(if (recentDishes.isEmpty() && index == 0) 0.dp else 14.dp)
                    Text(
                        text = item.alphabet,
                        modifier = Modifier,
                        textAlign = TextAlign.Start,
                        style = LocalTypography.current.bodyLarge().copy(
                            color = LocalColors.current.text.primary,
                        ),
                    )
                }
            }
            is SectionItem.EvvaRixItem -> {
                val entry = item.evvaRixListItemModel
                FoodItem(entry.foodNameTitle, Modifier, entry.dishImageUrl) {
                    // Each tap builds a fresh DishOpenAction from the keyboard controller, click
                    // callback and this item, and runs it at once.
                    DishOpenAction(keyboardController, onItemClick, item).invoke()
                }
            }
            is SectionItem.ShowAllItem -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SpacerHeight(6.dp)
                    // The label follows item.expanded: an expanded section offers to hide its
                    // categories, a collapsed one offers to show all.
                    val text = stringResource(
                        if (item.expanded) R.string.hide_all_categories else R.string.show_all
                    )
                    Text(
                        modifier = Modifier.clickable {
                            // The current expanded flag is passed as it is, so the receiver
                            // decides whether to expand or collapse the section keyed by
                            // alphabetKey.
                            showAll(item.alphabetKey, item.expanded)
                        },
                        text = text,
                        textDecoration = TextDecoration.Underline,
                        style = LocalTypography.current.displayMedium().copy(
                            color = LocalColors.current.interactive.accentDefault,
                        ),
                    )
                }
            }
            else -> {}
        }
        // Example: with five dishes the gap follows only index 4; with no dishes the size minus
        // one is -1, so no index matches.
        if (index == dishes.size - 1) {
            SpacerHeight(16.dp)
        }
    }
}
