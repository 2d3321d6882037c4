/*
 * Keeps the UI state for a dish list screen and starts pairingsInit on a background scope when it
 * is created. Recent dishes are read from the repository and turned into a heading plus one row
 * per dish. That list is published through updateState, which copies only the non-null fields it
 * is given and writes to the state flow only when commit is true. trackEvent puts the screen's
 * source first in every analytics event it sends.
 */
package app.evvarix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.network2.ConnectionState
import app.session.SessionStore
import evvarix.DishListUseCase
import evvarix.RecentDishListUseCase
import app.wine.DishDomainItem
import app.wine.EvvaRixListItemModel
import app.wine.SectionItem
import com.soltator.views.R
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EvvaRixViewModel2(
    savedStateHandle: SavedStateHandle,
    private val repository: RecentDishListUseCase,
    val dataSource: SessionStore,
    val dishListUseCase: DishListUseCase,
    private val tracker:AnalyticsTracker,
    backgroundDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : ViewModel() {
    /**
     * Adding the dispatcher to viewModelScope's context replaces its dispatcher but keeps its Job.
     * Work launched here is therefore still cancelled when the ViewModel is cleared.
     */
    internal val scope =
        CoroutineScope(viewModelScope.coroutineContext + backgroundDispatcher)
    /**
     * Falls back to "Discover" when the saved state has no "KeySource" entry. The value is sent
     * with every tracked event.
     */
    val source: String = savedStateHandle.get<String>("KeySource") ?: "Discover"

    internal val _uiState = MutableStateFlow(EvvaRixState(isLoading = true))
    val uiState = _uiState.asStateFlow()
    internal val refresh = MutableStateFlow(emptySet<Any>())
    internal val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()
    /**
     * Seeded once at construction from the network check. Nothing here checks the network again.
     */
    internal val _connectivityState = MutableStateFlow(
        if (app.network.NetworkUtils.isNetworkAvailable()) {
            ConnectionState.Available
        } else {
            ConnectionState.Unavailable
        })
    val crashCount: MutableStateFlow<Int> = MutableStateFlow(0)
    internal val connectionState get() = _connectivityState
    /** Bumped to make the next load fetch the dish list again instead of reusing the last result. */
    internal val counter = MutableStateFlow(0)
    /** Keys of the letter sections the user expanded with Show All. */
    internal val refreshTrigger = MutableStateFlow(emptySet<String>())
    /** The counter value the dish list was last loaded for. */
    internal var lastRequestId = 0
    /**
     * A snapshot of crashCount at construction, so it starts at 0. It does not follow later
     * changes.
     */
    var currentTime = crashCount.value

    init {
        scope.launch { pairingsInit(dishListUseCase) }

    }

    /**
     * Returns an empty list while a search query is set or when there are no recent dishes. For
     * example, 3 recent dishes give 4 entries: the heading, then one row each. A dish with id 42
     * gets sectionId "-42".
     */
    suspend fun getRecentEvvaRixList(): List<SectionItem> {
        val isSearchQueryEmpty = _searchQuery.value.isEmpty()
        if (!isSearchQueryEmpty) {
            return emptyList()
        }

        val recentDishList = repository.fetchRecentDishes(10, true)
        if (recentDishList.isEmpty()) {
            return emptyList()
        }

        return ArrayList<SectionItem>().apply {
            // The second argument is the resource id written as digits, not the localized text.
            add(SectionItem.HeadingItem(R.string.recent, R.string.recent.toString()))
            addAll(recentDishList.map {
                SectionItem.EvvaRixItem(
                    evvaRixListItemModel = EvvaRixListItemModel(
                        it.name,
                        it.image,
                        it.id
                    ), sectionId = (-it.id).toString()
                )
            })
        }
    }

    /** Records an opened dish as recent, then publishes the reloaded recent list. */
    suspend fun insertRecentDish(dishId: Long, dishName: String, dishType: String?) {
        repository.insertRecentDish(dishId, dishName, dishType)
        // Reloading after the insert ensures the published list already contains the new dish.
        updateState(commit = true, recentDishList = getRecentEvvaRixList())
    }

    /**
     * Applies the given changes to the current state; the result is only
     * published when [commit] is true.
     */
    fun updateState(
        commit: Boolean? = null,
        isLoading: Boolean? = null,
        dishList: List<SectionItem>? = null,
        recentDishList: List<SectionItem>? = null,
        connectionState: ConnectionState? = null,
    ): EvvaRixState {

        // The state is read once here and every change is applied to that copy. With commit left
        // null, for example, updateState(isLoading = false) returns the changed copy and uiState
        // stays the same.
        var newState = _uiState.value

        if (isLoading != null) newState = newState.copy(isLoading = isLoading)
        if (dishList != null) newState = newState.copy(dishList = dishList)
        if (recentDishList != null) newState = newState.copy(recentDishList = recentDishList)
        if (connectionState != null) newState = newState.copy(connectionState = connectionState)


        if (commit == true) {
            // update ignores the value it is handed and stores newState as built from the earlier
            // read.
            _uiState.update { newState }
        }

        return newState
    }
    fun trackEvent(event: AnalyticsEvent, vararg properties: Pair<String, String>?) {
        // Builds a flat key, value list starting with "Source" and the source, and skips null
        // pairs. For example, trackEvent(e, "Dish" to "Pasta", null) sends "Source", "Discover",
        // "Dish", "Pasta". The 10 is only the list's initial capacity.
        tracker.trackEvent(event, *ArrayList<Serializable>(10).apply {
            add("Source")
            add(source)
            properties.forEach { pair ->
                pair?.let {
                    add(it.first)
                    add(it.second)
                }
            }
        }.toTypedArray())
    }

}
