/*
 * Builds the list of filter chips for one filter category on a show-all screen and publishes it
 * through a replaying flow. reload starts an IO coroutine that reads catalogue entities through
 * the DAO session, either every row ordered by name or the rows an FTS match on the query returns.
 * It splits them into a front group, whose ids are selected or appear in the facet data, and a
 * back group with the rest, and hands each group to FilterBuilder to append chips. Facet data is
 * kept apart in a second replaying flow fed by publishFacets. Each reload cancels the one before,
 * and only a load still active at its end emits.
 */
package app.elbevik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DatabaseHelper
import app.discover.FilterBuilder
import app.explore.FilterChipHolder
import app.search3.SearchFilters
import app.useranalysis.FilterType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.databasemanager.vivinomodels.VolumeDao
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.helpers.FacetUtils
import com.soltator.helpers.ExploreApi
import com.soltator.restmanager.vivinomodels.Facets
import com.soltator.retrofit.SoltatorGoRestInterface
import java.text.Normalizer
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keeps two separate replay-1 flows: results carries Facets pushed in from outside through
 * publishFacets, and items carries the chip list computed by reload. Neither has an initial value,
 * so a collector gets nothing until the first emit.
 */
class ExploreShowAllFilterSelectViewModel(
    val api: SoltatorGoRestInterface,
    private val daoSession: DaoSession,
) : ViewModel() {
    private var cacheJob: Job? = null

    /**
     * One builder serves every branch of every reload; each call is given the per-load filters
     * list, which the branch then copies into items.
     */
    private val filterBuilder = FilterBuilder()

    /**
     * With replay = 1, a collector that subscribes after publishFacets still receives the latest
     * Facets, and a published null is replayed like any other value.
     */
    private val _results: MutableSharedFlow<Facets?> =
        MutableSharedFlow(replay = 1)
    val results: SharedFlow<Facets?> =
        _results.asSharedFlow()

    /** The running facet load (elbevik.LoadFilterOptionsBlock), cancelled before a new one. */
    var filterOptionsJob: Job? = null

    /**
     * Suspends while emitting into the replay-1 flow, so it must be called from a coroutine; with
     * the default suspend overflow, it can wait for a slow subscriber.
     */
    suspend fun publishFacets(facets: Facets?) = _results.emit(facets)

    /**
     * Each reload emits a freshly built list here, and replay = 1 hands the last list to any
     * collector that arrives later.
     */
    private val _items: MutableSharedFlow<List<Any>> =
        MutableSharedFlow(replay = 1)
    val items: SharedFlow<List<Any>> = _items.asSharedFlow()

    /**
     * Holds the coroutine of the latest reload, so the next call can cancel it before it emits a
     * stale list.
     */
    private var jobLoad: Job? = null

    // Joins the table with its full-text index and matches the bound pattern.
    private fun buildFtsQuery(tableName: String) =
        "SELECT * FROM $tableName TN " +
                "JOIN virt_$tableName ON " +
                "virt_$tableName.rowid = TN.rowid " +
                "WHERE virt_$tableName MATCH (?)"

    // Strips diacritics and surrounds every word with wildcards for the full-text match.
    private fun buildSearchPattern(query: String) =
        StringBuilder(100).apply {
            // The pattern opens with a wildcard before the first word, and the loop adds one after
            // every word.
            append("*")

            // NFD splits accented letters into a base letter plus combining marks, and the regex
            // removes those marks. For example, "Côte Rôtie" becomes "Cote Rotie", splits into
            // ["Cote", "Rotie"] and yields "*Cote*Rotie*". Trailing spaces leave empty strings,
            // which dropLastWhile removes, but two spaces in a row still add an extra "*".
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                .matcher(Normalizer.normalize(query, Normalizer.Form.NFD)).replaceAll("")
                .split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .forEach {
                    append(it)
                    append("*")
                }
        }.toString()

    /**
     * filterType picks the branch. filterValuable is dereferenced with !! in every handled branch,
     * and in BOTTLE_SIZE only when volumes are found, so a null there throws inside the coroutine.
     * A null or empty query lists every row by name, and any other query goes through the FTS
     * tables. facets may be null; the null facet lists are then passed on to FacetUtils and
     * FilterBuilder.
     */
    fun reload(
        filterType: FilterType,
        filterValuable: SearchFilters?,
        facets: Facets?,
        query: String?,
    ) {
        // Cancelling the previous load matters because the database work below never checks for
        // cancellation; the old coroutine may still run to its end, and only the isActive check
        // there keeps its stale list from being emitted.
        jobLoad?.cancel()
        // The DAO reads and raw cursor queries block, so all of the building runs on the IO
        // dispatcher.
        jobLoad = viewModelScope.launch(Dispatchers.IO) {
            // Starts empty on every load, so an unhandled filter type emits an empty list.
            val items: ArrayList<Any> = ArrayList()
            // FilterBuilder appends chips to this list, and each branch copies it into items at
            // the end.
            val filters: ArrayList<Any> = ArrayList()

            when (filterType) {
                FilterType.COUNTRY -> {
                    // Keys of the facet map are string ids, which is why the numeric branches
                    // below convert with toString or toLongOrNull.
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.COUNTRY, facets?.wine_origin_countries
                    )

                    val sortedCountryIds = ArrayList<String>()
                    val allSelectedCountryIds = ArrayList<String>()
                    // Ordering key list: first the selected codes, then every other code the facet
                    // map holds. Country rows whose code is in this list are later placed ahead of
                    // the rest.
                    val selectedCountryIds = filterValuable!!.countryCodes.orEmpty()
                    allSelectedCountryIds.addAll(selectedCountryIds)
                    // Orders selected codes ascending by their facet map value; a selected code
                    // missing from the map gives null, which sortBy puts first.
                    allSelectedCountryIds.sortBy {
                        facetMap[it]
                    }
                    sortedCountryIds.addAll(allSelectedCountryIds)

                    val allOtherCountryIds = ArrayList<String>()
                    // Adds the facet codes that are not selected, in the map's own iteration
                    // order, after the selected ones.
                    for (entry in facetMap.entries) {
                        if (selectedCountryIds.isEmpty() || !selectedCountryIds.contains(
                                entry.key
                            )
                        ) {
                            allOtherCountryIds.add(entry.key)
                        }
                    }
                    sortedCountryIds.addAll(allOtherCountryIds)

                    val allOfSelectedCountries = ArrayList<Country>()
                    val allOfOtherCountries = ArrayList<Country>()

                    // With no query, every country row is read in name order, so the back group
                    // stays alphabetical.
                    if (query.isNullOrEmpty()) {
                        val countryDao = daoSession.countryDao
                        val qb = countryDao.queryBuilder()
                        qb.orderAsc(
                            CountryDao.Properties.Name
                        )
                        val tempCountries = qb.list()
                        tempCountries.forEach {
                            // Membership here means selected or present in the facet map, not only
                            // selected, because sortedCountryIds holds both.
                            if (sortedCountryIds.contains(it.code)) {
                                allOfSelectedCountries += it
                            } else {
                                allOfOtherCountries += it
                            }
                        }
                    } else {
                        // Binds the wildcard pattern to the single MATCH placeholder. If rawQuery
                        // returns null, let is skipped and both groups stay empty.
                        DatabaseHelper.rawQuery(buildFtsQuery("COUNTRY"),
                            arrayOf(buildSearchPattern(query)))?.let { cursor ->
                            while (cursor.moveToNext()) {
                                // SELECT * puts the base table's columns before the virtual
                                // table's, so reading the entity from offset 0 gets the country
                                // columns.
                                val country =
                                    daoSession.countryDao.readEntity(cursor, 0)
                                if (sortedCountryIds.contains(country.code)) {
                                    allOfSelectedCountries += country
                                } else {
                                    allOfOtherCountries += country
                                }
                            }
                            // Closed once every row has been read; an exception in the loop would
                            // skip this close.
                            cursor.close()
                        }
                    }

                    // Example: selected ["it", "fr"] with facet values fr < it, plus facet code
                    // "es", give sortedCountryIds ["fr", "it", "es"]. Rows Austria(at),
                    // France(fr), Italy(it), Spain(es) then split into [France, Italy, Spain] and
                    // [Austria], and this sort keeps the front group as fr, it, es.
                    if (allOfSelectedCountries.isNotEmpty()) {
                        allOfSelectedCountries.sortBy {
                            sortedCountryIds.indexOf(
                                it.code
                            )
                        }

                        // The front group is added first, so its chips come before those of the
                        // name-ordered back group in filters.
                        filterBuilder.addCountries(
                            FilterChipHolder.layoutId, filters, allOfSelectedCountries, facets?.wine_origin_countries
                        )
                    }
                    // Countries with no selection and no facet entry go after, still in name or
                    // FTS row order.
                    if (allOfOtherCountries.isNotEmpty()) {
                        filterBuilder.addCountries(
                            FilterChipHolder.layoutId, filters, allOfOtherCountries, facets?.wine_origin_countries
                        )
                    }

                    // filters now holds both country groups in order; the other branches follow
                    // the same pattern for their own entity.
                    items.addAll(filters)
                }
                FilterType.GRAPE -> {
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.GRAPE, facets?.grape_ids
                    )

                    val sortedGrapeIds = ArrayList<Long>()

                    val allSelectedGrapeIds = ArrayList<Long>()

                    // Grape ids are Long, so the string-keyed facet map is looked up with
                    // it.toString() below.
                    val selectedGrapeIds = filterValuable!!.grapeIds.orEmpty()

                    allSelectedGrapeIds.addAll(selectedGrapeIds)
                    // Same rule as for countries: ascending by facet value, with selected ids
                    // absent from the map first.
                    allSelectedGrapeIds.sortBy {
                        facetMap[it.toString()]
                    }
                    sortedGrapeIds.addAll(allSelectedGrapeIds)

                    val allOtherGrapeIds = ArrayList<Long>()
                    for (entry in facetMap.entries) {
                        // Facet keys that do not parse as Long are dropped, so no grape id can
                        // come from a non-numeric key.
                        entry.key.toLongOrNull()
                            ?.let {
                                val grapeId = it.toLong()
                                if (selectedGrapeIds.isEmpty() || !selectedGrapeIds.contains(
                                        grapeId
                                    )
                                ) {
                                    allOtherGrapeIds.add(grapeId)
                                }
                            }
                    }
                    sortedGrapeIds.addAll(allOtherGrapeIds)

                    val allOfSelectedGrapes = ArrayList<Grape>()
                    val allOfOtherGrapes = ArrayList<Grape>()
                    // No query: all grapes by name; otherwise the FTS branch below.
                    if (query.isNullOrEmpty()) {
                        val grapeDao = daoSession.grapeDao
                        val qb = grapeDao.queryBuilder()
                        qb.orderAsc(
                            GrapeDao.Properties.Name
                        )
                        val tempGrapes = qb.list()
                        tempGrapes.forEach {
                            if (sortedGrapeIds.contains(it.id)) {
                                allOfSelectedGrapes += it
                            } else {
                                allOfOtherGrapes += it
                            }
                        }
                    } else {
                        // Full-text search on GRAPE and its virt_GRAPE index, read row by row from
                        // offset 0 as for countries.
                        DatabaseHelper.rawQuery(buildFtsQuery("GRAPE"),
                            arrayOf(buildSearchPattern(query)))?.let { cursor ->
                            while (cursor.moveToNext()) {
                                val grape =
                                    daoSession.grapeDao.readEntity(cursor, 0)
                                if (sortedGrapeIds.contains(grape.id)) {
                                    allOfSelectedGrapes += grape
                                } else {
                                    allOfOtherGrapes += grape
                                }
                            }
                            cursor.close()
                        }
                    }

                    if (allOfSelectedGrapes.isNotEmpty()) {
                        // Puts the front group in sortedGrapeIds order: selected by facet value,
                        // then facet-only ids in map order.
                        allOfSelectedGrapes.sortBy {
                            sortedGrapeIds.indexOf(
                                it.id
                            )
                        }

                        filterBuilder.addGrapes(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfSelectedGrapes,
                            facets?.grape_ids
                        )
                    }
                    // Grapes neither selected nor in the facets keep their name or FTS order
                    // behind the front group.
                    if (allOfOtherGrapes.isNotEmpty()) {
                        filterBuilder.addGrapes(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfOtherGrapes,
                            facets?.grape_ids
                        )
                    }

                    items.addAll(filters)
                }
                FilterType.STYLE -> {
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.STYLE, facets?.wine_style_ids
                    )

                    val sortedWineStyleIds = ArrayList<Long>()
                    val allSelectedStyleIds = ArrayList<Long>()
                    // Selected style ids lead the ordering, followed by every numeric facet id not
                    // selected.
                    val selectedWineStyleIds = filterValuable!!.wineStyleIds.orEmpty()
                    allSelectedStyleIds.addAll(selectedWineStyleIds)
                    allSelectedStyleIds.sortBy {
                        facetMap[it.toString()]
                    }
                    sortedWineStyleIds.addAll(allSelectedStyleIds)

                    val allOtherWineStyleIds = ArrayList<Long>()
                    for (entry in facetMap.entries) {
                        // Non-numeric facet keys are skipped here as well.
                        entry.key.toLongOrNull()?.let {
                            val styleId = it.toLong()
                            if (selectedWineStyleIds.isEmpty() || !selectedWineStyleIds.contains(styleId)) {
                                allOtherWineStyleIds.add(styleId)
                            }
                        }
                    }
                    sortedWineStyleIds.addAll(allOtherWineStyleIds)

                    val allOfSelectedWineStyles = ArrayList<WineStyle>()
                    val allOfOtherWineStyles = ArrayList<WineStyle>()
                    if (query.isNullOrEmpty()) {
                        val wineStyleDao = daoSession.wineStyleDao
                        val qb = wineStyleDao.queryBuilder()
                        qb.orderAsc(
                            WineStyleDao.Properties.Name
                        )
                        val tempWineStyles = qb.list()
                        tempWineStyles.forEach {
                            if (sortedWineStyleIds.contains(it.id)) {
                                allOfSelectedWineStyles += it
                            } else {
                                allOfOtherWineStyles += it
                            }
                        }
                    } else {
                        // The FTS lookup for styles uses the WINE_STYLE table and virt_WINE_STYLE.
                        DatabaseHelper.rawQuery(buildFtsQuery("WINE_STYLE"),
                            arrayOf(buildSearchPattern(query)))?.let { cursor ->
                            while (cursor.moveToNext()) {
                                val wineStyle =
                                    daoSession.wineStyleDao.readEntity(cursor, 0)
                                if (sortedWineStyleIds.contains(wineStyle.id)) {
                                    allOfSelectedWineStyles += wineStyle
                                } else {
                                    allOfOtherWineStyles += wineStyle
                                }
                            }
                            cursor.close()
                        }
                    }

                    if (allOfSelectedWineStyles.isNotEmpty()) {
                        // Orders the front group by position in sortedWineStyleIds, so selected
                        // styles lead.
                        allOfSelectedWineStyles.sortBy {
                            sortedWineStyleIds.indexOf(
                                it.id
                            )
                        }

                        filterBuilder.addStyles(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfSelectedWineStyles,
                            facets?.wine_style_ids
                        )
                    }
                    if (allOfOtherWineStyles.isNotEmpty()) {
                        filterBuilder.addStyles(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfOtherWineStyles,
                            facets?.wine_style_ids
                        )
                    }

                    items.addAll(filters)
                }
                FilterType.REGION -> {
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.STYLE, facets?.region_ids
                    )

                    val sortedRegionIds = ArrayList<Long>()

                    val allSelectedRegionIds = ArrayList<Long>()

                    // Region ids follow the same selected-first, then facet-only ordering as the
                    // other Long-keyed branches.
                    val selectedRegionIds = filterValuable!!.regionIds.orEmpty()

                    allSelectedRegionIds.addAll(selectedRegionIds)
                    allSelectedRegionIds.sortBy {
                        facetMap[it.toString()]
                    }
                    sortedRegionIds.addAll(allSelectedRegionIds)

                    val allOtherRegionIds = ArrayList<Long>()
                    for (entry in facetMap.entries) {
                        entry.key.toLongOrNull()?.let {
                            val regionId = it.toLong()
                            if (selectedRegionIds.isEmpty() || !selectedRegionIds.contains(
                                    regionId
                                )
                            ) {
                                allOtherRegionIds.add(regionId)
                            }
                        }
                    }
                    sortedRegionIds.addAll(allOtherRegionIds)

                    val allOfSelectedRegions = ArrayList<Region>()
                    val allOfOtherRegions = ArrayList<Region>()
                    // No query: all regions ordered by name; with a query, FTS on REGION.
                    if (query.isNullOrEmpty()) {
                        val regionDao = daoSession.regionDao
                        val qb = regionDao.queryBuilder()
                        qb.orderAsc(
                            RegionDao.Properties.Name
                        )
                        val tempRegions = qb.list()
                        tempRegions.forEach {
                            if (sortedRegionIds.contains(it.id)) {
                                allOfSelectedRegions += it
                            } else {
                                allOfOtherRegions += it
                            }
                        }
                    } else {
                        DatabaseHelper.rawQuery(buildFtsQuery("REGION"),
                            arrayOf(buildSearchPattern(query)))?.let { cursor ->
                            while (cursor.moveToNext()) {
                                val region =
                                    daoSession.regionDao.readEntity(cursor, 0)
                                if (sortedRegionIds.contains(region.id)) {
                                    allOfSelectedRegions += region
                                } else {
                                    allOfOtherRegions += region
                                }
                            }
                            cursor.close()
                        }
                    }

                    if (allOfSelectedRegions.isNotEmpty()) {
                        // Selected regions come first by facet value, then regions known only from
                        // the facets, in map order.
                        allOfSelectedRegions.sortBy {
                            sortedRegionIds.indexOf(
                                it.id
                            )
                        }

                        filterBuilder.addRegions(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfSelectedRegions,
                            facets?.region_ids
                        )
                    }
                    if (allOfOtherRegions.isNotEmpty()) {
                        filterBuilder.addRegions(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfOtherRegions,
                            facets?.region_ids
                        )
                    }

                    items.addAll(filters)
                }
                FilterType.BOTTLE_SIZE -> {
                    // Only volumes whose id is in ExploreApi.getVolumeIds() are loaded, ordered by
                    // id; facets play no part in this branch.
                    val volumeDao = daoSession.volumeDao
                    val qb = volumeDao.queryBuilder()
                    qb.where(
                        VolumeDao.Properties.Id.`in`(
                            ExploreApi.getVolumeIds()
                        )
                    )
                    qb.orderAsc(
                        VolumeDao.Properties.Id
                    )
                    val bottleSizes = qb.list()

                    if (!bottleSizes.isNullOrEmpty()) {
                        val sortedBottleSizes = ArrayList<Long>()
                        // Unlike the other branches, only the selected ids decide the front group
                        // here, and filterValuable is dereferenced only when volumes were found.
                        val selectedBottleSizes = filterValuable!!.bottleSizeIds.orEmpty()
                        sortedBottleSizes.addAll(selectedBottleSizes)

                        val allOfSelectedBottleSizes = ArrayList<Volume>()
                        val allOfOtherBottleSizes = ArrayList<Volume>()
                        // Both groups keep the ascending id order from the query.
                        bottleSizes.forEach {
                            if (sortedBottleSizes.contains(it.id)) {
                                allOfSelectedBottleSizes += it
                            } else {
                                allOfOtherBottleSizes += it
                            }
                        }

                        // The query text goes straight to FilterBuilder rather than to an FTS
                        // lookup; selected volumes are added before the others.
                        filterBuilder.addVolumesByQuery(query, filters, allOfSelectedBottleSizes)
                        filterBuilder.addVolumesByQuery(query, filters, allOfOtherBottleSizes)
                    }

                    items.addAll(filters)
                }
                FilterType.VINTAGE -> {
                    // Vintage facet keys are years as strings, parsed with toIntOrNull below.
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.VINTAGE, facets?.wine_years
                    )

                    val sortedVintageIds = ArrayList<Int>()
                    val allSelectedVintages = ArrayList<Int>()
                    val selectedVintageYears = filterValuable!!.vintages.orEmpty()
                    allSelectedVintages.addAll(selectedVintageYears)
                    // Selected years go ascending by facet value, and a selected year missing from
                    // the map sorts first.
                    allSelectedVintages.sortBy {
                        facetMap[it.toString()]
                    }
                    sortedVintageIds.addAll(allSelectedVintages)

                    val allOtherVintages = ArrayList<Int>()
                    for (entry in facetMap.entries) {
                        // Non-numeric facet keys are skipped, so only parsable years join the
                        // ordering.
                        entry.key.toIntOrNull()?.let {
                            val vintageYear = it.toInt()
                            if (selectedVintageYears.isEmpty() || !selectedVintageYears.contains(
                                    vintageYear
                                )
                            ) {
                                allOtherVintages.add(vintageYear)
                            }
                        }
                    }
                    sortedVintageIds.addAll(allOtherVintages)

                    // First chunk: selected years followed by facet years, passed with the query
                    // and year facets to FilterBuilder.
                    if (sortedVintageIds.isNotEmpty()) {
                        filterBuilder.addVintagesByQuery(
                            filters,
                            sortedVintageIds,
                            facets?.wine_years,
                            query,
                        )
                    }

                    // Every remaining year from the current one down to 1790.
                    val years = ArrayList<Int>()
                    val calender = Calendar.getInstance()
                    // Starts from the current year of the default calendar; years already in
                    // sortedVintageIds are skipped so no year is added twice.
                    var yearCarry = calender[Calendar.YEAR]
                    // do-while checks after the body, so the first year is always considered, even
                    // if it is below 1790.
                    do {
                        if (!sortedVintageIds.contains(yearCarry)) {
                            years.add(yearCarry)
                        }
                        yearCarry--
                    } while (yearCarry >= 1790)

                    // Second chunk: the remaining years in descending order, added after the
                    // selected and facet years.
                    if (years.isNotEmpty()) {
                        filterBuilder.addVintagesByQuery(
                            filters,
                            years,
                            facets?.wine_years,
                            query,
                        )
                    }

                    items.addAll(filters)
                }
                FilterType.PAIRING -> {
                    val facetMap = FacetUtils.toFacetMap(
                        FilterType.PAIRING, facets?.food_ids
                    )

                    val sortedFoodIds = ArrayList<Long>()
                    val allSelectedFoods = ArrayList<Long>()
                    // The selected food ids come from evvaRixIds and, like the others, are ordered
                    // by their facet value.
                    val selectedFoodIds = filterValuable!!.evvaRixIds.orEmpty()
                    allSelectedFoods.addAll(selectedFoodIds)
                    allSelectedFoods.sortBy {
                        facetMap[it.toString()]
                    }
                    sortedFoodIds.addAll(allSelectedFoods)

                    val allOtherFoodIds = ArrayList<Long>()
                    // Numeric facet keys that are not selected are appended in map order after the
                    // selected foods.
                    for (entry in facetMap.entries) {
                        entry.key.toLongOrNull()
                            ?.let {
                                val foodId = it.toLong()
                                if (selectedFoodIds.isEmpty() || !selectedFoodIds.contains(
                                        foodId
                                    )
                                ) {
                                    allOtherFoodIds.add(foodId)
                                }
                            }
                    }
                    sortedFoodIds.addAll(allOtherFoodIds)

                    val allOfSelectedFoods = ArrayList<Food>()
                    val allOfOtherFoods = ArrayList<Food>()
                    // No query: all foods by name; otherwise FTS on FOOD and virt_FOOD.
                    if (query.isNullOrEmpty()) {
                        val foodDao = daoSession.foodDao
                        val qb = foodDao.queryBuilder()
                        qb.orderAsc(
                            FoodDao.Properties.Name
                        )
                        val tempFoods = qb.list()
                        tempFoods.forEach {
                            if (sortedFoodIds.contains(it.id)) {
                                allOfSelectedFoods += it
                            } else {
                                allOfOtherFoods += it
                            }
                        }
                    } else {
                        DatabaseHelper.rawQuery(buildFtsQuery("FOOD"),
                            arrayOf(buildSearchPattern(query)))?.let { cursor ->
                            while (cursor.moveToNext()) {
                                val food =
                                    daoSession.foodDao.readEntity(cursor, 0)
                                if (sortedFoodIds.contains(food.id)) {
                                    allOfSelectedFoods += food
                                } else {
                                    allOfOtherFoods += food
                                }
                            }
                            cursor.close()
                        }
                    }

                    if (allOfSelectedFoods.isNotEmpty()) {
                        // Orders selected and facet foods by their position in sortedFoodIds
                        // before they are added as the front group.
                        allOfSelectedFoods.sortBy {
                            sortedFoodIds.indexOf(
                                it.id
                            )
                        }

                        filterBuilder.addFoods(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfSelectedFoods,
                            facets?.food_ids
                        )
                    }
                    // Foods outside the selection and the facets follow in name or FTS row order.
                    if (allOfOtherFoods.isNotEmpty()) {
                        filterBuilder.addFoods(
                            FilterChipHolder.layoutId,
                            filters,
                            allOfOtherFoods,
                            facets?.food_ids
                        )
                    }

                    items.addAll(filters)
                }
                else -> {
                }
            }

            // Emits only if this load was not cancelled while it ran, so a superseded reload never
            // overwrites the newer list.
            if (isActive) _items.emit(items)
        }
    }
}
