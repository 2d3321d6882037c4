/*
 * Draws one row of a lazy list, picked by index from items. A heading item shows its string
 * resource in the theme's bodyLarge style with the primary text colour. A dish item shows a
 * FoodItem whose click runs a DishOpenAction.
 */
package app.food.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.wine.SectionItem
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

/**
 * Renders a row of the recent dishes block: its heading, or a dish that opens on click.
 */
class DishListItemContent2(
    private val items: List<SectionItem>,
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val onItemClick: (Long, String, String) -> Unit,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Any other SectionItem draws nothing, and an index outside items throws.
        when (val item = items[index]) {
            is SectionItem.HeadingItem -> Text(
                text = stringResource(item.headingText),
                modifier = Modifier,
                style = LocalTypography.current.bodyLarge().copy(color = LocalColors.current.text.primary),
            )
            is SectionItem.EvvaRixItem -> {
                val entry = item.evvaRixListItemModel
                FoodItem(entry.foodNameTitle, Modifier, entry.dishImageUrl) {
                    // A new DishOpenAction is made on each click; it hides the keyboard, then
                    // passes the dish's id, name and image URL to onItemClick.
                    DishOpenAction(keyboardController, onItemClick, item).invoke()
                }
            }
            else -> {}
        }
    }
}
