/*
 * Computes the current user's average review rating per country, grape and wine style from the
 * local database, and builds the rows of a filter list. The three load methods run raw SQL and
 * write into one shared ratings object; getRating reads from it and returns null until a load has
 * filled the matching key. The companion functions append Pair(view type id, model) rows to a
 * caller's list, one chip per country, region, grape, style, food, volume, vintage or wine type.
 * When a chip is tapped, toggleSelection writes its value back into SearchFilters. The instance
 * methods are thin forwards to the companion, adapting typed lists through an unchecked cast.
 */
package app.discover

import android.content.Context
import android.database.Cursor
import app.defaults.UserHelper
import app.explore.DividerHolder
import app.explore.ExploreFilterEmptyHolder
import app.explore.ExploreShowAllViewHolder
import app.explore.FilterChipHolder
import app.explore.FilterHeaderViewHolder
import app.review.WineTypeLabels
import app.search3.SearchFilters
import app.useranalysis.FilterKind
import app.useranalysis.FilterType
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.CorrectionsDao.Properties as CORRECTIONS
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.GrapeDao.Properties as GRAPE
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao.Properties as GRAPE_TO_CORRECTIONS
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao.Properties as GRAPE_TO_WINE
import com.soltator.databasemanager.vivinomodels.LightWineryDao.Properties as LIGHT_WINERY
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.RegionDao.Properties as REGION
import com.soltator.databasemanager.vivinomodels.ReviewDao.Properties as REVIEW
import com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties as USER_VINTAGE
import com.soltator.databasemanager.vivinomodels.VintageDao.Properties as VINTAGE
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.databasemanager.vivinomodels.WineDao.Properties as WINE
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineStyleDao.Properties as WINE_STYLE
import com.soltator.databasemanager.vivinomodels.WineryDao.Properties as WINERY
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.views.ViewUtils
import com.soltator.wineexplorer.R
import com.soltator.workers.SendSignalWorker


/**
 * Builds the filter list items and loads the user's average ratings per filter value.
 */
open class FilterBuilder {

    /**
     * The three load methods write this and getRating reads it. Entries are only added or
     * overwritten, never cleared, so a value from an earlier load stays until a later load returns
     * the same key.
     */
    internal val ratings: RankMaps = RankMaps()

    /**
     * Picks the map by filter type and builds the key from the id's text. For STYLE, GRAPE and
     * REGION, an Int 42, a Long 42 or the string "42" all become 42L. Ids whose text is not a
     * whole number make toLong throw NumberFormatException, and that includes null, whose text is
     * "null". Returns null for other filter types, or when no average was loaded for that key.
     */
    fun getRating(filterType: FilterType, id: Any?): Float? {
        return when (filterType) {
            FilterType.STYLE -> ratings.styleIds[id.toString().toLong()]
            FilterType.GRAPE -> ratings.grapeIds[id.toString().toLong()]
            // Country keys are the COUNTRY strings that loadCountryRatings stores, so the id's
            // text must match that stored form exactly.
            FilterType.COUNTRY -> ratings.countryIds[id.toString()]
            FilterType.REGION -> ratings.regionIds[id.toString().toLong()]
            else -> null
        }
    }

