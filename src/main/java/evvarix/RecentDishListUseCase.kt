/*
 * Reads recent dishes from, and inserts them into, the local data source of the repository
 * implementation. Reads keep only the id, image URL and name of each row.
 */
package evvarix

import app.repository.DishRepositoryImpl2
import app.wine.DishDomainItem
import app.premium.data.DishRepository

class RecentDishListUseCase(private val repository: DishRepository) {

    suspend fun fetchRecentDishes(limit: Int, forceRefresh: Boolean): List<DishDomainItem> {
        return (repository as DishRepositoryImpl2)
            .dishLocalDataSource
            .getRecentDishes(limit, forceRefresh)
            .map { DishDomainItem(it.dishId, it.imageUrl, it.name) }
    }

    suspend fun insertRecentDish(dishId: Long, dishName: String, dishType: String?) {
        (repository as DishRepositoryImpl2).dishLocalDataSource.insertRecentDish(dishId, dishName, dishType)
    }
}
