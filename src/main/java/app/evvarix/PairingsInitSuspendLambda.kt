/*
 * Recomputes the pairings state whenever the connection, request counter, grouped dishes, expanded
 * keys or search query emits. It starts eagerly in scope from a non-loading state and publishes
 * each value through updateUiState, suspending while it collects.
 */
package app.evvarix

import evvarix.DishListUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal suspend fun EvvaRixViewModel2.pairingsInit(
    pairingsSource: DishListUseCase,
) {
    combine(
        connectionState.asStateFlow(),
        counter.asStateFlow(),
        pairingsSource.fetchGroupedDishList(),
        refreshTrigger.asStateFlow(),
        searchQuery
    ) { connection, requestId, result, expandedKeys, query ->
        fetchPairings(pairingsSource, connection, requestId, result, expandedKeys, query)
    }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            EvvaRixState(isLoading = false)
        )
        .collectLatest { updateUiState(it) }
}