    // Load ratings for country.
    fun loadCountryRatings(daoSession: DaoSession) {
        // Function to load ranks for each country.
        val sql =
            "SELECT COUNTRY, AVG(RATING) FROM " +
                    " ( SELECT UV.${USER_VINTAGE.Local_id.columnName}, IFNULL( C.${CORRECTIONS.Country.columnName}, R.${REGION.Country.columnName}) AS COUNTRY , UV.${USER_VINTAGE.Review_id.columnName}, " +
                    "RV.${REVIEW.Rating.columnName} FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.${REVIEW.Local_id.columnName} = UV.${USER_VINTAGE.Review_id.columnName} JOIN VINTAGE V  " +
                    "ON V.${VINTAGE.Id.columnName} = UV.${USER_VINTAGE.Vintage_id.columnName} JOIN WINE W  ON W.${WINE.Id.columnName} = V.${VINTAGE.Wine_id.columnName} LEFT JOIN REGION " +
                    "R  ON R.${REGION.Id.columnName} = W.${WINE.Region_id.columnName} LEFT JOIN CORRECTIONS C  ON C.${CORRECTIONS.UserVintageId.columnName} = " +
                    "UV.${USER_VINTAGE.Local_id.columnName} AND C.${CORRECTIONS.Country.columnName} != ''  WHERE UV.${USER_VINTAGE.User_id.columnName} = " +
                    "${UserHelper.loadCurrentUser()?.id}" +
                    " UNION  SELECT UV.${USER_VINTAGE.Local_id.columnName}, R.${REGION.Country.columnName}, UV.${USER_VINTAGE.Review_id.columnName}, RV.${REVIEW.Rating.columnName} " +
                    "FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.${REVIEW.Local_id.columnName} = UV.${USER_VINTAGE.Review_id.columnName} JOIN VINTAGE V  ON " +
                    "V.${VINTAGE.Id.columnName} = UV.${USER_VINTAGE.Vintage_id.columnName} JOIN WINE W  ON W.${WINE.Id.columnName} = V.${VINTAGE.Wine_id.columnName} JOIN " +
                    "WINERY WR  ON WR.${WINERY.Id.columnName} = W.${WINE.Winery_id.columnName} LEFT JOIN REGION R  ON R.${REGION.Id.columnName} = " +
                    "WR.${WINERY.Region_id.columnName} WHERE W.${WINE.Region_id.columnName} == ''  AND WR.${WINERY.Region_id.columnName} != ''  AND " +
                    "UV.${USER_VINTAGE.User_id.columnName} = ${UserHelper.loadCurrentUser()?.id}" +
                    " UNION  SELECT UV.${USER_VINTAGE.Local_id.columnName}, LW.${LIGHT_WINERY.Country.columnName}, UV.${USER_VINTAGE.Review_id.columnName}, RV.${REVIEW.Rating.columnName} " +
                    "FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.${REVIEW.Local_id.columnName} = UV.${USER_VINTAGE.Review_id.columnName} JOIN VINTAGE V  ON " +
                    "V.${VINTAGE.Id.columnName} = UV.${USER_VINTAGE.Vintage_id.columnName} JOIN LIGHT_WINERY LW  ON LW.${LIGHT_WINERY.Id.columnName} = " +
                    "V.${VINTAGE.Wine_id.columnName} WHERE UV.${USER_VINTAGE.User_id.columnName} = ${UserHelper.loadCurrentUser()?.id}" +
                    " )  WHERE COUNTRY IS NOT NULL AND COUNTRY <> ''  AND ${USER_VINTAGE.Review_id.columnName} IS NOT NULL AND " +
                    "${USER_VINTAGE.Review_id.columnName} NOT IN ( SELECT ${REVIEW.Local_id.columnName} FROM REVIEW WHERE ${REVIEW.Rating.columnName} = 0.0 ) " +
                    "GROUP BY COUNTRY "

        // The query unions three sources of rows per user vintage. The first is the corrected
        // country; a correction with an empty country is not joined, so IFNULL falls back to the
        // wine region's country. The second is the winery region's country, for wines whose region
        // id is empty. The third is the light winery's country, matched on the vintage's wine id.
        // UNION drops rows equal in all four columns, so a vintage reached by two branches with
        // the same country counts once. The current user id is written into the text, and with no
        // user it reads "= null", which matches no row in SQL.
        var cursor: Cursor? = null
        try {
            // No bind arguments are passed, because every value is already inlined in the SQL
            // text.
            cursor = daoSession.database.rawQuery(sql, null)
            cursor?.let {
                while (it.moveToNext()) {
                    // Column 0 is the country value and column 1 its average. For example, reviews
                    // of 4.0, 3.0 and 0.0 for one country store 3.5, because the outer NOT IN
                    // removes the zero-rated review.
                    val country = it.getString(0)
                    val rating = it.getFloat(1)
                    ratings.countryIds[country] = rating
                }
                it.close()
            }
        } catch (e: Exception) {
        } finally {
            // The empty catch swallows any exception, which leaves rows read before the failure in
            // the map. This close runs whether or not the loop finished.
            cursor?.close()
        }
    }

