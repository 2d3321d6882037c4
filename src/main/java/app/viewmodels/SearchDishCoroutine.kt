package app.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body of the coroutine that filters the dish list by [query] off the main thread; the
 * results reach the screen through the view model's live data.
 */
class SearchDishCoroutine(
    private val query: String,
    private val viewModel: DishListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.searchDishes(query)
        return Unit
    }
}
