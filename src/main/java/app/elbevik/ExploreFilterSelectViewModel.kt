/*
 * Builds the rows of the explore filter screen on a background coroutine and publishes each
 * finished list through a shared flow that replays the latest value. getList is the only entry
 * point. It cancels any earlier build and then appends sections to one list in a fixed order:
 * type, rating, price, country, grape, style, region, bottle size, vintage, pairing, merchant.
 * Each row pairs a layout id with a FilterModel. Facet-driven sections put the user's selections
 * first, top up with facet values to maxFacetItems, and resolve them to local entities through
 * daoSession. Merchants are first fetched through api and stored locally when needed, and only a
 * job still active at the end emits.
 */
package app.elbevik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.discover.FilterBuilder
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.databasemanager.vivinomodels.MerchantDao
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.databasemanager.vivinomodels.VolumeDao
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.FacetUtils
import com.soltator.restmanager.vivinomodels.Facets
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import app.useranalysis.FilterType
import app.explore.AdjustTasteHolder
import app.explore.AdjustTasteHolder.AdjustTasteData
import app.explore.ExploreRatingSliderViewHolder
import app.explore.ExploreRatingSliderViewHolder.RatingSliderModel
import app.explore.FilterChipHolder
import app.explore.FilterViewHolder.FilterModel
import app.explore.MerchantHolder
import app.explore.MerchantHolder.MerchantData
import app.explore.PriceRangeFilterHolder
import app.explore.PriceRangeFilterHolder.PriceRangeFilterData
import queries.QueryConditions
import app.search3.SearchFilters

import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * api is used only to fetch merchant details. daoSession backs every local lookup of countries,
 * grapes, styles, regions, volumes, foods and merchants.
 */
