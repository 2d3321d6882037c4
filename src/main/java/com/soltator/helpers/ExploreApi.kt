package com.soltator.helpers

import app.search3.SearchFilters
import app.useranalysis.FilterType
import app.model.offer.PriceRangeHelper
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch
import com.soltator.models.ExploreResultsSortData
import com.soltator.models.PairF
import com.soltator.restmanager.vivinomodels.ExploreResult
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Response
import soltator.web.app.R

/**
 * The wine explorer's requests (the _explore endpoint with its filters) and what the filter
 * screens show for each filter type: label, icon and search hint.
 */
object ExploreApi {
    /** The explore endpoint; an explore query is appended to it as its query string. */
    private const val EXPLORE_PATH = "v/9.1.0/vintages/_explore"

    /** Bottle sizes offered before the user picks any: bottle, half bottle, magnum. */
    private val DEFAULT_VOLUME_IDS = listOf(1L, 2L, 3L)

    /** Regional styles offered before the user picks any. */
    private val DEFAULT_WINE_STYLE_IDS = listOf(1L, 2L, 3L, 4L, 5L, 6L)

    /** Highest rating a wine can have; the upper bound of a rating filter. */
    private const val MAX_RATING = 5f

    /** Posted when the explorer's search changed; carries the changed search. */
    class SearchUpdatedEvent(@JvmField val search: WineExplorerSearch?)

    /** Posted when one filter changed, so filter tabs recount their selections. */
    class FilterChanged

    /** Posted when all filters were cleared. */
    class FiltersClearedEvent

    /** The explore URL (relative to the API base) for an explore query such as "a=1&b=2". */
    @JvmStatic
    fun buildUrl(exploreQuery: String?): String {
        val query = exploreQuery?.trim()?.removePrefix("?")
        return if (query.isNullOrEmpty()) EXPLORE_PATH else "$EXPLORE_PATH?$query"
    }

    /** The explorer's saved rating filter as {minimum, maximum}; both null when none is set. */
    @JvmStatic
    fun getRatingRange(): Array<Float?> {
        val minimum = PriceRangeHelper.getWineExplorerSearch().average_rating
        return arrayOf(minimum, if (minimum != null) MAX_RATING else null)
    }

    @JvmStatic
    fun getVolumeIds(): ArrayList<Long> = ArrayList(DEFAULT_VOLUME_IDS)

    @JvmStatic
    fun getWineStyleIds(): ArrayList<Long> = ArrayList(DEFAULT_WINE_STYLE_IDS)

    /** Whether the search has a taste (structure) filter set. */
    @JvmStatic
    fun hasFilters(search: WineExplorerSearch): Boolean =
        search.acidity != null || search.fizziness != null || search.intensity != null ||
            search.sweetness != null || search.tannin != null

    @JvmStatic
    fun getLabelRes(filterType: FilterType?): Int = when (filterType) {
        FilterType.TYPE -> R.string.filter_type
        FilterType.COUNTRY -> R.string.country
        FilterType.GRAPE -> R.string.filter_grape
        FilterType.STYLE -> R.string.filter_style
        FilterType.TASTE -> R.string.filter_taste
        FilterType.REGION -> R.string.filter_region
        FilterType.BOTTLE_SIZE -> R.string.bottle_size
        FilterType.MERCHANT -> R.string.merchant
        FilterType.SPECIAL -> R.string.filter_special
        FilterType.VINTAGE -> R.string.filter_vintage
        FilterType.PAIRING -> R.string.filter_pairing
        FilterType.PRICE -> R.string.price
        FilterType.RATING -> R.string.rating
        FilterType.NATURAL -> R.string.filter_natural
        FilterType.OFFER -> R.string.offer
        FilterType.PLACE -> R.string.place
        FilterType.DRINKING_WINDOW -> R.string.drinking_window
        FilterType.IN_STOCK -> R.string.filter_in_stock
        FilterType.FAVORITES -> R.string.filter_favorites
        FilterType.AT_SOLTATOR -> R.string.filter_at_shop
        null -> R.string.filter
    }

    /** The filter tab icon, or 0 for types shown without a tab. */
    @JvmStatic
    fun getIconRes(filterType: FilterType?): Int = when (filterType) {
        FilterType.TYPE -> R.drawable.filter_type
        FilterType.COUNTRY -> R.drawable.filter_country
        FilterType.GRAPE -> R.drawable.filter_grape
        FilterType.STYLE -> R.drawable.filter_style
        FilterType.TASTE -> R.drawable.filter_taste
        FilterType.REGION -> R.drawable.filter_region
        FilterType.BOTTLE_SIZE -> R.drawable.filter_bottle_size
        FilterType.MERCHANT -> R.drawable.filter_merchant
        FilterType.SPECIAL -> R.drawable.filter_special
        FilterType.VINTAGE -> R.drawable.filter_vintage
        FilterType.PAIRING -> R.drawable.filter_pairing
        else -> 0
    }

