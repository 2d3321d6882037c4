/*
 * Builds the dish list rows for one combined emission of connection, request id, grouped dishes,
 * expanded keys and search query. Offline it yields no rows. Otherwise each group becomes a
 * header, up to five matching dishes and a show-all row, or, while searching, only the matches. It
 * returns the final state with commit = false.
 */
package app.evvarix

import app.analytics.AnalyticsTracker.AnalyticsEvent
import evvarix.DishListUseCase
import app.network2.ConnectionState
import utils.NetworkUtils
import app.wine.DishDomainItem
import app.wine.EvvaRixListItemModel
import app.wine.SectionItem
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.first

internal suspend fun EvvaRixViewModel2.fetchPairings(
    pairingsSource: DishListUseCase,
    connectionState: ConnectionState,
    requestId: Int,
    result: Result<Map<String, List<DishDomainItem>>>,
    expandedKeys: Set<String>,
    searchQuery: String?
): EvvaRixState {
    // Marks loading with the incoming connection state before any fetching; the returned state is
    // discarded.
    updateState(
        isLoading = true,
        connectionState = connectionState
    )
    val sections: List<SectionItem> = if (NetworkUtils.isConnected().not()) emptyList() else {
        // Reuse the combined result unless the request id changed since the last load
        val pairingsResult = if (requestId != lastRequestId) pairingsSource.fetchGroupedDishList().first()
        else result
        mutableListOf<SectionItem>().apply {
            val searchSource = !searchQuery.isNullOrEmpty()
            when (pairingsResult) {
                is Result.Success -> {
                    for (entry in pairingsResult.body.entries) {
                        val key = entry.key
                        if (!searchSource) {
                            // Group headers are left out during a search, so the results form one
                            // flat list.
                            add(SectionItem.AlphabetItem(key, key))
                        }
                        val isExpanded = expandedKeys.contains(key)
                        val items = entry.value.map {
                            SectionItem.EvvaRixItem(
                                EvvaRixListItemModel(it.name, it.image, it.id), it.id.toString()
                            )
                        }
                        addAll(
                            items
                                .filter {
                                    searchQuery.isNullOrEmpty() || it.evvaRixListItemModel.foodNameTitle.contains(searchQuery, true)
                                }
                                .take(if (isExpanded || searchSource) entry.value.size else 5)
                        )
                        // For example, a collapsed group of seven dishes with no search yields a
                        // header, five dishes and this row.
                        if (searchSource.not() && isExpanded.not() && entry.value.size > 5) {
                            add(
                                SectionItem.ShowAllItem(
                                    key,
                                    key + "Show All",
                                    expandedKeys.contains(key)
                                )
                            )
                        }
                    }
                }

                else -> {
                    // A failed result shows an error row only if the device is still connected.
                    if (NetworkUtils.isConnected()) {
                        add(SectionItem.ErrorItem())
                    }
                }
            }
            if (searchSource) {
                trackEvent(
                    AnalyticsEvent.FOOD_PAIRING_DISH_SEARCH_RESULT,
                    Pair("Search string", searchQuery),
                    Pair("Number of results", "${size}"),
                    Pair("Source", source)
                )
            }
        }
    }
    // Records the id so that later emissions with the same id reuse the combined result instead of
    // fetching again.
    lastRequestId = requestId
    val recentList = getRecentEvvaRixList()
    return updateState(
        commit = false,
        isLoading = false,
        dishList = sections,
        recentDishList = recentList
    )
}
