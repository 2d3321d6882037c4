/*
 * Holds the sort and filter state of a wine list screen and turns it into observable data for the
 * UI. The selection lives in selectedFilters, a map from FilterKind to id strings. updateFilters
 * derives the selected sort, the SearchFacet list and the active count from that map, and
 * toggleFilter and clearNonSortFilters both change the map and then call it.
 * populateFiltersListForDisplay builds the filter sheet rows from a copy of the selection on a
 * background dispatcher and emits them on filterEventFlow. Construction restores the selection,
 * starts loading suggestions and rebuilds the rows whenever a purchase is reported.
 */
package app.viewmodels

import android.content.res.Resources
import android.database.Cursor
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindowDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.ReverseSortKeyComparator
import com.soltator.helpers.SortTypePreferences
import com.soltator.helpers.WineListBuilder
import com.soltator.views.ViewUtils
import kotlin.jvm.internal.p_2
import collections.CollectionListType
import sorting.SortOption
import app.tags.TagCategory
import app.defaults.UserHelper
import database.DatabaseHelper
import app.discover.FilterBuilder
import app.explore.FilterChipHolder
import app.explore.PremiumHeaderViewHolder
import feed.FilterOption
import repository.WineRepository
import app.models.CountItem
import app.search3.SearchFacet
import app.useranalysis.FilterKind
import app.useranalysis.FilterType
import app.util.FilterList
import countryfilter.WineTypeDrawables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Only resources, wineListType and the billing and analysis objects outlive construction, through
 * fields and filterHelper; daoSession and extras are read only during init.
 */
