/*
 * Holds the wine-list scan results as a StateFlow of WineListScanState, which
 * LoadWineListCoroutine fills through updateVintageList. One-shot VintageListAction events go to
 * the view through a SharedFlow. onEvent takes view requests: header requests fetch a rating or
 * match percentage, and edit requests rescan one menu match and replace its row. Both mutate the
 * row Vector and match objects in place, then emit the event so the view redraws.
 * initBitMapCropper reads the stored file and matches, so it only produces crops after the list
 * has been loaded.
 */
package app.winelist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.KeyValueStore
import app.camera.usecase.TensorRepositoryHolder
import app.vintage.VintageListAction
import app.vintage.WineListScanState
import camera.recentscans.WineResultHeaderData
import camera.recentscans.WineResultViewHolder
import camera.repository.CameraTrackerRepository
import camera.repository.GetMatchForYouPercentageRepositoryImpl
import camera.repository.GetMyRatingRepositoryImpl
import results.WineResultViewType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.Result
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend
import java.io.File
import java.io.Serializable
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WineListResultsViewModel(
    val keyValueStore: KeyValueStore,
    private val wineSearchRepository: TensorRepositoryHolder,
    private val cameraTrackerRepository: CameraTrackerRepository,
    private val matchPercentageRepository: GetMatchForYouPercentageRepositoryImpl,
    private val myRatingRepository: GetMyRatingRepositoryImpl,
    private val analysis: AnalysisLogger,
    val billing: PremiumBillingManager,
) : ViewModel() {
    /**
     * Carries the scan number, image file, matches, display rows and loading flag.
     */
    val vintageListState = MutableStateFlow(WineListScanState())
    val vintageListFlow = vintageListState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val viewEvents = MutableSharedFlow<VintageListAction>()
    val viewEventsFlow = viewEvents.asSharedFlow()

    var pageIndex = 0

    var hasMoreResults: Boolean = false
    var isRefreshing: Boolean = false
    var isLoadingMore: Boolean = false

    /** The index of the match being edited in the year dialog. */
    var selectedIndex: Int = 0
    var isEditing: Boolean = false

    /** One crop of the scanned wine-list image per match, in match order. */
    var croppedFiles: List<File> = emptyList()

    /**
     * Cuts each match's bounding area out of the scanned image into the cache dir. A match with no
     * area gets the whole image, so the crops keep the match indexes. Corners of at most 1 are read
     * as fractions of the image size.
     */
    fun initBitMapCropper(context: Context) {
        val state = vintageListState.value
        val file = state.wineListFile ?: return
        // If the image can't be decoded, croppedFiles keeps its previous value.
        val image = BitmapFactory.decodeFile(file.path) ?: return
        val dir = File(context.cacheDir, "wine_list_crops").apply { mkdirs() }
        // No matches gives an empty crop list.
        croppedFiles = state.matches.orEmpty().mapIndexed { index, match ->
            val corners = match.boundingArea.orEmpty().filter { it.size >= 2 }
            if (corners.isEmpty()) return@mapIndexed file
            // Example: corners (0.1, 0.2) and (0.5, 0.6) on a 1000×800 image scale to x 100..500
            // and y 160..480, giving a 400×320 crop at (100, 160).
            val fractions = corners.all { it[0] <= 1f && it[1] <= 1f }
            val xs = corners.map { if (fractions) it[0] * image.width else it[0] }
            val ys = corners.map { if (fractions) it[1] * image.height else it[1] }
            // The clamps keep the rectangle inside the image and at least one pixel wide and high,
            // which createBitmap requires; equal corners give a 1×1 crop.
            val left = xs.min().toInt().coerceIn(0, image.width - 1)
            val top = ys.min().toInt().coerceIn(0, image.height - 1)
            val right = xs.max().toInt().coerceIn(left + 1, image.width)
            val bottom = ys.max().toInt().coerceIn(top + 1, image.height)
            val crop = Bitmap.createBitmap(image, left, top, right - left, bottom - top)
            // Files are named by match index, so a later call overwrites earlier crops.
            File(dir, "crop_$index.jpg").also { out ->
                out.outputStream().use { crop.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
    }

    /**
     * Runs once per instance: the stored counter is read, incremented, written back and tracked,
     * so the first scan reports "1".
     */
    init {
        // Increase wine list scans counter
        var scans: Int = keyValueStore.getInt("CountScanWineList", 0)
        keyValueStore.putObject(++scans, "CountScanWineList")
        analysis.track("$scans", "wine_list_scanner_v2_scans")
    }

    /**
     * All five fields change in one atomic update. The Vector is kept by reference, so later
     * in-place row changes alter the state without emitting a new value.
     */
    fun updateVintageList(
        menuScan: Int,
        file: File?,
        matches: ArrayList<MenuScanMatch<out Vintage?>>?,
        vintageListBaseViewModel: Vector<Pair<Int, WineResultHeaderData>>,
        isFetch: Boolean
    ) {
        vintageListState.update {
            it.copy(
                menuScanBasic = menuScan,
                wineListFile = file,
                matches = matches,
                vintageListBaseViewModel = vintageListBaseViewModel,
                isLoading = isFetch
            )
        }
    }

    /**
     * The action is sent under the key "Action" even when it is null.
     */
    fun trackResultEditAction(action: String?) {
        cameraTrackerRepository.analytics.trackEvent(
            AnalyticsTracker.AnalyticsEvent.WLS_RESULT_EDIT_ACTION,
            "Action", action
        )
    }

    /**
     * Params form a flat key/value list. Example: action "share", id 42, average 4.1 and no count
     * give Action, share, Vintage id, 42, Ratings average, 4.1. An out-of-range index or a
     * non-Vintage row tracks nothing.
     */
    fun trackVintageAction(event: AnalyticsTracker.AnalyticsEvent?, index: Int, action: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentState = vintageListFlow.value
            val model = currentState.vintageListBaseViewModel.getOrNull(index)
            (model?.second?.modelData as? Vintage)?.let { vintage ->
                val statistics = VintageHelper.toLocalStatistics(vintage)
                val id = vintage.id
                val averageStr = statistics.ratingsAverage?.toString()
                val countStr = statistics.ratingsCount?.toString()
                val params = mutableListOf<Serializable>()
                if (!action.isNullOrEmpty()) {
                    params.add("Action")
                    params.add(action)
                }
                params.add("Vintage id")
                params.add(id.toString())
                if (!averageStr.isNullOrEmpty()) {
                    params.add("Ratings average")
                    params.add(averageStr)
                }
                if (!countStr.isNullOrEmpty()) {
                    params.add("Ratings count")
                    params.add(countStr)
                }
                cameraTrackerRepository.analytics.trackEvent(event, *params.toTypedArray())
            }
        }
    }

    /**
     * Fills the header of the row at the event's index: the user's own rating of the vintage and,
     * without one, the wine's match-for-you percentage. A row that already has either is loaded
     * again only when the event forces it. The event is re-emitted so the view rebinds the row.
     */
    private suspend fun loadHeaderData(event: VintageListAction.GetHeaderData) {
        val header = vintageListState.value.vintageListBaseViewModel.getOrNull(event.itemIndexToGet)?.second ?: return
        val vintage = header.modelData as? Vintage ?: return
        // A rating is taken as present when above 0; a percentage is taken as present when above
        // 0.
        if (!event.isForce && (header.scrollOffset > 0f || header.scrollPosition > 0)) {
            viewEvents.emit(event)
            return
        }
        // collect suspends until the flow ends; a failed result leaves the field as it was.
        myRatingRepository.fetchRating(vintage).collect { result ->
            if (result is Result.Success) header.scrollOffset = result.body
        }
        if (header.scrollOffset <= 0f) {
            matchPercentageRepository.fetchCount(vintage.wine_id).collect { result ->
                if (result is Result.Success) header.scrollPosition = result.body
            }
        }
        viewEvents.emit(event)
    }

    fun onEvent(event: VintageListAction) {
        when (event) {
            is VintageListAction.GetHeaderData -> {
                // viewModelScope runs on the main dispatcher, so two requests for the same row can
                // both fetch.
                viewModelScope.launch {
                    loadHeaderData(event)
                }
            }
            is VintageListAction.CreateVintageByWineOrYear -> {
                viewModelScope.launch {
                    val state = vintageListState.value
                    val index = event.iItemIndexToChange
                    val vintageData = state.vintageListBaseViewModel.getOrNull(index)
                    val vintage = vintageData?.second?.modelData as? Vintage
                    // Matches are compared by identity with the row's vintage. Example: matches [A
                    // without vintage, B, C] and rows [B, C]; row 1 holds C's vintage, so the
                    // match index is 2. If the row has no vintage or none matches, the row index
                    // is used.
                    val matchIndex = state.matches?.indexOfFirst { vintage != null && it.vintage === vintage }
                        ?.takeIf { it >= 0 } ?: index
                    val menuMatch = state.matches?.getOrNull(matchIndex)
                    var wineId = event.wineId
                    // A non-positive wine id from the event means the vintage's local wine id is
                    // used, or 0 if there is none.
                    if (wineId <= 0) {
                        wineId = vintage?.local_wine?.id ?: 0
                    }
                    // With no wine id, no matches or no match at that index, nothing is requested
                    // or emitted.
                    if (wineId > 0 && !state.matches.isNullOrEmpty() && menuMatch != null) {
                        // The search term is the event's string, else the match text, else empty.
                        val searchTerm = event.searchString ?: menuMatch.text ?: ""
                        // A missing match id is sent as 0. collectLatest cancels work still
                        // running for an older result when a newer one arrives.
                        wineSearchRepository.repository.scanMenu(wineId, event.vintageYear, searchTerm, state.menuScanBasic.toLong(), menuMatch.id ?: 0L)
                            .collectLatest { result ->
                                val resultBody = (result as? Result.Success<MenuScanMatch<VintageBackend>?>)?.body
                                resultBody?.let {
                                    // The match object in the state's list is updated in place, so
                                    // state.matches shows the new data without a new state value.
                                    menuMatch.id = it.id
                                    menuMatch.boundingArea = it.boundingArea
                                    menuMatch.line = it.line
                                    menuMatch.text = it.text
                                    (menuMatch as MenuScanMatch<Vintage?>).vintage = it.vintage
                                    // The row list can be shorter than the match list, so the row
                                    // write has its own bounds check.
                                    if (index in 0 until state.vintageListBaseViewModel.size) {
                                        val pair = Pair(
                                            WineResultViewHolder.WINELIST_LAYOUT,
                                            WineResultHeaderData(
                                                it.vintage,
                                                WineResultViewType.VIEW_TYPE_MAIN
                                            )
                                        )
                                        // The new row goes into the same Vector the state holds.
                                        // The event carries the pair so the collector can redraw
                                        // only that row.
                                        state.vintageListBaseViewModel[index] = pair
                                        event.baseViewModelPair = pair
                                        viewEvents.emit(event)
                                    }
                                }
                            }
                    }
                }
            }
        }
    }
}
