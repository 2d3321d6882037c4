/*
 * Shows a paged list of explore results driven by a SearchFilters request model kept in
 * ExploreResultsViewModel, with bottom sheets for sorting and filtering and a strip of
 * filter-history chips. onCreate builds the request model from intent extras, creates the results
 * adapter and paging helper, and starts collecting the view model's flows. Every sort or filter
 * change ends in refreshSearch, which empties the list and calls loadNextPage(0); that launches
 * makeExploreCall on the IO dispatcher, and each page it produces arrives through offerEvents and
 * is appended to the adapter. When scrolling stops, the visible rows request deals or reviews, and
 * review results come back through the EventBus subscriber methods. The adapter's vintages list is
 * shared between these paths and is guarded by synchronizing on the adapter.
 */
package com.soltator.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.defaults.UserHelper
import app.discover.FilterBuilder
import app.discover.SectionCallbacks
import app.events.NameIdPair
import app.events.ReviewSummary
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.jobs.FetchReviewsJob
import app.elbevik.ExploreResultsViewModel
import app.elbevik.makeExploreCall
import app.elbevik.notifyExploreUpdated
import app.elbevik.setupModelRatingsAverage
import app.model.offer.PriceRangeHelper
import app.helpers.AppUtils
import app.search3.SearchFacet
import app.search3.SearchFilters
import app.ui.decoration.ExploreItemDecoration
import app.useranalysis.FilterType
import adapters.ExploreResultsAdapter
import app.feed2.ReviewAdapter
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.ScanSource
import com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment
import com.soltator.models.ExploreResultsSortData
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.views.PagingScrollHelper
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import countryfilter.SortFilterAdapter
import app.callbacks2.ExploreVintageResultHandler
import com.squareup.picasso.Picasso
import viewbindings.ActivitySortAndFilterExploreResultsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import soltator.web.app.R

