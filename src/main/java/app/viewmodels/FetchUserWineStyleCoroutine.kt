/*
 * Fetches the signed-in user's stored profile for one wine style from the backend and replaces the
 * local copy with it. The old style row and its two linked rankings are deleted first. The new
 * rankings are then inserted to get their row ids, and the style is written with those ids and the
 * user id. A null response body changes nothing, and an IOException ends the call without touching
 * the local store.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.UserWineStyle
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.IOException
import database.DatabaseHelper
suspend fun FetchUserWineStyleCoroutine(
    viewModel: VintageDetailsViewModel,
    wine: Wine
) {
    try {
        val api: SoltatorGoRestInterface = viewModel.api
        val styleInfo: UserWineStyleBackend? =
            api.getUserWineStyles(ApiClient.getInstance().getUserId(), wine.getStyle_id().toLong()).execute().body()
        if (styleInfo != null) {
            val userStyle: UserWineStyle? =
                DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                    .where(
                        UserWineStyleDao.Properties.Style_id.eq(styleInfo.style_id),
                        UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())
                    ).limit(1).unique()
            // The linked rankings are deleted before the style itself, so that no ranking row is
            // left behind that nothing points to.
            if (userStyle != null) {
                if (userStyle.getCountryRanking() != null) {
                    userStyle.getCountryRanking().delete()
                }
                if (userStyle.getFriendsRanking() != null) {
                    userStyle.getFriendsRanking().delete()
                }
                userStyle.delete()
            }
            if (styleInfo.rankings != null) {
                if (styleInfo.rankings.country != null) {
                    // insert returns the new row id, and the style stores it so its country
                    // relation points at the ranking just written.
                    styleInfo.setRanking_country_id(
                        DatabaseHelper.getRankingDao2().insert(
                            styleInfo.rankings.country
                        )
                    )
                }
                if (styleInfo.rankings.friends != null) {
                    styleInfo.setRanking_friends_id(
                        DatabaseHelper.getRankingDao2().insert(
                            styleInfo.rankings.friends
                        )
                    )
                }
            }
            // Setting the user id before saving makes the row match the style-and-user query above
            // on the next fetch.
            styleInfo.setUser_id(ApiClient.getInstance().getUserId())
            DatabaseHelper.getUserWineStyleDao2().insertOrReplace(styleInfo)
        }
    } catch (e: IOException) {
        // Network failures leave the stored style untouched
    }
}
