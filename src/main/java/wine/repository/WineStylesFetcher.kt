/*
 * Builds the list of WineStyle2 entries for a user from two local SQL queries merged by style id,
 * then sorts them. The first query loads rated styles. The second adds the user's STYLE
 * preferences, or NULL preference columns, for every requested style, and fills in entries that
 * are missing or unrated. The class also passes delegate-creation and result callbacks on to the
 * object in dataSource. loadWineStyles needs a DataSourceProvider whose local source is a
 * DaoSessionDataSource.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package wine.repository

import android.util.Log
import database.DatabaseHelper
import app.datasource.local.DaoSessionDataSource
import app.datasource.local.FlagComparator
import app.datasource.local.ThenByTypeComparator
import app.wine.PairingCategory
import app.wine.PairingTag
import app.wine.WinePreferenceType
import app.wine.WineStyle2
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.internal.ads.zzdhc
import com.google.android.gms.internal.ads.zzgea
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import data.DataSourceProvider
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate

/**
 * dataSource is cast to a different type in each method (DataSourceProvider, DeferredLifecycleHelper,
 * zzdhc), so each method only works when the instance passed in implements the type that method
 * expects.
 */
class WineStylesFetcher(val dataSource: Any?) : zzgea<zzap> {

    /**
     * Lets callers pass a DataSourceProvider directly, the type loadWineStyles casts to.
     */
    constructor(dataSource: DataSourceProvider) : this(dataSource as Any?)

