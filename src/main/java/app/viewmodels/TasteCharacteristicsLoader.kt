/*
 * Fetches a wine's taste characteristics with blocking Retrofit calls, tidies them and posts them
 * to the vintage details view model. Flavors without primary keywords are removed and the rest
 * sorted. A user vintage id is then taken from the selected user vintage, or else from the newest
 * synced local row for this user and vintage. That id fetches a structure that replaces the one in
 * the response. Because execute() blocks the calling thread, load belongs off the main thread; an
 * IOException ends it silently, with nothing posted.
 */
package app.viewmodels

import database.DatabaseHelper
import reporting.ErrorReporter
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.jsonModels.TasteCharacteristics
import java.io.IOException

class TasteCharacteristicsLoader(
    private val vintage: Vintage, // The selected vintage data
    private val viewModel: VintageDetailsViewModel // The ViewModel to update with the data
) {

    suspend fun load() {
        ErrorReporter.getInstance().logEvent("LoadTasteCharacteristicsEvent")
        try {
            val response = viewModel.api.getTasteCharacteristics(vintage.wine_id).execute()

            if (response.isSuccessful) {
                // A null body posts nothing; a body with a null or empty flavor list is still
                // posted, only without the pruning, sorting and structure steps.
                val tasteCharacteristics = response.body() as TasteCharacteristics?

                if (tasteCharacteristics != null) {
                    val flavorList = tasteCharacteristics.flavor

                    if (flavorList != null && flavorList.isNotEmpty()) {
                        // Remove flavors with empty primary_keywords in place
                        var size = flavorList.size
                        // After a removal, index-- and the later index++ cancel out, because the
                        // next element shifts into the same slot, and size tracks the shorter
                        // list. For example, [a, empty, b]: at index 1 the empty flavor is
                        // removed, size becomes 2, index stays 1 and b is checked next.
                        var index = 0
                        while (index < size) {
                            val primaryKeywords = flavorList[index].primary_keywords
                            if (primaryKeywords == null || primaryKeywords.isEmpty()) {
                                flavorList.removeAt(index)
                                index--
                                size--
                            }
                            index++
                        }

                        // Sort the flavors, then the keywords of each flavor
                        flavorList.sortWith(Comparator(FlavorCountComparator))
                        for (flavor in flavorList) {
                            val primaryKeywords = flavor.primary_keywords
                            if (primaryKeywords != null) {
                                // Null keyword lists were removed above, so each remaining
                                // flavor's keywords get sorted.
                                primaryKeywords.sortWith(Comparator(FlavorKeywordComparator))
                            }
                        }

                        val userVintage = viewModel.selectedUserVintage
                        var userVintageId: Long?

                        if (userVintage != null) {
                            // The selected user vintage's id can be null; since the database
                            // lookup below runs only without a selected user vintage, that case
                            // skips the structure fetch.
                            userVintageId = userVintage.id
                            viewModel.pendingVintageId = viewModel.selectedUserVintage!!.local_id
                        } else {
                            userVintageId = null
                        }

                        if (viewModel.selectedUserVintage == null && userVintageId == null) {
                            // Latest synced user vintage of this vintage for the current user
                            val userVintages = DatabaseHelper.getUserVintageDao2().queryBuilder()
                                .where(
                                    UserVintageDao.Properties.User_id.eq(viewModel.kvs.getLong("userId")),
                                    UserVintageDao.Properties.Vintage_id.eq(vintage.id),
                                    UserVintageDao.Properties.Id.isNotNull()
                                )
                                .orderDesc(UserVintageDao.Properties.Created_at)
                                .list()
                            // When no row matches, userVintageId stays null and the structure is
                            // not fetched.
                            if (!userVintages.isNullOrEmpty()) {
                                userVintageId = userVintages[0].id
                                viewModel.pendingVintageId = userVintages[0].local_id
                            }
                        }

                        if (userVintageId != null) {
                            // On success the fetched structure replaces the response's, and a null
                            // body sets it to null; a failed response leaves the original
                            // structure in place.
                            val userVintageResponse = viewModel.api.getUserVintageStructure(userVintageId).execute()

                            if (userVintageResponse.isSuccessful) {
                                tasteCharacteristics.structure =
                                    userVintageResponse.body() as TasteCharacteristics.Structure?
                            }
                        }
                    }

                    // Update the LiveData object with the body of the response
                    viewModel.tasteProfileData.postValue(tasteCharacteristics)
                }
            }
        } catch (e: IOException) {
            // Network errors are ignored
        }
    }
}
