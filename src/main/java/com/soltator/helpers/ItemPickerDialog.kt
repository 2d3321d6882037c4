package com.soltator.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.search3.SearchFilters
import app.useranalysis.FilterType
import app.useranalysis.MainFilter
import com.soltator.activities.ExploreResultsActivity
import com.soltator.databasemanager.othermodels.WineType
import java.io.Serializable

/**
 * Opens the explorer's results for a set of filters (styles, types, countries, regions, foods,
 * grapes, a merchant, rating and price bounds), or for an explore link. Set the filters, then
 * call [show].
 */
class ItemPickerDialog(private val context: Context?) {
    @JvmField var wineTypes: List<WineType>? = null
    @JvmField var styleIds: List<Long>? = null
    @JvmField var countryCodes: List<String>? = null
    @JvmField var regionIds: List<Long>? = null
    @JvmField var foodIds: List<Long>? = null
    @JvmField var grapeIds: List<Long>? = null
    @JvmField var merchantId: Long? = null
    @JvmField var minRating: Float? = null
    @JvmField var maxRating: Float? = null
    @JvmField var minPrice: Float? = null
    @JvmField var maxPrice: Float? = null

    /** The wine the search started from. */
    @JvmField var wineId: Long? = null

    /** The main filter the results are about (style, type or food). */
    @JvmField var filterType: MainFilter? = null

    /** The filter tab to open first. */
    @JvmField var initialFilter: FilterType? = null

    /** Opens the filters first (the price filter with [showPriceFilter]). */
    @JvmField var showFilters: Boolean? = null
    @JvmField var showPriceFilter: Boolean = false

    /** Filters of an earlier search, used where no list above is set. */
    @JvmField var searchFilters: SearchFilters? = null

    /** An explore link; its query parameters fill the filters. */
    @JvmField var uri: Uri? = null

    /** Intent flags added to the start. */
    @JvmField var flags: Int = 0
    /** Natural wines only. */
    @JvmField var natural: Boolean = false
    /** Wines with an offer only (the "offer" extra). */
    @JvmField var offersOnly: Boolean = false
    /** A search text for the results. */
    @JvmField var query: String? = null
    /** The Plus plan the list is opened for; its id goes along as "plan_id". */
    @JvmField var selectedPlan: com.soltator.jsonModels.PlusSubscriptionPlan? = null

    fun show() {
        val context = context ?: return
        // Uri matches parameter names in encoded form, so the link's "[]" are encoded first.
        uri?.let { readUri(com.soltator.activities.BaseExploreActivity.buildExploreUri(it.encodedQuery ?: "")) }
        searchFilters?.let(::readFilters)
        val intent = Intent(context, ExploreResultsActivity::class.java)
        putList(intent, "styles", styleIds)
        putList(intent, "types", wineTypes)
        putList(intent, "countries", countryCodes)
        putList(intent, "regions", regionIds)
        putList(intent, "foods", foodIds)
        putList(intent, "grapes", grapeIds)
        merchantId?.let { intent.putExtra("merchant_id", it) }
        wineId?.let { intent.putExtra("wine_id", it) }
        minRating?.let { intent.putExtra("min_rating", it) }
        maxRating?.let { intent.putExtra("max_rating", it) }
        minPrice?.let { intent.putExtra("price_min", it) }
        maxPrice?.let { intent.putExtra("price_max", it) }
        filterType?.let { intent.putExtra("main_filter", it) }
        val firstFilter = if (showPriceFilter) FilterType.PRICE else initialFilter
        firstFilter?.let { intent.putExtra("filter_type", it) }
        if (showFilters == true || showPriceFilter) {
            intent.putExtra("show_filters", true)
        }
        if (natural) intent.putExtra("natural", true)
        if (offersOnly) intent.putExtra("offer", true)
        query?.let { intent.putExtra("query", it) }
        selectedPlan?.let { intent.putExtra("plan_id", it.planId) }
        if (flags != 0) {
            intent.addFlags(flags)
        }
        context.startActivity(intent)
    }

    private fun putList(intent: Intent, key: String, values: List<*>?) {
        if (!values.isNullOrEmpty()) {
            intent.putExtra(key, ArrayList(values) as Serializable)
        }
    }

    /** Reads the explore query parameters of the link, e.g. "wine_style_ids[]=1&min_rating=3.5". */
    private fun readUri(link: Uri) {
        fun longs(name: String) = link.getQueryParameters(name).mapNotNull { it.toLongOrNull() }.takeIf { it.isNotEmpty() }
        fun float(name: String) = link.getQueryParameter(name)?.toFloatOrNull()
        longs("wine_style_ids[]")?.let { styleIds = it }
        longs("region_ids[]")?.let { regionIds = it }
        longs("grape_ids[]")?.let { grapeIds = it }
        longs("food_ids[]")?.let { foodIds = it }
        longs("merchant_ids[]")?.let { merchantId = it.first() }
        link.getQueryParameters("wine_type_ids[]").mapNotNull { it.toIntOrNull() }.mapNotNull { number ->
            WineType.values().firstOrNull { it.number() == number }
        }.takeIf { it.isNotEmpty() }?.let { wineTypes = it }
        (link.getQueryParameters("country_codes[]") + link.getQueryParameters("wine_origin_countries[]"))
            .takeIf { it.isNotEmpty() }?.let { countryCodes = it }
        float("min_rating")?.let { minRating = it }
        float("max_rating")?.let { maxRating = it }
        float("price_range_min")?.let { minPrice = it }
        float("price_range_max")?.let { maxPrice = it }
    }

    /** Takes over the filters of an earlier search where none is set here. */
    private fun readFilters(filters: SearchFilters) {
        if (styleIds == null) styleIds = filters.styleIds
        if (regionIds == null) regionIds = filters.regionIds
        if (grapeIds == null) grapeIds = filters.grapeIds
        if (foodIds == null) foodIds = filters.pairingIds
        if (wineTypes == null) wineTypes = filters.wineTypes
        if (minRating == null) minRating = filters.getRating().takeIf { it > 0f }
    }

    companion object {
        @JvmStatic
        fun create(context: Context?): ItemPickerDialog = ItemPickerDialog(context)
    }
}
