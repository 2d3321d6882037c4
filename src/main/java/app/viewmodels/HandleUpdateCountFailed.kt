/*
 * Writes the view model's cellarCount back onto the stored UserVintage rows for the current user
 * and the current vintage, and persists each row.
 */
package app.viewmodels

import app.defaults.UserHelper
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class HandleUpdateCountFailed(
    private val viewModel: CellarViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
    val vintage = viewModel.getCurrentUserVintage()
    // The rows are matched on both the user id read from keyValueStore and the vintage id. With
    // zero matches the loop below does nothing.
    var userVintages = viewModel.daoSession.userVintageDao.queryBuilder()
            .where(UserVintageDao.Properties.User_id.eq(UserHelper.getUserId(viewModel.keyValueStore)), UserVintageDao.Properties.Vintage_id.eq(vintage.vintage_id))
            .list() as List<UserVintage>
    for (userVintage in userVintages) {
        // Each row is updated on its own, so a row written before a later failure keeps the new
        // count.
        userVintage.cellar_count = viewModel.cellarCount
        userVintage.update()
    }
}
}
