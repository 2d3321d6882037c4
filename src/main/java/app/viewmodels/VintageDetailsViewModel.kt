/*
 * Backs the vintage details screen: it loads a vintage or a user's saved vintage from the local
 * database, fetches related data from the REST API, and publishes results through LiveData fields
 * that the screen observes. The second constructor reads the saved-state arguments on an IO
 * coroutine. It posts whatever the local database already holds, then falls back to a server
 * fetch. fetchVintageExtras starts many IO tasks concurrently and awaits most of them, then stops
 * the performance trace begun at construction and posts a VintageLoadedEvent. Most network methods
 * call Retrofit's blocking execute(), so they must run off the main thread, and every result is
 * delivered with postValue. Shared state lives in vintage, selectedUserVintage, startTimeMillis
 * and loadTrace, which the constructor's coroutine sets and later calls read.
 */
package app.viewmodels

import android.content.res.Resources
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.MatchPercentage
import com.soltator.databasemanager.vivinomodels.PriceAvailability
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WinerySponsorship
import com.soltator.helpers.AlternativesHelper
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.Result
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.WidgetRepository
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.WinePreferenceCache
import com.soltator.jsonModels.CountryManager
import com.soltator.jsonModels.DishScoreModel
import com.soltator.jsonModels.GrapeFilter
import com.soltator.jsonModels.SimilarWinesToBuy
import com.soltator.jsonModels.TasteCharacteristics
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability
import com.soltator.requestbodies.CreateNewVintageBody
import com.soltator.restmanager.jsonModels.EntityStoryItem
import com.soltator.restmanager.jsonModels.EntityStoryResponse
import com.soltator.restmanager.jsonModels.MixedCase
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ExploreResult
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.restmanager.vivinomodels.WineHighlightBackend
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.TopListInclude
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.BaseShopAlternative
import org.greenrobot.eventbus.EventBus
import app.subscription.PDPPremiumPromptUseCase
import data.StoryCache
import app.subscription.SubscriptionOffersSource
import database.DatabaseHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import events.VintageLoadedEvent
import retrofit2.Response
import mappers.toStoryItem
import app.model.offer.PriceRangeHelper
import reporting.ErrorReporter
import app.events.VintageSelection
import app.premium2.VintageMatchLoader
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.helpers.AppUtils
import app.wine.DomainItem
import app.wine.PromptData

import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import java.io.IOException

/**
 * Must be built with the second constructor before any method that touches api, kvs or daoSession
 * is called, because reading a lateinit field before it is assigned throws.
 */
class VintageDetailsViewModel : ViewModel {

    lateinit var savedStateHandle: SavedStateHandle
    /**
     * Most calls on this interface use execute(), which blocks the calling thread, so they are
     * made inside Dispatchers.IO coroutines or by callers already off the main thread. The dishes
     * and value-for-money requests use enqueue() instead.
     */
    lateinit var api: SoltatorGoRestInterface
    internal lateinit var analysisHelper: AnalysisLogger
    internal lateinit var daoSession: DaoSession
    /**
     * Read for "userId" when picking the user's own vintage, for "pref_key_state" in the explore
     * query and for "pref_key_country" in the value-for-money request.
     */
    lateinit var kvs: KeyValueStore
    internal lateinit var billingHelper: PremiumBillingManager
    /**
     * When this is null, syncVintage does nothing; only the second constructor can set it.
     */
    private var vintageStore: PDPPremiumPromptUseCase? = null
    internal var userStore: SubscriptionOffersSource? = null

    val shopAlternativesData = MutableLiveData<PromptData?>()
    val similarWinesData = MutableLiveData<SimilarWinesToBuy>()
    val dishScoreData = MutableLiveData<DishScoreModel>()
    @JvmField val hasLabelScan = MutableLiveData<Boolean>()
    /** The grapes shown for the vintage: the user's corrections, else the vintage's, else the wine's. */
    val grapeListData = MutableLiveData<List<com.soltator.databasemanager.vivinomodels.Grape>?>()
    val vintageHasGrapes = MutableLiveData<Boolean>()
    val labelScanResult = MutableLiveData<LabelScan>()

