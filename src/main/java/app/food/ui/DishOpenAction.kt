package app.food.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.wine.SectionItem

/**
 * Click on a dish row: hides the keyboard, then opens the dish with its id, name and image (an
 * empty string when the dish has no image).
 */
class DishOpenAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onItemClick: (Long, String, String) -> Unit,
    private val item: SectionItem.EvvaRixItem,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        val dish = item.evvaRixListItemModel
        onItemClick(dish.dishId, dish.foodNameTitle, dish.dishImageUrl.orEmpty())
    }
}
