/*
 * Every count query starts from one base SELECT built in selectFrom, which joins the user's
 * vintage rows to their vintage and wine, keeps the rows of the chosen list and binds the current
 * user id to a single parameter. query adds the grouping and a descending order on the distinct
 * vintage count. It then hands the SQL to read, which runs it on the DAO session's database and
 * maps each cursor row with the caller's lambda. getWinesByFoodPairings instead combines two base
 * SELECTs in a UNION and so binds the user id twice. Instances come from create, and each call
 * runs its query anew.
 */
package repository

import android.content.res.Resources
import android.database.Cursor
import app.review.WineTypeLabels
import collections.CollectionListType
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.CountryDao.Properties as COUNTRY
import com.soltator.databasemanager.vivinomodels.FoodDao.Properties as FOOD
import com.soltator.databasemanager.vivinomodels.FoodToWineDao.Properties as FOOD_TO_WINE
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao.Properties as FOOD_TO_STYLE
import com.soltator.databasemanager.vivinomodels.GrapeDao.Properties as GRAPE
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao.Properties as GRAPE_TO_WINE
import com.soltator.databasemanager.vivinomodels.PlaceDao.Properties as PLACE
import com.soltator.databasemanager.vivinomodels.RegionDao.Properties as REGION
import com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties as USER_VINTAGE
import com.soltator.databasemanager.vivinomodels.VintageDao.Properties as VINTAGE
import com.soltator.databasemanager.vivinomodels.WineDao.Properties as WINE
import com.soltator.databasemanager.vivinomodels.WineStyleDao.Properties as WINE_STYLE
import database.DatabaseHelper
import java.util.Locale

/**
 * Counts the current user's wines of one list (cellar, rated or wishlist) per wine type, country,
 * grape, style, place of purchase and food pairing, for the filter sections of the list screens.
 * Each count is the number of distinct vintages; the largest groups come first.
 */