    val loadedVintage = MutableLiveData<Vintage>()
    val contentWidgetData = MutableLiveData<Result<ContentWidget>>()
    val winerySponsorshipData = MutableLiveData<WinerySponsorshipBackend?>()
    val regionSponsorshipData = MutableLiveData<RegionSponsorshipBackend?>()
    val widgetsData = MutableLiveData<Result<List<ContentWidget>>>()

    val reviewData = MutableLiveData<Review>()
    val wineHighlightsData = MutableLiveData<List<WineHighlightBackend>>()
    internal var selectedUserVintage: UserVintage? = null
    private val disposables = CompositeDisposable()
    internal var vintage: Vintage? = null
    /**
     * Starts when the ViewModel is created, so the timed span covers argument handling plus every
     * task that fetchVintageExtras awaits before stopping it.
     */
    private val loadTrace: Trace? = FirebasePerformance.startTrace("fetch_vintage_details")
    /**
     * Stays 0 until the constructor's coroutine stamps it, so a duration computed before then
     * would count from the epoch.
     */
    private var startTimeMillis = 0L
    private var campaignHandler: WidgetRepository? = null
    internal var pendingVintageId: Long? = null
    /**
     * Holds the last body received by loadWinerySponsorship; it is overwritten, even with null, on
     * each successful response.
     */
    private var winerySponsorship: WinerySponsorshipBackend? = null

    val userVintageData = MutableLiveData<UserVintage>()
    @JvmField val vintageData = MutableLiveData<Vintage>()
    @JvmField val checkoutPricesData = MutableLiveData<WineIndexCheckoutPricesAndAvailability?>()
    val campaignWidgetsData = MutableLiveData<Result<ContentWidget>>()
    val shopAlternativeState = MutableLiveData<BaseShopAlternative.ViewState>()
    val priceAvailabilityData = MutableLiveData<PriceAvailability>()
    val selectedVintageId = MutableLiveData<Long>()
    /** The vintage picked among the shop alternatives. */
    val shopAlternativesVintageSelected: MutableLiveData<Long> get() = selectedVintageId
    val localUserVintageId = MutableLiveData<Long>()
    val localVintageData = MutableLiveData<Vintage?>()
    val remoteVintageData = MutableLiveData<Vintage?>()
    /**
     * Receives only TRUE, and only after a successful server response has been saved to the
     * database by loadVintageDetails.
     */
    val vintageDetailsLoaded = MutableLiveData<Boolean>()
    /**
     * Filled by refreshUserVintage once the server copy has been saved and the passed entity
     * refreshed.
     */
    val refreshedUserVintage = MutableLiveData<UserVintage>()
    @JvmField val userVintageIdData = MutableLiveData<Long>()
    val userVintageCount = MutableLiveData<Long>()

    val grapesData = MutableLiveData<List<Grape>?>()
    val sponsorshipLoaded = MutableLiveData<Boolean>()
    val winePreferenceLoaded = MutableLiveData<Boolean>()
    @JvmField val matchPercentageData = MutableLiveData<MatchPercentage>()
    val regionStories = MutableLiveData<List<DomainItem>>()
    val wineryStories = MutableLiveData<List<DomainItem>>()
    val tasteProfileData = MutableLiveData<TasteCharacteristics?>()
    val styleInfoData = MutableLiveData<VintageSelection>()
    val mixedCaseData = MutableLiveData<Result<MixedCase>>()
    val valueForMoneyData = MutableLiveData<Result<StyleMedianPriceBackend?>>()
    val vintageAlternativesData = MutableLiveData<Result<List<AlternativesHelper.Highlight?>>>()
    val countryData = MutableLiveData<Result<CountryManager>>()
    val temperatureDepartureData = MutableLiveData<Result<TemperatureControlDeparture>>()

