/*
 * Holds the recent-scans screen state and turns ScanAction events into coroutine work. A
 * GetLabelScan loads one user vintage from the local database with a joined query. It then inserts
 * or replaces that scan in the Vector held by the state flow and emits the result on the event
 * flow. For a finished, already-listed scan that has a vintage, it also requests that vintage's
 * price. Price answers are written into the scan's data in place by applyVintagePrices, and each
 * changed index is emitted as GetAllVintagePrices.
 */
package app.scan

import android.database.Cursor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.KeyValueStore
import app.di2.CellarQueries
import app.di2.UserVintageCursorMapper
import app.useranalysis.ViewMode
import camera.recentscans.RecentScansModel
import camera.repository.CameraTrackerRepository
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.retrofit.ApiClient
import java.util.Collections
import java.util.Currency
import java.util.Locale
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import managers.HiltComponentContext

class RecentScanViewModel(
    val daoSession: DaoSession,
    private val billingHelper: PremiumBillingManager,
    val keyValueStore: KeyValueStore,
    val cameraTrackerRepository: CameraTrackerRepository,
) : ViewModel() {

    /**
     * Starts in the loading state with an empty list; the same Vector instance is later changed in
     * place and passed unchanged into each new state, so every state built here shares one list
     * object.
     */
    val mutableState = MutableStateFlow(StateRecentScans(isLoading = true))
    val uiState = mutableState.asStateFlow()
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and a value emitted while nothing collects is dropped.
     */
    private val _uiEvent = MutableSharedFlow<ScanAction>()
    /**
     * Raised only when a finished scan replaces an existing entry and that scan has a displayable
     * name.
     */
    var addedScanCount: Int = 0
    /**
     * Copied into the state built on each mode switch.
     */
    var recentScanCount: Int = 0
    /** Set when the user leaves the scanner for another app. */
    var isUserLeaving: Boolean = false
    /** Set while an add-purchase flow runs from the list, which keeps the sort button shown. */
    var isAddPurchaseTriggered: Boolean = false
    /**
     * Backing value for isScanPending, which only reads and writes this field.
     */
    var pendingUpdate: Boolean = false
    /** A scan opened from the list: coming back resets to the idle state, as [pendingUpdate]. */
    var isScanPending: Boolean
        get() = pendingUpdate
        set(value) { pendingUpdate = value }

    /**
     * Read from the latest state at the moment of the call, so each emitted event carries the mode
     * current when it is sent.
     */
    val currentScanMode: ViewMode
        get() = uiState.value.currentScanMode

    fun createState(
        isLoading: Boolean,
        scans: Vector<RecentScansModel>,
        scanMode: ViewMode,
        recentScanCount: Int
    ): StateRecentScans {
        return StateRecentScans(isLoading, scans, scanMode, recentScanCount)
    }

    /**
     * Walks a copy of the list and returns the first position whose unified local_id equals the
     * given id, or -1; entries with a null local_id never match, and an empty list gives -1.
     */
    fun indexOfLocalId(localId: Long): Int {
        val scansList = uiState.value.recentScansList.toList()
        if (scansList.isNotEmpty()) {
            for (index in scansList.indices) {
                val scan = scansList[index]
                val localIdParamVal = scan.unified.local_id
                if (localIdParamVal != null && localIdParamVal == localId) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * False only when the wine name and winery name are both null or empty and the match status is
     * not Matched; a nameless scan with status Matched still counts as displayable.
     */
    fun hasDisplayableName(userVintage: UserVintageUnified): Boolean {
        return !(userVintage.wineName.isNullOrEmpty() && userVintage.wineryName.isNullOrEmpty() && userVintage.matchStatus != MatchStatus.Matched)
    }

    val eventFlow: MutableSharedFlow<ScanAction>
        get() = _uiEvent

    /**
     * Returns true only when both the trial check and the premium check report true.
     */
    fun hasBillingAccess(): Boolean {
        if (billingHelper.isTrialActive()) {
            keyValueStore.getLongValue("userId")
            if (billingHelper.isPremium()) {
                return true
            }
        }
        return false
    }

    /**
     * Every branch except SwitchScanMode runs on Dispatchers.Default; a null componentContext
     * makes DeleteLabelScan do nothing.
     */
    fun handleEvent(componentContext: HiltComponentContext?, event: ScanAction) {
        when (event) {
            is ScanAction.GetLabelScan -> {
                viewModelScope.launch(Dispatchers.Default) {
                    val user: User?
                    val defUser = app.defaults.UserHelper.loadCurrentUser()
                    user = defUser
                    // Without a current user, the coroutine ends before the list changes or
                    // anything is emitted.
                    if (user == null) {
                        return@launch
                    }
                    CellarQueries()
                    // Order matches the two placeholders: the user id first, then the scan's local
                    // id.
                    val selectionArgs: Array<String> = arrayOf(user!!.id.toString(), event.userVintageLocalID.toString())
                    // The left joins keep the user vintage row even when its vintage, price,
                    // review or label-scan rows are missing, and only scanned rows of this user
                    // qualify. PRICE_AMOUNT_UNI is a per-bottle price, for example 60 over 3
                    // bottles gives 20; without a price row it falls back to the median amount.
                    // IMAGE prefers the label scan's image over the vintage's.
                    val userVintage: UserVintageUnified? = daoSession.database.rawQuery(
                        "SELECT\n" +
                            "\tUV.LOCAL_ID AS _id,\n" +
                            "\tNULL AS SECTION,\n" +
                            "\tV.YEAR AS VINTAGE_YEAR_UNI,\n" +
                            "\tW.NAME AS WINE_NAME_UNI,\n" +
                            "\tW2.NAME AS WINERY_NAME_UNI,\n" +
                            "\tR.NAME AS REGION_NAME_UNI,\n" +
                            "\tR.COUNTRY AS COUNTRY_CODE,\n" +
                            "\tVS.RATINGS_AVERAGE AS VINTAGE_STATISTICS_AVG_RATING,\n" +
                            "\tM.AMOUNT AS MEDIAN_AMOUNT,\n" +
                            "\tM.TYPE AS MEDIAN_TYPE,\n" +
                            "\tMP._id AS MARKET_PRICE_ID,\n" +
                            "\tMP.AMOUNT AS MARKET_PRICE_AMOUNT,\n" +
                            "\tMP.TYPE AS MARKET_PRICE_TYPE,\n" +
                            "\tNULL AS PRICE_PLACE_NAME,\n" +
                            "\tP.AMOUNT AS PRICE_AMOUNT,\n" +
                            "\tCASE WHEN P.AMOUNT IS NOT NULL THEN P.AMOUNT / P.BOTTLE_QUANTITY ELSE M.AMOUNT END AS PRICE_AMOUNT_UNI,\n" +
                            "\tP.BOTTLE_QUANTITY AS PRICE_BOTTLE_QUANTITY,\n" +
                            "\tP.CURRENCY AS PRICE_CURRENCY,\n" +
                            "\tNULL AS _REVIEW_ID,\n" +
                            "\tNULL AS LOCAL_REVIEW_ID,\n" +
                            "\tNULL AS REVIEW_NOTE,\n" +
                            "\tR2.CREATED_AT AS REVIEW_DATE,\n" +
                            "\tR2.RATING AS REVIEW_RATING,\n" +
                            "\tNULL AS REVIEW_ACTIVITY_ID,\n" +
                            "\tLS.MATCH_STATUS AS MATCH_STATUS,\n" +
                            "\tLS.UPLOAD_STATUS AS UPLOAD_STATUS,\n" +
                            "\tU.IS_FEATURED AS FEATURED,\n" +
                            "\tNULL AS PLACE_NAME,\n" +
                            "\tNULL AS DRINKING_WINDOW_START_YEAR,\n" +
                            "\tNULL AS DRINKING_WINDOW_END_YEAR,\n" +
                            "\tNULL AS ACTIVITY_STATISTICS_COMMENTS_COUNT,\n" +
                            "\tNULL AS ACTIVITY_STATISTICS_LIKES_COUNT,\n" +
                            "\tNULL AS STATISTICS_RATINGS_AVERAGE_UNI,\n" +
                            "\tPA.CURRENCY AS CURRENCY,\n" +
                            "\tU.IMAGE_ID AS USER_IMAGE,\n" +
                            "\tCASE WHEN LS.IMAGE_ID IS NOT NULL THEN LS.IMAGE_ID ELSE V.IMAGE_ID END AS IMAGE,\n" +
                            "\tNULL AS ACTION,\n" +
                            "\tW.VINTAGE_TYPE AS VINTAGE_TYPE,\n" +
                            "\tVS.RATINGS_COUNT AS VINTAGE_STATISTICS_RATING_COUNT,\n" +
                            "\tNULL AS DRINKING_WINDOW_STATUS,\n" +
                            "\tUV.*\n" +
                            "  FROM\n" +
                            "\tUSER_VINTAGE UV\n" +
                            "\tLEFT JOIN VINTAGE V ON V.id = UV.VINTAGE_ID\n" +
                            "\tLEFT JOIN WINE W ON W.id = V.WINE_ID\n" +
                            "\tLEFT JOIN WINERY W2 ON W2.id = W.WINERY_ID\n" +
                            "\tLEFT JOIN REGION R ON R.id = W.REGION_ID\n" +
                            "\tLEFT JOIN VINTAGE_STATISTICS VS ON VS.id = V.id\n" +
                            "\tLEFT JOIN WINE_STATISTICS WS ON WS.id = W.id\n" +
                            "\tLEFT JOIN PRICE_AVAILABILITY PA ON PA.VINTAGE_ID = V.id\n" +
                            "\tLEFT JOIN MARKET_PRICE MP ON MP._id = PA.MARKET_PRICE_ID\n" +
                            "\tLEFT JOIN MEDIAN M ON M._id = PA.MEDIAN_ID\n" +
                            "\tLEFT JOIN REVIEW R2 ON R2.LOCAL_ID = UV.REVIEW_ID\n" +
                            "\tLEFT JOIN USER U ON U.id = R2.USER_ID\n" +
                            "\tLEFT JOIN PRICE P ON UV.PRICE_ID = P._id\n" +
                            "\tLEFT JOIN LABEL_SCAN LS ON LS.LOCAL_ID = UV.LOCAL_LABEL_ID\n" +
                            "\tWHERE UV.USER_ID = ?\n" +
                            "\tAND UV.SCANNED_AT IS NOT NULL\n" +
                            " AND UV.LOCAL_ID = ?", selectionArgs
                    ).use { cursor: Cursor? ->
                        val mapper = UserVintageCursorMapper()
                        // Only the first row is mapped; a null or empty cursor yields null, and
                        // use closes the cursor either way.
                        var unified: UserVintageUnified? = null
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                unified = mapper.fromCursor(cursor)
                            }
                        }
                        unified
                    }
                    val recentScanList: Vector<RecentScansModel> = uiState.value.recentScansList
                    // A null query result ends the coroutine here, before the list is touched or
                    // an event is sent.
                    val scan: RecentScansModel = RecentScansModel(
                        unified = userVintage ?: return@launch,
                        isAnalysing = event.isAnalysing
                    )
                    // Locking the Vector makes the index lookup and the following insert or
                    // replace one step with respect to other GetLabelScan coroutines, which run
                    // concurrently on Default.
                    synchronized(recentScanList) {
                    val index: Int = indexOfLocalId(event.userVintageLocalID)
                    // Stored on the incoming event so the emitted event and the price lookup below
                    // use the same position.
                    event.index = index
                    // A scan still analysing is always put at the top, even when its id is already
                    // listed; a finished scan replaces its existing entry, and an unlisted one is
                    // put at the top.
                    if (event.isAnalysing || index < 0) {
                        recentScanList.add(0, scan)
                    } else {
                        scan.unified = userVintage!!
                        recentScanList.set(index, scan)
                        if (hasDisplayableName(userVintage!!)) {
                            addedScanCount++
                        }
                    }
                    }
                    // Sends a fresh event built from the stored index, the current mode and the
                    // new scan rather than re-sending the incoming one.
                    _uiEvent.emit(
                        ScanAction.GetLabelScan(
                            event.userVintageLocalID,
                            event.index,
                            event.isAnalysing,
                            currentScanMode,
                            scan
                        )
                    )
                    // Prices are fetched only for finished scans that were found in the list and
                    // have a vintage id.
                    if (!event.isAnalysing && userVintage!!.vintage_id != null && event.index >= 0) {
                        getVintagePrice(userVintage!!.vintage_id, event)
                    }
                }
            }
            is ScanAction.DeleteLabelScan -> {
                viewModelScope.launch(Dispatchers.Default) {
                    componentContext?.let { deleteLabelScan(event, it) }
                }
            }
            ScanAction.IdleScan -> {
                viewModelScope.launch(Dispatchers.Default) {
                    getAllScans()
                }
            }
            is ScanAction.GetAllVintagePrices -> {
                viewModelScope.launch(Dispatchers.Default) {
                    getAllVintagePrices()
                }
            }
            is ScanAction.SwitchScanMode -> {
                // Launched without a dispatcher, so it runs on viewModelScope's main dispatcher;
                // only the loading flag and mode change, while the list and count are carried
                // over.
                viewModelScope.launch {
                    mutableState.value =
                        createState(
                            event.isLoading,
                            uiState.value.recentScansList,
                            event.scanMode,
                            recentScanCount
                        )
                }
            }
        }
    }

    /**
     * Requests price availability for a single vintage and applies it to the scan at the event's
     * stored index. It then emits one GetAllVintagePrices per changed position, with the current
     * mode.
     */
    fun getVintagePrice(vintageID: Long, event: ScanAction.GetLabelScan) {
        viewModelScope.launch(Dispatchers.Default) {
            // Captured before the network call; because the Vector is changed in place, entries
            // added or replaced meanwhile are seen by the lookup below.
            val scanList = uiState.value.recentScansList
            val priceAvailabilityResponse: PriceAvailabilityResponse? = PriceAvailabilityHelper.getPriceAvailability(listOf(vintageID))
            val successfulVintages: Map<Long, PriceAvailabilityBackend>? = priceAvailabilityResponse?.vintages
            // isNullOrEmpty on the values covers a null response, a null map and an empty map
            // alike.
            if (successfulVintages?.values.isNullOrEmpty()) return@launch
            if (event.index < 0) return@launch
            // The response is non-null here because the check above returned when it or its map
            // was null.
            val updatedIndices = applyVintagePrices(scanList, priceAvailabilityResponse!!, event.index)
            if (updatedIndices.isEmpty()) return@launch
            for (item in updatedIndices) {
                // Positions come from the same list object, so each emitted event carries the
                // entry just updated.
                _uiEvent.emit(ScanAction.GetAllVintagePrices(scanList[item], item, currentScanMode))
            }
        }
    }

        // Copies the price data of the scan at [index] into its vintage; returns the indices that changed.
        fun applyVintagePrices(scanList: List<RecentScansModel>, priceAvailabilityResponse: PriceAvailabilityResponse, index: Int): ArrayList<Int> {
            val vintageInfo: PriceAvailabilityBackend?
            var arrayListOf: ArrayList<Int> = arrayListOf<Int>()
            // An index outside the list gives null, and the result stays empty.
            val scan = scanList.getOrNull(index)
            val userVintageUnified: UserVintageUnified? = scan?.unified
            if (userVintageUnified?.vintage_id != null) {
                vintageInfo = priceAvailabilityResponse.vintages?.get(userVintageUnified.vintage_id)
                // Elvis binds tighter than the comparison, so a missing amount counts as 0 and
                // fails the check; only a positive price amount continues.
                if (vintageInfo != null && vintageInfo.price?.amount != null && vintageInfo.price?.amount?.toFloat() ?: 0F > 0.0F) {
                    // The price branch needs an existing local price object and a positive bottle
                    // quantity; otherwise the median branch is tried.
                    if (userVintageUnified.local_price != null && vintageInfo.price.bottle_quantity > 0) {
                        userVintageUnified.local_price?.amount = vintageInfo.price.amount
                        userVintageUnified.local_price?.bottle_quantity = vintageInfo.price.bottle_quantity
                        // Uses the response's currency code, else the currency of a locale built
                        // from the API country code; Currency.getInstance throws
                        // IllegalArgumentException for a code it does not know.
                        userVintageUnified.currency = vintageInfo.price?.currency?.let { Currency.getInstance(it) } ?: Currency.getInstance(Locale("", ApiClient.getCountryCode()))
                        userVintageUnified.priceType = vintageInfo.price?.type
                        userVintageUnified.priceAmount = vintageInfo.price.amount
                        // After this, priceAmount and marketPriceAmount both equal the response
                        // price amount.
                        userVintageUnified.marketPriceAmount =  userVintageUnified.priceAmount
                        arrayListOf.add(index)
                    } else if (vintageInfo.median?.amount != null && vintageInfo.median?.amount?.toFloat() ?: 0F > 0.0F) {
                        // Stored as a Float, with a missing median treated as 0.
                        userVintageUnified.medianAmount = (vintageInfo.median?.amount?.toFloat() ?: 0F)
                        userVintageUnified.currency = vintageInfo.price?.currency?.let { Currency.getInstance(it) } ?: Currency.getInstance(Locale("", ApiClient.getCountryCode()))
                        userVintageUnified.priceType = vintageInfo.price?.type
                        // In this branch, marketPriceAmount takes the price amount from the
                        // response, not the median.
                        userVintageUnified.marketPriceAmount =  vintageInfo.price.amount
                        arrayListOf.add(index)
                    }
                }
            }
            // Holds at most one entry, since only the given index is examined.
            return arrayListOf
        }
}
