/*
 * Reloads the UserCellar rows whose local_cellar_id equals the view model's vintage id, newest
 * created_at first, into tagsState. When vintage is null it does nothing.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.UserCellarDao

internal class GetUpdatedCellarEntries(private val viewModel: CellarViewModel) {
suspend operator fun invoke() {
    viewModel.vintage?.let {
        val wineSearchHistoryQuery = viewModel.daoSession.userCellarDao.queryBuilder()
            .where(UserCellarDao.Properties.Local_cellar_id.eq(it.id))
            .orderDesc(UserCellarDao.Properties.Created_at)
            .list()
        viewModel.tagsState.value = wineSearchHistoryQuery
    }
}
}
