package com.soltator.wine_adventure.presentation.region

import androidx.lifecycle.ViewModel
import adventures.ChapterListAdapterBase
import com.soltator.models.ChapterContentItemBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the region page ([RegionActivity]). The loaders ([RequestRegionInfoCoroutine],
 * regiondata.loadRegionDetails, regiondata.refreshRegion) run on [dispatchers] and publish
 * through [publish], [onNavigationChanged] and [onContentChanged].
 */
class RegionViewModel : ViewModel() {

    /** What the page shows: the region, its background and the chapter items. */
    data class RegionUiState(
        val regionId: Long,
        val name: String?,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val backgroundVideo: String? = null,
        val backgroundImage: String? = null,
        val model: ChapterListAdapterBase.ArticleContentLists,
        val items: List<ChapterContentItemBase> = emptyList(),
    )

    /** The content lists handed to the adapter once they are prepared (app.dispatch3.SwitchRunnable2 kind 24). */
    data class RegionState(val model: ChapterListAdapterBase.ArticleContentLists)

    /** Where the loaders run. */
    val dispatchers: CoroutineDispatcher = Dispatchers.IO

    private val _uiState = MutableStateFlow<RegionUiState?>(null)
    /** null until the region is loaded, and again when loading failed (offline). */
    val uiState: StateFlow<RegionUiState?> = _uiState.asStateFlow()

    private val _navigation = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /** true when a navigation part (related regions, parents) changed and the list must rebind. */
    val navigation: SharedFlow<Boolean> = _navigation.asSharedFlow()

    private val _events = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /** true when details (wines, stories, reviews) arrived and the list must rebind. */
    val events: SharedFlow<Boolean> = _events.asSharedFlow()

    /** The region last asked for, -1 before the first request. */
    @Volatile
    var regionId: Long = -1L

    val currentState: RegionUiState? get() = _uiState.value

    fun publish(state: RegionUiState?) {
        _uiState.value = state
    }

    fun onNavigationChanged() {
        // Emitted each time (a shared flow, unlike a state flow, drops no value equal to the
        // last), so collectors see every change.
        _navigation.tryEmit(true)
    }

    fun onContentChanged() {
        _events.tryEmit(true)
    }
}