    /**
     * Receives one Success or one Failure for each fetchNewVintage call.
     */
    val newVintageData = MutableLiveData<Result<VintageBackend>>()
    val dishScoresData = MutableLiveData<List<DishScoreModel?>?>()

    @JvmField val wineIdData = MutableLiveData<Long>()

    /**
     * Leaves every lateinit field unassigned and the two optional stores null.
     */
    constructor() : super()

    /**
     * Fire-and-forget: the check runs on IO and the caller does not wait for it.
     */
    fun syncVintage(vintageId: Long) {
        vintageStore?.let { store ->
            viewModelScope.launch(Dispatchers.IO) {
                checkForPremiumContextualPrompt(store, vintageId)
            }
        }
    }

    /**
     * Suspends until every task in allDeferredTasks finishes. For example, a vintage whose wine
     * has both style_id and winery_id, with withTasteChars true, awaits 11 tasks: the five fixed
     * ones, taste, highlights, style, remaining data, step 7 and step 8. A vintage with no local
     * wine and withTasteChars false awaits 6.
     */
    suspend fun fetchVintageExtras(vintage: Vintage?, withTasteChars: Boolean) {
        // Returns before any task starts, so in this case neither the trace is stopped nor the
        // loaded event posted.
        if (vintage == null) {
            Log.w("y3", "No vintage - is this expected ?")
            return
        }

        // When local_wine is null, all wine-dependent tasks below are skipped.
        val wine = vintage.local_wine

        // Launched rather than added to the awaited list, so the loaded event can be posted before
        // the match percentage arrives.
        viewModelScope.launch(Dispatchers.IO) {
            MatchPercentageLoader(vintage, this@VintageDetailsViewModel).load()
        }
        // The dishes scored against the vintage, for the page's food pairing (dishScoresData).
        api.getRecommendedDishesForVintage(vintage.id).enqueue(RecommendedDishesCallback(this))

        // async starts each task immediately on viewModelScope, so the tasks run concurrently
        // while later ones are still being added, and clearing the ViewModel cancels them all.
        val allDeferredTasks = mutableListOf(
            viewModelScope.async(Dispatchers.IO) {
                FetchRemainingVintageDataJob(vintage, this@VintageDetailsViewModel).run()
            },
            viewModelScope.async(Dispatchers.IO) {
                FetchRegionDetails(vintage, this@VintageDetailsViewModel)()
            },
            viewModelScope.async(Dispatchers.IO) {
                RecordVintageView(vintage, this@VintageDetailsViewModel)()
            },
            viewModelScope.async(Dispatchers.IO) {
                VintageRefreshTask(this@VintageDetailsViewModel, vintage).run()
            },
            viewModelScope.async(Dispatchers.IO) {
                VintageDetailsSyncTask(this@VintageDetailsViewModel, vintage).run()
            }
        )

        if (withTasteChars) {
            allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
                TasteCharacteristicsLoader(vintage, this@VintageDetailsViewModel).load()
            })
        }

        allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
            FetchWineHighlightsCoroutine(this@VintageDetailsViewModel, vintage)()
        })

        if (wine != null) {
            if (wine.style_id != null) {
                allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
                    FetchUserWineStyleCoroutine(this@VintageDetailsViewModel, wine)
                })
            }
            allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
                // Receives this async block's own scope; coroutines it launches in that scope are
                // children of the deferred, so awaitAll also waits for them.
                FetchRemainingDataCoroutine(this@VintageDetailsViewModel, wine)(this)
            })
            // Steps 7 and 8 are only queued when the wine names a winery.
            if (wine.winery_id != null) {
                allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
                    FetchRemainingDataStep7Coroutine(this@VintageDetailsViewModel, vintage, wine)()
                })
                allDeferredTasks.add(viewModelScope.async(Dispatchers.IO) {
                    FetchRemainingDataStep8Coroutine(this@VintageDetailsViewModel, vintage, wine)()
                })
            }
        }

        try {
            // When any task throws, awaitAll rethrows that exception and the trace stop and event
            // post below are skipped.
            allDeferredTasks.awaitAll()

            val durationMs = System.currentTimeMillis() - startTimeMillis
            loadTrace!!.stop()

            val bus = EventBus.getDefault()
            // The event carries only the vintage id, so subscribers must look up any other data
            // themselves.
            bus.post(VintageLoadedEvent(vintage.id))
        } catch (e: InterruptedException) {
        }
    }

    /**
     * Blocks on the network through refreshUserVintage, so call it off the main thread. A null
     * vintage, a null list or no entries for the current user leaves everything unchanged.
     */
    fun selectCurrentUserVintage(vintage: Vintage?) {
        if (vintage == null) return
        val userVintages = vintage.userVintageList ?: return

        val currentUserVintages = userVintages.filter {
            // The current user id is read from kvs once for every element compared.
            it.user_id == kvs.getLong("userId")
        }

        if (currentUserVintages.isNotEmpty()) {
            // Only the entry that sorts first under VintageCreatedAtComparator is refreshed; the
            // others are ignored.
            val sorted = currentUserVintages.sortedWith(VintageCreatedAtComparator())
            refreshUserVintage(sorted[0])
        }
    }

    /**
     * Blocking explore search for page 0 with 15 items per page. It returns the first match whose
     * vintage carries a wine, saved and then reloaded from the database. An unsuccessful or empty
     * response, or any thrown error, yields null.
     */
    fun findMatchingVintage(
        regionIds: ArrayList<Long>?,
        includeSubregions: ArrayList<Int>?,
        grapeVarietalIds: ArrayList<Long>?,
        minFlashRatings: Float?,
        maxFlashRatings: Float?,
        minPrice: Float?,
        maxPrice: Float?,
        country: String?,
        city: String?
    ): Vintage? {
        // For example, ids [12] give VARIETAL, ids [12, 40] give BLEND_INCLUDSIVE, and a null or
        // empty list sends no grape filter.
        val grapeFilter = if (!grapeVarietalIds.isNullOrEmpty()) {
            if (grapeVarietalIds.size == 1) GrapeFilter.VARIETAL else GrapeFilter.BLEND_INCLUSIVE
        } else {
            null
        }
        try {
            val response = api.explore(
                0,
                15,
                regionIds,
                includeSubregions,
                null,
                grapeVarietalIds,
                null,
                null,
                null,
                null,
                minPrice,
                maxPrice,
                null,
                minFlashRatings,
                maxFlashRatings,
                AppUtils.resolveCurrency(),
                kvs.getString("pref_key_state", null),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                CoreApplication.getDefaultLimit(),
                country,
                city,
                grapeFilter,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                PriceRangeHelper.toFilter(PriceAvailabilityType.vc),
                null,
                java.lang.Boolean.TRUE
            ).execute()
            if (response.isSuccessful()) {
                val exploreResult = response.body() as ExploreResult?
                if (exploreResult != null &&
                    exploreResult.matches != null &&
                    exploreResult.matches.isNotEmpty()
                ) {
                    // The whole result's price and availability data is saved before the matches
                    // are scanned, including matches that are later skipped.
                    PriceAvailabilityHelper.saveExploreResult(exploreResult, true)
                    // Only the first match with a non-null wine is saved through
                    // saveVintageBackend; the scan stops there.
                    for (match in exploreResult.matches) {
                        if (match.vintage.wine != null) {
                            VintageHelper.saveVintageBackend(match.vintage, false)
                            // Reloads the row from the DAO so the caller gets the database entity
                            // rather than the backend model.
                            return DatabaseHelper.getVintageDao2().load(match.vintage.id)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Returns false when no prediction is loaded, when the status is NO_PREDICTION or
     * INSUFFICIENT_RATING, or when the percentage is 0 and the status is null. For example, status
     * null with percentage 72 gives true, while status null with percentage 0 gives false.
     */
    suspend fun hasMatchPrediction(vintageId: Long): Boolean {
        val prediction = coroutineScope {
            loadMatchPercentage(vintageId, this@VintageDetailsViewModel)
        } ?: return false
        prediction.toString()
        return MatchPercentage.Status.NO_PREDICTION != prediction.status
                && MatchPercentage.Status.INSUFFICIENT_RATING != prediction.status
                && (prediction.matchPercentage != 0 || prediction.status != null)
    }

    /**
     * Posts the widget only when its buyable setting fits the wine. A buyable wine needs a buyable
     * widget, a non-buyable wine needs a non_buyable widget, and a widget with no setting or All
     * fits either. A buyable wine paired with a non_buyable widget falls to the else branch.
     */
    fun postWidgetIfEligible(
        vintageWineId: Pair<*, *>?,
        widget: ContentWidget,
        liveData: MutableLiveData<Result<ContentWidget>>
    ) {
        val wineBuyState = widget.wineBuyAble
        when {
            VintageHelper.isBuyable(vintageWineId)
                    && wineBuyState == ContentWidget.WineBuyableWinePage.buyable -> {
                // The image is fetched ahead of posting, so it is likely cached by the time the
                // observer binds the widget.
                preloadImage(widget)
                liveData.postValue(Result.Success(widget))
            }

            !VintageHelper.isBuyable(vintageWineId)
                    && wineBuyState == ContentWidget.WineBuyableWinePage.non_buyable -> {
                preloadImage(widget)
                liveData.postValue(Result.Success(widget))
            }

            wineBuyState == null
                    || ContentWidget.WineBuyableWinePage.All == wineBuyState -> {
                preloadImage(widget)
                liveData.postValue(Result.Success(widget))
            }

            else -> {
                androidx.recyclerview.widget.g_2.e("No Campaign available", null, liveData)
            }
        }
    }

    /**
     * With null data, only the step is carried and every list is null. Otherwise matchedVintages
     * is copied into a new mutable list, so later changes to the view state do not touch the
     * loader's result.
     */
    fun toViewState(
        step: BaseShopAlternative.UIState,
        data: VintageMatchLoader.VintageMatchResult?
    ): BaseShopAlternative.ViewState {
        return if (data != null) {
            BaseShopAlternative.ViewState(
                step,
                data.matchedVintages.toMutableList(),
                data.headlines,
                data.proofPointStates,
                data.extraWineData
            )
        } else {
            BaseShopAlternative.ViewState(step, null, null, null, null)
        }
    }

    /** Asks for the wines to buy instead of an unsold vintage; they come as shopAlternativeState. */
    fun loadShopAlternatives(vintage: Vintage) {
        // Reads the state preference from wineListPreferences rather than kvs and matches on the
        // wine id and the vintage year.
        val params = VintageMatchLoader.VintageMatchParams(vintage.wine_id, CoreApplication.instance.wineListPreferences.getString("pref_key_state", null), vintage.year)
        // The listener is assigned inside apply before execute, so a result delivered during or
        // after execute has a receiver.
        VintageMatchLoader(api, params, vintage).apply { listener = VintageAlternativesListener(this@VintageDetailsViewModel) }.execute()
    }

    /**
     * Never returns null. A null response gives an empty list, items that convert to null are
     * dropped, and a thrown error keeps the items converted so far.
     */
    fun parseStoryItems(response: Response<EntityStoryResponse>?): ArrayList<DomainItem> {
        val items = ArrayList<DomainItem>()
        if (response == null) return items
        try {
            val body = response.body() as EntityStoryResponse?
            if (body != null) {
                val storyItems: List<EntityStoryItem>? = body.items
                if (storyItems != null && storyItems.isNotEmpty()) {
                    for (item in storyItems) {
                        val converted = item.toStoryItem()
                        if (converted != null) {
                            items.add(converted)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return items
    }
    /**
     * Runs on IO and reports through newVintageData. A failed response or an empty body posts a
     * Failure with a fixed message, and a thrown error posts a Failure carrying the exception.
     */
    fun fetchNewVintage(
        vintageId: Long,
        year: String,
        body: CreateNewVintageBody?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = api.createNewVintage(vintageId, year, body).execute()
                val createdVintage = response.body() as VintageBackend?
                if (response.isSuccessful() && createdVintage != null) {
                    // The created vintage is saved locally before observers hear of it, so they
                    // can read it from the database.
                    VintageHelper.saveVintageBackend(createdVintage, false)
                    newVintageData.postValue(Result.Success(createdVintage))
                } else {
                    newVintageData.postValue(
                        Result.Failure(
                            "Skipping! No response from createNewVintage()",
                            null
                        )
                    )
                }
            } catch (e: Throwable) {
                newVintageData.postValue(Result.Failure(e.message, e))
            }
        }
    }

    /**
     * Blocking, so call it off the main thread. It returns silently on a null entity or id, an
     * unsuccessful response or an IOException. Otherwise it saves the server copy for the current
     * user, refreshes the passed entity and posts it. Errors in the refresh are reported, not
     * thrown.
     */
    fun refreshUserVintage(userVintage: UserVintage?) {
        try {
            // Covers both a null entity and a null id; past this check userVintage is known to be
            // non-null.
            if (userVintage?.id == null) {
                return
            }
            val response = api.getUserVintage(
                userVintage.id.toLong(),
                java.lang.Boolean.TRUE
            ).execute()
            if (!response.isSuccessful()) {
                return
            }
            (response.body() as UserVintageBackend?)?.let { VintageSyncHelper.saveForCurrentUser(it) }
        } catch (e: IOException) {
            return
        }
        try {
            userVintage.refresh()
            refreshedUserVintage.postValue(userVintage)
        } catch (e: Exception) {
            try {
                ErrorReporter.getInstance().recordException(e)
            } catch (err: IOException) {
            }
        }
    }

    /** Publishes the grapes to show for [vintage] on [grapeListData]. */
    suspend fun setGrapes(userVintage: UserVintage?, vintage: Vintage?, vintageId: Long?, grapes: List<*>?, userVintageId: Long?) {
        // The id falls back from vintageId to the vintage's id, then to 0. For example, null
        // vintageId with a vintage of id 55 uses 55. A null grapes list becomes empty, and
        // elements that are not Grape are dropped.
        SetGrapesTask(userVintage, vintage, vintageId ?: vintage?.id ?: 0L, grapes.orEmpty().filterIsInstance<Grape>(), userVintageId, this).run()
    }

    /** Publishes the match-for-you review of the wine on [reviewData]. */
    suspend fun updateMatchForYou(id: Long) {
        MatchForYouUpdateTask(this, id).run()
    }

    /**
     * Fetches only when isFromServer is false. The constructor passes the skip argument here, so a
     * skip flag of true means no request. Only IOException is caught.
     */
    fun loadVintageDetails(vintageId: Long, isFromServer: Boolean) {
        if (!isFromServer) {
            try {
                val response = api.getVintageDetails(
                    vintageId.toString(),
                    true,
                    TopListInclude.reference,
                    true,
                    null,
                    null,
                    ApiClient.getCountryCode(),
                    true
                ).execute()
                if (response.isSuccessful()) {
                    val backend = (response.body() as VintageBackend?)!!
                    // Saved before vintageDetailsLoaded fires, so observers reload from the
                    // database rather than receiving the vintage itself.
                    VintageHelper.saveVintageBackend(backend, false)
                    vintageDetailsLoaded.postValue(
                        java.lang.Boolean.TRUE
                    )
                }
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Looks up the current user on the calling thread. When there is no user, the launched
     * coroutine does nothing and winePreferenceLoaded is never posted.
     */
    fun getUserWinePreference() {
        val user = UserHelper.getCurrentUser()
        val id = if (user != null) user.id else null
        viewModelScope.launch(Dispatchers.IO) {
            if (id != null) {
                try {
                    val response = api.getWinePreferenceProfile(id).execute()
                    if (response.isSuccessful()) {
                        // The profile is cached under the user id before the flag is posted, so
                        // observers reading the cache see the new profile.
                        WinePreferenceCache.save(
                            id,
                            response.body() as WinePreferenceProfileBackend?
                        )
                        winePreferenceLoaded.postValue(
                            java.lang.Boolean.TRUE
                        )
                    }
                } catch (e: IOException) {
                }
            }
        }
    }

    /**
     * Blocking, so call it off the main thread. Only a successful response with a body is stored
     * and posted. insertOrReplace keeps one row per sponsorship id, so loading again overwrites
     * that row.
     */
    fun loadWinerySponsorship(wineId: Long) {
        ErrorReporter.getInstance().log("LoadWinerySponsorshipEvent")
        try {
            val response = api.getWinerySponsorship(wineId).execute()
            if (response.isSuccessful()) {
                val sponsorship = response.body() as WinerySponsorshipBackend?
                winerySponsorship = sponsorship
                if (sponsorship != null) {
                    val image = sponsorship.image
                    if (image != null) {
                        // Image variations are processed before the row is stored; only the image
                        // location is kept in the database entity.
                        AppHelpers.copyVariations(image)
                    }
                    val domainSponsorship = WinerySponsorship(
                        sponsorship.id, sponsorship.wineryId,
                        if (sponsorship.image != null) sponsorship.image.location else null,
                        sponsorship.language, sponsorship.extract, sponsorship.content
                    )
                    DatabaseHelper.getDaoSession().getWinerySponsorshipDao()
                        .insertOrReplace(domainSponsorship)
                    winerySponsorshipData.postValue(winerySponsorship)
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * The request is enqueued, so this returns at once with valueForMoneyData, the same object on
     * every call, and ValueForMoneyCallback fills it later.
     */
    fun loadValueForMoney(
        wineId: Long,
        currentPrice: Float,
        vintage: Vintage,
        res: Resources
    ): MutableLiveData<Result<StyleMedianPriceBackend?>> {
        api.getValueForMoneyEffort(
            wineId,
            currentPrice,
            kvs.getString("pref_key_country", null)
        ).enqueue(
            ValueForMoneyCallback(
                this, vintage, res
            )
        )
        return valueForMoneyData
    }

    /**
     * Blocking, so call it off the main thread. It needs a local wine with a winery id. Any
     * exception from the call leaves response null, so nothing is cached or posted.
     */
    fun loadWineryStories(vintage: Vintage) {
        val wine = vintage.local_wine
        if (wine != null) {
            val wineryId = wine.winery_id
            if (wineryId != null) {
                val wineryIdLong = wineryId.toLong()
                var response: Response<EntityStoryResponse>? = null
                try {
                    val call = api.getEntityStories(wineryIdLong, "winery")
                    response = call.execute()
                } catch (ignored: Exception) {
                }
                if (response != null && response.isSuccessful()) {
                    val items = parseStoryItems(response)
                    // Stories are cached under the winery id before being posted, so later readers
                    // of the cache see the same list.
                    StoryCache.entries.put(wineryIdLong, items)
                    wineryStories.postValue(items)
                }
            }
        }
    }

    fun preloadImage(widget: ContentWidget) {
        val url = widget.getImageUrl()
        if (url != null && url.isNotEmpty()) {
            // fetch() loads the image into Picasso's cache without any target view; a null or
            // empty URL is skipped.
            Picasso.get().load(url).fetch()
        }
    }

    fun notifyCampaignWidget(campaignType: ContentWidget.CampaignType, contentWidget: ContentWidget) {
        // Does nothing while no handler is set.
        campaignHandler?.handleCampaign(campaignType, contentWidget)
    }

    /**
     * All loading driven by the saved-state arguments happens asynchronously on IO, so the
     * constructor returns before any LiveData has a value.
     */
    constructor(
        savedStateHandle: SavedStateHandle?,
        api: SoltatorGoRestInterface,
        analysis: AnalysisLogger,
        daoSession: DaoSession,
        kvs: KeyValueStore,
        billingHelper: PremiumBillingManager,
        vintageStore: PDPPremiumPromptUseCase?,
        userStore: SubscriptionOffersSource?
    ) : super() {
        this.analysisHelper = analysis
        this.daoSession = daoSession
        this.kvs = kvs
        this.vintageStore = vintageStore
        this.userStore = userStore
        // Assigns api and billingHelper only when they are not yet set.
        if (!this::billingHelper.isInitialized) {
            this.billingHelper = billingHelper
        }
        if (!this::api.isInitialized) {
            this.api = api
        }
        // Without a handle, only a warning is logged and nothing is loaded.
        if (savedStateHandle != null) {

            viewModelScope.launch(Dispatchers.IO) {
                val handle = savedStateHandle
                // Stamped at the start of argument handling, which is the baseline used by
                // fetchVintageExtras.
                startTimeMillis = System.currentTimeMillis()
                // For example, when the key is absent skipServerLoad is false and
                // loadVintageDetails fetches from the server; when it holds true, no fetch is
                // made.
                val skipServerLoad =
                    handle.contains("arg_skip_load_vintage_details_from_server")
                            && handle.get<Boolean>("arg_skip_load_vintage_details_from_server") == true
                // A local user vintage id takes priority; VINTAGE_ID is only consulted when this
                // key is missing.
                if (handle.contains("LOCAL_USER_VINTAGE_ID")) {
                    val userVintageId = handle.get<Long>("LOCAL_USER_VINTAGE_ID")
                    if (userVintageId != null) {
                        localUserVintageId.postValue(userVintageId)
                        // When the row is missing, selectedUserVintage becomes null and the error
                        // is reported, and no LiveData is posted.
                        val userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)
                        selectedUserVintage = userVintage
                        if (userVintage == null) {
                            ErrorReporter.getInstance().recordException(Exception("User Vintage is gone from local DB..."))
                        } else {
                            // The vintage comes from the user vintage's local relation, so later
                            // calls use the locally stored copy.
                            vintage = userVintage.local_vintage
                            userVintageData.postValue(selectedUserVintage)
                            val localVintageId = userVintage.vintage_id
                            if (localVintageId != null) {
                                viewModelScope.launch(Dispatchers.IO) {
                                    loadVintageDetails(localVintageId, skipServerLoad)
                                }
                            }
                        }
                    }
                } else if (handle.contains("VINTAGE_ID")) {
                    val vintageIdValue = handle.get<Long>("VINTAGE_ID")
                    val vintageId = vintageIdValue
                    vintage = DatabaseHelper.getVintageDao2().load(vintageIdValue)
                    // When the vintage is not in the database, vintageData is not posted; the
                    // screen learns of a server load through vintageDetailsLoaded instead.
                    if (vintage == null) {
                        if (vintageId != null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                loadVintageDetails(vintageId, skipServerLoad)
                            }
                        }
                    } else {
                        // A locally found vintage is posted at once, and the sync task runs
                        // afterwards in its own coroutine.
                        vintageData.postValue(vintage)
                        viewModelScope.launch(Dispatchers.IO) {
                            VintageDetailsSyncTask(this@VintageDetailsViewModel, vintage!!).run()
                        }
                    }
                }
            }
        } else {
            Log.w("y3", "No data - is this expected ?")
        }
    }

        companion object {
            const val DEFAULT_INDEX = 0
        }

}
