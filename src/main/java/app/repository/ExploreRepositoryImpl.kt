/*
 * Implements ExploreRepository around the Retrofit API and defines the parameter object for one
 * explore query. A Builder is filled in through mutable properties with defaults. It is then
 * passed to ExploreParams, which copies each field once into read-only properties. Reassigning
 * builder properties afterwards does not change an already built params object.
 */
package app.repository

import app.data.repo.ExploreRepository
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Currency

class ExploreRepositoryImpl(api: SoltatorGoRestInterface, dispatcher: kotlinx.coroutines.CoroutineDispatcher): ExploreRepository{
    /**
     * Each property is read from the builder at construction, so the builder must be fully set
     * before this constructor runs.
     */
    class ExploreParams(builder: Builder) {
        val page: Int = builder.page
        val perPage: Int = builder.perPage
        val vintageIds: List<Long>? = builder.vintageIds
        val minPrice: Float? = builder.minPrice
        val maxPrice: Float? = builder.maxPrice
        val currency: Currency? = builder.currency
        val keyword: String? = builder.keyword
        val minRatings: Int? = builder.minRatings
        val inStockOnly: Boolean = builder.inStockOnly
        val priceAvailabilities: List<PriceAvailabilityType>? = builder.priceAvailabilities
        val sortAscending: Boolean? = builder.sortAscending

        /**
         * Defaults are page 0, 50 results per page and the in-stock filter off. Every nullable
         * filter starts as null, which ExploreLoadContinuation passes through to the API
         * unchanged.
         */
        class Builder {
            var page: Int = 0
            var perPage: Int = 50
            var vintageIds: List<Long>? = null
            var minPrice: Float? = null
            var maxPrice: Float? = null
            var currency: Currency? = null
            var keyword: String? = null
            var minRatings: Int? = null
            var inStockOnly: Boolean = false
            var priceAvailabilities: List<PriceAvailabilityType>? = null
            var sortAscending: Boolean? = null

        }
    }
    val api = api
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = dispatcher

}
