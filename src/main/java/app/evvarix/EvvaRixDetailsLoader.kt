/*
 * Builds the section list for a dish pairing screen and publishes each result to
 * viewModel.uiState. load() combines four inputs: the countState reload counter, the dish detail
 * result, the selected wine type id and the expanded state. Each emission goes through
 * PairingSectionsCollector, which first publishes a loading state and then builds the sections
 * from the detail, the cellar items, the taste characteristics and the pairing wines. It then
 * records the handled counter in resultCount and returns the finished state. That state passes
 * through stateIn to UiStateUpdater, while ConnectionStateChangeHandler bumps countState to
 * request another pass.
 */
package app.evvarix

import com.soltator.helpers.Result
import app.evvarix.EvvaRixDetailsState
import com.soltator.views.R
import app.wine.EvvaRixDetailsDomainModel
import app.wine.EvvaRixSection
import app.wine.WineType
import app.wine.WineTypeDomainModel
import app.premium.data.SubscriptionDetails
import kotlin.random.Random
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import evvarix.DishDetailUseCase
import util.AppUtils
import app.network2.ConnectionState

/**
 * Handles loading and collecting food pairing details via Flow.
 */
internal class EvvaRixDetailsLoader(
    private val viewModel: EvvaRixViewModel,
    private val evvaRixUseCase: DishDetailUseCase,
    private val wineOwnershipUseCase: SubscriptionDetails
) {
    /**
     * Suspends for as long as the state flow is collected, because collecting a StateFlow never
     * completes, so call it from a coroutine that may stay suspended.
     */
    suspend fun load() {
        // 1. Setup Inputs
        val trigger = viewModel.countState.asStateFlow()
        // The detail flow is requested once here, and only a retry after a failure fetches it
        // again inside the collector.
        val detail = evvaRixUseCase.fetchDishDetail(viewModel.dishId)

        // 2. Data Collection Logic
        val collector = PairingSectionsCollector()
        // combine waits until all four inputs have produced a value and then reruns collect
        // whenever any of them changes. For example, a countState bump from 1 to 2 rebuilds the
        // list with the last detail result.
        val dataFlow = combine(
            trigger,
            detail,
            viewModel.selectedWineTypeId,
            viewModel.expandedState
        ) { count, result, wineType, expanded ->
            collector.collect(count, result, wineType, expanded)
        }

        // 3. UI State Updater
        val updater = UiStateUpdater()
        // Lazily starts the upstream on the first collector below and keeps it running in
        // viewModel.scope. The empty EvvaRixDetailsState() is delivered first.
        dataFlow
            .stateIn(viewModel.scope, SharingStarted.Lazily, EvvaRixDetailsState())
            .collectLatest { updater.update(it) }
    }

    private inner class PairingSectionsCollector {
        /**
         * The inputs arrive in combine order: the counter, the detail result, the selected wine
         * type id, where 0 means none is selected, and the expanded pair. The returned state is
         * what combine emits.
         */
        suspend fun collect(
            countBundleSetting: Int,
            evvaRixDetailSubscribe: Result<EvvaRixDetailsDomainModel>,
            wineLoadSetting: Int,
            checkExpandedSetting: Pair<*, *>
        ): EvvaRixDetailsState {
            val loadingConnectionState =
                if (AppUtils.isNetworkAvailable()) ConnectionState.Available else ConnectionState.Unavailable
            val dishId = viewModel.dishId
            val userDataContext = wineOwnershipUseCase.determineUserDataContext()
            // The value returned by this call is not used, and only the final updateState result
            // at the end of collect is emitted downstream.
            viewModel.updateState(
                isLoading = true,
                isRefreshing = true,
                connectionState = loadingConnectionState,
                userDataContext = userDataContext,
                dishId = dishId
            )

            var image: String? = null
            var name: String? = null
            val sections = buildList<EvvaRixSection> {
                // When offline, the list stays empty, with no Error section, and image and name
                // stay null.
                if (!AppUtils.isNetworkAvailable()) {
                    return@buildList
                }

                // A failed load is fetched again once a new load has been requested
                val pairingDetail =
                    if (countBundleSetting != viewModel.resultCount.value && evvaRixDetailSubscribe is Result.Failure) {
                        evvaRixUseCase.fetchDishDetail(viewModel.dishId).first()
                    } else {
                        evvaRixDetailSubscribe
                    }

                // A non-success result adds an Error section only while the network is still
                // available, and image and name then end up as empty strings.
                if (pairingDetail !is Result.Success) {
                    if (AppUtils.isNetworkAvailable()) {
                        add(EvvaRixSection.Error())
                    }
                    return@buildList
                }

                val model = pairingDetail.data
                image = model.image ?: ""
                name = model.name ?: ""
                // An id of 0 keeps every wine type of the dish, while any other id narrows the
                // wine fetch to that id alone. For example, 3 gives wineTypeIds [3].
                val wineTypes = if (wineLoadSetting == 0) {
                    model.wineTypes
                } else {
                    listOf(WineTypeDomainModel(wineLoadSetting))
                }
                add(EvvaRixSection.Heading(model.name ?: "", viewModel.dishId.toString()))

                // Called before uiState.cellarItems is read below. A null value skips the cellar
                // block, and a failure or an empty list adds no cellar rows either.
                viewModel.cacheCellarList()

                val cellarItems = viewModel.uiState.value.cellarItems
                if (cellarItems != null) {
                    val cellarSection = if (cellarItems is Result.Success && cellarItems.data.isNotEmpty()) {
                        EvvaRixSection.Cellars(
                            cellarItems.data,
                            R.string.best_pairing_from_your_cellar.toString()
                        )
                    } else {
                        null
                    }
                    if (cellarSection != null) {
                        // A random id gives each subheading a new key on every build.
                        add(
                            EvvaRixSection.SubHeadingTitle(
                                R.string.best_pairing_from_your_cellar,
                                Random.nextInt().toString()
                            )
                        )
                        add(cellarSection)
                    }
                }

                val wineTypeIds = wineTypes.map { it.id }

                // Without wine types on the dish, they are taken from the taste characteristics
                if (model.wineTypes.isEmpty()) {
                    val characteristics = model.tasteCharacteristics
                    if (characteristics != null) {
                        val types = ArrayList<WineTypeDomainModel>()
                        for ((key, value) in characteristics) {
                            val wineType = WineType.fromId(key.toInt())
                            // Characteristics entries with null values produce no wine type chip.
                            if (value != null) {
                                types.add(
                                    WineTypeDomainModel(
                                        key.toInt(),
                                        wineType.icon,
                                        AppUtils.capitalize(wineType.name)
                                    )
                                )
                            }
                        }
                        if (types.isNotEmpty()) {
                            // With no selection, that is an id of 0, the first derived type is
                            // treated as selected.
                            val selected = if (viewModel.selectedWineTypeId.value == 0) {
                                types.first().id
                            } else {
                                viewModel.selectedWineTypeId.value
                            }
                            add(
                                EvvaRixSection.SubHeadingTitle(
                                    R.string.view_pairings_by_wine_type,
                                    Random.nextInt().toString()
                                )
                            )
                            add(EvvaRixSection.WineTypes(types))
                            characteristics.getValue(selected.toString())
                            val selectedCharacteristics = characteristics[selected.toString()]
                            if (selectedCharacteristics != null) {
                                add(
                                    EvvaRixSection.SubHeading(
                                        R.string.ideal_wine_characteristics,
                                        Random.nextInt().toString()
                                    )
                                )
                                addAll(viewModel.tasteCharacteristicsSections(selected, selectedCharacteristics))
                            }
                        }
                    }
                    return@buildList
                }

                // Both fetches are filtered by the same wineTypeIds, so a selected type narrows
                // perfect pairings and good style matches alike.
                val perfectPairings = viewModel.pairingWinesUseCase.fetchWines(
                    viewModel.pairingContext,
                    model.perfectPairings,
                    wineTypeIds
                )
                val goodStyleMatches = viewModel.pairingWinesUseCase.fetchWines(
                    viewModel.pairingContext,
                    model.goodStyleMatches,
                    wineTypeIds
                )

                // Reached only when model.wineTypes is non-empty, because the empty case returned
                // above, so this block always runs.
                if (model.wineTypes.isNotEmpty() || perfectPairings.isNotEmpty() || goodStyleMatches.isNotEmpty()) {
                    add(
                        EvvaRixSection.SubHeadingTitle(
                            R.string.view_pairings_by_wine_type,
                            Random.nextInt().toString()
                        )
                    )
                    val types = model.wineTypes
                    add(EvvaRixSection.WineTypes(types))
                    // A single wine type selects itself. Otherwise the stored id is used, and 0
                    // finds characteristics only if the map has a "0" key.
                    val selected = if (types.size == 1) {
                        types.first().id
                    } else {
                        viewModel.selectedWineTypeId.value
                    }
                    val characteristics = model.tasteCharacteristics
                    if (characteristics != null) {
                        val selectedCharacteristics = characteristics[selected.toString()]
                        if (selectedCharacteristics != null) {
                            add(
                                EvvaRixSection.SubHeading(
                                    R.string.ideal_wine_characteristics,
                                    Random.nextInt().toString()
                                )
                            )
                            addAll(viewModel.tasteCharacteristicsSections(selected, selectedCharacteristics))
                        }
                    }
                    if (perfectPairings.isNotEmpty()) {
                        add(
                            EvvaRixSection.SubHeading(
                                R.string.perfect_pairings,
                                Random.nextInt().toString()
                            )
                        )
                        // The expanded pair is passed to wineSections and to showAllSection.
                        // showAllSection may return null, in which case no show-all row is added.
                        addAll(viewModel.wineSections(perfectPairings, checkExpandedSetting, R.string.perfect_pairings))
                        val showAll = viewModel.showAllSection(
                            perfectPairings,
                            checkExpandedSetting,
                            R.string.perfect_pairings
                        )
                        if (showAll != null) {
                            add(showAll)
                        }
                    }
                    if (goodStyleMatches.isNotEmpty()) {
                        add(
                            EvvaRixSection.SubHeading(
                                R.string.good_style_match,
                                Random.nextInt().toString()
                            )
                        )
                        addAll(viewModel.wineSections(goodStyleMatches, checkExpandedSetting, R.string.good_style_match))
                        val showAll = viewModel.showAllSection(
                            goodStyleMatches,
                            checkExpandedSetting,
                            R.string.good_style_match
                        )
                        if (showAll != null) {
                            add(showAll)
                        }
                    }
                }
            }

            // Marks the current counter as handled, which makes the refetch check above and
            // ConnectionStateChangeHandler compare against it.
            viewModel.resultCount.value = viewModel.countState.value
            // The network is checked again after the fetches, because availability may have
            // changed while the sections were built.
            val loadedConnectionState =
                if (AppUtils.isNetworkAvailable()) ConnectionState.Available else ConnectionState.Unavailable
            return viewModel.updateState(
                isLoading = false,
                isRefreshing = false,
                sectionList = sections,
                connectionState = loadedConnectionState,
                expandedSetting = checkExpandedSetting,
                image = image ?: "",
                dishName = name ?: ""
            )
        }
    }

    private inner class UiStateUpdater {
        /**
         * Writes each state to uiState without filtering, including the empty initial
         * EvvaRixDetailsState delivered by stateIn.
         */
        fun update(state: EvvaRixDetailsState) {
            viewModel.uiState.value = state
        }
    }
}
