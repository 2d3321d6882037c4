/*
 * Builds explore search parameters and sends them as one synchronous request. Callers set fields
 * on Builder, call prepare() to copy the filter fields into the slots that ExploreRequestValues
 * reads, then call build(), which snapshots the builder into read-only properties. fetchExplore
 * passes those properties positionally to exploreUWPP, with null in every slot this class does not
 * fill, and runs the call on the calling thread.
 */
package app.data.repo

import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.jsonModels.GrapeFilter
import com.soltator.restmanager.jsonModels.TopListFilter
import com.soltator.restmanager.vivinomodels.ExploreResult
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Response
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Currency

class ExploreRepositoryImpl(private val api: SoltatorGoRestInterface) : ExploreRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * execute() blocks until the response arrives and returns HTTP errors as a Response instead of
     * throwing, while network failures throw. The argument order must match the interface's
     * parameter order because every value is positional.
     */
    fun fetchExplore(requestValues: ExploreRequestValues): Response<ExploreResult> = api.exploreUWPP(
        requestValues.appellationIds,
        null,
        requestValues.countryCodes,
        requestValues.countryIds,
        null,
        requestValues.regionIds,
        requestValues.wineTypeIds,
        null,
        null,
        null,
        null,
        null,
        requestValues.currency,
        requestValues.query,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        requestValues.year,
        null,
        null,
        requestValues.grapeFilter,
        requestValues.onlyInStock,
        null,
        requestValues.excludedIds,
        requestValues.showOutOfStock,
        requestValues.topListFilter,
        null,
        null,
        requestValues.includeRatings,
        requestValues.includeReviews,
        requestValues.priceAvailability
    ).execute()

    /**
     * Each property is read from the builder once at construction, so changing the builder
     * afterwards does not alter a built instance.
     */
    class ExploreRequestValues(builder: Builder) {
        val appellationIds: List<Long>? = builder.appellationIds
        val countryIds: List<Long>? = builder.countryIds
        val regionIds: List<Long>? = builder.regionIds
        val wineTypeIds: List<Long>? = builder.wineTypeIds
        val currency: Currency? = builder.currency
        val query: String? = builder.query
        val year: Int? = builder.year
        val grapeFilter: GrapeFilter? = builder.grapeFilter
        // Filled from sortAscending, which prepare() sets from showOffersOnly.
        val onlyInStock: Boolean? = builder.sortAscending
        val excludedIds: List<Long>? = builder.excludedIds
        val showOutOfStock: Boolean = builder.showOutOfStock
        val topListFilter: TopListFilter? = builder.topListFilter
        val includeRatings: Boolean = builder.includeRatings
        val includeReviews: Boolean = builder.includeReviews
        val priceAvailability: PriceAvailabilityType? = builder.priceAvailability
        val state: String? = builder.state
        val offset: Int = builder.offset
        val wineListIds: List<Long>? = builder.wineListIds
        val inStockFilter: Boolean = builder.inStockFilter
        // A single country string becomes a one-element list, so "se" gives listOf("se"), and a
        // null country gives null.
        val countryCodes: List<String>? = builder.country?.let { listOf(it) }

        class Builder(val includeReviews: Boolean) {
            /**
             * includeRatings is fixed at true, while includeReviews comes from the constructor.
             */
            val includeRatings = true
            var appellationIds: List<Long>? = null
            var countryIds: List<Long>? = null
            var regionIds: List<Long>? = null
            var wineTypeIds: List<Long>? = null
            @JvmField var currency: Currency? = null
            var query: String? = null
            var year: Int? = null
            @JvmField var grapeFilter: GrapeFilter? = null
            /**
             * Nullable but starts as false, and prepare() replaces it.
             */
            @JvmField var sortAscending: Boolean? = false
            var excludedIds: List<Long>? = null
            var showOutOfStock = false
            @JvmField var topListFilter: TopListFilter? = null
            var priceAvailability: PriceAvailabilityType? = null
            @JvmField var state: String? = null
            @JvmField var offset: Int = 0
            @JvmField var wineListIds: List<Long>? = null
            @JvmField var inStockFilter: Boolean = false
            @JvmField var countryStyleIds: List<Long>? = null
            @JvmField var countryGrapeIds: List<Long>? = null
            @JvmField var countryRegionIds: List<Long>? = null
            @JvmField var currencyCode: Currency? = null
            @JvmField var country: String? = null
            @JvmField var minRating: Int? = null
            @JvmField var showOffersOnly: Boolean = false
            @JvmField var priceAvailabilityType: PriceAvailabilityType? = null

            /** Copies the filter fields into the request slots; run again after any change. */
            fun prepare() {
                // prepare() overwrites the slot fields unconditionally, so a value set directly on
                // appellationIds, year or the other slots is lost, even when the source field is
                // null.
                appellationIds = countryStyleIds
                countryIds = countryGrapeIds
                regionIds = countryRegionIds
                currency = currencyCode
                year = minRating
                sortAscending = showOffersOnly
                priceAvailability = priceAvailabilityType
            }

            /**
             * Call after prepare(), or the slots keep their defaults or any direct assignments.
             */
            fun build(): ExploreRequestValues = ExploreRequestValues(this)
        }
    }
}