    fun loadWineStyles(userId: Long, wineStyleIds: List<Int>?, wineTypeIds: List<Int>?): List<WineStyle2> {
        // This cast runs before the empty-input check below. A dataSource of another type
        // therefore throws ClassCastException even when the id lists are empty.
        val vsd = (dataSource as DataSourceProvider).localDataSource as DaoSessionDataSource
        if (wineStyleIds.isNullOrEmpty() || wineTypeIds.isNullOrEmpty()) {
            return emptyList()
        }
        // Ids are joined for the SQL IN clauses; for example, [3, 7] becomes "3,7".
        val wineTypeIdsCS = wineTypeIds.joinToString(",")
        val wineStyleIdsCS = wineStyleIds.joinToString(",")

        // Keyed by style id, so a later row for the same id replaces the earlier entry.
        // mutableMapOf keeps insertion order.
        val wineStyles: MutableMap<Int, WineStyle2> = mutableMapOf()
        try {
            // Only styles with RATINGS_AVERAGE > 0 come back from this query. Columns are read by
            // position, so indexes 0–4 must follow the SELECT order.
            val rawQuery = vsd.daoSession.database.rawQuery("""
			SELECT
			${WineStyleDao.Properties.Id.columnName},
			${WineStyleDao.Properties.Wine_type_id.columnName},
			${WineStyleDao.Properties.Name.columnName},
			${UserWineStyleDao.Properties.Ratings_average.columnName},
			${UserWineStyleDao.Properties.Ratings_count.columnName}
			FROM USER_WINE_STYLE 
			JOIN WINE_STYLE ON ${WineStyleDao.Properties.Id.columnName}=${UserWineStyleDao.Properties.Style_id.columnName}
			WHERE ${UserWineStyleDao.Properties.Style_id.columnName} in ($wineStyleIdsCS) AND ${WineStyleDao.Properties.Wine_type_id.columnName} in ($wineTypeIdsCS)
			AND RATINGS_AVERAGE > 0
		""",
                null
            )
            rawQuery.use {
                while (it.moveToNext()) {
                    val wineStyleId = it.getInt(0)
                    val wineTypeId = it.getInt(1)
                    val wineStyleName = it.getString(2)
                    val ratingsAverage = it.getFloat(3)
                    val ratingsCount = it.getInt(4)
                    wineStyles[wineStyleId] = WineStyle2(
                        wineTypeId.toString(),
                        wineStyleId,
                        wineStyleName,
                        PairingCategory.fromId(wineTypeId).resourceId,
                        ratingsAverage = ratingsAverage,
                        ratingsCount = ratingsCount
                    )
                }
            }

            // The UNION returns one row per matching preference of this user, plus one row with
            // NULL preference columns for each requested style that has none. Rows are ordered by
            // NAME.
            val rawQuery1 = DatabaseHelper.rawQuery(
            """
			SELECT
			    WINE_STYLE.ID,
			    WINE_STYLE.WINE_TYPE_ID,
			    WINE_STYLE.NAME,
			    USER_WINE_PREFERENCE.WINE_PREFERENCE_GROUP,
			    USER_WINE_PREFERENCE.OBJECT_ID,
			    USER_WINE_PREFERENCE.OBJECT_TYPE_ID,
			    USER_WINE_PREFERENCE.TYPE_OF
			FROM
			    WINE_STYLE
			JOIN
			    USER_WINE_PREFERENCE ON WINE_STYLE.ID = USER_WINE_PREFERENCE.OBJECT_ID
			WHERE
			    USER_WINE_PREFERENCE.OBJECT_TYPE_ID = 'STYLE'
			    AND USER_WINE_PREFERENCE.OBJECT_ID IN ($wineStyleIdsCS)
			    AND WINE_STYLE.WINE_TYPE_ID IN ($wineTypeIdsCS)
			    AND USER_WINE_PREFERENCE.USER_ID = '$userId'
			
			UNION
			
			SELECT DISTINCT
			    WINE_STYLE.ID,
			    WINE_STYLE.WINE_TYPE_ID,
			    WINE_STYLE.NAME,
			    NULL AS WINE_PREFERENCE_GROUP,
			    NULL AS OBJECT_ID,
			    NULL AS OBJECT_TYPE_ID,
			    NULL AS TYPE_OF
			FROM
			    WINE_STYLE
			WHERE
			    WINE_STYLE.WINE_TYPE_ID IN ($wineTypeIdsCS)
			    AND WINE_STYLE.ID IN ($wineStyleIdsCS)
			    AND NOT EXISTS (
			        SELECT 1
			        FROM USER_WINE_PREFERENCE
			        WHERE WINE_STYLE.ID = USER_WINE_PREFERENCE.OBJECT_ID
			          AND USER_WINE_PREFERENCE.OBJECT_TYPE_ID = 'STYLE'
			          AND USER_WINE_PREFERENCE.USER_ID = '$userId'
			    ) ORDER BY NAME;
			""",
                null
            )
            rawQuery1.use {
                while (it.moveToNext()) {
                    // Columns are looked up by name, so the SELECT column names must equal the DAO
                    // column names. A missing column throws and is handled by the catch below.
                    val objectTypeId = it.getString(
                        it.getColumnIndexOrThrow(
                            UserWinePreferenceDao.Properties.ObjectTypeId.columnName
                        )
                    )
                    val wineStyleId = it.getInt(it.getColumnIndexOrThrow(WineStyleDao.Properties.Id.columnName))
                    val wineTypeId = it.getInt(it.getColumnIndexOrThrow(WineStyleDao.Properties.Wine_type_id.columnName))
                    val wineStyleName = it.getString(it.getColumnIndexOrThrow(WineStyleDao.Properties.Name.columnName))
                    // For rows from the second half of the union, this value, typeOf and
                    // objectTypeId are null.
                    val winePreferenceGroup = it.getString(
                        it.getColumnIndexOrThrow(
                            UserWinePreferenceDao.Properties.WinePreferenceGroup.columnName
                        )
                    )
                    val typeOf = it.getString(it.getColumnIndexOrThrow(UserWinePreferenceDao.Properties.TypeOf.columnName))
                    val wineStyle = wineStyles[wineStyleId]

                    // Rated styles stay as loaded; unknown or unrated styles take the preference row.
                    if (wineStyle == null || (wineStyle.ratingsAverage == 0.0f && objectTypeId == "STYLE")) {
                        // With group "INTERESTED" and objectTypeId "STYLE", the result is
                        // INTERESTED. A NULL-preference row gives NONE.
                        val pairingTag = when {
                            winePreferenceGroup == "INTERESTED" && objectTypeId == "STYLE" -> PairingTag.INTERESTED
                            winePreferenceGroup == "UNINTERESTED" && objectTypeId == "STYLE" -> PairingTag.UNINTERESTED
                            else -> PairingTag.NONE
                        }
                        // Null or unrecognised TYPE_OF values map to UNKNOWN.
                        val winePreferenceType = when {
                            typeOf == "INFERRED" -> WinePreferenceType.INFERRED
                            typeOf == "DECLARED" -> WinePreferenceType.DECLARED
                            else -> WinePreferenceType.UNKNOWN
                        }
                        // The replacement is built without ratings arguments, so it drops any
                        // ratings from a first-query entry.
                        wineStyles[wineStyleId] = WineStyle2(
                            wineTypeId.toString(),
                            wineStyleId,
                            wineStyleName,
                            PairingCategory.fromId(wineTypeId).resourceId,
                            objectTypeId,
                            pairingTag,
                            winePreferenceType
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged. Entries already collected are still returned, so a
            // failure during the second query yields a partial list.
            Log.e("GetWineStylesRepository", "getWineStyles: ", e)
        }

        // sortedWith is stable, so styles the comparators rank equal keep their map insertion
        // order.
        return wineStyles.values.sortedWith(ThenByTypeComparator(FlagComparator()))
    }

    // Stores the created delegate and runs the actions queued before it existed.
    fun onDelegateCreated(delegate: LifecycleDelegate?) {
        val helper = dataSource as DeferredLifecycleHelper<*>
        helper.zaa = delegate
        // Every queued action receives the new delegate, in list order.
        for (action in helper.zac) {
            (action as com.google.android.gms.dynamic.zah).zab(delegate)
        }
        // Clearing after the loop runs each queued action once. A later call only stores the new
        // delegate.
        helper.zac.clear()
        helper.zab = null
    }

    /**
     * Passes only the throwable's message, which may be null, to zzb on dataSource; the stack
     * trace is not forwarded.
     */
    override fun zza(throwable: Throwable) {
        (dataSource as zzdhc).zzb(throwable.message)
    }

    /**
     * Hands the result to zza on dataSource; the two method names are crossed relative to the
     * overrides.
     */
    override fun zzb(result: zzap?) {
        (dataSource as zzdhc).zza(result)
    }
}
