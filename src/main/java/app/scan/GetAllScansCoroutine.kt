/*
 * Loads the user's label scans from the last day into the view state and refreshes the recent-scan
 * counters. A loading state is published first, a raw SQL join maps up to 30 rows into models, and
 * a final state replaces the loading one.
 */
package app.scan

import android.database.DatabaseUtils
import android.text.format.DateUtils
import database.DatabaseHelper
import app.defaults.UserHelper
import app.di2.CellarQueries
import app.di2.UserVintageCursorMapper
import camera.recentscans.RecentScansModel
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import java.util.Vector
import java.util.concurrent.TimeUnit

internal suspend fun RecentScanViewModel.getAllScans() {
    // Clears the pending-update flag before reloading.
    pendingUpdate = false
    // The loading state carries an empty list but keeps the previous recent count, so the count
    // does not drop to zero while loading.
    mutableState.value = createState(
        isLoading = true,
        scans = Vector(),
        scanMode = currentScanMode,
        recentScanCount = recentScanCount,
    )

    CellarQueries()
    val scans = Vector<RecentScansModel>()
    val userId = UserHelper.getUserId(keyValueStore)
    val cursorMapper = UserVintageCursorMapper()
    // Capacity matches the LIMIT of 30 passed to the query, the most rows one load can return.
    val labelsScannedRecently = ArrayList<UserVintageUnified>(30)
    val oneDayAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)

    // Scanned user vintages created within the last day, newest first
    daoSession.database.rawQuery(
        "SELECT\n\tUV.LOCAL_ID AS _id,\n\tNULL AS SECTION,\n\tV.YEAR AS VINTAGE_YEAR_UNI,\n\tW.NAME AS WINE_NAME_UNI,\n\tW2.NAME AS WINERY_NAME_UNI,\n\tR.NAME AS REGION_NAME_UNI,\n\tR.COUNTRY AS COUNTRY_CODE,\n\tVS.RATINGS_AVERAGE AS VINTAGE_STATISTICS_AVG_RATING,\n\tM.AMOUNT AS MEDIAN_AMOUNT,\n\tM.TYPE AS MEDIAN_TYPE,\n\tMP._id AS MARKET_PRICE_ID,\n\tMP.AMOUNT AS MARKET_PRICE_AMOUNT,\n\tMP.TYPE AS MARKET_PRICE_TYPE,\n\tNULL AS PRICE_PLACE_NAME,\n\tP.AMOUNT AS PRICE_AMOUNT,\n\tCASE WHEN P.AMOUNT IS NOT NULL THEN P.AMOUNT / P.BOTTLE_QUANTITY ELSE M.AMOUNT END AS PRICE_AMOUNT_UNI,\n\tP.BOTTLE_QUANTITY AS PRICE_BOTTLE_QUANTITY,\n\tP.CURRENCY AS PRICE_CURRENCY,\n\tNULL AS _REVIEW_ID,\n\tNULL AS LOCAL_REVIEW_ID,\n\tNULL AS REVIEW_NOTE,\n\tR2.CREATED_AT AS REVIEW_DATE,\n\tR2.RATING AS REVIEW_RATING,\n\tNULL AS REVIEW_ACTIVITY_ID,\n\tLS.MATCH_STATUS AS MATCH_STATUS,\n\tLS.UPLOAD_STATUS AS UPLOAD_STATUS,\n\tU.IS_FEATURED AS FEATURED,\n\tNULL AS PLACE_NAME,\n\tNULL AS DRINKING_WINDOW_START_YEAR,\n\tNULL AS DRINKING_WINDOW_END_YEAR,\n\tNULL AS ACTIVITY_STATISTICS_COMMENTS_COUNT,\n\tNULL AS ACTIVITY_STATISTICS_LIKES_COUNT,\n\tNULL AS STATISTICS_RATINGS_AVERAGE_UNI,\n\tPA.CURRENCY AS CURRENCY,\n\tU.IMAGE_ID AS USER_IMAGE,\n\tCASE WHEN LS.IMAGE_ID IS NOT NULL THEN LS.IMAGE_ID ELSE V.IMAGE_ID END AS IMAGE,\n\tNULL AS ACTION,\n\tW.VINTAGE_TYPE AS VINTAGE_TYPE,\n\tVS.RATINGS_COUNT AS VINTAGE_STATISTICS_RATING_COUNT,\n\tNULL AS DRINKING_WINDOW_STATUS,\n\tUV.*\n  FROM\n\tUSER_VINTAGE UV\n\tLEFT JOIN VINTAGE V ON V.id = UV.VINTAGE_ID\n\tLEFT JOIN WINE W ON W.id = V.WINE_ID\n\tLEFT JOIN WINERY W2 ON W2.id = W.WINERY_ID\n\tLEFT JOIN REGION R ON R.id = W.REGION_ID\n\tLEFT JOIN VINTAGE_STATISTICS VS ON VS.id = V.id\n\tLEFT JOIN WINE_STATISTICS WS ON WS.id = W.id\n\tLEFT JOIN PRICE_AVAILABILITY PA ON PA.VINTAGE_ID = V.id\n\tLEFT JOIN MARKET_PRICE MP ON MP._id = PA.MARKET_PRICE_ID\n\tLEFT JOIN MEDIAN M ON M._id = PA.MEDIAN_ID\n\tLEFT JOIN REVIEW R2 ON R2.LOCAL_ID = UV.REVIEW_ID\n\tLEFT JOIN USER U ON U.id = R2.USER_ID\n\tLEFT JOIN PRICE P ON UV.PRICE_ID = P._id\n\tLEFT JOIN LABEL_SCAN LS ON LS.LOCAL_ID = UV.LOCAL_LABEL_ID\n\tWHERE UV.USER_ID = ?\n\tAND UV.SCANNED_AT IS NOT NULL\nAND UV.CREATED_AT >= ?\n\tGROUP BY\n\t   UV.LOCAL_ID\n\t ORDER BY CREATED_AT DESC LIMIT ?",
        arrayOf(userId.toString(), oneDayAgo.toString(), 30.toString())
    )?.use { cursor ->
        while (cursor.moveToNext()) {
            // Each row maps to one unified vintage. `use` closes the cursor when the loop ends,
            // and a null cursor skips the loop entirely.
            labelsScannedRecently.add(cursorMapper.fromCursor(cursor))
        }
    }

    // With no rows, the list stays empty and both counters keep their earlier values.
    if (labelsScannedRecently.isNotEmpty()) {
        var recentlyAdded = 0
        for (unifiedVintage in labelsScannedRecently) {
            // The local id becomes the model's user-vintage row id, which ties the model to its
            // USER_VINTAGE row.
            val rowId = unifiedVintage.local_id.toLong()
            val model = RecentScansModel(unifiedVintage, userVintageID = rowId)
            // Only vintages that `hasDisplayableName` accepts are counted, but every vintage is
            // still added to the list.
            if (hasDisplayableName(unifiedVintage)) recentlyAdded++
            scans.add(model)
        }
        addedScanCount = recentlyAdded

        // Counts every USER_VINTAGE row of the user created in the last day, with neither the
        // SCANNED_AT filter nor the 30-row limit. For example, 45 scanned rows give a list of 30
        // but a count of 45.
        recentScanCount = DatabaseUtils.longForQuery(
            DatabaseHelper.getInstance().database,
            "SELECT COUNT(*) FROM USER_VINTAGE WHERE USER_ID = ? AND CREATED_AT >= ?",
            arrayOf(userId.toString(), (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS).toString())
        ).toInt()
    }

    // Publishing the result ends loading, and the collected list replaces the empty placeholder.
    mutableState.value = createState(
        isLoading = false,
        scans = scans,
        scanMode = currentScanMode,
        recentScanCount = recentScanCount,
    )
}
