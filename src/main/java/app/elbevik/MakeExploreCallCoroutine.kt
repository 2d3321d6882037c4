/*
 * Loads one page of explore results for the view model and emits the resulting ExploreState
 * through offerEvents. An optional availability probe may first switch the filters to
 * only-available items and return after notifyFilterSelectionChange without loading a page.
 * Otherwise promotions and the main page are fetched and mapped against the returned market. They
 * are saved and reloaded from the database in one transaction, collected into a fresh state, and
 * reported in an analytics event. Any exception emits null instead of a state.
 */
package app.elbevik

import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import app.defaults.UserHelper
import app.search3.SearchFilters
import com.google.gson.Gson
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.DecisionResponse
import com.soltator.models.ExplorePriceCountTracking
import com.soltator.models.ExploreResultsSortData
import com.soltator.restmanager.vivinomodels.MatchBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

internal suspend fun CoroutineScope.makeExploreCall(
    viewModel: ExploreResultsViewModel,
    sorting: ExploreResultsSortData,
    page: Int,
    overrideExcludedPrices: Boolean,
    loadMoreLimit: Int,
    highlightFavorite: Boolean,
    highlightRecent: Boolean,
    relatedVintageId: Long,
    mainFilters: Boolean
) {
    try {
        // If the scope is already cancelled nothing changes, not even hasPendingFilters.
        if (!isActive) return
        viewModel.hasPendingFilters = true
        val api = viewModel.api
        val daoSession = viewModel.daoSession

        if (viewModel.shouldCheckAvailability) {
            // The flag is cleared before the probe, so the probe runs once per setting even if it
            // fails or throws.
            viewModel.shouldCheckAvailability = false
            try {
                if (UserHelper.hasMarketFeatures() && !viewModel.exploreRequestModel.onlyAvailable) {
                    // The Gson round trip builds a separate copy, so setting onlyAvailable on it
                    // leaves the live request model unchanged.
                    val filtersClone =
                        Gson().fromJson(Gson().toJson(viewModel.exploreRequestModel, SearchFilters::class.java), SearchFilters::class.java)
                    filtersClone.onlyAvailable = true
                    // Offset 0 and limit 1, because only records_matched is read from this
                    // response.
                    val checkAvailability = ExploreApi.explore(api, 0, 1, filtersClone, sorting)
                    if (checkAvailability.isSuccessful) {
                        val response = checkAvailability.body()
                        // Example: 2 matches leave onlyAvailable false and 3 or more turn it on. A
                        // null body counts as too few.
                        viewModel.exploreRequestModel.onlyAvailable = response != null && response.records_matched >= 3
                        viewModel.notifyFilterSelectionChange()
                        // Only a successful probe returns here; an unsuccessful or throwing probe
                        // falls through to the normal load.
                        return
                    }
                }
            } catch (error: Exception) {
                // ignore
            }
        }

        val explorePool = ExploreResultsViewModel.ExploreState()
        val pageItems = explorePool.vintages
        val sourceVintages = explorePool.vintagesSource
        explorePool.page = page

        val promotedIds = ArrayList<MatchBackend>()
        val promotedRespMap = LinkedHashMap<Long, DecisionResponse>()
        // fetchPromotions fills promotedIds and promotedRespMap in place; both are read further
        // down.
        viewModel.fetchPromotions(overrideExcludedPrices, page, sorting, promotedIds, promotedRespMap)
        // Offset is page times limit, e.g. page 2 with limit 20 asks for offset 40, limit 20.
        val exploreRest = ExploreApi.explore(api, page * loadMoreLimit, loadMoreLimit, viewModel.exploreRequestModel, sorting)
        val explorePriceCounts = ExplorePriceCountTracking()
        var promotedMapping: PriceAvailabilityHelper.PriceLookup? = null
        if (exploreRest.isSuccessful) {
            val response = exploreRest.body()
            if (response != null) {
                val market = response.market
                // Without a market and currency nothing is mapped, so the page stays empty, while
                // the match count and facets below still update.
                if (market != null && market.currency != null) {
                    explorePool.marketBackend = market
                    explorePool.vivvoPrices = HashMap()
                    val mappedPromotions = PriceAvailabilityHelper.mapVintages(
                        promotedIds,
                        response.market,
                        null,
                        viewModel.exploreRequestModel.regionId == null,
                        daoSession
                    )
                    promotedMapping = mappedPromotions
                    // Promoted vintages are added before regular matches, so they come first in
                    // the page.
                    sourceVintages.addAll(mappedPromotions.vintages)
                    explorePool.vivvoPrices?.putAll(mappedPromotions.prices)
                    val regularVintages = PriceAvailabilityHelper.mapVintages(response.matches, response.market, explorePriceCounts, viewModel.exploreRequestModel.regionId == null, daoSession)
                    sourceVintages.addAll(regularVintages.vintages)
                    explorePool.vivvoPrices?.putAll(regularVintages.prices)
                }
                // pageIndex holds the total match count rather than a page number; the analytics
                // event reports it.
                viewModel.pageIndex = response.records_matched
                viewModel.facets = response.facets
            } else {
                viewModel.facets = null
            }
        }

        // A map is created only when highlighting is requested; with null the keyword step in the
        // loop is skipped.
        explorePool.flavorKeywords = if (highlightFavorite || highlightRecent) HashMap() else null

        if (sourceVintages.isNotEmpty()) {
            // All saves and reloads share one transaction, committed only if the whole loop
            // finishes; endTransaction runs either way.
            DatabaseHelper.beginNonExclusiveTransaction()
            try {
                for (vintageModel in sourceVintages) {
                    VintageHelper.saveVintageBackend(vintageModel, false)
                    // The related vintage is still saved but left out of the page, and the match
                    // count drops by one to match.
                    if (relatedVintageId == vintageModel.id) {
                        viewModel.pageIndex--
                        continue
                    }
                    // The page holds the entities reloaded from the DAO after saving, not the
                    // backend models.
                    val newVintage = DatabaseHelper.getVintageDao2().load(vintageModel.id)
                    // A decision response is attached only to vintages from the promotion mapping
                    // that also have an entry in promotedRespMap.
                    if (promotedMapping?.vintages?.contains(vintageModel) == true &&
                        promotedRespMap.containsKey(vintageModel.id)
                    ) {
                        explorePool.vintageResponses[newVintage!!] =
                            promotedRespMap[newVintage.id]!!
                    }
                    pageItems.add(newVintage!!)

                    if (explorePool.flavorKeywords != null &&
                        vintageModel.wine?.taste != null
                    ) {
                        val keywords = vintageModel.wine?.taste?.top5PrimaryKeywords
                        if (keywords?.isNotEmpty() == true) {
                            explorePool.flavorKeywords!![newVintage.id] = keywords
                        }
                    }
                }
                DatabaseHelper.setTransactionSuccessful()
            } finally {
                DatabaseHelper.endTransaction()
            }
        }
        // Entries alternate name and value. Six is only the initial capacity; the list grows for
        // the Source pair and the price-count arguments.
        val trackingParams = ArrayList<Serializable>(6)
        trackingParams.add("Number of results")
        trackingParams.add(viewModel.pageIndex)
        trackingParams.add("Main filter")
        trackingParams.add(mainFilters)

        if (viewModel.exploreRequestModel.filterName != null) {
            trackingParams.add("Source")
            trackingParams.add("Merchant Storefront")
        }
        trackingParams.add("Page")
        trackingParams.add(page)

        trackingParams.addAll(explorePriceCounts.getTrackingArgs(pageItems.size))
        viewModel.eventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_SCREEN_SHOW, *trackingParams.toTypedArray())

        // The result is delivered only while the scope is active; a cancelled call leaves
        // hasPendingFilters unchanged.
        if (isActive) {
            viewModel.hasPendingFilters = false
            viewModel.offerEvents.emit(explorePool)
        }
    } catch (error: Exception) {
        // Any network, mapping or database failure emits null in place of a state.
        if (isActive) {
            viewModel.hasPendingFilters = false
            viewModel.offerEvents.emit(null)
        }
    }
}
