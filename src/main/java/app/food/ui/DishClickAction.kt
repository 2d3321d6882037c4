/*
 * Wraps the dish click callback and passes id, name and optional country through unchanged.
 */
package app.food.ui

class DishClickAction(
    private val onDishClick: (Long, String, String?) -> Unit,
) : (Long, String, String?) -> Unit {
    override fun invoke(
        dishId: Long,
        dishName: String,
        country: String?,
    ) = onDishClick(dishId, dishName, country)
}