    @JvmStatic
    fun getFilterName(filterType: FilterType?): String =
        CoreApplication.getInstance().getString(getLabelRes(filterType))

    /** The hint of the search field on a filter type's option list. */
    @JvmStatic
    fun getSearchHintResId(filterType: FilterType?): Int = when (filterType) {
        FilterType.COUNTRY -> R.string.search_countries
        FilterType.GRAPE -> R.string.search_grapes
        FilterType.STYLE -> R.string.search_regional_styles
        FilterType.REGION -> R.string.search_regions
        FilterType.VINTAGE -> R.string.search_vintages
        FilterType.MERCHANT -> R.string.search_merchants
        FilterType.PAIRING -> R.string.food_pairing_search
        else -> R.string.search
    }

    /** One page of explore results for the filters, sorted as asked. */
    @JvmStatic
    fun explore(
        api: SoltatorGoRestInterface,
        startFrom: Int,
        limit: Int,
        filters: SearchFilters?,
        sorting: ExploreResultsSortData?
    ): Response<ExploreResult> = explore(
        api, startFrom, limit, filters,
        filters?.styleIds,
        filters?.regionIds,
        filters?.typeIds?.map { it.toInt() } ?: filters?.wineTypes?.map { it.number() },
        null,
        filters?.grapeIds,
        filters?.pairingIds,
        null, null, null, null,
        filters?.bottleSizes?.map { it.toLong() },
        sorting
    )

    /**
     * One page of explore results. The lists narrow the search by style, region, wine type,
     * country, grape, food, vintage year and bottle size; the filters add rating, price, currency,
     * taste ranges, minimum ratings count and merchant type. The answer always carries facets.
     */
    @JvmStatic
    fun explore(
        api: SoltatorGoRestInterface,
        startFrom: Int,
        limit: Int,
        filters: SearchFilters?,
        styleIds: List<Long>?,
        regionIds: List<Long>?,
        typeIds: List<Int>?,
        countryCodes: List<String>?,
        grapeIds: List<Long>?,
        foodIds: List<Long>?,
        wineYears: List<Number>?,
        wsa: Boolean?,
        wsaYear: Int?,
        natural: Boolean?,
        bottleSizeIds: List<Long>?,
        sorting: ExploreResultsSortData?
    ): Response<ExploreResult> {
        // The filter fields hold: rating = minimum rating, min/maxRatingCount = price bounds,
        // priceRange/ratingRange/abvRange/sweetnessRange/acidityRange = acidity, fizziness,
        // intensity, sweetness and tannin, vintage = minimum number of ratings.
        val minRating = filters?.getRating()?.takeIf { it > 0f }
        val priceMin = filters?.minRatingCount?.takeIf { it > 0f }
        val priceMax = filters?.maxRatingCount?.takeIf { it > 0f }
        val ratingsCount = filters?.vintage?.takeIf { it > 0 }
        val priceTypes = filters?.priceAvailability?.let { listOf(it) }
        val call = api.explore(
            startFrom, limit,
            styleIds.orEmptyNull(),
            typeIds.orEmptyNull(),
            countryCodes.orEmptyNull(),
            grapeIds.orEmptyNull(),
            foodIds.orEmptyNull(),
            regionIds.orEmptyNull(),
            null, null,
            minRating, if (minRating != null) MAX_RATING else null,
            wineYears?.map { it.toInt() }.orEmptyNull(),
            priceMin, priceMax,
            filters?.currency,
            ApiClient.getStateCode(),
            filters?.priceRange.lower(), filters?.priceRange.upper(),
            filters?.ratingRange.lower(), filters?.ratingRange.upper(),
            filters?.abvRange.lower(), filters?.abvRange.upper(),
            filters?.sweetnessRange.lower(), filters?.sweetnessRange.upper(),
            filters?.acidityRange.lower(), filters?.acidityRange.upper(),
            ratingsCount,
            sorting?.orderBy,
            sorting?.order ?: filters?.sortOrder,
            null, null, null, null, null,
            true,
            null,
            if (wsa == true) wsaYear else null,
            if (natural == true) true else null,
            priceTypes,
            bottleSizeIds.orEmptyNull(),
            null
        )
        return call.execute()
    }

    private fun <T> List<T>?.orEmptyNull(): List<T>? = if (isNullOrEmpty()) null else this

    private fun PairF?.lower(): Float? = this?.first

    private fun PairF?.upper(): Float? = this?.second
}
