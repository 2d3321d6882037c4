package com.soltator.presentation.stories

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.stories.ActionItem
import app.wine.DomainItem
import app.wine.StoryType
import app.wine.WineryImageStoryViewItem
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.Resource
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** What the story screen shows: the current item, its 0-based number and how many there are. */
data class StoryUiState(
    val storyCount: Int = 0,
    val storyNumberingItem: Int = 0,
    val storyViewItem: DomainItem? = null,
)

/**
 * Stories of a region and of a winery, shown one at a time. The fetch and the next/previous moves
 * live in FetchStoriesCoroutine, DisplayNextStoryCoroutine and DisplayPreviousStoryCoroutine.
 */
@HiltViewModel
class StoryViewModel @Inject constructor(
    val storyRepository: StoryRepository,
    val analysis: AnalysisLogger,
    val tracker: AnalyticsTracker,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** Region sponsorship is read through the same repository as the stories. */
    val network: StoryRepository get() = storyRepository

    var regionId: Long = -1L
    var wineryId: Long = -1L
    var winerySponsorship: WinerySponsorshipBackend? = null
    var vintageItem: StoryActivity.StoryModel? = null
    var source: String? = null

    val storyItems: MutableList<DomainItem> = mutableListOf()
    var storyDurationInMilli: Long = DEFAULT_STORY_DURATION

    val mutableUiState: MutableStateFlow<StoryUiState> = MutableStateFlow(StoryUiState())
    val stories: LiveData<StoryUiState> = mutableUiState.asLiveData()
    val currentPosition: LiveData<Int> = mutableUiState.map { it.storyNumberingItem }.asLiveData()

    /**
     * Set when there is nothing more to show (past the last story, none found, or a failure). A
     * flow, since the fetch sets it off the main thread.
     */
    val pausedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val closeStories: LiveData<Boolean> = pausedState.asLiveData()

    /** Duration of the current story; 0 while a video story has not reported its own length. */
    val currentDuration: MutableStateFlow<Long> = MutableStateFlow(DEFAULT_STORY_DURATION)

    suspend fun loadStories(regionId: Long, wineryId: Long, storyViewItems: ArrayList<DomainItem>?, position: Int) {
        fetchStories(regionId, wineryId, storyViewItems, position)
    }

    /** Only a sponsored winery has stories to show. */
    fun resolveWineryStories(ownerId: Long): Flow<Resource<List<DomainItem>>> =
        if (ownerId != -1L && winerySponsorship != null) {
            storyRepository.getWineryStories(ownerId)
        } else {
            flowOf(Resource.Failure("Winery is not sponsored", null))
        }

    /** The sponsoring winery's own page, shown first, with a read-more that opens the sponsorship. */
    fun getNativePromotionalStoryItem(): List<DomainItem> {
        val sponsorship = winerySponsorship ?: return emptyList()
        return listOf(WineryImageStoryViewItem(sponsorship.image?.location, null, null, null, true))
    }

    fun updateStoryDuration(itemType: StoryType?) {
        currentDuration.value = when (itemType) {
            StoryType.VIDEO_BANNER, StoryType.WINERY_VIDEO_BANNER -> 0L
            else -> storyDurationInMilli
        }
    }

    /** A video story reports its length once known. */
    fun setVideoDuration(durationMillis: Long) {
        currentDuration.value = durationMillis
    }

    /** Flat label/value pairs for the tracker; ids of -1 and a missing source are left out. */
    fun storyTrackingProperties(): List<Serializable> {
        val params = ArrayList<Serializable>()
        if (regionId != -1L) {
            params.add("region_id")
            params.add(regionId)
        }
        if (wineryId != -1L) {
            params.add("winery_id")
            params.add(wineryId)
        }
        source?.let {
            params.add("from")
            params.add(it)
        }
        return params
    }

    fun buildTrackingParams(): List<Serializable?> {
        val state = mutableUiState.value
        return storyTrackingProperties() + listOf("story_index", state.storyNumberingItem, "story_count", state.storyCount)
    }

    fun trackStoryDisplay(index: Int, type: StoryType?, animate: Boolean) {
        val params: List<Serializable?> = storyTrackingProperties() +
            listOf("story_index", index, "story_type", type?.name, "auto_advance", animate)
        tracker.trackEventWithArray(AnalyticsEvent.ENTITY_STORIES_STORY_DISPLAY, params.toTypedArray())
    }

    fun trackStoryAction(actionItem: ActionItem, value: Any?) {
        val params: List<Serializable?> = storyTrackingProperties() +
            listOf("action", actionItem.kind.name, "story_type", actionItem.source.name, "value", value?.toString())
        tracker.trackEventWithArray(AnalyticsEvent.ENTITY_STORIES_STORY_ACTION, params.toTypedArray())
    }

    companion object {
        const val DEFAULT_STORY_DURATION = 10000L
    }
}

/** The activity's view model, the same instance its `by viewModels()` delegate gives. */
val StoryActivity.storyViewModel: StoryViewModel
    get() = ViewModelProvider(this)[StoryViewModel::class.java]

/** Pre-populated (interstitial) items the activity was opened with. */
val StoryActivity.storyViewItems: ArrayList<DomainItem>?
    get() = additionalModelItems

/**
 * The story type to open at: a model for the user's own collected vintage opens at the scan story;
 * otherwise the requested position is used.
 */
val StoryActivity.StoryModel.storyModelItems: StoryType?
    get() = if (collectedVintageId != null) StoryType.SCAN_IMAGE else null
