/*
 * Builds the filter lists for a wine collection, one facet per section method: grapes, places,
 * styles, countries, regions or food pairings. Each method asks a WineRepository, created from the
 * resources and list type, for its entries. It turns each entry into a FilterOption, marked
 * selected when its id is in the given id list, and appends chip entries to the filterHandler it
 * is given through the companion helpers. In the collapsed path, hasNonSelectedItems decides
 * whether a slider entry follows and collapsedItems trims the chips. In the other path the full
 * list is shown, narrowed by the search text.
 */
package com.soltator.helpers

import android.content.res.Resources
import collections.CollectionListType
import com.soltator.views.ViewUtils
import app.discover.FilterBuilder
import app.explore.CheckboxFilterHolder
import app.explore.FilterChipHolder
import app.explore.FilterHeaderViewHolder
import feed.FilterOption
import app.util.FilterList
import repository.WineRepository
import app.useranalysis.FilterType

/**
 * A repository is created from resources and wineListType on every section call.
 */
class WineListBuilder(
    internal val resources: Resources,
    internal val wineListType: CollectionListType,
) : FilterBuilder() {

    /**
     * Unlike the other sections, the collapsed path here depends on addSpacing, not
     * isShowAllRequested; isShowAllRequested is passed to getWinesByGrapes and to the checkbox
     * entry instead.
     */
    fun addGrapeSection(
        filterHandler: ArrayList<Any?>,
        selectedGrapeIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        addSpacing: Boolean,
        searchQuery: String?,
    ) {
        val wineProviderByGrape = WineRepository.create(resources, wineListType)
        val allGrapes = wineProviderByGrape.getWinesByGrapes(isShowAllRequested)
        var grapes: MutableList<FilterOption> = ArrayList(allGrapes.size)
        val codes = ArrayList<Boolean>(allGrapes.size)

        for (grape in allGrapes) {
            val grapeId = grape.grapeId
            val idStr = grapeId.toString()

            // An option is selected only when selectedGrapeIds is non-null and contains the grape
            // id as a string; a null list leaves every grape unselected.
            grapes.add(
                FilterOption(grapeId, grape.grapeNameCount, null, selectedGrapeIds != null && selectedGrapeIds.contains(idStr), grape.grapeName)
            ).also { codes.add(it) }
        }

        if (grapes.isNotEmpty()) {
            if (addSpacing) {
                // Computed on the full list before trimming, so the slider entry depends on all
                // grapes. Example: eight grapes with two selected give true; five grapes give
                // false whatever is selected.
                val hasMore = hasNonSelectedItems(grapes)
                val visibleGrapes = collapsedItems(grapes)
                // Appends, in this order, the range entry, a checkbox entry keyed by GRAPE plus
                // the header layout id, the trimmed chips, the slider entry when more remain, and
                // a divider.
                addRangeFilter(FilterType.GRAPE, filterHandler)
                val checkboxData = CheckboxFilterHolder.CheckboxFilterData(isShowAllRequested)
                checkboxData.filterType = FilterType.GRAPE
                checkboxData.setKey("GRAPE" + FilterHeaderViewHolder.layoutId)
                filterHandler.add(Pair(CheckboxFilterHolder.layoutId, checkboxData))
                addGrapeItems(filterHandler, visibleGrapes)
                if (hasMore) {
                    addSliderFilter(FilterType.GRAPE, filterHandler)
                }
                addDivider(FilterType.GRAPE, filterHandler)
            } else {
                // A null query keeps every grape; otherwise only names containing the query,
                // ignoring case, are kept, and they are shown with no range entry or divider.
                if (searchQuery != null) {
                    grapes = grapes.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                }
                addGrapeItems(filterHandler, grapes)
            }
        } else {
            // With no grapes at all, the section still adds its range entry followed by a boolean
            // entry with false.
            addRangeFilter(FilterType.GRAPE, filterHandler)
            addBooleanFilter(
                filterHandler,
                FilterType.GRAPE,
                false
            )
        }
    }

    /**
     * Builds like the grape section but collapses on isShowAllRequested, and the id stored in each
     * option is the location id as a string. It adds no divider, and with no places it adds
     * nothing to filterHandler.
     */
    fun addPlaceSection(
        filterHandler: ArrayList<Any?>,
        selectedPlaceIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        searchQuery: String?,
    ) {
        val wineProviderByPlace = WineRepository.create(resources, wineListType)
        val allPlaces = wineProviderByPlace.getWinesByPlaces()
        var places: MutableList<FilterOption> = ArrayList(allPlaces.size)
        val selectedPlaceId = ArrayList<Boolean>(allPlaces.size)

        // Each place contributes one option in repository order; that order is what the search
        // path shows and what collapsedItems sorts from.
        for (place in allPlaces) {
            val locationId = place.locationId.toString()

            places.add(
                FilterOption(
                    locationId,
                    place.locationNameCount,
                    0,
                    selectedPlaceIds != null && selectedPlaceIds.contains(place.locationId.toString()),
                    place.locationName
                )
            ).also {
                selectedPlaceId.add(it)
            }
        }

        if (places.isNotEmpty()) {
            // Example: twelve places with one selected give the range entry, the selected place
            // and four more chips, then the slider entry.
            if (isShowAllRequested) {
                val hasMore = hasNonSelectedItems(places)
                val visiblePlaces = collapsedItems(places)
                addRangeFilter(FilterType.PLACE, filterHandler)
                addPlaceItems(filterHandler, visiblePlaces)
                if (hasMore) {
                    addSliderFilter(FilterType.PLACE, filterHandler)
                }
            } else {
                if (searchQuery != null) {
                    places = places.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                }
                addPlaceItems(filterHandler, places)
            }
        }
    }

    /**
     * Same layout as the grape section, with the collapse chosen by isShowAllRequested; an empty
     * style list yields only the range entry and a boolean entry with false.
     */
    fun addStyleSection(
        filterHandler: ArrayList<Any?>,
        selectedStyleIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        searchQuery: String?,
    ) {
        val wineProviderByWineStyle = WineRepository.create(resources, wineListType)
        val allStyles = wineProviderByWineStyle.getWinesByWineStyle()
        var styles: MutableList<FilterOption> = ArrayList(allStyles.size)
        val addedStyles = ArrayList<Boolean>(allStyles.size)

        for (style in allStyles) {
            val styleId = style.wineStyleId

            styles.add(
                FilterOption(
                    styleId,
                    style.wineStyleCount,
                    null,
                    selectedStyleIds != null && selectedStyleIds.contains(styleId.toString()),
                    style.wineStyleName
                )
            ).also { addedStyles.add(it) }
        }

        if (styles.isNotEmpty()) {
            if (isShowAllRequested) {
                val hasMore = hasNonSelectedItems(styles)
                val visibleStyles = collapsedItems(styles)
                addRangeFilter(FilterType.STYLE, filterHandler)
                addStyleItems(filterHandler, visibleStyles)
                if (hasMore) {
                    addSliderFilter(FilterType.STYLE, filterHandler)
                }
                addDivider(FilterType.STYLE, filterHandler)
            } else {
                if (searchQuery != null) {
                    styles = styles.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                }
                addStyleItems(filterHandler, styles)
            }
        } else {
            addRangeFilter(FilterType.STYLE, filterHandler)
            addBooleanFilter(
                filterHandler,
                FilterType.STYLE,
                false
            )
        }
    }

    /**
     * Countries are matched and keyed by their country code, which is compared with
     * selectedCountryIds as is rather than converted to a string.
     */
    fun addCountrySection(
        filterHandler: ArrayList<Any?>,
        selectedCountryIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        searchQuery: String?,
    ) {
        val wineProviderByCountry = WineRepository.create(resources, wineListType).getWinesByCountry()
        var countries: MutableList<FilterOption> = ArrayList(wineProviderByCountry.size)
        val selectedStates = ArrayList<Boolean>(wineProviderByCountry.size)

        wineProviderByCountry.forEach { country ->
            countries.add(
                FilterOption(
                    country.countryCode,
                    country.countryNameCount,
                    0,
                    selectedCountryIds != null && selectedCountryIds.contains(country.countryCode),
                    country.countryName
                )
            ).also { selectedStates.add(it) }
        }

        // Example: seven countries, all selected, give seven chips and no slider entry, since
        // hasNonSelectedItems finds nothing unselected.
        if (countries.isNotEmpty()) {
            if (isShowAllRequested) {
                val hasMore = hasNonSelectedItems(countries)
                val visibleCountries = collapsedItems(countries)
                addRangeFilter(FilterType.COUNTRY, filterHandler)
                addCountryItems(filterHandler, visibleCountries)
                if (hasMore) {
                    addSliderFilter(FilterType.COUNTRY, filterHandler)
                }
                addDivider(FilterType.COUNTRY, filterHandler)
            } else {
                if (searchQuery != null) {
                    countries = countries.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                    countries.toString()
                }
                addCountryItems(filterHandler, countries)
            }
        } else {
            addRangeFilter(FilterType.COUNTRY, filterHandler)
            addBooleanFilter(
                filterHandler,
                FilterType.COUNTRY,
                false
            )
        }
    }

    /** Regions, built like the country section; a search keeps the regions whose name contains it. */
    fun addRegionFilters(
        filterHandler: ArrayList<Any?>,
        selectedRegionIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        searchQuery: String?,
    ) {
        // Maps each region straight into a FilterOption list; the region id is compared as a
        // string with selectedRegionIds.
        var regions: MutableList<FilterOption> = WineRepository.create(resources, wineListType).getWinesByRegion().mapTo(ArrayList()) { region ->
            FilterOption(region.regionId, region.regionNameCount, 0,
                selectedRegionIds != null && selectedRegionIds.contains(region.regionId.toString()), region.regionName)
        }

        if (regions.isNotEmpty()) {
            if (isShowAllRequested) {
                val hasMore = hasNonSelectedItems(regions)
                addRangeFilter(FilterType.REGION, filterHandler)
                // collapsedItems sorts regions in place before taking the visible ones, while
                // hasMore was already computed from the unsorted list; the sort does not change
                // that result.
                addRegionItems(filterHandler, collapsedItems(regions))
                if (hasMore) {
                    addSliderFilter(FilterType.REGION, filterHandler)
                }
                addDivider(FilterType.REGION, filterHandler)
            } else {
                if (searchQuery != null) {
                    regions = regions.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                }
                addRegionItems(filterHandler, regions)
            }
        } else {
            addRangeFilter(FilterType.REGION, filterHandler)
            addBooleanFilter(filterHandler, FilterType.REGION, false)
        }
    }

    /**
     * Food pairings are built the same way; their ids later choose the chip drawables in
     * addPairingItems.
     */
    fun addPairingSection(
        filterHandler: ArrayList<Any?>,
        selectedPairingIds: ArrayList<String>?,
        isShowAllRequested: Boolean,
        searchQuery: String?,
    ) {
        val wineProviderForPairings = WineRepository.create(resources, wineListType)
        val allPairings = wineProviderForPairings.getWinesByFoodPairings()
        var pairings: MutableList<FilterOption> = ArrayList(allPairings.size)
        val selectedPairings = ArrayList<Boolean>(allPairings.size)

        for (pairing in allPairings) {
            // The pairing id is checked against selectedPairingIds in its string form.
            val pairingId = pairing.evvaRixId

            pairings.add(
                FilterOption(
                    pairingId,
                    pairing.evvaRixNameCount,
                    null,
                    selectedPairingIds != null && selectedPairingIds.contains(pairingId.toString()),
                    pairing.evvaRixName
                )
            ).also { selectedPairings.add(it) }
        }

        if (pairings.isNotEmpty()) {
            if (isShowAllRequested) {
                val hasMore = hasNonSelectedItems(pairings)
                val visiblePairings = collapsedItems(pairings)
                addRangeFilter(FilterType.PAIRING, filterHandler)
                addPairingItems(filterHandler, visiblePairings)
                if (hasMore) {
                    addSliderFilter(FilterType.PAIRING, filterHandler)
                }
                addDivider(FilterType.PAIRING, filterHandler)
            } else {
                if (searchQuery != null) {
                    pairings = pairings.filter { it.name.contains(searchQuery, ignoreCase = true) }.toMutableList()
                }
                addPairingItems(filterHandler, pairings)
            }
        } else {
            addRangeFilter(FilterType.PAIRING, filterHandler)
            addBooleanFilter(
                filterHandler,
                FilterType.PAIRING,
                false
            )
        }
    }

    /**
     * The item helpers take any list of options and append one FilterChipData per option through
     * FilterList.addItem. Each chip gets its FilterType and a key made of the type name and the
     * option name, so two options with the same name in one section share a key.
     */
    companion object {
        fun addGrapeItems(
            filterHandler: ArrayList<Any?>,
            grapes: List<FilterOption>,
        ) {
            for (item in grapes) {
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    null,
                    null,
                    null,
                    item.count
                ).apply { filterType = FilterType.GRAPE }
                    .apply { setKey("GRAPE" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        fun addPlaceItems(
            filterHandler: ArrayList<Any?>,
            places: List<FilterOption>,
        ) {
            for (item in places) {
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    null,
                    null,
                    null,
                    item.count
                ).apply { filterType = FilterType.PLACE }
                    .apply { setKey("PLACE" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        fun addStyleItems(
            filterHandler: ArrayList<Any?>,
            styles: List<FilterOption>,
        ) {
            for (item in styles) {
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    null,
                    null,
                    null,
                    item.count
                ).apply { filterType = FilterType.STYLE }
                    .apply { setKey("STYLE" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        fun addPairingItems(
            filterHandler: ArrayList<Any?>,
            pairings: List<FilterOption>,
        ) {
            for (item in pairings) {
                // Pairing chips also carry two drawables from ViewUtils, chosen by the option id
                // converted to Long; the other chip types pass null there.
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    null, ViewUtils.getFoodDrawableVector20(item.id.toLong()), ViewUtils.getFoodDrawableWhite20(item.id.toLong()),
                    item.count
                ).apply { filterType = FilterType.PAIRING }
                    .apply { setKey("PAIRING" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        fun addRegionItems(
            filterHandler: ArrayList<Any?>,
            regions: List<FilterOption>,
        ) {
            for (item in regions) {
                // Region and country chips pass the option id as the fourth argument, where grape,
                // place, style and pairing chips pass null.
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    item.id,
                    null, null,
                    item.count
                ).apply { filterType = FilterType.REGION }
                    .apply { setKey("REGION" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        fun addCountryItems(
            filterHandler: ArrayList<Any?>,
            countries: List<FilterOption>,
        ) {
            for (item in countries) {
                FilterChipHolder.FilterChipData(
                    null,
                    item,
                    item.name,
                    item.id,
                    null, null,
                    item.count
                ).apply { filterType = FilterType.COUNTRY }
                    .apply { setKey("COUNTRY" + item.name) }
                    .also { FilterList.addItem(FilterChipHolder.layoutId, it, filterHandler) }
            }
        }

        /**
         * True only when there are more than five options and at least one is not selected.
         * Example: six options with two selected give true, six all selected give false, and four
         * options give false.
         */
        fun hasNonSelectedItems(items: List<FilterOption>): Boolean {
            val filtersThreshold = 5
            return if (items.size > filtersThreshold) {
                items.filter { it.selected }.size != items.size //returns true if at least one item is not selected
            } else {
                false
            }
        }

        // Sorts selected items first, then keeps the first five, or every selected item when five or more are selected
        fun collapsedItems(items: MutableList<FilterOption>): MutableList<FilterOption> {
            // Kotlin's sortWith is stable, so selected options keep their repository order at the
            // front and the unselected ones keep theirs behind them; the caller's list itself is
            // reordered.
            items.sortWith(SelectedFirstComparator<FilterOption>())
            val selectedCount = items.count { it.selected }
            // Example: ten options with two selected give both plus the first three unselected;
            // with six selected, all six are returned and every unselected option is dropped.
            return if (selectedCount < 5) {
                items.take(5).toMutableList()
            } else {
                items.filter { it.selected }.toMutableList()
            }
        }
    }
}