class BaseWineListViewModel(
    resources: Resources,
    extras: Bundle,
    listName: String,
    wineListType: CollectionListType,
    billing: PremiumBillingManager,
    analysis: AnalysisLogger,
    daoSession: DaoSession
) : ViewModel() {

    private val listName = listName
    private val wineListType = wineListType
    val billingManager = billing
    private val logger: AnalysisLogger = analysis
    /**
     * populateFiltersListForDisplay takes resources and the list type from this helper. The
     * ratings that getItemValue returns are loaded into it during init.
     */
    internal val filterHelper = WineListBuilder(resources, wineListType)
    /**
     * Evaluated once at construction. It decides whether sort options and ratings are loaded, and
     * which of the two publishing paths updateFilters takes.
     */
    val isRedesignEnabled = p_2.isTweakEnabled(analysis, ConfigKey.lists_header_redesign)
    val headerRedesignEnabled get() = isRedesignEnabled

    val sortOptionsLiveData: MutableLiveData<List<SortOption>> = MutableLiveData()
    val filtersLiveData: MutableLiveData<List<SearchFacet>> = MutableLiveData()

    /** The filters the list is narrowed by. */
    val activeFilters: MutableLiveData<List<SearchFacet>> get() = filtersLiveData
    val selectedSortOptionLiveData: MutableLiveData<SortOption> = MutableLiveData()
    /**
     * With replay = 1, a collector that subscribes after a build still receives the latest list of
     * rows.
     */
    val filterEventFlow = MutableSharedFlow<ArrayList<Any?>>(replay = 1)
    val filterEventFlowReadOnly = filterEventFlow.asSharedFlow()

    val activeFiltersCountLiveData = MutableLiveData<Int>()
    /**
     * Replays the last action to a late subscriber, as filterEventFlow does.
     */
    val actionEventFlow = MutableSharedFlow<Any>(replay = 1)
    val actionEventFlowReadOnly = actionEventFlow.asSharedFlow()
    val actionChannel: MutableSharedFlow<Any> get() = actionEventFlow

    /**
     * A one-shot flag. When it is set and the redesign is on, the next updateFilters only updates
     * isSelected on facets already in filtersLiveData, then clears the flag.
     */
    var resetFilters = false
    /**
     * Starts as null, so collectors see no refresh request until a Boolean is stored.
     */
    val refreshList = MutableStateFlow<Boolean?>(null)
    val refreshListEventFlowReadOnly = refreshList.asStateFlow()

    /**
     * Base facets that copyFilters clones as the fallback whenever the selection yields no facets.
     */
    internal var filterList: List<SearchFacet> = ArrayList<SearchFacet>()
    /**
     * The selection shared by every method here. The first id under SORT is read as an index into
     * SortOption.values().
     */
    internal var selectedFilters = HashMap<FilterKind, ArrayList<String>>()

    val selectedSort: SortOption
        get() {
            // With no SORT entry or an empty list, this falls back to LATEST_WINES. For example,
            // {SORT: ["2"]} gives SortOption.values()[2]. An id that is not an integer makes toInt
            // throw.
            val entry = selectedFilters.entries.firstOrNull { it.key == FilterKind.SORT }
            val id = entry?.value?.firstOrNull()
            return SortOption.values()[id?.toInt() ?: SortOption.LATEST_WINES.ordinal]
        }

    /**
     * Set to false in init when the extras ask to hide blended wines.
     */
    private var showBlendedFilter = true

    /**
     * Passed to addGrapeSection. clearNonSortFilters resets it to true.
     */
    private var selectedBlendedFilter = true

    /** Whether blended wines count in the grape section (the blended checkbox). */
    var showBlendedGrapes: Boolean
        get() = selectedBlendedFilter
        set(value) {
            selectedBlendedFilter = value
        }

    /** The rows of the "show all" sheet of one filter section, built by ShowAllFilterListContinuation. */
    val currentState = MutableStateFlow<List<Any?>?>(null)
    val currentStateReadOnly = currentState.asStateFlow()

    /**
     * Returns the published list if there is one; otherwise it returns fresh clones of filterList,
     * so callers can edit the result without touching filterList.
     */
    val currentFilters: List<SearchFacet>
        get() {
            val value = this.filtersLiveData.value
            return value ?: copyFilters()
        }


    /**
     * Property initializers above run first, so isRedesignEnabled, filterList and the LiveData
     * fields already exist when updateFilters is called here.
     */
    init {

        var filterMap: HashMap<FilterKind, ArrayList<String>>?

        if (extras.containsKey("sort_and_filter_selection")) {
            val serializable = extras.getSerializable("sort_and_filter_selection")
            // Only the HashMap type is checked. A value of any other type yields null, and the
            // stored sort is then used.
            filterMap = serializable as? HashMap<FilterKind, ArrayList<String>>
        } else {
            filterMap = null
        }

        if (filterMap == null) {
            // With no passed selection, the screen starts with only the sort stored for this list
            // name.
            val currentSortType = SortTypePreferences.getSortType(listName, this.billingManager)
            filterMap = hashMapOf(FilterKind.SORT to arrayListOf(currentSortType.toString()))
        }

        // Runs synchronously, so the selected sort and the filters LiveData hold values before the
        // view model is first observed.
        updateFilters(filterMap)

        if (extras.containsKey("HIDE_BLENDED")) {
            // A HIDE_BLENDED value of true both hides the blended option and deselects it; false
            // leaves the default of selected.
            showBlendedFilter = !extras.getBoolean("HIDE_BLENDED")
            if (!showBlendedFilter) {
                selectedBlendedFilter = false
            }
        }

        // Launched in viewModelScope, so it is cancelled together with the view model.
        viewModelScope.launch { LoadFilterSuggestionsCoroutine(wineListType, resources, this@BaseWineListViewModel).run() }

        if (isRedesignEnabled) {
            sortOptionsLiveData.postValue(ArrayList<SortOption>().apply {
                add(SortOption.LATEST_WINES)
                add(SortOption.BEST_AVERAGE_RATING)
                add(SortOption.MY_RATED_WINES)

                // The drinking window sort is offered only for the collection list.
                if (wineListType === CollectionListType.MYCOLLECTION_WINES) {
                    add(SortOption.DRINKING_WINDOW_V2)
                }

                add(SortOption.HIGHEST_PRICE_WINES)
                add(SortOption.LOWEST_PRICE_WINES)
                add(SortOption.SORT_BY_YEAR)
                add(SortOption.ALPHABETICAL_SORTED_WINES)
            })

            // Without the redesign these ratings are never loaded.
            filterHelper.loadStyleRatings(daoSession)
            filterHelper.loadCountryRatings(daoSession)
            filterHelper.loadGrapeRatings(daoSession)
        }

        viewModelScope.launch {
            // collect keeps running for the life of the scope, and PurchaseStateCollector rebuilds
            // the rows on each PURCHASED emission.
            billingManager.getPurchaseState().collect(PurchaseStateCollector(this@BaseWineListViewModel))
        }
    }

    /**
     * Builds every section of the filter sheet as a flat list of rows and emits it. The rows are
     * appended in call order: wine type, an optional drinking window section, then country, grape,
     * style, pairing and place.
     */
    fun populateFiltersListForDisplay() {
        // The background build reads this copy of the selection, taken on the calling thread.
        val selectedFilters = HashMap(this.selectedFilters.mapValues { ArrayList(it.value) })
        // Dispatchers.Default keeps the database query and the list building off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val items = ArrayList<Any?>()
            val wineTypeFilters = selectedFilters.get(FilterKind.WINE_TYPE)

            val query = WineRepository.create(filterHelper.resources, filterHelper.wineListType)
            val types = query.getWinesByType()

            // A wine type row is selected when its id appears in the WINE_TYPE selection.
            types.map {
                FilterOption(
                    it.wineTypeId,
                    it.wineTypeNameCount,
                    WineTypeDrawables.getIconResource(it.wineType),
                    wineTypeFilters?.contains(it.wineTypeId) == true,
                    it.wineTypeLocalizedName
                )
            }.let {
                val currentCategory = FilterType.TYPE

                // With types present, the section is a range filter row, one chip per type and a
                // section header. With none, it is a range filter row and a boolean filter passed
                // false.
                if (it.isNotEmpty()) {
                    FilterBuilder.addRangeFilter(currentCategory, items)

                    for (item in it) {
                        val filterChipData = FilterChipHolder.FilterChipData(
                            null,
                            item,
                            item.name,
                            null,
                            ViewUtils.getWineTypeSmokeDrawable(WineType.get(item.id.toInt())),
                            ViewUtils.getWineTypeGlassBrightDrawable(WineType.get(item.id.toInt())),
                            item.count
                        ).apply {
                            filterType = currentCategory
                            // The key joins the category prefix with the type name; a type named
                            // Red gives "TYPERed".
                            selectedValue = "TYPE" + item.name
                        }
                        FilterList.addItem(FilterChipHolder.layoutId, filterChipData, items)
                    }

                    FilterBuilder.addSectionHeader(currentCategory, items)
                } else {
                    FilterBuilder.addRangeFilter(currentCategory, items)
                    FilterBuilder.addBooleanFilter(items, currentCategory, false)
                }
            }

            // The drinking window section is built only for the collection list, and only while
            // the trial is active.
            if(wineListType === CollectionListType.MYCOLLECTION_WINES && billingManager.isTrialActive()){
                val drinkingWindowFilters = selectedFilters.get(FilterKind.DRINKING_WINDOW)

                // This is false when no current user can be loaded.
                val isPremium = UserHelper.loadCurrentUser()?.let { user ->
                    billingManager.isPremium()
                } ?: false

                WineRepository.create(filterHelper.resources, filterHelper.wineListType)

                // Number of the user's cellar vintages per drinking window status
                val statusCounts = ArrayList<CountItem>()
                val vintageIdColumn = UserVintageDao.Properties.Vintage_id.columnName
                val vintageTableIdColumn = VintageDao.Properties.Id.columnName
                val statusColumn = UserVintageUnified.CustomColumns.DRINKING_WINDOW_STATUS.name
                // The query counts the distinct vintages the current user holds with a non-zero
                // cellar count, grouped by status. Each vintage takes its own drinking window
                // status, or the recommended one when it has none, through the two LEFT JOINs and
                // IFNULL.
                val sql = "SELECT count (DISTINCT UV." + vintageIdColumn + ") as COUNT,  IFNULL(DW." +
                        DrinkingWindowDao.Properties.Status.columnName + ", RDW." +
                        RecommendedDrinkingWindowDao.Properties.Status.columnName + ") AS " + statusColumn +
                        " FROM USER_VINTAGE UV  JOIN VINTAGE V  ON V." + vintageTableIdColumn +
                        " = UV." + vintageIdColumn + " LEFT JOIN DRINKING_WINDOW DW  ON UV." +
                        UserVintageDao.Properties.Drinking_window_id.columnName + " = DW." +
                        DrinkingWindowDao.Properties.Id.columnName +
                        " LEFT JOIN RECOMMENDED_DRINKING_WINDOW RDW  ON V." + vintageTableIdColumn + " = RDW." +
                        RecommendedDrinkingWindowDao.Properties.Vintage_id.columnName + " WHERE UV." +
                        UserVintageDao.Properties.User_id.columnName + " = (" + CoreApplication.getCurrentUserId() +
                        ") AND UV." + UserVintageDao.Properties.Cellar_count.columnName + " <> 0 GROUP BY " +
                        UserVintageUnified.CustomColumns.DRINKING_WINDOW_STATUS.name

                // A null cursor leaves statusCounts empty, and the section then takes the empty
                // branch below.
                val cursor: Cursor? = DatabaseHelper.getInstance().database.rawQuery(sql, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val countItem = CountItem()
                        countItem.drinkingWindowStatusCount = cursor.getInt(cursor.getColumnIndex("COUNT"))
                        countItem.drinkingWindowStatusId = cursor.getInt(
                            cursor.getColumnIndex(UserVintageUnified.CustomColumns.DRINKING_WINDOW_STATUS.name)
                        )
                        statusCounts.add(countItem)
                    }
                    cursor.close()
                }

                // Statuses 0 and 2 are shown as 0, statuses 1, 4 and 5 as 5; an unknown status is skipped
                val groupedCounts = ArrayList<CountItem>()
                // Counts of statuses that map to the same group are summed. For example, status 1
                // with 3 vintages and status 4 with 2 vintages become one row with id 5 and count
                // 5.
                for (countItem in statusCounts) {
                    val groupId = when (countItem.drinkingWindowStatusId) {
                        0, 2 -> 0
                        3 -> 3
                        1, 4, 5 -> 5
                        6 -> 6
                        else -> continue
                    }
                    val group = groupedCounts.firstOrNull { it.drinkingWindowStatusId == groupId }
                    if (group != null) {
                        group.drinkingWindowStatusCount += countItem.drinkingWindowStatusCount
                    } else {
                        groupedCounts.add(CountItem().apply {
                            drinkingWindowStatusId = groupId
                            drinkingWindowStatusCount = countItem.drinkingWindowStatusCount
                        })
                    }
                }

                // A status is selected when its id, as a string, appears in the DRINKING_WINDOW
                // selection.
                val statuses = groupedCounts.sortedWith(ReverseSortKeyComparator()).map {
                    FilterOption(
                        it.drinkingWindowStatusId,
                        it.drinkingWindowStatusCount,
                        0,
                        drinkingWindowFilters?.contains(it.drinkingWindowStatusId.toString()) == true,
                        DialogHelper.getStatusLabel(filterHelper.resources, it.drinkingWindowStatusId)
                    )
                }

                val currentCategory = FilterType.DRINKING_WINDOW

                if(statuses.isNotEmpty()){
                    // Premium users get the range filter row; others get a premium header row in
                    // its place, and the chips follow in both cases.
                    if(isPremium){
                        FilterBuilder.addRangeFilter(currentCategory, items)
                    }else{
                        val premiumHeaderModel = PremiumHeaderViewHolder.PremiumHeaderModel().apply {
                            filterType = currentCategory
                            // The header is keyed by its layout id rather than by a status name.
                            selectedValue = "DRINKING_WINDOW" + PremiumHeaderViewHolder.layoutId
                        }
                        items.add(Pair(PremiumHeaderViewHolder.layoutId,premiumHeaderModel))
                    }

                    for(status in statuses){
                        val filterChipData = FilterChipHolder.FilterChipData(
                            null,
                            status,
                            status.name,
                            null,
                            null,
                            null,
                            status.count
                        ).apply {
                            filterType = currentCategory
                            selectedValue = "DRINKING_WINDOW" + status.name
                        }
                        FilterList.addItem(FilterChipHolder.layoutId, filterChipData, items)
                    }

                    FilterBuilder.addSectionHeader(currentCategory, items)
                } else {
                    FilterBuilder.addRangeFilter(currentCategory, items)
                    FilterBuilder.addBooleanFilter(items, currentCategory, false)
                }
            }

            filterHelper.addCountrySection(items, selectedFilters.get(FilterKind.COUNTRY), true, null)
            // The grape section receives the current blended choice, so toggling it only shows
            // after the next rebuild.
            filterHelper.addGrapeSection(items, selectedFilters.get(FilterKind.GRAPE), selectedBlendedFilter, true, null)
            filterHelper.addStyleSection(items, selectedFilters.get(FilterKind.STYLE), true, null)
            filterHelper.addPairingSection(items, selectedFilters.get(FilterKind.FOOD), true, null)
            filterHelper.addPlaceSection(items, selectedFilters.get(FilterKind.PLACE), true, null)

            // The emitted list replaces the replayed one for every collector.
            filterEventFlow.emit(items)
        }
    }

    /**
     * Each facet is cloned, so changing isSelected on the copy leaves filterList untouched.
     */
    fun copyFilters(): ArrayList<SearchFacet> {
        val copyFilters = ArrayList<SearchFacet>(filterList.size)

        filterList.forEach { item ->
            copyFilters.add(item.clone() as SearchFacet)
        }

        return copyFilters
    }

    /**
     * Returns false when the kind has no entry. Otherwise it compares the stored id strings with
     * searchFacet.id.
     */
    fun isFilterSelected(filterType: FilterType?, searchFacet: FilterOption?): Boolean {
        val filterKind = FilterBuilder.toFilterKind(filterType)
        val selectedFilter = selectedFilters.get(filterKind) ?: return false

        return selectedFilter.any { it == searchFacet?.id }
    }

    /**
     * The map is stored by reference, not copied, so later changes to the caller's map change the
     * selection too. The LiveData values are set with setValue, which requires the main thread.
     */
    fun updateFilters(value: HashMap<FilterKind, ArrayList<String>>) {
        selectedFilters = value

        val updatedSelectedSort = selectedSort
        selectedSortOptionLiveData.value = updatedSelectedSort

        val selectedFilterItems: MutableList<Pair<TagCategory, ArrayList<String>>> = ArrayList()

        // SORT and kinds not listed map to NONE, and the filter below drops them together with
        // empty id lists.
        for ((key, value1) in selectedFilters) {
            val tagCategory = when (key) {
                FilterKind.SORT -> TagCategory.NONE
                FilterKind.STYLE -> TagCategory.CATEGORYTYPE_WINES_STYLE
                FilterKind.GRAPE -> TagCategory.CATEGORYTYPE_GRAPE
                FilterKind.PLACE -> TagCategory.CATEGORYTYPE_PLACE
                FilterKind.FOOD -> TagCategory.CATEGORYTYPE_FOOD
                FilterKind.WINE_TYPE -> TagCategory.CATEGORYTYPE_WINES_TYPE
                FilterKind.COUNTRY -> TagCategory.CATEGORYTYPE_COUNTRY
                FilterKind.REGION -> TagCategory.CATEGORYTYPE_REGION
                FilterKind.DRINKING_WINDOW -> TagCategory.DRINKING_WINDOW
                else -> TagCategory.NONE
            }

            val filter = Pair(tagCategory, value1)
            selectedFilterItems.add(filter)
        }

        val validItems = selectedFilterItems.filter { it.first != TagCategory.NONE && it.second.isNotEmpty() }

        val facets = ArrayList<SearchFacet>()

        for (filterItem in validItems) {
            val tagCategory = filterItem.first
            val idStrings = filterItem.second

            // Each id becomes one selected facet. For example, {GRAPE: ["5", "9"], SORT: ["0"]}
            // gives two GRAPE facets.
            for (idString in idStrings) {
                facets.add(SearchFacet(tagCategory, idString, true))
            }
        }

        if (isRedesignEnabled) {
            // In reset mode, facets not already present in filtersLiveData are not added; only the
            // selection state of matching ones changes.
            if (resetFilters) {
                val currentLiveDataFilters = filtersLiveData.value
                facets.forEach { facet ->
                    val existingFilter = currentLiveDataFilters?.firstOrNull {
                        it.name == facet.name && it.facet == facet.facet
                    }
                    existingFilter?.let {
                        it.isSelected = facet.isSelected
                    }
                }

                filtersLiveData.value = currentLiveDataFilters?.let { it.toSet().toMutableList() }
                resetFilters = false
            } else {
                val newList = ArrayList<SearchFacet>()
                newList.addAll(facets)

                // With nothing selected, the base facets are shown instead.
                if (facets.isEmpty()) {
                    newList.addAll(copyFilters())
                }

                // toSet() removes duplicates according to SearchFacet equality.
                filtersLiveData.value = newList.toSet().toMutableList()
            }

            // Posts the number of selected facets. Without the redesign this count is never
            // updated.
            activeFiltersCountLiveData.postValue(filtersLiveData.value?.count { it.isSelected })
        } else {
            // This path does not remove duplicates and leaves the count untouched.
            filtersLiveData.value = facets.ifEmpty { copyFilters() }
        }
    }

    /**
     * Only STYLE, COUNTRY and GRAPE have ratings, and for them listItem must be a
     * FilterOption or the cast throws.
     */
    fun getItemValue(filterType: FilterType, listItem: Any?): Float? {
        // The ratings are loaded in init only when the redesign is enabled.
        return when (filterType) {
            FilterType.STYLE,
            FilterType.COUNTRY,
            FilterType.GRAPE -> filterHelper.getRating(
                filterType,
                (listItem as FilterOption).id
            )

            else -> null
        }
    }

    /**
     * Changes selectedFilters in place: it adds the id if absent or removes it if present. A null
     * item just republishes the current selection.
     */
    fun toggleFilter(filterType: FilterType, item: FilterOption?) {
        val currentFilters: HashMap<FilterKind, ArrayList<String>> = this.selectedFilters
        val filterKind = FilterBuilder.toFilterKind(filterType)

        if (item != null) {
            if (currentFilters.get(filterKind) != null) {
                if (isFilterSelected(filterType, item)) {
                    currentFilters.get(filterKind)?.remove(item.id.toString())
                } else {
                    currentFilters.get(filterKind)?.add(item.id.toString())
                }
            } else {
                // This is the first id of a kind; the list is created with that id alone.
                currentFilters.put(filterKind, arrayListOf(item.id.toString()))
            }
        }

        updateFilters(currentFilters)
    }

    /**
     * Lists are emptied rather than removed, which keeps SORT intact; updateFilters then drops the
     * empty kinds. The blended choice returns to selected.
     */
    fun clearNonSortFilters() {
        selectedBlendedFilter = true
        val itr = selectedFilters.entries.iterator()

        while (itr.hasNext()) {
            val entry = itr.next()

            if (entry.key !== FilterKind.SORT) {
                entry.value.clear()
            }
        }
        updateFilters(selectedFilters)
    }
}
