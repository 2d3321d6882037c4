package app.evvarix

import app.repository.DishRepositoryImpl2

/**
 * Inserts or replaces a recent dish, then publishes the reloaded recent dish list
 * to the UI state of [EvvaRixViewModel].
 */
class InsertRecentDishContinuation(
    private val viewModelRef: EvvaRixViewModel2,
    private val dishId: Long?,
    private val dishName: String,

    private val dishType: String
) {
    suspend fun invoke() {
        // The cast throws ClassCastException unless the session repository is a
        // DishRepositoryImpl, the only type exposing the local data source.
        val local = viewModelRef.dataSource.dishRepository as DishRepositoryImpl2
        val dishLocalDataSource = local.dishLocalDataSource
        dishLocalDataSource.insertRecentDish(dishId,dishName,dishType)

        // Reloading after the insert puts the new dish in the published list.
        val recentList = viewModelRef.getRecentEvvaRixList()
        viewModelRef.updateState(commit = true, recentDishList = recentList)
    }


}
