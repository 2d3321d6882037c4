package app.feed.api

import app.wine.DishItem

interface FeedApi {
    /**
     * Any filter may be null, and the result is untyped and nullable.
     */
    suspend fun fetchResults(recipeId: Long?, wineId: String?, searchCriteria: String?): Any?

    suspend fun fetchPage(page: Int, refreshTags: Boolean): Any?

    /** The local dish source records an opened dish through fetchResults. */
    suspend fun insertRecentDish(dishId: Long?, dishName: String, dishType: String?) {
        fetchResults(dishId, dishName, dishType)
    }

    /** The local dish source answers fetchPage with the newest recent dishes, at most limit. */
    suspend fun getRecentDishes(limit: Int, fromCache: Boolean): List<DishItem> {
        @Suppress("UNCHECKED_CAST")
        return fetchPage(limit, fromCache) as? List<DishItem> ?: emptyList()
    }
}
