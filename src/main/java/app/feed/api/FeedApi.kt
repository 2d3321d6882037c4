package app.feed.api

interface FeedApi {
    /**
     * Any filter may be null, and the result is untyped and nullable.
     */
    suspend fun fetchResults(recipeId: Long?, wineId: String?, searchCriteria: String?): Any?

    suspend fun fetchPage(page: Int, refreshTags: Boolean): Any?
}
