/*
 * A view model for explore search results that keeps the user's search filters in one
 * SearchFilters object and turns them into requests, filter chips and flow events. Filter methods
 * read and write that shared object, which must be assigned before any of them runs.
 * buildDecisionRequestBody and fetchPromotions turn the filters into a promotions request and
 * merge the returned wines into the caller's result lists. updateFilterHistory rebuilds the chip
 * list on an IO coroutine from the same fields and emits it through a replaying flow. The IDs in
 * each filter field must mean the same thing to updateFilterHistory, hasFilterValue and
 * buildDecisionRequestBody.
 */
package app.elbevik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import database.DatabaseHelper
import app.discover.FilterBuilder
import app.explore.FilterChipHolder
import app.explore.FilterHistoryViewHolder
import app.explore.FilterViewHolder
import app.locale.LocaleManager
import app.model.offer.PriceRangeHelper
import app.search3.SearchFilters
import app.useranalysis.FilterType
import app.defaults.UserHelper
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.databasemanager.othermodels.StructureDimension
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.databasemanager.vivinomodels.VolumeDao
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.WineTypeHelper
import com.soltator.jsonModels.DecisionRequest
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.GrapeFilter
import com.soltator.models.ExploreResultsSortData
import com.soltator.models.PairF
import com.soltator.restmanager.jsonModels.MarketBackend
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.Facets
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup
import com.soltator.restmanager.vivinomodels.MatchBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.ViewUtils
import com.soltator.wineexplorer.R
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.soltator.restmanager.jsonModels.DistributionStructure

/**
 * The constructor supplies the REST interface, analytics, database session, key-value storage and
 * billing state; viewModelScope coroutines run until the view model is cleared.
 */