class SortAndFilterExploreResultsActivity :
    BaseExploreActivity(),
    PagingScrollHelper.Callbacks,
    ExploreSortOptionsBottomSheetDialogFragment.SortOptionsHost,
    SectionCallbacks,
    ReviewAdapter.ReviewActionListener {

    /**
     * Inflated in onCreate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: ActivitySortAndFilterExploreResultsBinding

    /**
     * Holds the live request model, the explore and price job handles, and the flows collected in
     * onCreate; scoped to this activity through viewModels().
     */
    val viewModel: ExploreResultsViewModel by viewModels()

    /**
     * Created in onCreate with this activity as its callbacks and a page size of 50, which matches
     * the page size loadNextPage requests; reset by every refreshSearch.
     */
    lateinit var pagingScrollHelper: PagingScrollHelper

    /**
     * Results list; code that reads or clears its vintages list synchronizes on this adapter
     * object first.
     */
    lateinit var exploreSearchResultsAdapter: ExploreResultsAdapter

    /**
     * Read from the ARG_IS_FROM_ORDERS extra and passed both to the default-sort lookup and to the
     * adapter.
     */
    var isFromOrders: Boolean = false

    var isFromPremium: Boolean = false

    /**
     * Current sort; loadNextPage reads it, so it must be assigned before the first refreshSearch.
     */
    lateinit var selectedExploreResultsSortData: ExploreResultsSortData

    /**
     * The sort chosen when the screen was created; onSortSelected compares against it to decide
     * whether the sort dot and the highlighted icon are shown.
     */
    lateinit var defaultSelectedExploreResultsSortData: ExploreResultsSortData

    /**
     * Only read in refreshSearch: while it is false, each refresh recounts the active filters
     * before reloading.
     */
    var filterCountPending = false

    /**
     * Built on first use, which is in onCreate or in the filter-history collector; it receives the
     * base class's analytics tracker and key-value store and this activity as its third argument.
     */
    val exploreAdapter: SortFilterAdapter by lazy {
        SortFilterAdapter(analyticsTracker, keyValueStore, this)
    }

    /**
     * Used only by onFacetChanged to toggle a value inside the request model.
     */
    val filterBuilder = FilterBuilder()

    override fun onItemSelected(filterType: FilterType) {
    }

    /**
     * The checked state of a chip or row comes from the view model's filters, not from the
     * adapter, so it always reflects the current request model.
     */
    override fun isItemChecked(filterType: FilterType, value: Any?): Boolean {
        return viewModel.hasFilterValue(filterType, value)
    }

    /**
     * Unlike onRefresh, this does not clear any filter; it only tells the view model that the
     * selection changed.
     */
    override fun onClearRequested() {
        viewModel.notifyFilterSelectionChange()
    }

    /**
     * Clears every filter in the view model first, then broadcasts the change, so listeners see
     * the empty selection.
     */
    override fun onRefresh() {
        viewModel.clearFilters()
        viewModel.notifyFilterSelectionChange()
    }

    fun onFilterItemClicked(facet: SearchFacet?) = Unit
    override fun onFilterValueChanged() {
        viewModel.notifyFilterSelectionChange()
    }

    /**
     * The loaded facet list is ignored; any load resets all filters through onRefresh. The results
     * adapter's backgroundListener routes its onFacetsChanged here.
     */
    fun onFilterItemsLoaded(exploreFilters: MutableList<SearchFacet>?) {
        onRefresh()
    }

    /**
     * Signals a filter change instead of fetching a page; page loading goes through loadNextPage.
     */
    override fun onLoadMore() {
        viewModel.notifyFilterSelectionChange()
    }

    /**
     * Returns the view model's live request model rather than a copy, so toggles made through it
     * change the search directly.
     */
    override fun getSectionState(): SearchFilters {
        return viewModel.exploreRequestModel
    }

    override fun onResume2() {
    }
    override fun hasMoreItems(): Boolean {
        return false
    }

    override fun getItemScore(filterType: FilterType, value: Any?): Float? {
        return null
    }

    /**
     * score and facet are not used; the value is toggled in the shared request model, and the view
     * model is then notified so the change propagates.
     */
    override fun onFacetChanged(filterType: FilterType, value: Any?, score: String?, facet: Facet?) {
        val sectionState = getSectionState()
        filterBuilder.toggleSelection(this, sectionState, filterType, value)
        viewModel.notifyFilterSelectionChange()
    }

    /**
     * Requests one page of 50 results. The loading row is posted to the RecyclerView so it is
     * added on the main thread, after any layout in progress. The page number is narrowed to Int,
     * and the intent's excluded wine id defaults to 0 when absent. The block is synchronized on
     * the activity, so two callers cannot interleave cancelling the old job and storing the new
     * one.
     */
    override fun loadNextPage(page: Long) {
        synchronized(this) {
            binding.recyclerView.post { exploreSearchResultsAdapter.showLoadingItem() }
            val excludedWineId = intent.getLongExtra("excluded_wine_id", 0L)
            val hasMainFilter = intent.hasExtra("main_filter")
            val exploreViewModel = viewModel
            val pageIndex = page.toInt()
            val sortData = selectedExploreResultsSortData
            // Only one exploreJob handle is kept: any earlier request is cancelled before this
            // page's request is launched.
            exploreViewModel.exploreJob?.cancel()
            exploreViewModel.exploreJob = exploreViewModel.viewModelScope.launch(Dispatchers.IO) {
                makeExploreCall(exploreViewModel, sortData, pageIndex, true, 50, false, false, excludedWineId, hasMainFilter)
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Only wines currently in the list are updated, and
     * only the first review is kept for each wine. Once a review is stored, later events for the
     * same id are ignored. The wine id is passed as the change payload so the row can rebind
     * partially.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpfulCommunityReviewsLoadedEvent(helpfulCommunityReviewsLoaded: ReviewSummary) {
        val wineId = helpfulCommunityReviewsLoaded.wineId
        val index = exploreSearchResultsAdapter.indexOfVintage(wineId)
        if (index >= 0) {
            if (exploreSearchResultsAdapter.reviews[wineId] == null) {
                val review: ReviewBackend = helpfulCommunityReviewsLoaded.reviews[0]
                exploreSearchResultsAdapter.reviews.put(wineId, review)
                exploreSearchResultsAdapter.notifyItemChanged(index, wineId)
            }
        }
    }

    /**
     * A failed review load adds the wine id to the adapter's ratedIds and rebinds the row. Ids
     * already in ratedIds are skipped, so repeated failures do not trigger extra rebinds.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpfulCommunityReviewsLoadFailedEvent(helpfulCommunityReviewsLoadFailed: NameIdPair) {
        val wineId = helpfulCommunityReviewsLoadFailed.value
        val index = exploreSearchResultsAdapter.indexOfVintage(wineId)
        if (index >= 0 && !exploreSearchResultsAdapter.ratedIds.contains(wineId)) {
            if (!this.exploreSearchResultsAdapter.ratedIds.contains(wineId)) {
                exploreSearchResultsAdapter.ratedIds.add(wineId)
            }
            exploreSearchResultsAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Rebuilds the sort from the chosen option plus the default for the current isLoaded, orders
     * and premium flags, updates the sort indicator, logs the choice, and restarts the search at
     * page 0.
     */
    override fun onSortSelected(sortBy: Int) {
        selectedExploreResultsSortData =
            ExploreResultsSortData.getExploreResultsSortData(
                sortBy,
                ExploreResultsSortData.getDefaultSorting(
                    isLoaded,
                    isFromOrders,
                    isFromPremium
                )
            )
        // This is a reference comparison (===): the default icon is shown only when
        // getExploreResultsSortData returns the very instance stored as the default in onCreate.
        if (selectedExploreResultsSortData === defaultSelectedExploreResultsSortData) {
            binding.sortDot.fadeOut(false)
            binding.sortIcon.setImageResource(R.drawable.sort_icon_default)
        } else {
            binding.sortDot.fadeIn(false)
            binding.sortIcon.setImageResource(R.drawable.sort_icon_selected)
        }
        tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_SORT,
            "Action",
            "Select",
            "Order by",
            selectedExploreResultsSortData.orderBy,
            "Order",
            selectedExploreResultsSortData.order
        )
        refreshSearch()
    }

    override fun getSelectedSort(): ExploreResultsSortData {
        return selectedExploreResultsSortData
    }

    override fun getCartPresenter(): BuyingOptionsSource {
        return BuyingOptionsSource.WE_RESULT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySortAndFilterExploreResultsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // When the system restores the activity, a fresh copy is started with the same extras and
        // this one finishes, so the screen is always rebuilt from the intent rather than from
        // saved state. The return skips the remaining setup for the instance that is closing.
        if (savedInstanceState != null) {
            val starter = Intent(this, SortAndFilterExploreResultsActivity::class.java)
            intent?.extras?.let {
                starter.putExtras(it)
            }
            startActivity(starter)
            supportFinishAfterTransition()
            return
        }

        handleIntentData()

        // handleIntentData comes from the base class; if finishedWithError is set afterwards,
        // setup stops here without building the adapter or the paging helper.
        if (finishedWithError) {
            return
        }

        viewModel.isLoading = false

        // Without extras the activity finishes at the else branch and no view model setup runs.
        val bundle = intent.extras
        if (bundle != null) {
            val requestModel = if (bundle.containsKey("ARG_EXPLORE_REQUEST_MODEL")) {
                // On API 33 and later the typed getSerializable overload is used. Older releases
                // use the untyped call with as?, so a value of another type yields null and the
                // request model is then built from the individual keys.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("ARG_EXPLORE_REQUEST_MODEL", SearchFilters::class.java)
                } else {
                    bundle.getSerializable("ARG_EXPLORE_REQUEST_MODEL") as? SearchFilters
                }
            } else {
                null
            }
            // A complete serialized model takes precedence. Otherwise each key below is applied
            // only when present, so absent keys keep the SearchFilters defaults. The as casts
            // check only the raw ArrayList type, so a stored value that is not a list throws
            // ClassCastException.
            viewModel._exploreRequestModel = requestModel ?: SearchFilters().apply {
                if (bundle.containsKey("types")) {
                    wineTypes = bundle.getSerializable("types") as ArrayList<WineType>?
                }
                if (bundle.containsKey("styles")) {
                    grapeIds = bundle.getSerializable("styles") as ArrayList<Long>?
                }
                if (bundle.containsKey("regions")) {
                    typeIds = bundle.getSerializable("regions") as ArrayList<Long>?
                }
                if (bundle.containsKey("countries")) {
                    placeNames = bundle.getSerializable("countries") as ArrayList<String>?
                }
                if (bundle.containsKey("grapes")) {
                    pairingIds = bundle.getSerializable("grapes") as ArrayList<Long>?
                }
                if (bundle.containsKey("foods")) {
                    styleIds = bundle.getSerializable("foods") as ArrayList<Long>?
                }
                if (bundle.containsKey("wine_years")) {
                    bottleSizes = bundle.getSerializable("wine_years") as ArrayList<Int>?
                }
                if (bundle.containsKey("natural")) {
                    // Becomes true only when the stored Boolean is true; a null or false value
                    // leaves inStock false.
                    inStock = (bundle.getSerializable("natural") as Boolean?) == true
                }
                if (bundle.containsKey("bottle_size_ids")) {
                    regionIds = bundle.getSerializable("bottle_size_ids") as ArrayList<Long>?
                }
                if (bundle.containsKey("min_rating")) {
                    setRating(bundle.getFloat("min_rating", 0f))
                }
                if (bundle.containsKey("price_min")) {
                    minRatingCount = bundle.getFloat("price_min", 0f)
                }
                if (bundle.containsKey("price_max")) {
                    // Because the key is known to be present, the defaults given to getFloat apply
                    // only when the stored value is not a float.
                    maxRatingCount = bundle.getFloat("price_max", Float.MAX_VALUE)
                }
            }

            // The merchant extra may be a numeric id or a name. For example, "123" becomes
            // merchant_id 123 and "my-shop" becomes merchant_seo. A key that is already present is
            // never overwritten. toLong throws NumberFormatException for non-numeric text, which
            // is caught so merchant_id stays null.
            if (bundle.containsKey("merchant")) {
                val merchant = bundle.getString("merchant")
                if (merchant != null) {
                    var merchant_id: Long? = null
                    try {
                        merchant_id = merchant.toLong()
                    } catch (e: Exception) {
                        // not a numeric id, treated as an SEO name below
                    }

                    if (!bundle.containsKey("merchant_id") && merchant_id != null) {
                        bundle.putLong("merchant_id", merchant.toLong())
                    } else if (!bundle.containsKey("merchant_seo") && merchant_id == null) {
                        bundle.putString("merchant_seo", merchant)
                    }
                }
            }
            // The merchant id is stored in regionId, defaulting to 0 when the stored value is not
            // a long; filterName and the tasteState collector both read regionId later.
            if (bundle.containsKey("merchant_id")) {
                viewModel.exploreRequestModel.regionId = bundle.getLong("merchant_id", 0L)
            }
            if (bundle.containsKey("facet_merchant_ids")) {
                viewModel.exploreRequestModel.countryId = bundle.getLong("facet_merchant_ids", 0L)
            }
            if (bundle.containsKey("offer")) {
                viewModel.exploreRequestModel.onlyAvailable = bundle.getBoolean("offer")
            }
            if (bundle.containsKey("ARG_IS_FROM_ORDERS")) {
                isFromOrders = bundle.getBoolean("ARG_IS_FROM_ORDERS")
            }
            if (bundle.containsKey("ARG_IS_FROM_PREMIUM")) {
                isFromPremium = bundle.getBoolean("ARG_IS_FROM_PREMIUM")
            }

            // When this extra is present, the filter sheet is opened at the end of onCreate with
            // the same extra passed as its argument.
            val openFilterType: FilterType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("ARG_OPEN_FILTER_TYPE", FilterType::class.java)
            } else {
                bundle.getSerializable("ARG_OPEN_FILTER_TYPE") as? FilterType
            }

            window.statusBarColor = androidx.core.content.ContextCompat.getColor(baseContext, R.color.glass_bright)

            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                ViewUtils.setSmokeColorFilter(this@SortAndFilterExploreResultsActivity, binding.toolbar.navigationIcon)
            }
            ViewUtils.setActionBarTypeface(this@SortAndFilterExploreResultsActivity, binding.toolbar)

            // All collectors run in lifecycleScope, so they stop when the activity is destroyed.
            // collectLatest cancels a block that is still running when a newer value arrives.
            lifecycleScope.launch {
                launch {
                    // Once the view model reports that loading is ready, the filter history is
                    // rebuilt from the strip's current items and the search restarts.
                    viewModel.loadingState.collectLatest { isReady ->
                        if (isReady) {
                            viewModel.updateFilterHistory(exploreAdapter.sectionItems)
                            refreshSearch()
                        }
                    }
                }

                launch {
                    // Every emission replaces the strip's contents wholesale, and sectionItems is
                    // kept equal to the latest history.
                    viewModel.filterHistoryState.collectLatest { history ->
                        exploreAdapter.sectionItems = history
                        exploreAdapter.clearItems()
                        exploreAdapter.addAllItems(history)
                        exploreAdapter.notifyDataSetChanged()
                    }
                }

                launch {
                    // Each emission carries one page of results. A null page still updates the
                    // paging helper and the filter count, but it adds nothing to the list.
                    viewModel.offerEvents.collectLatest { data ->
                        pagingScrollHelper.setDto(viewModel.pageIndex)
                        if (data != null) {
                            val currencyResult = data.marketBackend
                            if (currencyResult != null) {
                                // java.util.Currency.getInstance accepts only valid ISO 4217
                                // codes; a null code leaves the currency null.
                                exploreSearchResultsAdapter.currency = currencyResult.currency?.let { java.util.Currency.getInstance(it) }
                            }
                            val flavorNotes = data.flavorKeywords
                            // The flavor-note map is created on first use and merged under the
                            // adapter lock. Keys that repeat across pages are overwritten by the
                            // newer page.
                            synchronized(exploreSearchResultsAdapter) {
                                if (flavorNotes != null) {
                                    if (exploreSearchResultsAdapter.flavorNotes == null) {
                                        exploreSearchResultsAdapter.flavorNotes = HashMap<Any?, Any?>()
                                    }
                                    exploreSearchResultsAdapter.flavorNotes?.putAll(flavorNotes)
                                }
                            }
                            val vintages = data.vintages
                            exploreSearchResultsAdapter.addVintages(vintages)
                            // Converts the page's id-to-price pairs into a LongSparseArray keyed
                            // by vintage id; when the page has no prices, null is passed.
                            exploreSearchResultsAdapter.setPrices(data.vivvoPrices?.let { prices -> androidx.collection.LongSparseArray<com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price>().apply { prices.forEach { (id, price) -> put(id, price) } } })

                            // The plural form is chosen from viewModel.pageIndex; for example, 1
                            // selects the singular form. Both count views get the same text, and
                            // merchant mode in onCreate decides which one is visible.
                            val message = resources.getQuantityString(R.plurals.wine, viewModel.pageIndex, viewModel.pageIndex)
                            binding.merchantResultCount.text = (message)
                            binding.winesResultCount.text = (message)

                            // Only the first page resets impression tracking and replaces
                            // decisions. Later pages keep them and only append vintages.
                            if (data.page == 0) {
                                exploreSearchResultsAdapter.impressionUrls.clear()
                                exploreSearchResultsAdapter.decisions = data.vintageResponses
                                if (vintages.isNotEmpty()) {
                                    for (vintage in vintages) {
                                        if (vintage.priceAvailability != null && vintage.priceAvailability.marketPrice != null && vintage.priceAvailability.marketPrice.discounted_from > 0f) {
                                            break
                                        }
                                    }
                                    // Only row 0 is checked here; other rows are handled by the
                                    // scroll listener once scrolling comes to rest.
                                    updateVisibleVintages(0, 0)
                                }
                            }
                            exploreSearchResultsAdapter.facets = viewModel.facets
                            // searchHolder can be null before the header row is bound; the !! then
                            // throws and the catch skips the tab styling for this page.
                            try {
                                for (i in 0 until exploreSearchResultsAdapter.searchHolder!!.filterTabs.tabCount) {
                                    exploreSearchResultsAdapter.applyTabAlpha(exploreSearchResultsAdapter.searchHolder!!.filterTabs.getTabAt(i))
                                }
                            } catch (e: Exception) {
                            }
                            val exploreViewModel = viewModel
                            exploreViewModel.viewModelScope.launch(Dispatchers.IO) { notifyExploreUpdated(exploreViewModel) }
                        }
                        // Runs for every emission, null included, so the filter badge follows each
                        // result update.
                        updateFilterCount()
                    }
                }

                launch {
                    // Handles the loaded merchant. If no merchant id was given, the loaded one's
                    // id is adopted, passed to the adapter, and the options menu is rebuilt after
                    // the current frame. Both branches restart the search, so a merchant load
                    // always triggers a fresh page 0.
                    viewModel.tasteState.collectLatest { merchant ->
                        if (merchant != null) {
                            if (viewModel.exploreRequestModel.regionId == null) {
                                viewModel.exploreRequestModel.regionId = merchant.id
                                exploreSearchResultsAdapter.merchantId = viewModel.exploreRequestModel.regionId
                                binding.recyclerView.post {
                                    invalidateOptionsMenu()
                                }
                            }
                            binding.merchantName.text = merchant.name
                            val imageUri = merchant.getWineImage()?.variation_medium_square
                            if (imageUri != null) {
                                // The same square placeholder is used while loading and on error;
                                // fit and centerCrop size the logo to its view before the bordered
                                // transformation is applied.
                                val requestCreator = Picasso.get().load(imageUri)
                                requestCreator.placeholder(R.drawable.thumbnail_placeholder_square)
                                requestCreator.error(R.drawable.thumbnail_placeholder_square)
                                requestCreator.fit()
                                requestCreator.centerCrop()
                                requestCreator.transform(PicassoHelper.borderedProfileImageTransformation)
                                requestCreator.into(binding.merchantLogo, null)
                            }
                            refreshSearch()
                        } else {
                            refreshSearch()
                        }
                    }
                }
            }

            val exploreViewModel = viewModel
            exploreViewModel.viewModelScope.launch(Dispatchers.IO) { setupModelRatingsAverage(exploreViewModel) }

            // filterName is the regionId as text when an id exists, otherwise merchant_seo, which
            // may be null. A null filterName selects the plain wine-count mode further down.
            viewModel.exploreRequestModel.filterName = if (viewModel.exploreRequestModel.regionId != null)
                viewModel.exploreRequestModel.regionId.toString() else bundle.getString("merchant_seo")
            // When only available offers are requested, vintage is set to 0; otherwise it takes
            // CoreApplication's default limit.
            viewModel.exploreRequestModel.vintage = if (viewModel.exploreRequestModel.onlyAvailable) 0 else CoreApplication.getDefaultLimit()
            var minPrice = intent.getFloatExtra("price_min", 0f)
            var maxPrice = intent.getFloatExtra("price_max", 0f)
            val prices = PriceRangeHelper.getPriceRange(false)
            var currency = AppUtils.getCurrency()
            // Both prices still 0 means neither extra was given (or both were 0), so the default
            // range and its currency are used instead. If only one bound was supplied, the
            // supplied values are kept with the app currency.
            if (prices != null && minPrice == 0f && maxPrice == 0f) {
                minPrice = prices.defaults.minimum.toFloat()
                maxPrice = prices.defaults.maximum.toFloat()
                currency = prices.currency
            }
            viewModel.exploreRequestModel.currency = currency
            viewModel.exploreRequestModel.minPrice = minPrice
            viewModel.exploreRequestModel.maxPrice = maxPrice
            // Setting the rating-count bounds equal to the price bounds means updateFilterCount
            // starts without counting a price filter; it counts one only after either pair
            // diverges.
            viewModel.exploreRequestModel.minRatingCount = minPrice
            viewModel.exploreRequestModel.maxRatingCount = maxPrice
            // isLoaded feeds the default sort and the adapter, so it must be set before both are
            // created below.
            isLoaded = UserHelper.hasMarketFeatures()
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.addItemDecoration(ExploreItemDecoration(this@SortAndFilterExploreResultsActivity, 24))
            binding.filterHistoryRecyclerView.adapter = exploreAdapter
            viewModel.updateFilterHistory(exploreAdapter.sectionItems)
            val isEmpty = viewModel.exploreRequestModel.grapeIds == null || viewModel.exploreRequestModel.grapeIds.isEmpty()
            val ratingCount = viewModel.exploreRequestModel.minRatingCount
            val ratingMax = viewModel.exploreRequestModel.maxRatingCount
            // The adapter starts with a loading row already shown. isEmpty is true when no grape
            // ids are set, either because the list is null or because it is empty.
            exploreSearchResultsAdapter = ExploreResultsAdapter(this@SortAndFilterExploreResultsActivity, isEmpty, null, null, ratingCount, ratingMax, intent.extras, ScanSource.EXPLORE_RESULTS_ACTIVITY, isLoaded, isFromOrders, isFromPremium).apply {
                showLoadingItem()
            }
            exploreSearchResultsAdapter.showPriceOnly = true
            exploreSearchResultsAdapter.highlightPrices = viewModel.exploreRequestModel.onlyAvailable
            exploreSearchResultsAdapter.isFlagged = viewModel.exploreRequestModel.onlyAvailable
            exploreSearchResultsAdapter.merchantId = viewModel.exploreRequestModel.regionId
            exploreSearchResultsAdapter.setSelectable(true)
            exploreSearchResultsAdapter.setFlavorNotesEnabled(false)
            exploreSearchResultsAdapter.setFlavorListEnabled(false)
            // Facet-list loads from the adapter reset every filter through onFilterItemsLoaded;
            // facet clicks do nothing.
            exploreSearchResultsAdapter.backgroundListener = object : app.feed2.ReviewsController.ReviewActionListener { override fun onFacetsChanged(facets: MutableList<SearchFacet>?) = onFilterItemsLoaded(facets); override fun onFacetClicked(facet: SearchFacet?) = onFilterItemClicked(facet) }
            binding.recyclerView.adapter = exploreSearchResultsAdapter
            pagingScrollHelper = PagingScrollHelper(this@SortAndFilterExploreResultsActivity, null)
            pagingScrollHelper.setPageSize(50)
            binding.recyclerView.addOnScrollListener(pagingScrollHelper)
            // Checks visible rows only when scrolling comes to rest. Emptiness is read under the
            // adapter lock, and any exception from the layout manager or the adapter is swallowed,
            // so the check is simply skipped.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    var hasVintages: Boolean
                    synchronized(exploreSearchResultsAdapter) { hasVintages = !exploreSearchResultsAdapter.vintages.isEmpty() }
                    try {
                        if (hasVintages && newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.layoutManager is LinearLayoutManager) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val first_vis = layoutManager.findFirstVisibleItemPosition()
                            val last_vis = layoutManager.findLastVisibleItemPosition()
                            updateVisibleVintages(first_vis, last_vis)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
            // sortBy and sortOrder are not declared here. The resulting sort is also stored as the
            // default, so the sort dot starts hidden.
            selectedExploreResultsSortData = ExploreResultsSortData.getExploreResultsSortData(sortBy, sortOrder, ExploreResultsSortData.getDefaultSorting(isLoaded, isFromOrders, isFromPremium))
            defaultSelectedExploreResultsSortData = selectedExploreResultsSortData
            binding.sortClickableView.setOnClickListener { ExploreSortOptionsBottomSheetDialogFragment().show(supportFragmentManager, "ExploreSortOptionsBottomSheetDialogFragment") }
            binding.filterClickableView.setOnClickListener { ExploreFilterSelectBottomSheetDialogFragment().show(supportFragmentManager, "ExploreFilterSelectBottomSheetDialogFragment") }
            // In merchant mode the merchant header and result count are shown and the wine count
            // is hidden. The merchant is loaded on IO after any earlier price job is cancelled,
            // and its arrival through tasteState starts the search. Without a merchant, the search
            // starts immediately.
            if (viewModel.exploreRequestModel.filterName != null) {
                binding.merchantLogo.fadeIn(false)
                binding.merchantName.fadeIn(false)
                binding.merchantResultCount.fadeIn(false)
                binding.winesResultCount.fadeOut(false)
                val merchantViewModel = viewModel
                merchantViewModel.priceJob?.cancel()
                merchantViewModel.priceJob = merchantViewModel.viewModelScope.launch(Dispatchers.IO) { merchantViewModel.loadMerchant() }
            } else {
                refreshSearch()
                binding.winesResultCount.fadeIn(false)
            }
            if (openFilterType != null) {
                val filterSelectBottomSheet = ExploreFilterSelectBottomSheetDialogFragment()
                val args = Bundle()
                args.putSerializable("ARG_OPEN_FILTER_TYPE", openFilterType)
                filterSelectBottomSheet.arguments = args
                filterSelectBottomSheet.show(supportFragmentManager, "ExploreFilterSelectBottomSheetDialogFragment")
            }
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Every menu item except the shopping cart is hidden, and the cart icon is tinted smoke. The
     * cart item must have an action view, or the !! throws.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val n = menu.size()
        for (i in 0 until n) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.action_menu_shopping_cart) {
                val actionView = item.actionView!!
                val cartIcon = actionView.findViewById<ImageView>(R.id.shopping_cart_icon)
                cartIcon.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(this, R.color.smoke))
            } else {
                menu.findItem(item.itemId).isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pagingScrollHelper.onSaveInstanceState(outState)
    }

    override fun getFacetCount(filterType: FilterType, facet: Facet?, value: Any?): Int {
        return 0
    }

    /**
     * Requires the results adapter, the paging helper and selectedExploreResultsSortData to be
     * initialized. The list is emptied under the adapter lock, the merchant and price-highlight
     * settings are copied from the request model, paging is reset, and page 0 is requested.
     */
    fun refreshSearch() {
        if (!filterCountPending) {
            updateFilterCount()
        } else {
            filterCountPending = true
        }
        synchronized(exploreSearchResultsAdapter) {
            exploreSearchResultsAdapter.vintages.clear()
            exploreSearchResultsAdapter.notifyDataSetChanged()
        }

        exploreSearchResultsAdapter.merchantId = viewModel.exploreRequestModel.regionId
        exploreSearchResultsAdapter.highlightPrices = viewModel.exploreRequestModel.onlyAvailable
        pagingScrollHelper.reset()
        loadNextPage(0)
    }

    /**
     * Sums the active filters for the badge. Each list filter adds its size; each enabled flag and
     * each non-null range adds one. For example, rating 4.0, two wine types and onlyAvailable give
     * 1 + 2 + 1 = 4, so the badge reads "4". A total of 0 hides the badge. The history strip is
     * shown in every case.
     */
    fun updateFilterCount() {
        var count = 0
        val filterModel = viewModel.exploreRequestModel
        // A rating of exactly 3.8 counts as no rating filter; the comparison is exact on the float
        // value.
        val hasRating = filterModel.rating != 3.8f
        if (hasRating) {
            count++
        }
        if (filterModel.minRatingCount != filterModel.minPrice || filterModel.maxRatingCount != filterModel.maxPrice) {
            count++
        }
        count += filterModel.wineTypes?.size ?: 0

        count += filterModel.placeNames?.size ?: 0

        count += filterModel.pairingIds?.size ?: 0

        count += filterModel.grapeIds?.size ?: 0

        count += filterModel.typeIds?.size ?: 0

        count += filterModel.regionIds?.size ?: 0

        count += filterModel.bottleSizes?.size ?: 0

        count += filterModel.styleIds?.size ?: 0

        if (filterModel.inStock) {
            count++
        }
        if (filterModel.onlyAvailable) {
            count++
        }

        if (filterModel.priceRange != null) {
            count++
        }
        if (filterModel.ratingRange != null) {
            count++
        }
        if (filterModel.abvRange != null) {
            count++
        }
        if (filterModel.sweetnessRange != null) {
            count++
        }
        if (filterModel.acidityRange != null) {
            count++
        }

        if (count > 0) {
            binding.filterCount.fadeIn(false)
            binding.filterCount.text = "${count}"
        } else {
            binding.filterCount.fadeOut(false)
        }
        binding.filterHistoryRecyclerView.fadeIn(false)
    }

    /**
     * Works through visible positions from first_vis to last_vis inclusive and skips negative
     * indices, such as the -1 the layout manager reports when no rows are visible. Rows without a
     * vintage, such as headers or the loading row, return null and are skipped. Nothing runs when
     * first_vis is greater than last_vis.
     */
    fun updateVisibleVintages(first_vis: Int, last_vis: Int) {
        if (first_vis <= last_vis) {
            for (i in first_vis..last_vis) {
                if (i >= 0) {
                    val currentPageVintage = exploreSearchResultsAdapter.getVintageAt(i)
                    if (currentPageVintage != null) {
                        if (viewModel.exploreRequestModel.onlyAvailable) {
                            val priceAvailability = currentPageVintage.priceAvailability
                            // In available-offer mode, a deal is requested only for rows whose
                            // market price type is xdo and that have no checkout price yet; each
                            // request registers an ExploreVintageResultHandler on dealResult, tied
                            // to this activity's lifecycle.
                            if (priceAvailability != null && priceAvailability.marketPrice != null && PriceAvailabilityType.xdo === priceAvailability.marketPrice.type) {
                                val discountedPrice = exploreSearchResultsAdapter.checkoutPrices[currentPageVintage.id]
                                var requiresFeaturePerm = discountedPrice != null
                                if (!requiresFeaturePerm) {
                                    val handler = ExploreVintageResultHandler(this, currentPageVintage)
                                    viewModel.dealResult.observe(this, handler)
                                    viewModel.getDeal(currentPageVintage)
                                }
                            }
                        } else {
                            // Otherwise a job fetching one review is queued for any row without a
                            // cached review. Reviews are stored only by
                            // onHelpfulCommunityReviewsLoadedEvent, so once a wine has a stored
                            // review, no further job is queued for it.
                            val review = exploreSearchResultsAdapter.reviews[currentPageVintage.id]
                            var requiresFeaturePerm = review != null

                            if (!requiresFeaturePerm) {
                                jobQueue.addJob(FetchReviewsJob(currentPageVintage.id, 1))
                            }
                        }
                    }
                }
            }
        }
    }
}