class ExploreFilterSelectViewModel(
    private val api: SoltatorGoRestInterface,
    private val daoSession: DaoSession,
) : ViewModel() {
    /**
     * One FilterBuilder instance is reused by every build, and all generic section rows (range
     * filters, headers, footers, toggles, chips) come from its calls.
     */
    private val facetBuilder = FilterBuilder()
    /**
     * replay = 1 lets a collector that subscribes after an emission still receive the most recent
     * full list. Each emission is a complete replacement, not a delta.
     */
    private val resultFlow =
        MutableSharedFlow<List<Pair<Int, FilterModel>>>(replay = 1)
    /**
     * Read-only view of resultFlow, so outside code can collect results but cannot emit into them.
     */
    val results = resultFlow.asSharedFlow()

    /**
     * Lives as long as the ViewModel and is touched only inside the load job. A cancelled job can
     * still be running, so every access is synchronized on the set.
     */
    private val loadedMerchantIds = HashSet<Long>()

    /**
     * Cap for chips in a facet section. Selected values are never dropped, so a section can exceed
     * it. With 7 selected countries, 7 is not < 5, so no unselected ones are added and all 7 are
     * queried.
     */
    val maxFacetItems = 5

    /**
     * Counts merchant facet entries, not parsed ids. An entry that fails to parse still uses up
     * one of the 5 slots.
     */
    val maxMerchantItems = 5

    /**
     * Handle to the most recent build. getList cancels it and then replaces it, so at most one job
     * is meant to emit.
     */
    var job: Job? = null

    /**
     * Returns a new list holding the entries of items whose model has the given filterType, in
     * their original order. The list is empty when none match.
     */
    private fun filterByType(type: FilterType, items: List<Pair<Int, FilterModel>>): ArrayList<Pair<Int, FilterModel>> {
        val filteredList = ArrayList<Pair<Int, FilterModel>>()
        for (item in items) {
            if (item.second.filterType == type) {
                filteredList.add(item)
            }
        }
        return filteredList
    }

    /**
     * filters holds the user's current selections and facets holds the counts from the latest
     * search; either may be null. When filterType names a facet section and currentList is
     * non-empty, that section's rows are copied from currentList instead of being rebuilt.
     */
    fun getList(filters: SearchFilters?, facets: Facets?, filterType: FilterType?, currentList: List<Pair<Int, FilterModel>>?) {
        // Cancellation is cooperative. The older job keeps running its blocking database and
        // network calls, but the isActive check before emit keeps its stale list from being
        // published.
        job?.cancel(null)

        // Runs on Dispatchers.IO because every section makes blocking DAO queries and the merchant
        // section makes a synchronous execute() call.
        job = viewModelScope.launch(Dispatchers.IO) {
            // Skips all work if getList was called again before this coroutine started running.
            if (!isActive) {
                return@launch
            }

            // Single accumulator for the whole screen. The local section functions below capture
            // it, along with filters, facets and currentList.
            val list = ArrayList<Pair<Int, FilterModel>>()

            // 1. Wine Type
            facetBuilder.addRangeFilter(FilterType.TYPE, list)
            val typeChips = ArrayList<Pair<Int, FilterModel>>()
            // The shared wine type list is copied into a new ArrayList before it is handed to the
            // builder. Type chips collect in typeChips and are appended to list together.
            facetBuilder.addWineTypes(FilterChipHolder.layoutId, typeChips, ArrayList(FilterBuilder.WineTypeHolder.wineTypes))
            facetBuilder.addNaturalFilter(FilterChipHolder.layoutId, typeChips)

            val wineTypesInFilter = filters?.wineTypes
            // The adjust-taste row appears only when exactly one wine type is selected. Null
            // filters, zero types or two or more types leave it out.
            if (wineTypesInFilter != null && wineTypesInFilter.size == 1) {
                typeChips.add(AdjustTasteHolder.layoutId to AdjustTasteData().apply {
                    this.filterType = FilterType.TASTE
                    // selectedId is the section prefix plus the layout id, for example "TASTE"
                    // followed by AdjustTasteHolder.layoutId.
                    selectedId = "TASTE${AdjustTasteHolder.layoutId}"
                })
            }
            // Each section follows the same order of calls on list: addRangeFilter before the
            // section's rows are appended, then addSectionHeader after them.
            list.addAll(typeChips)
            facetBuilder.addSectionHeader(FilterType.TYPE, list)

            // 2. Rating
            val ratingSlider = ArrayList<Pair<Int, FilterModel>>()
            // The rating section is always a single slider row, whatever the facets contain.
            ratingSlider.add(ExploreRatingSliderViewHolder.sliderLayoutId to RatingSliderModel().apply {
                this.filterType = FilterType.RATING
                selectedId = "RATING${ExploreRatingSliderViewHolder.sliderLayoutId}"
            })
            list.addAll(ratingSlider)
            facetBuilder.addSectionHeader(FilterType.RATING, list)

            // 3. Price
            val priceRange = ArrayList<Pair<Int, FilterModel>>()
            // The price section is always a single range row. Like rating, it is rebuilt on every
            // call, even when filterType is PRICE.
            priceRange.add(PriceRangeFilterHolder.layoutId to PriceRangeFilterData().apply {
                this.filterType = FilterType.PRICE
                selectedId = "PRICE${PriceRangeFilterHolder.layoutId}"
            })
            list.addAll(priceRange)
            facetBuilder.addSectionHeader(FilterType.PRICE, list)

            // 4. Country
            fun addCountryFilter() {
                facetBuilder.addRangeFilter(FilterType.COUNTRY, list)
                val facetCountries = facets?.wine_origin_countries
                val countryFilters = ArrayList<Pair<Int, FilterModel>>()

                // The iteration order of this map's keys is used as the facet ranking for both
                // sorting and filling.
                val countryNames = FacetUtils.toFacetMap(FilterType.COUNTRY, facetCountries)
                val countryCodes = ArrayList<String>()
                val selectedCountries = ArrayList<String>()

                filters?.countryCodes?.let {
                    if (it.isNotEmpty()) {
                        selectedCountries.addAll(it)
                        // Selected values come first, in the order of the facet
                        selectedCountries.sortWith(compareBy { code -> countryNames.keys.indexOf(code) })
                        countryCodes.addAll(selectedCountries)
                    }
                }

                // Tops the section up with unselected facet countries in facet order until
                // selected plus new reaches maxFacetItems.
                if (selectedCountries.size < maxFacetItems) {
                    val newCountries = ArrayList<String>()
                    for ((name, _) in countryNames) {
                        // With 2 selected codes, at most 3 new ones are added. The contains check
                        // also skips codes that are already selected.
                        if (selectedCountries.size + newCountries.size < maxFacetItems && filters?.countryCodes?.contains(name) != true) {
                            newCountries.add(name)
                        }
                    }
                    countryCodes.addAll(newCountries)
                }

                // Only codes present in the local country table come back, so facet codes without
                // a row disappear here.
                val countryList = daoSession.countryDao.queryBuilder()
                    .where(QueryConditions.inList(CountryDao.Properties.Code, countryCodes)).list()

                // When nothing matches, including when countryCodes is empty, the section falls
                // back to a toggle row instead of chips and a footer.
                if (countryList != null && countryList.isNotEmpty()) {
                    // Database result order is not relied on; rows are reordered to match
                    // countryCodes, selected codes first.
                    countryList.sortWith(compareBy { countryCodes.indexOf(it.code) })
                    facetBuilder.addCountries(FilterChipHolder.layoutId, countryFilters, countryList, facetCountries)
                    facetBuilder.addSectionFooter(FilterType.COUNTRY, countryFilters)
                } else {
                    facetBuilder.addToggleFilter(countryFilters, FilterType.COUNTRY)
                }
                list.addAll(countryFilters)
                facetBuilder.addSectionHeader(FilterType.COUNTRY, list)
            }

            // Rows are rebuilt unless this is the section named by filterType and a non-empty
            // currentList was given. In that case the existing rows are copied unchanged, facets
            // and the database are skipped, and no range filter or header call is made.
            if (FilterType.COUNTRY != filterType || currentList == null || currentList.isEmpty()) {
                addCountryFilter()
            } else {
                list.addAll(filterByType(FilterType.COUNTRY, currentList))
            }

            // 5. Grape
            fun addGrapeFilter() {
                facetBuilder.addRangeFilter(FilterType.GRAPE, list)
                val facetGrapes = facets?.grape_ids
                val grapeFilters = ArrayList<Pair<Int, FilterModel>>()

                val grapeNames = FacetUtils.toFacetMap(FilterType.GRAPE, facetGrapes)
                val grapeIdsForQuery = ArrayList<Long>()
                val selectedGrapes = ArrayList<Long>()

                filters?.grapeIds?.let {
                    if (it.isNotEmpty()) {
                        selectedGrapes.addAll(it)
                        // Facet keys are strings, so each selected id is compared through its
                        // toString form.
                        selectedGrapes.sortWith(compareBy { id -> grapeNames.keys.indexOf(id.toString()) })
                        grapeIdsForQuery.addAll(selectedGrapes)
                    }
                }

                if (selectedGrapes.size < maxFacetItems) {
                    val newGrapes = ArrayList<Long>()
                    for ((name, _) in grapeNames) {
                        if (selectedGrapes.size + newGrapes.size < maxFacetItems) {
                            // Keys that do not parse as Long are skipped without using a slot.
                            val grapeId = name.toLongOrNull()
                            if (grapeId != null) {
                                // With a non-empty selection, only facet ids not already selected
                                // are added. With a null or empty selection, every parsed id is
                                // added until the cap. Example: keys ["10","20","30"] and
                                // selection [20] give a query list of [20, 10, 30].
                                if (filters?.grapeIds?.isNotEmpty() == true && filters.grapeIds?.contains(grapeId) != true) {
                                    newGrapes.add(grapeId)
                                } else if (filters?.grapeIds?.isEmpty() != false) {
                                    newGrapes.add(grapeId)
                                }
                            }
                        }
                    }
                    grapeIdsForQuery.addAll(newGrapes)
                }

                // Grapes are looked up by numeric id. Ids missing from the local table are dropped
                // from the section.
                val grapeList = daoSession.grapeDao.queryBuilder()
                    .where(QueryConditions.inList(GrapeDao.Properties.Id, grapeIdsForQuery)).list()

                if (grapeList != null && grapeList.isNotEmpty()) {
                    // Reorders the results to the query list, selected grapes first and then the
                    // facet order.
                    grapeList.sortWith(compareBy { grapeIdsForQuery.indexOf(it.id) })
                    facetBuilder.addGrapes(FilterChipHolder.layoutId, grapeFilters, grapeList, facetGrapes)
                    facetBuilder.addSectionFooter(FilterType.GRAPE, grapeFilters)
                } else {
                    facetBuilder.addToggleFilter(grapeFilters, FilterType.GRAPE)
                }
                list.addAll(grapeFilters)
                facetBuilder.addSectionHeader(FilterType.GRAPE, list)
            }

            // Same reuse rule as for countries, applied to GRAPE.
            if (FilterType.GRAPE != filterType || currentList == null || currentList.isEmpty()) {
                addGrapeFilter()
            } else {
                list.addAll(filterByType(FilterType.GRAPE, currentList))
            }

            // 6. Style
            fun addStyleFilter() {
                facetBuilder.addRangeFilter(FilterType.STYLE, list)
                val facetStyles = facets?.wine_style_ids
                val styleFilters = ArrayList<Pair<Int, FilterModel>>()

                val styleNames = FacetUtils.toFacetMap(FilterType.STYLE, facetStyles)
                val styleIdsForQuery = ArrayList<Long>()
                val selectedStyles = ArrayList<Long>()

                filters?.wineStyleIds?.let {
                    if (it.isNotEmpty()) {
                        selectedStyles.addAll(it)
                        selectedStyles.sortWith(compareBy { id -> styleNames.keys.indexOf(id.toString()) })
                        styleIdsForQuery.addAll(selectedStyles)
                    }
                }

                if (selectedStyles.size < maxFacetItems) {
                    val newStyles = ArrayList<Long>()
                    for ((name, _) in styleNames) {
                        if (selectedStyles.size + newStyles.size < maxFacetItems) {
                            val styleId = name.toLongOrNull()
                            if (styleId != null) {
                                // Same rule as for grapes: with a selection, only unselected facet
                                // styles are added; with none, every parsed style is added up to
                                // the cap.
                                if (filters?.wineStyleIds?.isNotEmpty() == true && filters.wineStyleIds?.contains(styleId) != true) {
                                    newStyles.add(styleId)
                                } else if (filters?.wineStyleIds?.isEmpty() != false) {
                                    newStyles.add(styleId)
                                }
                            }
                        }
                    }
                    styleIdsForQuery.addAll(newStyles)
                }

                val styleList = daoSession.wineStyleDao.queryBuilder()
                    .where(QueryConditions.inList(WineStyleDao.Properties.Id, styleIdsForQuery)).list()

                if (styleList != null && styleList.isNotEmpty()) {
                    styleList.sortWith(compareBy { styleIdsForQuery.indexOf(it.id) })
                    facetBuilder.addWineStyles(FilterChipHolder.layoutId, styleFilters, styleList, facetStyles)
                    facetBuilder.addSectionFooter(FilterType.STYLE, styleFilters)
                } else {
                    facetBuilder.addToggleFilter(styleFilters, FilterType.STYLE)
                }
                list.addAll(styleFilters)
                facetBuilder.addSectionHeader(FilterType.STYLE, list)
            }

            if (FilterType.STYLE != filterType || currentList == null || currentList.isEmpty()) {
                addStyleFilter()
            } else {
                list.addAll(filterByType(FilterType.STYLE, currentList))
            }

            // 7. Region
            fun addRegionFilter() {
                facetBuilder.addRangeFilter(FilterType.REGION, list)
                val facetRegions = facets?.region_ids
                val regionFilters = ArrayList<Pair<Int, FilterModel>>()

                val regionNames = FacetUtils.toFacetMap(FilterType.REGION, facetRegions)
                val regionIdsForQuery = ArrayList<Long>()
                val selectedRegions = ArrayList<Long>()

                filters?.regionIds?.let {
                    if (it.isNotEmpty()) {
                        selectedRegions.addAll(it)
                        selectedRegions.sortWith(compareBy { id -> regionNames.keys.indexOf(id.toString()) })
                        regionIdsForQuery.addAll(selectedRegions)
                    }
                }

                if (selectedRegions.size < maxFacetItems) {
                    val newRegions = ArrayList<Long>()
                    for ((name, _) in regionNames) {
                        if (selectedRegions.size + newRegions.size < maxFacetItems) {
                            val regionId = name.toLongOrNull()
                            if (regionId != null) {
                                // Same selection rule as for grapes, applied to region ids.
                                if (filters?.regionIds?.isNotEmpty() == true && filters.regionIds?.contains(regionId) != true) {
                                    newRegions.add(regionId)
                                } else if (filters?.regionIds?.isEmpty() != false) {
                                    newRegions.add(regionId)
                                }
                            }
                        }
                    }
                    regionIdsForQuery.addAll(newRegions)
                }

                val regionList = daoSession.regionDao.queryBuilder()
                    .where(QueryConditions.inList(RegionDao.Properties.Id, regionIdsForQuery)).list()

                if (regionList != null && regionList.isNotEmpty()) {
                    regionList.sortWith(compareBy { regionIdsForQuery.indexOf(it.id) })
                    facetBuilder.addRegions(FilterChipHolder.layoutId, regionFilters, regionList, facetRegions)
                    facetBuilder.addSectionFooter(FilterType.REGION, regionFilters)
                } else {
                    facetBuilder.addToggleFilter(regionFilters, FilterType.REGION)
                }
                list.addAll(regionFilters)
                facetBuilder.addSectionHeader(FilterType.REGION, list)
            }

            if (FilterType.REGION != filterType || currentList == null || currentList.isEmpty()) {
                addRegionFilter()
            } else {
                list.addAll(filterByType(FilterType.REGION, currentList))
            }

            // 8. Bottle Size (Volume)
            facetBuilder.addRangeFilter(FilterType.BOTTLE_SIZE, list)
            val volumeFilters = ArrayList<Pair<Int, FilterModel>>()

            // Candidates are the ids listed by ExploreApi.getVolumeIds(), sorted by ascending id.
            val volumeList = daoSession.volumeDao.queryBuilder()
                .where(VolumeDao.Properties.Id.`in`(*ExploreApi.getVolumeIds().toTypedArray())).orderAsc(VolumeDao.Properties.Id).list()

            if (volumeList != null && volumeList.isNotEmpty()) {
                // A null selection becomes an empty list, so every volume counts as unselected.
                val volumeIds = filters?.bottleSizeIds?.let { ArrayList(it) } ?: ArrayList()
                val selectedVolumes = ArrayList<Volume>()
                val unselectedVolumes = ArrayList<Volume>()

                for (volume in volumeList) {
                    if (volumeIds.contains(volume.id)) {
                        selectedVolumes.add(volume)
                    } else {
                        unselectedVolumes.add(volume)
                    }
                }

                // Unselected volumes fill the remaining slots in id order. With ids 1 to 8 and
                // selection {3, 6}, selected is [3, 6] and left is [1, 2, 4].
                val leftVolumes = ArrayList<Volume>()
                for (volume in unselectedVolumes) {
                    if (selectedVolumes.size + leftVolumes.size < maxFacetItems) {
                        leftVolumes.add(volume)
                    }
                }

                // Two calls keep all selected volumes ahead of the unselected ones in the section.
                facetBuilder.addVolumesByQuery(null, volumeFilters, selectedVolumes)
                facetBuilder.addVolumesByQuery(null, volumeFilters, leftVolumes)
                facetBuilder.addSectionFooter(FilterType.BOTTLE_SIZE, volumeFilters)
            } else {
                // The toggle fallback is used only when none of the listed volume ids exist
                // locally.
                facetBuilder.addToggleFilter(volumeFilters, FilterType.BOTTLE_SIZE)
            }
            list.addAll(volumeFilters)
            facetBuilder.addSectionHeader(FilterType.BOTTLE_SIZE, list)

            // 9. Vintage
            fun addVintageFilter() {
                facetBuilder.addRangeFilter(FilterType.VINTAGE, list)
                val facetVintages = facets?.wine_years
                val vintageFilters = ArrayList<Pair<Int, FilterModel>>()

                val vintageNames = FacetUtils.toFacetMap(FilterType.VINTAGE, facetVintages)
                val vintageIdsForQuery = ArrayList<Int>()
                val selectedVintages = ArrayList<Int>()

                filters?.vintages?.let {
                    if (it.isNotEmpty()) {
                        selectedVintages.addAll(it)
                        selectedVintages.sortWith(compareBy { year -> vintageNames.keys.indexOf(year.toString()) })
                        vintageIdsForQuery.addAll(selectedVintages)
                    }
                }

                if (selectedVintages.size < maxFacetItems) {
                    val newVintages = ArrayList<Int>()
                    for ((name, _) in vintageNames) {
                        if (selectedVintages.size + newVintages.size < maxFacetItems) {
                            // Keys that do not parse as Int are skipped without using a slot.
                            val year = name.toIntOrNull()
                            if (year != null) {
                                if (filters?.vintages?.isNotEmpty() == true && filters.vintages?.contains(year) != true) {
                                    newVintages.add(year)
                                } else if (filters?.vintages?.isEmpty() != false) {
                                    newVintages.add(year)
                                }
                            }
                        }
                    }
                    vintageIdsForQuery.addAll(newVintages)
                }

                val filteredVintages = ArrayList<Int>()
                // Vintages have no database table. Instead, the candidate years are limited to the
                // range from the current calendar year down to 1790.
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                // Keeps only the candidate years inside that range. A facet year later than the
                // current year, for example, is dropped here.
                for (year in currentYear downTo 1790) {
                    if (vintageIdsForQuery.contains(year)) {
                        filteredVintages.add(year)
                    }
                }

                if (filteredVintages.isNotEmpty()) {
                    // The downTo order from the loop is overwritten. Years go back to
                    // vintageIdsForQuery order, selected years first.
                    filteredVintages.sortWith(compareBy { vintageIdsForQuery.indexOf(it) })
                    facetBuilder.addVintagesByQuery(vintageFilters, filteredVintages, facetVintages, null)
                    facetBuilder.addSectionFooter(FilterType.VINTAGE, vintageFilters)
                } else {
                    facetBuilder.addToggleFilter(vintageFilters, FilterType.VINTAGE)
                }
                list.addAll(vintageFilters)
                facetBuilder.addSectionHeader(FilterType.VINTAGE, list)
            }

            if (FilterType.VINTAGE != filterType || currentList == null || currentList.isEmpty()) {
                addVintageFilter()
            } else {
                list.addAll(filterByType(FilterType.VINTAGE, currentList))
            }

            // 10. Pairing (Food matching)
            fun addPairingFilter() {
                facetBuilder.addRangeFilter(FilterType.PAIRING, list)
                val facetPairings = facets?.food_ids
                val pairingFilters = ArrayList<Pair<Int, FilterModel>>()

                val pairingNames = FacetUtils.toFacetMap(FilterType.PAIRING, facetPairings)
                val pairingIdsForQuery = ArrayList<Long>()
                val selectedPairings = ArrayList<Long>()

                filters?.evvaRixIds?.let {
                    if (it.isNotEmpty()) {
                        selectedPairings.addAll(it)
                        selectedPairings.sortWith(compareBy { id -> pairingNames.keys.indexOf(id.toString()) })
                        pairingIdsForQuery.addAll(selectedPairings)
                    }
                }

                if (selectedPairings.size < maxFacetItems) {
                    val newPairings = ArrayList<Long>()
                    for ((name, _) in pairingNames) {
                        if (selectedPairings.size + newPairings.size < maxFacetItems) {
                            val pairingId = name.toLongOrNull()
                            if (pairingId != null) {
                                // Same selection rule as for grapes, applied to pairing ids.
                                if (filters?.evvaRixIds?.isNotEmpty() == true && filters.evvaRixIds?.contains(pairingId) != true) {
                                    newPairings.add(pairingId)
                                } else if (filters?.evvaRixIds?.isEmpty() != false) {
                                    newPairings.add(pairingId)
                                }
                            }
                        }
                    }
                    pairingIdsForQuery.addAll(newPairings)
                }

                val pairingList = daoSession.foodDao.queryBuilder()
                    .where(QueryConditions.inList(FoodDao.Properties.Id, pairingIdsForQuery)).list()

                if (pairingList != null && pairingList.isNotEmpty()) {
                    pairingList.sortWith(compareBy { pairingIdsForQuery.indexOf(it.id) })
                    facetBuilder.addFoods(FilterChipHolder.layoutId, pairingFilters, pairingList, facetPairings)
                    facetBuilder.addSectionFooter(FilterType.PAIRING, pairingFilters)
                } else {
                    facetBuilder.addToggleFilter(pairingFilters, FilterType.PAIRING)
                }
                list.addAll(pairingFilters)
                facetBuilder.addSectionHeader(FilterType.PAIRING, list)
            }

            // Same reuse rule as for countries, applied to PAIRING.
            if (FilterType.PAIRING != filterType || currentList == null || currentList.isEmpty()) {
                addPairingFilter()
            } else {
                list.addAll(filterByType(FilterType.PAIRING, currentList))
            }

            // 11. Merchant
            if (filters?.filterName == null) {
                val merchantFacet = facets?.merchant_ids
                val merchantFilters = ArrayList<Pair<Int, FilterModel>>()

                val merchantIds = ArrayList<Long>()
                if (merchantFacet != null) {
                    val ids = merchantFacet.ids
                    if (ids != null) {
                        // count goes up for every entry taken, parsed or not. Entries
                        // ["a","12","13","14","15","16"] yield 12, 13, 14 and 15, because "a" uses
                        // the first slot.
                        var count = 0
                        for (id in ids) {
                            if (count < maxMerchantItems) {
                                val merchantId = id.toLongOrNull()
                                if (merchantId != null) {
                                    merchantIds.add(merchantId)
                                }
                                count++
                            }
                        }
                    }
                }

                if (merchantIds.isNotEmpty()) {
                    // Fetch merchants not loaded before so they are stored locally
                    if (!synchronized(loadedMerchantIds) { loadedMerchantIds.containsAll(merchantIds) }) {
                        try {
                            // This is a blocking call, so it relies on the IO dispatcher set at
                            // launch.
                            val response = api.getMerchants(merchantIds).execute()
                            if (response.isSuccessful) {
                                val merchants = response.body() as List<MerchantBackend>?
                                if (merchants != null) {
                                    for (merchant in merchants) {
                                        // Each returned merchant is stored locally before its id
                                        // is recorded. Ids the server leaves out are not recorded
                                        // and are requested on the next build.
                                        MerchantHelper.saveMerchant(merchant)
                                        synchronized(loadedMerchantIds) { loadedMerchantIds.add(merchant.getId()) }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }

                    // Reads the merchants back from the local table. This covers both freshly
                    // saved merchants and ones saved by earlier builds.
                    val merchantList = daoSession.merchantDao.queryBuilder()
                        .where(QueryConditions.inList(MerchantDao.Properties.Id, merchantIds)).list()

                    val orderedMerchants = ArrayList<Merchant>()
                    // Restores the facet order of merchantIds, since the query result order is not
                    // relied on. Ids with no local row are silently left out.
                    val merchantMap = merchantList.associateBy { it.id }

                    for (id in merchantIds) {
                        val merchant = merchantMap[id]
                        if (merchant != null) {
                            orderedMerchants.add(merchant)
                        }
                    }

                    // Unlike the other sections, the range filter call here targets
                    // merchantFilters rather than list, and no section header call follows.
                    facetBuilder.addRangeFilter(FilterType.MERCHANT, merchantFilters)

                    for (merchant in orderedMerchants) {
                        // Each merchant row gets the whole merchant facet, not just its own entry,
                        // and a selectedId of "MERCHANT" plus the merchant id.
                        val chipData = MerchantData(merchant, merchantFacet).apply {
                            this.filterType = FilterType.MERCHANT
                            selectedId = "MERCHANT${merchant.id}"
                        }
                        merchantFilters.add(MerchantHolder.LAYOUT_RES to chipData)
                    }

                    facetBuilder.addSectionFooter(FilterType.MERCHANT, merchantFilters)
                }
                // When no ids parsed, merchantFilters is empty and nothing is appended.
                list.addAll(merchantFilters)
            }

            // Emit result if coroutine is still active
            if (isActive) {
                resultFlow.emit(list)
            }
        }
    }
}
