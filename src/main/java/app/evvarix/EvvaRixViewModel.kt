/*
 * Holds the dish pairing detail screen's state. Arguments come from the saved state handle, and a
 * details loader started at construction fills the state. updateState copies the current value
 * field by field and publishes it only when asked, so callers either assign its result or pass
 * compareAndSet. The companion turns taste ranges and paired wine styles into EvvaRixSection rows,
 * capping each pairing list at eight until its show-all flag is set.
 */
package app.evvarix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AnalyticsTracker
import evvarix.CellarsUseCaseDeps
import evvarix.DishDetailUseCase
import app.domain.home.HomeLifecyclePromptUseCase
import app.network2.ConnectionState
import app.premium.data.SubscriptionDetails
import app.wine.EvvaRixSection
import app.wine.RangeItem
import app.wine.TasteCharacteristicsItem
import app.wine.WineStyle2
import com.soltator.helpers.Result
import app.wine.CellarDomainItem
import com.soltator.views.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import wine.repository.WineStylesFetcher

@HiltViewModel
class EvvaRixViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    dishDetailUseCase:
    DishDetailUseCase,
    userRepository: SubscriptionDetails,
    private val repository: WineStylesFetcher,
    internal val dataSource: HomeLifecyclePromptUseCase,
    internal val tracker: AnalyticsTracker,
    dispatcher: CoroutineDispatcher,
    private val pairingRepository: CellarsUseCaseDeps,
) : ViewModel() {
    /**
     * Falls back to "PDP" when the screen was opened without a source argument.
     */
    val source: String = savedStateHandle["KeySource"] ?: "PDP"
    internal val uiState = MutableStateFlow(EvvaRixDetailsState(isLoading = true))
    val state = uiState.asStateFlow()
    /**
     * Keeps viewModelScope's job, so work launched here is cancelled when the view model is
     * cleared, but it runs on the injected dispatcher.
     */
    internal val scope = CoroutineScope(viewModelScope.coroutineContext + dispatcher)
    /**
     * Is 0 when no dish id was passed; loadPairings then asks the cellars source for dish 0.
     */
    internal val dishId: Long = savedStateHandle["KeyDishID"] ?: 0L
    internal val resultCount = MutableStateFlow(0)

    /** Asks the server whether a lifecycle prompt is due after this pairing; it lands in the prompt flow. */
    suspend fun checkLifecyclePrompt() = dataSource.fetchLifecyclePrompt()

    init {
        resultCount.asStateFlow()
    }

    /**
     * Shaped like the showAllStates pair the companion reads: first is the perfect pairings list,
     * second the other list.
     */
    internal val expandedState =
        MutableStateFlow(Pair(false, false))
    internal val lastRequestId: Long = userRepository.getTimestamp()
    internal val countState =
        MutableStateFlow(0)
    /** The wine type the pairings are filtered by; 0 until the user picks one. */
    internal val selectedWineTypeId = MutableStateFlow(0)
    /**
     * Is a snapshot taken at construction; later changes to countState do not reach it.
     */
    private var count: Int = countState.value
    /** The styles repository the details loader fetches the paired wines from. */
    internal val pairingWinesUseCase get() = repository

    init {
        // This block comes after all the properties above, so they are already initialised when
        // the loader is handed this view model.
        scope.launch {
            EvvaRixDetailsLoader(
                this@EvvaRixViewModel,
                dishDetailUseCase,
                userRepository
            ).load()
        }
    }

    /**
     * Loads cellars once and skips the load when any cellars result, success or not, is already
     * present. Only the first emission of the dish's cellars flow is used. The copy returned by
     * updateState is assigned directly, which is how cellarsList reaches the published state.
     */
    suspend fun loadPairings() {
        if (uiState.value.cellarsList == null) {
            val cellarsList1 = pairingRepository.getCellarsList(dishId).first()
            uiState.value = updateState(
                isLoading = true,
                cellarsList = cellarsList1
            )
        }
    }

    /**
     * Starts from the current published value and applies each non-null argument as a copy; null
     * means keep the field. For example, compareAndSet = true, isLoading = false and a new
     * cellarsList publish isLoading = false with the old cellars but return a copy holding the new
     * ones.
     */
    fun updateState(
        compareAndSet: Boolean? = null,
        isLoading: Boolean? = null,
        sectionList: List<EvvaRixSection>? = null,
        connectionState: ConnectionState? = null,
        showAllOrLessStates: Pair<Boolean, Boolean>? = null,
        dishImageUrl: String? = null,
        profileImageUrl: String? = null,
        dishId: Long? = null,
        dishName: String? = null,
        cellarsList: Result<List<CellarDomainItem>>? = null
    ): EvvaRixDetailsState {
        var uiState1 = uiState.value
        isLoading?.let {
            uiState1 = uiState1.copy(isLoading = it)
        }
        sectionList?.let {
            uiState1 = uiState1.copy(
                sectionList = it
            )
        }
        connectionState?.let {
            uiState1 = uiState1.copy(connectionState = it)
        }
        showAllOrLessStates?.let {
            uiState1 = uiState1.copy(showAllOrLessStates = it)
        }
        dishImageUrl?.let {
            uiState1 = uiState1.copy(dishImageUrl = it)
        }
        profileImageUrl?.let {
            uiState1 = uiState1.copy(profileImageUrl = it)
        }
        dishId?.let {
            uiState1 = uiState1.copy(dishID = it)
        }
        dishName?.let {
            uiState1 = uiState1.copy(dishName = it)
        }
        // The published state does not include cellarsList; it is only applied to the returned copy
        compareAndSet?.takeIf { it }?.let {
            uiState.update { uiState1 }
        }
        cellarsList?.let {
            uiState1 = uiState1.copy(cellarsList = it)
        }
        return uiState1
    }

    companion object {
        /**
         * Adds up to five taste rows in a fixed order: intensity, acidity, fizziness, tannin, then
         * sweetness. Any row that createFlavorItem rejects is dropped.
         */
        fun buildFlavorProfile(
            viewModel: EvvaRixViewModel,
            titleRes: Int,
            characteristics: TasteCharacteristicsItem
        ) = buildList<EvvaRixSection> {
            createFlavorItem(characteristics.intensity, R.string.light, R.string.bold, titleRes)?.let { add(it) }
            createFlavorItem(characteristics.acidity, R.string.soft, R.string.acidic, titleRes)?.let { add(it) }
            createFlavorItem(characteristics.fizziness, R.string.gentle, R.string.fizzy, titleRes)?.let { add(it) }
            createFlavorItem(characteristics.tannin, R.string.smooth, R.string.tannic, titleRes)?.let { add(it) }
            createFlavorItem(characteristics.sweetness, R.string.dry, R.string.sweet, titleRes)?.let { add(it) }
        }

        fun createFlavorItem(
            range: RangeItem?,
            minLabelRes: Int, maxLabelRes: Int, titleRes: Int
        ): EvvaRixSection.EvvaRixTasteCharacteristics? =
            range?.takeIf { it.min > 0.0f && it.max > 0.0f }?.let {
                EvvaRixSection.EvvaRixTasteCharacteristics(it.min, it.max, minLabelRes, maxLabelRes, titleRes)
            }

        fun createShowAllItem(
            viewModel: EvvaRixViewModel,
            list: List<WineStyle2>,
            showAllStates: Pair<Boolean, Boolean>,
            titleRes: Int
        ) = viewModel.run {
            (list.size > 8 && (if (titleRes == R.string.perfect_pairings) showAllStates.first else showAllStates.second).not()).takeIf { it }
                ?.run {
                    EvvaRixSection.ShowAll(type = titleRes)
                }
        }

        fun buildPairingItems(
            viewModel: EvvaRixViewModel,
            list: List<WineStyle2>,
            showAllStates: Pair<Boolean, Boolean>,
            titleRes: Int
        ) = viewModel.run {
            buildList<EvvaRixSection> {
                // Collapsed lists keep their first eight styles; expanded lists keep all of them.
                val items = list.take(if (!(if (titleRes == R.string.perfect_pairings) showAllStates.first else showAllStates.second)) 8 else list.size)
                items.forEachIndexed { _, wineStyle2 ->
                    add(
                        EvvaRixSection.EvvaRixStyle(
                            wineStyle2,
                            "${Random.nextInt()}"
                        )
                    )
                }
            }
        }
    }
}
