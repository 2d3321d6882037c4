package app.viewmodels

import com.soltator.jsonModels.DishBackend

/** Hands the dishes of the response to the view model, which groups and publishes them. */
internal fun SaveDishesCoroutine(viewModel: DishListViewModel, dishes: List<*>) {
    viewModel.setDishes(dishes.filterIsInstance<DishBackend>())
}