    // Load ratings for Grape.
    fun loadGrapeRatings(daoSession: DaoSession) {
        // Query to load ranks for each grape.
        val sql =
            "SELECT ${GRAPE.Id.columnName}, AVG(RATING) FROM (SELECT UV.${USER_VINTAGE.Local_id.columnName}, CASE WHEN GTC.${GRAPE_TO_CORRECTIONS.CorrectionsId.columnName} " +
                    "IS NOT NULL THEN GC.${GRAPE.Name.columnName} ELSE G.${GRAPE.Name.columnName} END AS NAME, CASE WHEN GTC." +
                    "${GRAPE_TO_CORRECTIONS.CorrectionsId.columnName} IS NOT NULL THEN GC.${GRAPE.Id.columnName} ELSE G." +
                    "${GRAPE.Id.columnName} END AS ID, REV.${REVIEW.Rating.columnName} FROM USER_VINTAGE UV JOIN VINTAGE V ON UV." +
                    "${USER_VINTAGE.Vintage_id.columnName} = V.${VINTAGE.Id.columnName} JOIN REVIEW REV ON UV." +
                    "${USER_VINTAGE.Review_id.columnName} = REV.${REVIEW.Local_id.columnName} AND REV." +
                    "${REVIEW.Rating.columnName} != 0.0 JOIN WINE W ON V.${VINTAGE.Wine_id.columnName} = " +
                    "W.${WINE.Id.columnName} LEFT JOIN GRAPE_TO_WINE GTW ON W.${WINE.Id.columnName} = " +
                    "GTW.${GRAPE_TO_WINE.WineId.columnName} LEFT JOIN GRAPE G ON G.${GRAPE.Id.columnName} = " +
                    "GTW.${GRAPE_TO_WINE.GrapeId.columnName} LEFT JOIN GRAPE_TO_CORRECTIONS GTC ON " +
                    "GTC.${GRAPE_TO_CORRECTIONS.CorrectionsId.columnName} = UV.${USER_VINTAGE.Local_id.columnName} LEFT JOIN " +
                    "GRAPE GC ON GC.${GRAPE.Id.columnName} = GTC.${GRAPE_TO_CORRECTIONS.GrapeId.columnName} " +
                    "WHERE UV.${USER_VINTAGE.User_id.columnName} = ${
                        UserHelper.loadCurrentUser()?.id
                    } ) " +
                    "WHERE ${GRAPE.Id.columnName} IS NOT NULL GROUP BY ${GRAPE.Id.columnName}"

        // Each user vintage row takes the corrected grape when a GRAPE_TO_CORRECTIONS row is keyed
        // by its local id, and otherwise the wine's own grape. With these LEFT joins, a wine with
        // two grapes gives two rows, several corrected grapes multiply them, and every row counts
        // in the average. There is no UNION here, so repeated rows are not collapsed. Zero ratings
        // are dropped in the REVIEW join itself, and rows without a grape id are dropped before
        // grouping.
        var cursor: Cursor? = null
        try {
            cursor = daoSession.database.rawQuery(sql, null)
            cursor?.let {
                while (it.moveToNext()) {
                    // The grape id is read as a Long, the key type getRating uses for GRAPE.
                    val grape = it.getLong(0)
                    val rating = it.getFloat(1)
                    ratings.grapeIds[grape] = rating
                }
                it.close()
            }
        } catch (e: Exception) {
        } finally {
            // As in loadCountryRatings, failures are swallowed and the cursor is closed here in
            // every case.
            cursor?.close()
        }
    }

    // Load ratings for Style.
    fun loadStyleRatings(daoSession: DaoSession) {
        // Query to load ranks for each style.
        val sql =
            "select d.${WINE_STYLE.Id.columnName}, AVG(RATING) " +
                    " from USER_VINTAGE UV  JOIN REVIEW RV ON RV.${REVIEW.Local_id.columnName} = UV.${USER_VINTAGE.Review_id.columnName} JOIN VINTAGE b ON UV.${USER_VINTAGE.Vintage_id.columnName} = b.${VINTAGE.Id.columnName} " +
                    "JOIN WINE c ON b.${VINTAGE.Wine_id.columnName} = c.${WINE.Id.columnName} JOIN WINE_STYLE d ON c.${WINE.Style_id.columnName} = d.${WINE_STYLE.Id.columnName} " +

                    "WHERE UV.${USER_VINTAGE.User_id.columnName} = ${UserHelper.loadCurrentUser()?.id} AND ${USER_VINTAGE.Review_id.columnName} IS NOT NULL AND ${USER_VINTAGE.Review_id.columnName} NOT IN ( SELECT ${REVIEW.Local_id.columnName} FROM REVIEW WHERE ${REVIEW.Rating.columnName} = 0.0 ) " +
                    "GROUP BY d.${WINE_STYLE.Id.columnName}"

        // The style query uses plain inner joins. A vintage counts only if it has a review, a wine
        // and a wine style, so wines without a style add nothing. Reviews rated 0.0 are excluded
        // by the NOT IN subquery.
        var cursor: Cursor? = null
        try {
            cursor = daoSession.database.rawQuery(sql, null)
            cursor?.let {
                while (it.moveToNext()) {
                    // For example, reviews of 4.5 and 3.5 on wines of style 12 store 4.0 under key
                    // 12L.
                    val styleId = it.getLong(0)
                    val rating = it.getFloat(1)

                    ratings.styleIds[styleId] = rating
                }
                it.close()
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
    }

    /**
     * Instance forms of the list builders below, for lists typed by their callers (for example
     * ArrayList<Pair<Int, FilterModel>>); each appends the same rows as the companion function it
     * calls. A section is built as: addRangeFilter (its title row), the chips, addSectionFooter
     * (the show-all row) or addToggleFilter when there are no chips, then addSectionHeader, the
     * divider that closes it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(adapter: ArrayList<*>) = adapter as ArrayList<Any?>

    /**
     * Companion.addRangeFilter appends the same header model, under the same key, as
     * Companion.addSectionHeader.
     */
    fun addRangeFilter(filterType: FilterType, adapter: ArrayList<*>) =
        Companion.addRangeFilter(filterType, rows(adapter))

    fun addSectionHeader(filterType: FilterType, adapter: ArrayList<*>) =
        Companion.addDivider(filterType, rows(adapter))

    /**
     * Appends a show-all row, keyed by the filter type name followed by the show-all layout id.
     */
    fun addSectionFooter(filterType: FilterType, adapter: ArrayList<*>) =
        Companion.addSliderFilter(filterType, rows(adapter))

    /**
     * The row added is an empty-filter row built with hasRankings set to true.
     */
    fun addToggleFilter(adapter: ArrayList<*>, filterType: FilterType) =
        Companion.addToggleFilter(this, rows(adapter), filterType)

    /**
     * The list may contain UNKNOWN because the companion skips it, so WineTypeHolder.wineTypes and
     * WineType.values() produce the same chips.
     */
    fun addWineTypes(sectionHeader: Int, adapter: ArrayList<*>, wineTypes: List<WineType>) =
        Companion.addWineTypes(sectionHeader, rows(adapter), wineTypes)

    fun addNaturalFilter(sectionHeader: Int, adapter: ArrayList<*>) =
        Companion.addNatural(sectionHeader, rows(adapter))

    /**
     * ranks becomes the facet of every country chip; each chip gets the same Facet, not one per
     * country.
     */
    fun addCountries(sectionHeader: Int, adapter: ArrayList<*>, countries: List<Country?>, ranks: Facet?) =
        Companion.addCountries(sectionHeader, rows(adapter), countries, ranks)

    fun addGrapes(sectionHeader: Int, adapter: ArrayList<*>, grapes: List<Grape?>, facets: Facet?) =
        Companion.addGrapes(sectionHeader, rows(adapter), grapes, facets)

    fun addStyles(sectionHeader: Int, adapter: ArrayList<*>, styles: List<WineStyle?>, facets: Facet?) =
        Companion.addStyles(sectionHeader, rows(adapter), styles, facets)

    /**
     * Gives the same rows as addStyles, since both forward to Companion.addStyles.
     */
    fun addWineStyles(sectionHeader: Int, adapter: ArrayList<*>, styles: List<WineStyle?>, facets: Facet?) =
        Companion.addStyles(sectionHeader, rows(adapter), styles, facets)

    fun addRegions(sectionHeader: Int, adapter: ArrayList<*>, regions: List<Region?>, facets: Facet?) =
        Companion.addRegions(sectionHeader, rows(adapter), regions, facets)

    fun addFoods(sectionHeader: Int, adapter: ArrayList<*>, foods: List<Food?>, facets: Facet?) =
        Companion.addFoods(sectionHeader, rows(adapter), foods, facets)

    /**
     * This form has no section argument, so each Pair uses FilterChipHolder.layoutId as its view
     * type.
     */
    fun addVolumesByQuery(query: String?, adapter: ArrayList<*>, volumes: List<Volume>) =
        Companion.addVolumes(FilterChipHolder.layoutId, rows(adapter), volumes, query)

    /**
     * Takes an explicit view type id, and here query comes last instead of first.
     */
    fun addVolumesByQuery(sectionHeader: Int, adapter: ArrayList<*>, volumes: List<Volume>, query: String?) =
        Companion.addVolumes(sectionHeader, rows(adapter), volumes, query)

    /**
     * Like the volume form above, this uses FilterChipHolder.layoutId as the view type.
     */
    fun addVintagesByQuery(adapter: ArrayList<*>, vintages: List<Number?>, ranks: Facet?, query: String?) =
        Companion.addVintages(FilterChipHolder.layoutId, rows(adapter), vintages, ranks, query)

    fun addVintages(sectionHeader: Int, adapter: ArrayList<*>, vintages: List<Number?>, ranks: Facet?, query: String?) =
        Companion.addVintages(sectionHeader, rows(adapter), vintages, ranks, query)

    /**
     * Changes filter in place and returns nothing.
     */
    fun toggleSelection(context: Context?, filter: SearchFilters, type: FilterType?, data: Any?) =
        Companion.toggleSelection(context, filter, type, data)

    /** Every wine type that gets a chip, in the enum's order. */
    object WineTypeHolder {
        // Built once, on the object's first use. Enum constants are single instances, so the
        // identity check drops exactly UNKNOWN.
        val wineTypes: List<WineType> = WineType.values().filter { it !== WineType.UNKNOWN }
    }

    /**
     * Every add function appends to the end of adapter and never removes rows. Chip keys are a
     * type prefix plus an id, so a Grape with id 7 gets key "GRAPE7"; keys stay distinct within a
     * type only as long as the ids do.
     */
    companion object {

        fun addBooleanFilter(
            adapter: ArrayList<Any?>,
            filterType: FilterType,
            hasRankings: Boolean
        ) {
            // The key is the filter type name followed by the empty-holder layout id, so each
            // filter type gets its own key for this row.
            adapter.add(
                Pair(
                    ExploreFilterEmptyHolder.layoutId,
                    ExploreFilterEmptyHolder.EmptyFilterData(hasRankings).apply {
                        this.filterType = filterType
                        setKey(filterType.name + ExploreFilterEmptyHolder.layoutId)
                    }
                )
            )
        }

        fun addToggleFilter(
            filterBuilder: FilterBuilder,
            adapter: ArrayList<Any?>,
            filterType: FilterType
        ) {
            // The result is always an empty-filter row with hasRankings true.
            addBooleanFilter(adapter, filterType, true)
        }

        fun addSectionHeader(filterType: FilterType, adapter: ArrayList<Any?>) {
            // The key has the same form as in addRangeFilter, so both functions produce equal keys
            // for the same filter type.
            adapter.add(
                Pair(
                    FilterHeaderViewHolder.layoutId,
                    FilterHeaderViewHolder.FilterHeaderModel().apply {
                        this.filterType = filterType
                        setKey(filterType.name + FilterHeaderViewHolder.layoutId)
                    }
                )
            )
        }

        fun addSliderFilter(filterType: FilterType, adapter: ArrayList<Any?>) {
            adapter.add(
                Pair(
                    ExploreShowAllViewHolder.showAllLayoutId,
                    ExploreShowAllViewHolder.ShowAllModel().apply {
                        this.filterType = filterType
                        setKey(filterType.name + ExploreShowAllViewHolder.showAllLayoutId)
                    }
                )
            )
        }

        /** A divider row that closes the section of [filterType]. */
        fun addDivider(filterType: FilterType, adapter: ArrayList<Any?>) {
            // Sets no key and no filter type, so every divider is alike whatever section it
            // closes.
            adapter.add(Pair(DividerHolder.layoutId, DividerHolder.DividerData()))
        }

        fun addRangeFilter(filterType: FilterType, adapter: ArrayList<Any?>) {
            adapter.add(
                Pair(
                    FilterHeaderViewHolder.layoutId,
                    FilterHeaderViewHolder.FilterHeaderModel().apply {
                        this.filterType = filterType
                        setKey(filterType.name + FilterHeaderViewHolder.layoutId)
                    }
                )
            )
        }

        fun addWineTypes(
            sectionHeader: Int,
            adapter: ArrayList<Any?>,
            wineTypes: List<WineType>
        ) {
            for (wineType in wineTypes) {
                // The identity check allows callers to pass WineType.values() directly.
                if (WineType.UNKNOWN === wineType) continue

                // The label text comes from the application's resources, not from a passed
                // Context. The count and minCount slots carry the smoke and bright-glass drawables
                // from ViewUtils. value holds the enum itself, which toggleSelection's TYPE branch
                // casts back.
                val newData = FilterChipHolder.FilterChipData(
                    title = WineTypeLabels.getLabel(wineType, CoreApplication.instance.resources),
                    count = ViewUtils.getWineTypeSmokeDrawable(
                        wineType
                    ),
                    minCount = ViewUtils.getWineTypeGlassBrightDrawable(
                        wineType
                    ),
                    value = wineType
                ).apply {
                    this.filterType = FilterType.TYPE
                    // For a constant named X the key is "TYPEX".
                    setKey("TYPE" + wineType.name)
                }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun addCountries(
            sectionHeader: Int,
            adapter: ArrayList<Any?>,
            countries: List<Country?>,
            ranks: Facet?
        ) {
            for (country in countries) {
                // The !! needs non-null elements. A null one throws NullPointerException after the
                // earlier countries have already been appended. The Country is kept as the value
                // because toggleSelection reads its code.
                val newData = FilterChipHolder.FilterChipData(
                    value = country,
                    title = country!!.name,
                    subtitle = country.code,
                    facet = ranks,
                ).apply {
                    this.filterType = FilterType.COUNTRY
                    setKey("COUNTRY" + country.id)
                }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun addRegions(
            sectionHeader: Int, adapter: ArrayList<Any?>, regions: List<Region?>,
            facets: Facet?
        ) {
            for (item in regions) {
                // Same rules as addCountries: a null element throws, the Region is the value, and
                // one facet is shared by all chips.
                val newData = FilterChipHolder.FilterChipData(
                    value = item,
                    title = item!!.name,
                    facet = facets,
                ).apply {
                    this.filterType = FilterType.REGION
                    setKey("REGION" + item.id)
                }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun addStyles(
            sectionTitle: Int,
            adapter: ArrayList<Any?>,
            styles: List<WineStyle?>,
            facets: Facet?
        ) {
            for (item in styles) {
                // The WineStyle is kept as the chip value, and toggleSelection reads its id from
                // it.
                val newData =
                    FilterChipHolder.FilterChipData(
                        value = item,
                        title = item!!.name,
                        facet = facets
                    ).apply {
                        this.filterType = FilterType.STYLE
                        setKey("STYLE" + item.id)
                    }
                adapter.add(Pair(sectionTitle, newData))
            }
        }

        fun addFoods(
            sectionTitle: Int,
            adapter: ArrayList<Any?>,
            foodList: List<Food?>,
            facets: Facet?
        ) {
            for (food in foodList) {
                // Both icons are looked up by food id and placed in the count and minCount slots.
                // The Food is the value that the PAIRING branch of toggleSelection casts.
                val newData =
                    FilterChipHolder.FilterChipData(
                        value = food,
                        title = food!!.name,
                        count = ViewUtils.getFoodDrawableVector20(
                            food.id
                        ),
                        minCount = ViewUtils.getFoodDrawableWhite20(
                            food.id
                        ),
                        facet = facets,
                    ).apply {
                        this.filterType = FilterType.PAIRING
                        setKey("PAIRING" + food.id)
                    }
                adapter.add(Pair(sectionTitle, newData))
            }
        }

        fun addGrapes(
            sectionHeader: Int,
            adapter: ArrayList<Any?>,
            grapes: List<Grape?>,
            facets: Facet?
        ) {
            for (grape in grapes) {
                val newData = FilterChipHolder.FilterChipData(
                    value = grape,
                    title = grape!!.name,
                    facet = facets
                ).apply {
                    this.filterType = FilterType.GRAPE
                    setKey("GRAPE" + grape.id)
                }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun addNatural(sectionHeader: Int, adapter: ArrayList<Any?>) {
            // This is a single chip with no value. The NATURAL branch of toggleSelection leaves
            // SearchFilters unchanged.
            val newData = FilterChipHolder.FilterChipData(
                title = ViewUtils.getString(R.string.natural),
                count = ViewUtils.getNaturalDrawable20(),
                minCount = ViewUtils.getNaturalDrawableWhite20()
            ).apply {
                this.filterType = FilterType.NATURAL
                setKey("NATURAL")
            }
            adapter.add(Pair(sectionHeader, newData))
        }

        fun addVintagesByQuery(
            adapter: ArrayList<Any?>,
            vintages: ArrayList<Number?>,
            ranks: Facet?,
            query: String?
        ) {
            // Uses the chip layout id as the view type, and takes an ArrayList where addVintages
            // accepts any List.
            addVintages(
                FilterChipHolder.layoutId,
                adapter,
                vintages,
                ranks,
                query
            )
        }

        fun addVolumesByQuery(
            query: String?,
            adapter: ArrayList<Any?>,
            vol: ArrayList<Volume>
        ) {
            // Same as the instance form, with the chip layout id as the view type.
            addVolumes(FilterChipHolder.layoutId, adapter, vol, query)
        }

        fun addVolumes(
            sectionHeader: Int,
            adapter: ArrayList<Any?>,
            vol: List<Volume>,
            query: String?
        ) {
            for (item in vol) {
                // With a null or empty query every volume is added. Otherwise a volume is added
                // only when its name contains the query, ignoring case. A null name is compared as
                // the text "null".
                if (!query.isNullOrEmpty() && !item.name.toString().contains(query, true)) {
                    continue
                }

                // The Volume is the value, and toggleSelection stores its id narrowed to Int.
                val newData =
                    FilterChipHolder.FilterChipData(value = item, title = item.name).apply {
                        this.filterType = FilterType.BOTTLE_SIZE
                        setKey("BOTTLE_SIZE" + item.id)
                    }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun addVintages(
            sectionHeader: Int, adapter: ArrayList<Any?>, vintages: List<Number?>,
            ranks: Facet?, query: String?
        ) {
            for (item in vintages) {
                // toInt truncates, so 2015.9 becomes 2015. A null element throws before the query
                // is checked.
                val value = item!!.toInt()
                // Vintages go through the same containment check as volumes, but case-sensitive.
                if (!query.isNullOrEmpty() && !("" + value).contains(query, false)) continue
                // The match may fall anywhere in the text, so with query "01" both 2015 and 2001
                // pass.
                val newData =
                    FilterChipHolder.FilterChipData(
                        value = value,
                        title = Integer.toString(value),
                        facet = ranks,
                    ).apply {
                        this.filterType = FilterType.VINTAGE
                        // The key is built from the truncated year, for example "VINTAGE2015".
                        setKey("VINTAGE" + value)
                    }
                adapter.add(Pair(sectionHeader, newData))
            }
        }

        fun toggleSelection(
            context: Context?,
            filter: SearchFilters,
            type: FilterType?,
            data: Any?
        ) {
            // Each list branch casts data to the model that the matching add function stored as
            // the chip value, so data of another type throws ClassCastException. The list is
            // created on first use. The entry is then removed if present and added if not, so two
            // calls with the same value cancel out.
            when (type) {
                FilterType.TYPE -> {
                    val wineType = data as WineType
                    if (filter.wineTypes == null) {
                        filter.wineTypes = ArrayList()
                    }
                    if (filter.wineTypes!!.contains(data)) {
                        filter.wineTypes!!.remove(wineType)
                    } else {
                        filter.wineTypes!!.add(wineType)
                    }
                }

                FilterType.COUNTRY -> {
                    val country = data as Country
                    if (filter.placeNames == null) {
                        filter.placeNames = ArrayList()
                    }
                    // Countries are tracked by code in placeNames, not by id, so two Country
                    // objects with the same code toggle the same entry.
                    if (filter.placeNames!!.contains(country.code)) {
                        filter.placeNames!!.remove(country.code)
                    } else {
                        filter.placeNames!!.add(country.code)
                    }
                }

                FilterType.REGION -> {
                    val regionId = (data as Region).id
                    if (filter.regionIds == null) {
                        filter.regionIds = ArrayList()
                    }
                    if (filter.regionIds!!.contains(regionId)) {
                        filter.regionIds!!.remove(regionId)
                    } else {
                        // A lookup signal is enqueued only when a region is added, not when it is
                        // removed, and only if context is non-null.
                        filter.regionIds!!.add(regionId)
                        val signalId = regionId!!
                        if (context != null) {
                            SendSignalWorker.Enqueuer.enqueueSignal(
                                context,
                                SignalInput(SignalType.Name.UWP_REGION_LOOKUP, signalId)
                            )
                        }
                    }
                }

                FilterType.PAIRING -> {
                    val foodId = (data as Food).id
                    if (filter.pairingIds == null) {
                        filter.pairingIds = ArrayList()
                    }
                    if (filter.pairingIds!!.contains(foodId)) {
                        filter.pairingIds!!.remove(foodId)
                    } else {
                        filter.pairingIds!!.add(foodId)
                    }
                }

                FilterType.GRAPE -> {
                    val grape = data as Grape
                    if (filter.grapeIds == null) {
                        filter.grapeIds = ArrayList()
                    }
                    if (filter.grapeIds!!.contains(grape.id)) {
                        filter.grapeIds!!.remove(grape.id)
                    } else {
                        // As with regions, the grape lookup signal is sent only on adding and only
                        // with a context.
                        filter.grapeIds!!.add(grape.id)
                        val grapeId: Long = grape.id
                        if (context != null) {
                            SendSignalWorker.Enqueuer.enqueueSignal(
                                context,
                                SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grapeId)
                            )
                        }
                    }
                }

                FilterType.STYLE -> {
                    val style = data as WineStyle
                    if (filter.styleIds == null) {
                        filter.styleIds = ArrayList()
                    }
                    if (filter.styleIds!!.contains(style.id)) {
                        filter.styleIds!!.remove(style.id)
                    } else {
                        // The style lookup signal follows the same add-only rule.
                        filter.styleIds!!.add(style.id)
                        val styleId: Long = style.id
                        if (context != null) {
                            SendSignalWorker.Enqueuer.enqueueSignal(
                                context,
                                SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, styleId)
                            )
                        }
                    }
                }

                FilterType.BOTTLE_SIZE -> {
                    val volume = data as Volume
                    if (filter.bottleSizes == null) {
                        filter.bottleSizes = ArrayList()
                    }

                    // Bottle sizes are stored as the volume id narrowed to Int, so contains and
                    // remove must use that same Int form.
                    if (filter.bottleSizes!!.contains(volume.id.toInt())) {
                        filter.bottleSizes!!.remove(volume.id.toInt())
                    } else {
                        filter.bottleSizes!!.add(volume.id.toInt())
                    }
                }

                FilterType.VINTAGE -> {
                    // data must be an Int, which is what addVintages stores as the value. A Long
                    // or Double year fails the cast.
                    val year = data as Int
                    if (filter.vintages == null) {
                        filter.vintages = ArrayList()
                    }

                    if (filter.vintages!!.contains(year)) {
                        filter.vintages!!.remove(year)
                    } else {
                        filter.vintages!!.add(year)
                    }
                }

                // PRICE, NATURAL and FAVORITES leave filter unchanged here.
                FilterType.PRICE -> {}

                FilterType.NATURAL -> {}

                // IN_STOCK and AT_SOLTATOR flip a boolean instead of editing a list.
                FilterType.IN_STOCK -> filter.inStock = !filter.inStock

                FilterType.FAVORITES -> {}

                FilterType.AT_SOLTATOR -> filter.onlyAvailable = !filter.onlyAvailable

                else -> {}
            }
        }

        /**
         * Null and every unlisted type, such as VINTAGE or BOTTLE_SIZE, fall back to WINE_TYPE, so
         * those results look the same as TYPE.
         */
        fun toFilterKind(filterType: FilterType?): FilterKind {
            when (filterType) {
                FilterType.TYPE -> return FilterKind.WINE_TYPE
                FilterType.COUNTRY -> return FilterKind.COUNTRY
                FilterType.REGION -> return FilterKind.REGION
                FilterType.PAIRING -> return FilterKind.FOOD
                FilterType.GRAPE -> return FilterKind.GRAPE
                FilterType.STYLE -> return FilterKind.STYLE
                FilterType.PLACE -> return FilterKind.PLACE
                FilterType.DRINKING_WINDOW -> return FilterKind.DRINKING_WINDOW
                else -> return FilterKind.WINE_TYPE
            }
        }
    }
}