class WineRepository private constructor(
    private val resources: Resources,
    private val listType: CollectionListType
) {

    /**
     * wineTypeId holds the type id as text, the same number that WineType.get resolves into
     * wineType.
     */
    data class TypeCount(val wineTypeId: String, val wineType: WineType, val wineTypeLocalizedName: String, val wineTypeNameCount: Int)

    data class CountryCount(val countryCode: String, val countryName: String, val countryNameCount: Int)

    data class RegionCount(val regionId: Long, val regionName: String, val regionNameCount: Int)

    data class GrapeCount(val grapeId: Long, val grapeName: String, val grapeNameCount: Int)

    data class PlaceCount(val locationId: Long, val locationName: String, val locationNameCount: Int)

    data class StyleCount(val wineStyleId: Long, val wineStyleName: String, val wineStyleCount: Int)

    data class PairingCount(val evvaRixId: Long, val evvaRixName: String, val evvaRixNameCount: Int)

    fun getWinesByType(): List<TypeCount> =
        query("W.${WINE.Type_id.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            "", "W.${WINE.Type_id.columnName} IS NOT NULL", "W.${WINE.Type_id.columnName}") {
            /**
             * The grouping column is both the key for WineType.get and, as a string, the id; the
             * IS NOT NULL condition keeps null types out of these rows.
             */
            val type = WineType.get(it.getInt(0))
            TypeCount(it.getInt(0).toString(), type, WineTypeLabels.getLabel(type, resources), it.getInt(1))
        }

    /**
     * Rows whose region has a null or empty country code are left out. COUNTRY is joined with LEFT
     * JOIN, so a code without a country row still counts.
     */
    fun getWinesByCountry(): List<CountryCount> =
        query("R.${REGION.Country.columnName}, C.${COUNTRY.Name.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            " JOIN REGION R ON R.${REGION.Id.columnName} = W.${WINE.Region_id.columnName}" +
                    " LEFT JOIN COUNTRY C ON C.${COUNTRY.Code.columnName} = R.${REGION.Country.columnName}",
            "R.${REGION.Country.columnName} IS NOT NULL AND R.${REGION.Country.columnName} <> ''",
            "R.${REGION.Country.columnName}") {
            val code = it.getString(0)
            // When no country row matched, the name comes from the locale's display name for the
            // code; for example "FR" gives France's name in the default locale's language.
            val name = it.getString(1) ?: Locale("", code).displayCountry
            CountryCount(code, name, it.getInt(2))
        }

    fun getWinesByRegion(): List<RegionCount> =
        query("R.${REGION.Id.columnName}, R.${REGION.Name.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            " JOIN REGION R ON R.${REGION.Id.columnName} = W.${WINE.Region_id.columnName}",
            "", "R.${REGION.Id.columnName}") {
            // A region with a null name still counts and is shown with an empty name.
            RegionCount(it.getLong(0), it.getString(1).orEmpty(), it.getInt(2))
        }

    /** Without [includeBlends] only single-grape wines count. */
    fun getWinesByGrapes(includeBlends: Boolean = true): List<GrapeCount> =
        query("G.${GRAPE.Id.columnName}, G.${GRAPE.Name.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            " JOIN GRAPE_TO_WINE GTW ON GTW.${GRAPE_TO_WINE.WineId.columnName} = W.${WINE.Id.columnName}" +
                    " JOIN GRAPE G ON G.${GRAPE.Id.columnName} = GTW.${GRAPE_TO_WINE.GrapeId.columnName}",
            if (includeBlends) "" else "(SELECT COUNT(*) FROM GRAPE_TO_WINE X WHERE X.${GRAPE_TO_WINE.WineId.columnName} = W.${WINE.Id.columnName}) = 1",
            "G.${GRAPE.Id.columnName}") {
            // Without blends, the subquery counts all grape links of the wine, so a wine linked to
            // two grapes is dropped from both grapes' counts. With blends, one blend counts once
            // under each of its grapes.
            GrapeCount(it.getLong(0), it.getString(1).orEmpty(), it.getInt(2))
        }

    /**
     * Places are joined through the vintage row's scan location, so a vintage counts only when
     * that location matches a place row.
     */
    fun getWinesByPlaces(): List<PlaceCount> =
        query("P.${PLACE.Local_id.columnName}, P.${PLACE.Name.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            " JOIN PLACE P ON P.${PLACE.Local_id.columnName} = UV.${USER_VINTAGE.Scan_location_id.columnName}",
            "", "P.${PLACE.Local_id.columnName}") {
            PlaceCount(it.getLong(0), it.getString(1).orEmpty(), it.getInt(2))
        }

    /**
     * The inner join leaves out wines whose style id matches no style row.
     */
    fun getWinesByWineStyle(): List<StyleCount> =
        query("S.${WINE_STYLE.Id.columnName}, S.${WINE_STYLE.Name.columnName}, COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName})",
            " JOIN WINE_STYLE S ON S.${WINE_STYLE.Id.columnName} = W.${WINE.Style_id.columnName}",
            "", "S.${WINE_STYLE.Id.columnName}") {
            StyleCount(it.getLong(0), it.getString(1).orEmpty(), it.getInt(2))
        }

    /** Foods paired with the wine itself or with its style. */
    fun getWinesByFoodPairings(): List<PairingCount> {
        // Each half yields one row per vintage and food, and each carries the base SELECT's
        // user-id parameter.
        val byWine = selectFrom("UV.${USER_VINTAGE.Vintage_id.columnName} AS VID, FW.${FOOD_TO_WINE.FoodId.columnName} AS FID",
            " JOIN FOOD_TO_WINE FW ON FW.${FOOD_TO_WINE.WineId.columnName} = W.${WINE.Id.columnName}", "")
        val byStyle = selectFrom("UV.${USER_VINTAGE.Vintage_id.columnName} AS VID, FS.${FOOD_TO_STYLE.FoodId.columnName} AS FID",
            " JOIN FOOD_TO_WINE_STYLE FS ON FS.${FOOD_TO_STYLE.StyleId.columnName} = W.${WINE.Style_id.columnName}", "")
        // UNION drops duplicate pairs, and COUNT(DISTINCT X.VID) counts a vintage once per food
        // even when both the wine and its style pair with it. ORDER BY 3 sorts on that count.
        val sql = "SELECT F.${FOOD.Id.columnName}, F.${FOOD.Name.columnName}, COUNT(DISTINCT X.VID) FROM ($byWine UNION $byStyle) X" +
                " JOIN FOOD F ON F.${FOOD.Id.columnName} = X.FID GROUP BY F.${FOOD.Id.columnName} ORDER BY 3 DESC"
        val userId = CoreApplication.getCurrentUserId().toString()
        // Two copies of the id, one for the ? in each half of the UNION.
        return read(sql, arrayOf(userId, userId)) {
            PairingCount(it.getLong(0), it.getString(1).orEmpty(), it.getInt(2))
        }
    }

    /** The user's vintages of this list, joined to their wine; one "?" takes the user id. */
    private fun selectFrom(columns: String, joins: String, condition: String): String {
        // The when is an expression without else, so a value added to CollectionListType does not
        // compile until it gets a condition here. A null cellar count fails the <> 0 test, like a
        // zero one.
        val listCondition = when (listType) {
            CollectionListType.MYCOLLECTION_WINES -> "UV.${USER_VINTAGE.Cellar_count.columnName} <> 0"
            CollectionListType.RATED_WINES -> "UV.${USER_VINTAGE.Review_id.columnName} IS NOT NULL"
            CollectionListType.WISHLISTED_WINES -> "UV.${USER_VINTAGE.Wishlisted_at.columnName} IS NOT NULL"
        }
        // The user id is the only parameter; an empty condition adds no AND clause.
        return "SELECT $columns FROM USER_VINTAGE UV" +
                " JOIN VINTAGE V ON V.${VINTAGE.Id.columnName} = UV.${USER_VINTAGE.Vintage_id.columnName}" +
                " JOIN WINE W ON W.${WINE.Id.columnName} = V.${VINTAGE.Wine_id.columnName}" + joins +
                " WHERE UV.${USER_VINTAGE.User_id.columnName} = ? AND $listCondition" +
                (if (condition.isEmpty()) "" else " AND $condition")
    }

    /**
     * The order repeats the aggregate rather than naming a column, so the largest group comes
     * first in every query built here.
     */
    private fun <T> query(columns: String, joins: String, condition: String, groupBy: String, map: (Cursor) -> T): List<T> =
        read(selectFrom(columns, joins, condition) + " GROUP BY $groupBy ORDER BY COUNT(DISTINCT UV.${USER_VINTAGE.Vintage_id.columnName}) DESC",
            arrayOf(CoreApplication.getCurrentUserId().toString()), map)

    private fun <T> read(sql: String, args: Array<String>, map: (Cursor) -> T): List<T> {
        val result = ArrayList<T>()
        // use closes the cursor even when a mapping lambda throws; rows are added in the order the
        // query returns them.
        DatabaseHelper.getDaoSession().database.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                result.add(map(cursor))
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun create(resources: Resources, listType: CollectionListType) = WineRepository(resources, listType)
    }
}
