package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.DrinkingWindow
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.models.DrinkingWindowDisplayModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * State of the add-drinking-window screen: the vintage it edits, the recommended window shown
 * (vintageTitleState), the years picked, and whether deleting found a window to clear
 * (wineryNameState).
 */
class AddDrinkingWindowViewModel(private val daoSession: DaoSession) : ViewModel() {
    var selectedVintage: Vintage? = null
    var selectedUserVintage: UserVintage? = null

    val vintageTitleState = MutableStateFlow<DrinkingWindowDisplayModel?>(null)

    /** The picker offers fromYearState up to 100 years later. */
    val fromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val drinkFromYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR])
    val drinkToYearState = MutableStateFlow(Calendar.getInstance()[Calendar.YEAR] + 1)

    val wineryNameState = MutableStateFlow<Boolean?>(null)

    val cellarRepository = RecommendedDrinkingWindowRepository(daoSession)

    /** The recommended window (null until one is loaded); the switch copies it into the pickers. */
    val drinkingWindow: StateFlow<DrinkingWindowDisplayModel?> = vintageTitleState.asStateFlow()
    val drinkFromYear: StateFlow<Int> = drinkFromYearState.asStateFlow()
    val drinkToYear: StateFlow<Int> = drinkToYearState.asStateFlow()

    /** Both pickers offer the vintage's year (or this year) up to 100 years later. */
    val wineryName: Flow<YearRange> = fromYearState.map { YearRange(it, it + 100) }

    private val vintageTitleTextState = MutableStateFlow<String?>(null)
    val vintageTitle: StateFlow<String?> = vintageTitleTextState.asStateFlow()

    /** The years of the recommended window, set when one is loaded. */
    private val recommendedFromState = MutableStateFlow<Int?>(null)
    private val recommendedToState = MutableStateFlow<Int?>(null)
    val fromYear: StateFlow<Int?> = recommendedFromState.asStateFlow()
    val toYear: StateFlow<Int?> = recommendedToState.asStateFlow()

    /** The recommended years last put into the pickers; a save with other years is user-defined. */
    val fetchedRecommendedFromYear = MutableStateFlow<Int?>(null)
    val fetchedRecommendedToYear = MutableStateFlow<Int?>(null)

    /** true once a save is stored, false when there was nothing to save it to. */
    val savedState = MutableStateFlow<Boolean?>(null)
    val saved: StateFlow<Boolean?> = savedState.asStateFlow()

    /** Whether the last save added a window to a user vintage that had none. */
    var isNewVintage = false

    /** The user vintage the window is saved to. */
    val vintage: UserVintage? get() = selectedUserVintage

    fun getUserVintage(): UserVintage? = selectedUserVintage

    init {
        viewModelScope.launch {
            vintageTitleState.collect { window ->
                recommendedFromState.value = window?.startYear
                recommendedToState.value = window?.endYear
            }
        }
    }

    /**
     * Loads the vintage and the current user's copy of it: by local id first, else by vintage id.
     * The pickers start at the vintage's year and show the user's own window when there is one.
     */
    fun loadVintageData(vintageId: Long?, localUserVintageId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            var userVintage: UserVintage? = null
            if (localUserVintageId != null && localUserVintageId > 0) {
                userVintage = daoSession.userVintageDao.load(localUserVintageId)
            }
            if (userVintage == null && vintageId != null && vintageId > 0) {
                userVintage = daoSession.userVintageDao.queryBuilder()
                    .where(
                        UserVintageDao.Properties.Vintage_id.eq(vintageId),
                        UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())
                    )
                    .limit(1)
                    .unique()
            }
            val vintage = userVintage?.local_vintage ?: vintageId?.let { daoSession.vintageDao.load(it) }
            selectedUserVintage = userVintage
            selectedVintage = vintage
            vintage?.year?.toIntOrNull()?.let { fromYearState.value = it }
            vintageTitleTextState.value = vintage?.let { listOfNotNull(it.name, it.year).joinToString(" ") }
            userVintage?.takeIf { it.drinking_window_id != null }?.drinkingWindow?.let {
                drinkFromYearState.value = it.start_year
                drinkToYearState.value = it.end_year
            }
        }
    }

    fun updateSelectedYearValues(startYear: Int?, endYear: Int?) {
        viewModelScope.launch { UpdateSelectedYearCoroutine(startYear, endYear, this@AddDrinkingWindowViewModel).invoke(this) }
    }

    fun setSelectedValues(startYear: Int?, endYear: Int?) = updateSelectedYearValues(startYear, endYear)

    fun setFetchedRecommendedValues(fromYear: Int, toYear: Int) {
        fetchedRecommendedFromYear.value = fromYear
        fetchedRecommendedToYear.value = toYear
    }

    fun loadRecommendedDrinkingWindow() {
        viewModelScope.launch { RecommendedDrinkingWindowFetcher(this@AddDrinkingWindowViewModel, Dispatchers.Main).invoke() }
    }

    fun updateRecommendedDrinkingWindow(model: DrinkingWindowDisplayModel?) {
        viewModelScope.launch { UpdateRecommendedDrinkingWindow(model, this@AddDrinkingWindowViewModel).invoke(this) }
    }

    /**
     * Stores the picked years as the user's window of this vintage (creating the user's copy of the
     * vintage when there is none), then reports through [saved]; the sync worker sends it on.
     */
    fun saveDrinkingWindow() {
        viewModelScope.launch(Dispatchers.IO) {
            val vintage = selectedVintage
            var userVintage = selectedUserVintage
            if (userVintage == null && vintage != null) {
                userVintage = UserVintage().apply {
                    setVintage_id(vintage.id)
                    setUser_id(CoreApplication.getCurrentUserId())
                    setCreated_at(Date())
                }
                daoSession.userVintageDao.insert(userVintage)
                selectedUserVintage = userVintage
            }
            if (userVintage == null) {
                savedState.value = false
                return@launch
            }
            val from = drinkFromYearState.value
            val to = drinkToYearState.value
            val recommended = vintageTitleState.value
            val isRecommended = from == fetchedRecommendedFromYear.value && to == fetchedRecommendedToYear.value
            isNewVintage = userVintage.drinking_window_id == null
            val window = (if (isNewVintage) null else userVintage.drinkingWindow) ?: DrinkingWindow()
            window.start_year = from
            window.end_year = to
            window.status = if (isRecommended) recommended?.status else null
            daoSession.drinkingWindowDao.insertOrReplace(window)
            userVintage.drinkingWindow = window
            userVintage.update()
            savedState.value = true
        }
    }

    data class YearRange(val startYear: Int, val endYear: Int)

    class RecommendedDrinkingWindowRepository(private val daoSession: DaoSession) {
        /** The stored recommendation for the vintage; throws when none was synced. */
        fun getRecommendedDrinkingWindow(vintageId: Long): DrinkingWindowDisplayModel {
            val window = daoSession.recommendedDrinkingWindowDao.load(vintageId)
                ?: throw NoSuchElementException("No recommended drinking window for vintage $vintageId")
            return DrinkingWindowDisplayModel(window.start_year, window.end_year, false, window.status)
        }
    }
}