class ExploreResultsViewModel(
    val api:SoltatorGoRestInterface,
    private val tracker:AnalyticsTracker,
    val daoSession:DaoSession,
    private val keyValueStore:KeyValueStore,
    private val billing: PremiumBillingManager
):ViewModel() {
    var filterType:FilterType?=null

    var facets: Facets? = null

    var pageIndex = 0

    /**
     * Must be assigned before any filter method runs, because every one of them reads
     * exploreRequestModel and a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _exploreRequestModel: SearchFilters

    /**
     * Read-only view of the same object, not a copy, so changes made here are visible to every
     * holder of the SearchFilters instance.
     */
    val exploreRequestModel: SearchFilters get() = _exploreRequestModel
    var isLoading = false
    /**
     * Handles to running coroutines, kept so a caller can cancel a previous run before it starts a
     * new one; updateFilterHistory does this with filterHistoryJob.
     */
    var priceJob: Job? = null
    var exploreJob: Job? = null
    var filterHistoryJob: Job? = null
    var ratingJob: Job? = null
    var dealJob: Job? = null
    /**
     * Set and read only by callers; nothing in this class changes it.
     */
    var hasPendingFilters = false
    /**
     * LiveData for getDeal; it receives the first deal price, or null when the request throws.
     */
    val dealResult = MutableLiveData<CheckoutPriceBackend?>()
    /**
     * Each of these flows replays its latest value, so a collector that subscribes late still gets
     * the most recent emission.
     */
    internal val tasteEvents = MutableSharedFlow<com.soltator.databasemanager.vivinomodels.Merchant?>(replay = 1)
    val tasteState = tasteEvents.asSharedFlow()
        private val _loadingEvents = MutableSharedFlow<Boolean>(replay = 1)
    val loadingState = _loadingEvents.asSharedFlow()

    internal val priceEvents = MutableSharedFlow<Boolean>(replay = 1)
    val priceState = priceEvents.asSharedFlow()
    /**
     * Holds the chip list from the most recent updateFilterHistory run that was not cancelled.
     */
    private val _filterHistoryEvents = MutableSharedFlow<MutableList<Pair<Int, FilterViewHolder.FilterModel>>>(replay = 1)
    val filterHistoryState = _filterHistoryEvents.asSharedFlow()
    /**
     * One builder is shared by every updateFilterHistory run to append chips for wine types,
     * countries, grapes, styles, regions, volumes, vintages and foods.
     */
    val filterBuilder = FilterBuilder()

    internal val promotionEvents = MutableSharedFlow<DistributionStructure?>(replay = 1)
    val promotionState = promotionEvents.asSharedFlow()

    /** The structure fetch in flight; the adjust-taste sheet cancels it before starting another. */
    var distributionStructureJob: Job? = null

    /**
     * Because coroutineScope waits for its children, this call returns only after any work the
     * fetcher launches in the given scope has finished.
     */
    suspend fun fetchDistributionStructure() = coroutineScope {
        DistributionStructureFetcher(this@ExploreResultsViewModel).fetch(this)
    }
    /**
     * offerState exposes this Boolean flow, not the ExploreState flow offerEvents declared below.
     */
    private val _offerEvents =MutableSharedFlow<Boolean>(replay = 1)
    val offerState = _offerEvents.asSharedFlow()

    // The merchant named by filterName (its id or SEO name), read back from the database.
    suspend fun loadMerchant() = coroutineScope { MerchantLoader(this@ExploreResultsViewModel).load(this) }

    /** True until the first page load has checked whether "only available" should be turned on. */
    var shouldCheckAvailability = true
    /**
     * Gives the helper classes that receive this view model access to the private tracker.
     */
    internal val eventTracker get() = tracker
    /** Each loaded explore page, or null when the load failed. */
    internal val offerEvents = MutableSharedFlow<ExploreState?>(replay = 1)

    /** One page of explore results: the saved vintages, their backends, prices and highlights. */
    class ExploreState {
        // vintages and vintagesSource are filled side by side; vivvoPrices and flavorKeywords are
        // keyed by Long IDs and stay null until set.
        val vintages = ArrayList<Vintage>()
        val vintagesSource = ArrayList<VintageBackend>()
        var page = 0
        var marketBackend: MarketBackend? = null
        var vivvoPrices: HashMap<Long, PriceAvailabilityResponse.Price>? = null
        var flavorKeywords: HashMap<Long, List<FlavorKeywordAndGroup>>? = null
        // Keyed by Vintage instances, so a lookup succeeds only with an object equal under
        // Vintage.equals.
        val vintageResponses = HashMap<Vintage, DecisionResponse>()
    }


    /**
     * Logs the clear action, then resets every filter field to its default, so hasFilterValue
     * reports false for each filter type afterwards.
     */
    fun clearFilters()
    {
        tracker.trackEvent(AnalyticsEvent.EXPLORER_FILTERS_BUTTON_CLEAR);
        // Collections are emptied in place, not replaced, so null collections stay null and other
        // holders of the same lists see them cleared.
        exploreRequestModel.wineTypes ?.clear()
        exploreRequestModel.grapeIds ?.clear()
        exploreRequestModel.typeIds ?.clear()
        exploreRequestModel.regionIds ?.clear()
        exploreRequestModel.styleIds ?.clear()
        exploreRequestModel.bottleSizes ?.clear()
        exploreRequestModel.pairingIds ?.clear()
        exploreRequestModel.placeNames ?.clear()
        exploreRequestModel.onlyAvailable = false
        exploreRequestModel.inStock = false
        // 3.8 is the value that updateFilterHistory and hasFilterValue treat as "no rating
        // filter", so setting it removes the rating chip.
        exploreRequestModel.setRating(3.8f)
        // The selected price range is held in minRatingCount and maxRatingCount; copying minPrice
        // and maxPrice into them makes the PRICE check see an untouched range.
        exploreRequestModel.minRatingCount = exploreRequestModel.minPrice
        exploreRequestModel.maxRatingCount = exploreRequestModel.maxPrice
        // These five ranges feed the ACIDITY, FIZZINESS, INTENSITY, SWEETNESS and TANNIN taste
        // filters in that order, as mapped in buildDecisionRequestBody.
        exploreRequestModel.priceRange = null
        exploreRequestModel.ratingRange = null
        exploreRequestModel.abvRange = null
        exploreRequestModel.sweetnessRange = null
        exploreRequestModel.acidityRange = null
    }

    /**
     * Fetches the deal for one vintage's market price ID on an IO coroutine and posts the result
     * to dealResult; postValue is used because the work runs off the main thread.
     */
    fun getDeal(record: Vintage)
    {
        // Lives outside the loop so the forEach lambda can assign the first non-null price it
        // finds.
        var dealPrice: CheckoutPriceBackend? = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // execute() blocks the IO thread until the response arrives; the list holds one
                // ID, which can be null if the vintage has no priceAvailability.
                val response=api.getDeals(ApiClient.getCountryCode(), ApiClient.getStateCode(),0, arrayListOf(record.priceAvailability?.market_price_id)).execute()

                // A non-successful response posts nothing, so observers keep the previous value;
                // only an exception posts null.
                if(response.isSuccessful)
                {
                    // Saving every vintage in one transaction commits them together, and
                    // endTransaction in finally closes it even when a save throws, which then
                    // rolls back because setTransactionSuccessful was never reached.
                    DatabaseHelper.beginNonExclusiveTransaction()
                    try {
                        // Store every returned vintage and keep the first available price
                        response.body()?.forEach {
                            VintageHelper.saveVintageBackend(it.vintage, false)
                            if (dealPrice == null) {
                                it.price?.let { price -> dealPrice = price }
                            }
                        }
                        DatabaseHelper.setTransactionSuccessful()
                    } finally {
                        DatabaseHelper.endTransaction()
                    }
                    // Posts null when the body is empty or no returned item had a price.
                    dealResult.postValue(dealPrice)
                }
            }
            catch (e:Exception)
            {
                dealResult.postValue(null)
            }

        }
    }

    /**
     * Copies every filter field into a Relevancy object and wraps it in a single explore-results
     * decision request for three items, with the user's ID, premium state and segments attached.
     */
    fun buildDecisionRequestBody(selectedExploreResultsSortData: ExploreResultsSortData): DecisionRequestBody {
        val minRating = exploreRequestModel.getRating()
        // The local names follow the Relevancy fields they fill, so the SearchFilters field read
        // here differs from the local name, for example grapeIds fills wineStyleIds and pairingIds
        // fills grapeIds.
        val wineStyles = exploreRequestModel.grapeIds
        val wineTypeIds = WineTypeHelper.getIds(exploreRequestModel.wineTypes)
        val countryCodes = exploreRequestModel.placeNames
        val grapeIds = exploreRequestModel.pairingIds
        val typeIds = exploreRequestModel.typeIds
        val foodIds = exploreRequestModel.styleIds
        val bottleWeights = exploreRequestModel.bottleSizes
        val priceStart = exploreRequestModel.minRatingCount
        val priceEnd = exploreRequestModel.maxRatingCount
        val currency = exploreRequestModel.currency
        val onlyNatural = exploreRequestModel.inStock
        val acidityMin = exploreRequestModel.priceRange?.first
        val acidityMax = exploreRequestModel.priceRange?.second
        val fizzinessMin = exploreRequestModel.ratingRange?.first
        val fizzinessMax = exploreRequestModel.ratingRange?.second
        val intensityMin = exploreRequestModel.abvRange?.first
        val intensityMax = exploreRequestModel.abvRange?.second
        val sweetnessMin = exploreRequestModel.sweetnessRange?.first
        val sweetnessMax = exploreRequestModel.sweetnessRange?.second
        val tanninMin = exploreRequestModel.acidityRange?.first
        val tanninMax = exploreRequestModel.acidityRange?.second
        val minRatingsCount = exploreRequestModel.vintage

        // The single country and region IDs become one-element lists, or stay null when unset.
        val countryIds = exploreRequestModel.countryId?.let { listOf(it) }
        val regionIds2 = exploreRequestModel.regionId?.let { listOf(it) }
        val orderBy = selectedExploreResultsSortData.orderBy
        val order = selectedExploreResultsSortData.order

        // The availability filter is sent only when onlyAvailable is on; otherwise
        // PriceRangeHelper.toFilter receives null.
        val priceAvailability = if (exploreRequestModel.onlyAvailable) PriceAvailabilityType.xdo else null
        val bottleSizes = exploreRequestModel.regionIds

        val relevancy = DecisionRequest.Relevancy().apply {
            this.wineStyleIds = wineStyles
            this.wineTypeIds = wineTypeIds
            this.countryCodes = countryCodes
            this.grapeIds = grapeIds
            this.foodIds = foodIds
            this.regionIds = typeIds
            // A set countryId wins: with countryId 7 and regionId 12, merchantIds is null and
            // facetMerchantIds is [7]; with only regionId 12, merchantIds is [12] and
            // facetMerchantIds is null.
            merchantIds = if (countryIds != null) null else regionIds2
            facetMerchantIds = countryIds
            this.minRating = minRating
            this.wineYears = bottleWeights
            this.priceRangeMin = priceStart
            this.priceRangeMax = priceEnd
            this.currencyCode = currency
            this.state = ApiClient.getStateCode()
            this.acidityMin = acidityMin
            this.acidityMax = acidityMax
            this.fizzinessMin = fizzinessMin
            this.fizzinessMax = fizzinessMax
            this.intensityMin = intensityMin
            this.intensityMax = intensityMax
            this.sweetnessMin = sweetnessMin
            this.sweetnessMax = sweetnessMax
            this.tanninMin = tanninMin
            this.tanninMax = tanninMax
            this.minRatingsCount = minRatingsCount
            this.orderBy = orderBy
            this.order = order
            this.grapeFilter = GrapeFilter.VARIETAL
            this.facetedSearch = true
            this.naturalOnly = onlyNatural
            this.priceAvailabilityTypes = PriceRangeHelper.toFilter(priceAvailability)
            this.bottleSizeIds = bottleSizes
            this.ratingPerWine = true
        }

        // User ID, premium flag and segments identify the user in the request body alongside the
        // placement request.
        val userId = UserHelper.getUserId(keyValueStore)
        keyValueStore.getLongValue("userId")
        val isPremium = billing.isPremium()
        val segments = keyValueStore.getKeys("segments")
        val user = DecisionRequestBody.User(userId, isPremium, segments)
        val decisionRequest = DecisionRequest().apply {
            this.placement = DecisionRequestBody.Companion.Placement.EXPLORE_RESULTS.value
            this.format = "1x1"
            // Two content types are requested: wines and CONTENTFUL items.
            this.types = arrayListOf<String>().apply {
                add(DecisionRequestBody.Companion.Type.WINE.value)
                add(DecisionRequestBody.Companion.Type.CONTENTFUL.value)
            }
            this.count = 3
            this.zone = DecisionRequestBody.ZonePlacement.EXPLORER.value
            this.relevancy = relevancy
        }
        return DecisionRequestBody.getDecisionRequestBody(user, null, listOf(decisionRequest))
    }

    /**
     * Rebuilds the filter chips from the caller's list plus the current SearchFilters on an IO
     * coroutine and emits the result to filterHistoryState. A new call cancels the previous run,
     * so only the latest one emits.
     */
    fun updateFilterHistory(list: List<Pair<Int, FilterViewHolder.FilterModel>>?)
    {
        filterHistoryJob?.cancel()
        filterHistoryJob=viewModelScope.launch(Dispatchers.IO) {
            // Stops early when the job was cancelled before it started running.
            if (!isActive) return@launch

            val outputFilters=ArrayList<Pair<Int, FilterViewHolder.FilterModel>>()
            if (list != null)
            {
                // Copies the caller's entries, so the caller's list is never modified.
                outputFilters.addAll(list)
            }

            if(!exploreRequestModel.wineTypes.isNullOrEmpty())
            {
                filterBuilder.addWineTypes(FilterHistoryViewHolder.layoutId,outputFilters,exploreRequestModel.wineTypes!!)
            }

            if(exploreRequestModel.inStock)
            {
                filterBuilder.addNaturalFilter(FilterHistoryViewHolder.layoutId,outputFilters)
            }

            // A price chip is needed only when either bound differs from the full range; for
            // example min 20 and max 500 with a full range of 0–500 produce a chip.
            if(exploreRequestModel.minRatingCount!=exploreRequestModel.minPrice||exploreRequestModel.maxRatingCount!=exploreRequestModel.maxPrice)
            {
                val currency: Currency = exploreRequestModel.currency
                val originalPrice=Pair<Float, Float>(exploreRequestModel.minRatingCount,exploreRequestModel.maxRatingCount)

                var isAdded=false;

                // An existing price chip is updated in place, so a chip passed in by the caller
                // keeps its position in the list.
                for(filter in outputFilters)
                {
                    if(FilterType.PRICE==filter.second.type)
                    {
                        // A PRICE entry that is not a FilterChipData is skipped and the search
                        // continues.
                        val filterData=filter.second as? FilterChipHolder.FilterChipData ?: continue
                        filterData.value=originalPrice
                        filterData.valueString=ViewUtils.getString(R.string.x_dash_y,pricing.formatPrice(originalPrice.first.toDouble(),currency,LocaleManager.getInstance().locale,null),pricing.formatPrice(originalPrice.second.toDouble(),currency,LocaleManager.getInstance().locale,null))
                        isAdded=true;
                        break;
                    }

                }

                if(!isAdded)
                {

                    // The label shows both bounds formatted in the filter currency and the current
                    // locale, joined by the x_dash_y string.
                    val chipPriceData=FilterChipHolder.FilterChipData(null, originalPrice, ViewUtils.getString(R.string.x_dash_y, pricing.formatPrice(originalPrice.first.toDouble(), currency, LocaleManager.getInstance().locale, null), pricing.formatPrice(originalPrice.second.toDouble(), currency, LocaleManager.getInstance().locale, null)), null, null, null, null)
                    chipPriceData.type=FilterType.PRICE;
                    // The fixed unique ID lets the duplicate pass below keep only one price chip.
                    chipPriceData.uniqueId="PRICE";
                    outputFilters.add(Pair(FilterHistoryViewHolder.layoutId,chipPriceData))
                }


            }

            // The offer chip is always appended, even when one is already present; the duplicate
            // pass removes the extra one.
            if (exploreRequestModel.onlyAvailable)
            {
                val pair=Pair<Int, FilterViewHolder.FilterModel>(
                    FilterHistoryViewHolder.layoutId,
                    FilterChipHolder.FilterChipData(null, null, ViewUtils.getString(R.string.offer), null, null, null, null).apply{
                        type=FilterType.OFFER
                        uniqueId="OFFER";
                    }
                )

                outputFilters.add(pair)

            }

            // Each dimension reads the same SearchFilters range that buildDecisionRequestBody and
            // hasFilterValue use for it, such as ACIDITY from priceRange.
            updateStructureFilter(this@ExploreResultsViewModel ,StructureDimension.INTENSITY,exploreRequestModel.abvRange,outputFilters)
            updateStructureFilter(this@ExploreResultsViewModel ,StructureDimension.TANNIN,exploreRequestModel.acidityRange,outputFilters)
            updateStructureFilter(this@ExploreResultsViewModel ,StructureDimension.SWEETNESS,exploreRequestModel.sweetnessRange,outputFilters)
            updateStructureFilter(this@ExploreResultsViewModel ,StructureDimension.ACIDITY,exploreRequestModel.priceRange,outputFilters)
            updateStructureFilter(this@ExploreResultsViewModel ,StructureDimension.FIZZINESS,exploreRequestModel.ratingRange,outputFilters)

            // 3.8 is the default set by clearFilters, so a rating of 4.2 adds or updates a chip
            // labelled "4.2", while 3.8 adds none.
            if (exploreRequestModel.getRating() != 3.8f)
            {
                val originalPrice=exploreRequestModel.getRating()
                var isAdded=false;

                for(filter in outputFilters)
                {
                    if(FilterType.RATING==filter.second.type)
                    {
                        // Entries that are not FilterChipData, or whose value is not a Float, are
                        // skipped so a later RATING entry can be updated instead.
                        val filterData=filter.second as? FilterChipHolder.FilterChipData ?: continue
                        val originalData=filterData.value as? Float ?: continue
                        filterData.value=originalPrice;
                        filterData.valueString=originalPrice.toString()
                        isAdded=true;
                        break;
                    }

                }

                if(!isAdded)
                {
                    val chipRatingData=FilterChipHolder.FilterChipData(null, originalPrice, originalPrice.toString(), null, null, null, null)
                    chipRatingData.type=FilterType.RATING;
                    chipRatingData.uniqueId="RATING";
                    outputFilters.add(Pair(FilterHistoryViewHolder.layoutId,chipRatingData))

                }

            }

            // placeNames holds country codes, so the countries are looked up by Code rather than
            // by ID.
            val countryCodes=exploreRequestModel.placeNames

            if(!countryCodes.isNullOrEmpty())
            {
                // These lookups run synchronously on the IO thread; cancellation is only checked
                // again before the emit.
                val qb= daoSession.countryDao.queryBuilder()
                qb.where(CountryDao.Properties.Code.`in`(countryCodes))
                val countries=qb.list()
                filterBuilder.addCountries(FilterHistoryViewHolder.layoutId,outputFilters, countries!!, null)
            }


            // pairingIds holds grape IDs, the same field buildDecisionRequestBody sends as
            // grapeIds.
            val grapeIds=exploreRequestModel.pairingIds
            if(!grapeIds.isNullOrEmpty())
            {

                val qb= daoSession.grapeDao.queryBuilder()
                qb.where(GrapeDao.Properties.Id.`in`(grapeIds))
                val grapes=qb.list()
                filterBuilder.addGrapes(FilterHistoryViewHolder.layoutId,outputFilters, grapes!!, null)

            }

            // grapeIds holds wine style IDs, matching the STYLE branch of hasFilterValue.
            val wineStyles=exploreRequestModel.grapeIds
            if(!wineStyles.isNullOrEmpty())
            {

                val qb= daoSession.wineStyleDao.queryBuilder()
                qb.where(WineStyleDao.Properties.Id.`in`(wineStyles))
                val wineStyles=qb.list()
                filterBuilder.addStyles(FilterHistoryViewHolder.layoutId,outputFilters, wineStyles!!, null)

            }

            // typeIds holds region IDs and regionIds holds volume IDs, matching hasFilterValue.
            val regionIds=exploreRequestModel.typeIds
            if(!regionIds.isNullOrEmpty())
            {

                val qb= daoSession.regionDao.queryBuilder()
                qb.where(RegionDao.Properties.Id.`in`(regionIds))

                val regionList=qb.list()

                filterBuilder.addRegions(FilterHistoryViewHolder.layoutId,outputFilters, regionList!!, null)


            }

            val volumeIds=exploreRequestModel.regionIds

            if(!volumeIds.isNullOrEmpty())
            {

                val qb= daoSession.volumeDao.queryBuilder()
                qb.where(VolumeDao.Properties.Id.`in`(volumeIds))
                val volumes=qb.list()
                filterBuilder.addVolumesByQuery(FilterHistoryViewHolder.layoutId,outputFilters, volumes!!, null)
            }


            // bottleSizes values are passed to the builder directly with no database lookup, as
            // buildDecisionRequestBody passes them as wineYears.
            val vintages=exploreRequestModel.bottleSizes
            if(!vintages.isNullOrEmpty())
            {
                filterBuilder.addVintages(FilterHistoryViewHolder.layoutId,outputFilters, vintages, null, null)
            }


            // styleIds holds food IDs, matching the PAIRING branch of hasFilterValue.
            val foodIds=exploreRequestModel.styleIds

            if(!foodIds.isNullOrEmpty())
            {

                val qb= daoSession.foodDao.queryBuilder()
                qb.where(FoodDao.Properties.Id.`in`(foodIds))
                val foods=qb.list()
                filterBuilder.addFoods(FilterHistoryViewHolder.layoutId,outputFilters, foods!!, null)
            }

            // Walk backwards and drop entries whose unique id also appears on another entry
            for(i in outputFilters.indices.reversed())
            {
                // Removing from the end keeps lower indices valid; for IDs [X, Y, X], index 2 is
                // removed because index 0 matches, and index 0 then stays because its match is
                // gone, so the first occurrence survives.
                val outterFilter=outputFilters[i]
                var hasSimilar=false;

                for(innerFilter in outputFilters)
                {
                    // Entries that are equal under Pair.equals do not count against each other.
                    if(innerFilter!=outterFilter)
                    {
                        if(innerFilter.second.uniqueId == outterFilter.second.uniqueId)
                        {
                            hasSimilar=true;
                        }
                    }
                }

                if(hasSimilar)
                {
                    outputFilters.removeAt(i)
                }
            }


            // Taste filters are only kept when exactly one wine type is selected
            if(exploreRequestModel.wineTypes.isNullOrEmpty() || exploreRequestModel.wineTypes?.size !=1)
            {
                // Drops taste chips added by updateStructureFilter or passed in by the caller
                // whenever zero or several wine types are selected.
                outputFilters.removeAll {
                    it.second.type==FilterType.TASTE
                }

            }

            // A run cancelled while it was building the list emits nothing, so an older list
            // cannot overwrite a newer one.
            if(isActive)
            {
                _filterHistoryEvents.emit(outputFilters)
            }
        }

    }


    /**
     * Answers whether a single filter value is currently applied, using the same field mapping as
     * updateFilterHistory.
     */
    fun hasFilterValue(type: FilterType, value: Any?): Boolean {
        try {
            return when (type) {
                // TYPE and VINTAGE compare the raw value; the other list types cast value to a
                // model and compare its code or ID.
                FilterType.TYPE -> exploreRequestModel.wineTypes?.contains(value) == true
                // A value of the wrong model type throws ClassCastException, which the catch below
                // turns into false.
                FilterType.COUNTRY -> exploreRequestModel.placeNames?.contains((value as Country).code) == true
                FilterType.GRAPE -> exploreRequestModel.pairingIds?.contains((value as Grape).id) == true
                FilterType.STYLE -> exploreRequestModel.grapeIds?.contains((value as WineStyle).id) == true
                FilterType.TASTE -> {
                    // Only the dimension in the pair is checked; any range set for that dimension
                    // counts, whatever the pair's second value is.
                    val tasteData = (value as? Pair<*, *>) ?: return false
                    when (tasteData.first) {
                        StructureDimension.INTENSITY -> exploreRequestModel.abvRange != null
                        StructureDimension.TANNIN -> exploreRequestModel.acidityRange != null
                        StructureDimension.SWEETNESS -> exploreRequestModel.sweetnessRange != null
                        StructureDimension.ACIDITY -> exploreRequestModel.priceRange != null
                        StructureDimension.FIZZINESS -> exploreRequestModel.ratingRange != null
                        else -> false
                    }
                }
                FilterType.REGION -> exploreRequestModel.typeIds?.contains((value as Region).id) == true
                FilterType.BOTTLE_SIZE -> exploreRequestModel.regionIds?.contains((value as Volume).id) == true
                FilterType.VINTAGE -> exploreRequestModel.bottleSizes?.contains(value) == true
                FilterType.PAIRING -> exploreRequestModel.styleIds?.contains((value as Food).id) == true
                // True when either price bound differs from the full range, the same check
                // updateFilterHistory uses for the price chip.
                FilterType.PRICE -> exploreRequestModel.minRatingCount != exploreRequestModel.minPrice || exploreRequestModel.maxRatingCount != exploreRequestModel.maxPrice
                FilterType.RATING -> exploreRequestModel.getRating() != 3.8f
                FilterType.NATURAL -> exploreRequestModel.inStock
                FilterType.OFFER -> exploreRequestModel.onlyAvailable
                else -> false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Emits true on the loading flow; with replay set to 1, a collector that subscribes later
     * still sees it.
     */
    fun notifyFilterSelectionChange() {
        viewModelScope.launch(Dispatchers.IO) {
            _loadingEvents.emit(true)
        }
    }

    /**
     * Only for the simple view on tab 0, requests promoted items and appends each complete wine to
     * results, recording its decision under the vintage ID. Both collections are changed in place,
     * and the call blocks on execute(), so it must run off the main thread.
     */
    fun fetchPromotions(isSimple: Boolean, tabId: Int, selectedExploreResultsSortData: ExploreResultsSortData, results: ArrayList<MatchBackend>, decisionResponses2: LinkedHashMap<Long, DecisionResponse>) {
        val shouldFetchPromotions = isSimple && tabId == 0
        if (shouldFetchPromotions) {
            try {
                // The request body is built from the current filters and sort order, with the
                // state code passed alongside it.
                val promotionsResponse = api.requestAds("https://promotions.example/v2/decision", buildDecisionRequestBody(selectedExploreResultsSortData), ApiClient.getStateCode()).execute()
                if (promotionsResponse.isSuccessful) {
                    promotionsResponse.body()?.placementsMap?.values?.forEach { decisionResponseList ->
                        if (!decisionResponseList.isNullOrEmpty()) {
                            decisionResponseList.forEach { decisionResponse ->
                                val matchBackend = MatchBackend().apply {
                                    vintage = decisionResponse.wine?.vintageBackend
                                    price = decisionResponse.wine?.price
                                }
                                if (decisionResponse.wine?.vintageBackend != null && decisionResponse.wine?.price != null) {
                                    results.add(matchBackend)
                                    // A later decision for the same vintage ID replaces the
                                    // earlier entry in the map, while results keeps both matches.
                                    decisionResponse.wine?.vintageBackend?.id?.let { vineId ->
                                        decisionResponses2.put(vineId, decisionResponse)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (e:Exception)
            {
                // Any exception ends the call silently; matches already appended before the
                // failure stay in the caller's collections.
                return
            }
        }
    }

    /**
     * Container for one load of results: market, matches, their decisions by vintage ID, prices by
     * ID, display items, flavor keywords and the count.
     */
    class ExploreResultsData
    {
        var market: MarketBackend? = null
        val matches = ArrayList<MatchBackend>()
        // A LinkedHashMap, so iteration follows the order in which decisions were added.
        val decisionResponses = LinkedHashMap<Long, DecisionResponse>()
        var prices: androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price>? = null
        val items = ArrayList<Any>()
        var flavorKeywords: Map<Long, List<FlavorKeywordAndGroup>>? = null
        var count = 0
    }

    companion object
    {
        // Adds or updates the taste chip for one structure dimension when its range is set; a null
        // range changes nothing, so a chip already in the list for that dimension stays.
        fun updateStructureFilter(viewModel:ExploreResultsViewModel, dimension: StructureDimension, value: PairF?, outputFilters:ArrayList<Pair<Int, FilterViewHolder.FilterModel>>)
        {
            if(value!=null)
            {
                var isAdded=false;

                for(filter in outputFilters)
                {
                    if(FilterType.TASTE==filter.second.type)
                    {
                        val filterData=filter.second as? FilterChipHolder.FilterChipData ?: continue
                        // Chips whose value is not a pair are skipped, as are pairs for other
                        // dimensions.
                        val originalData=filterData.value as? Pair<*, *> ?: continue

                        if(originalData.first==dimension)
                        {
                            // The chip label is the dimension title only; the range is stored in
                            // value, not shown in the label.
                            filterData.value=Pair<StructureDimension, PairF>(dimension,value)
                            filterData.valueString=ViewUtils.getString(dimension.titleStringResourceId)
                            isAdded=true;
                            break;
                        }

                    }

                }

                if(!isAdded)
                {
                    val pair= Pair<Int,FilterViewHolder.FilterModel>(
                        FilterHistoryViewHolder.layoutId,
                        FilterChipHolder.FilterChipData(
                            null,
                            Pair<
                            StructureDimension, PairF>(dimension,value),
                            ViewUtils.getString(dimension.titleStringResourceId),
                            null, null, null, null
                        ).apply {
                            type=FilterType.TASTE
                            // The ID includes the dimension name, for example "TASTEINTENSITY", so
                            // each dimension keeps its own chip through the duplicate pass in
                            // updateFilterHistory.
                            uniqueId="TASTE"+dimension.name
                        }
                    )

                    outputFilters.add(pair)
                }


            }

        }
    }
}
