package app.evvarix

import app.network2.ConnectionState
import app.premium.data.SubscriptionDetails
import app.wine.CellarDomainItem
import app.wine.EvvaRixDetailsDomainModel
import app.wine.EvvaRixSection
import app.wine.TasteCharacteristicsItem
import app.wine.WineStyle2
import app.wine.WineTypeDomainModel
import com.soltator.helpers.Result
import wine.repository.WineStylesFetcher

// The names EvvaRixDetailsLoader reads the view model, its state and the dish model by.

internal val <T> Result.Success<T>.data: T get() = body

internal val EvvaRixDetailsDomainModel.name: String? get() = dishName
internal val EvvaRixDetailsDomainModel.image: String? get() = imageUrl
internal val EvvaRixDetailsDomainModel.wineTypes: List<WineTypeDomainModel> get() = viewPairingByWineTypeIds
internal val EvvaRixDetailsDomainModel.perfectPairings: List<Int>? get() = perfectPairingsStyleIDs
internal val EvvaRixDetailsDomainModel.goodStyleMatches: List<Int>? get() = goodStyleMatchStyleIds

internal val WineTypeDomainModel.id: Int get() = wineTypeId

internal val EvvaRixDetailsState.cellarItems: Result<List<CellarDomainItem>>? get() = cellarsList

/** The signed-in user's picture (the stored logo), shown on the dish page. */
internal fun SubscriptionDetails.determineUserDataContext(): String? = getName()

/** Wine styles of the given style ids and wine types, with this user's preferences. */
internal fun WineStylesFetcher.fetchWines(userId: Long, styleIds: List<Int>?, wineTypeIds: List<Int>?) =
    loadWineStyles(userId, styleIds, wineTypeIds)

/** The user id the wine styles are fetched for. */
internal val EvvaRixViewModel.pairingContext: Long get() = lastRequestId

internal suspend fun EvvaRixViewModel.cacheCellarList() = loadPairings()

internal fun EvvaRixViewModel.tasteCharacteristicsSections(wineTypeId: Int, characteristics: TasteCharacteristicsItem) =
    EvvaRixViewModel.buildFlavorProfile(this, wineTypeId, characteristics)

internal fun EvvaRixViewModel.wineSections(list: List<WineStyle2>, expanded: Pair<*, *>, titleRes: Int) =
    EvvaRixViewModel.buildPairingItems(this, list, expanded.flags(), titleRes)

internal fun EvvaRixViewModel.showAllSection(list: List<WineStyle2>, expanded: Pair<*, *>, titleRes: Int) =
    EvvaRixViewModel.createShowAllItem(this, list, expanded.flags(), titleRes)

/**
 * The loader's form of updateState. The state has no separate refresh flag, so a refresh shows as
 * loading; the user picture goes to profileImageUrl and the expanded flags to showAllOrLessStates.
 */
internal fun EvvaRixViewModel.updateState(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    sectionList: List<EvvaRixSection>? = null,
    connectionState: ConnectionState? = null,
    userDataContext: String? = null,
    expandedSetting: Pair<*, *>? = null,
    image: String? = null,
    dishId: Long? = null,
    dishName: String? = null
): EvvaRixDetailsState = updateState(
    isLoading = isLoading ?: isRefreshing,
    sectionList = sectionList,
    connectionState = connectionState,
    showAllOrLessStates = expandedSetting?.flags(),
    dishImageUrl = image,
    profileImageUrl = userDataContext,
    dishId = dishId,
    dishName = dishName
)

// The view model keeps the show-all flags as Pair<Boolean, Boolean>: perfect pairings, then the rest.
private fun Pair<*, *>.flags() = Pair(first as Boolean, second as Boolean)
