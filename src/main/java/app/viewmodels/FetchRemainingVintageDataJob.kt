/*
 * For a vintage whose local winery has status "3", loads winery stories and the winery's
 * sponsorship through the view model; otherwise deletes stored sponsorship rows for the wine's
 * winery id. Every exception in either branch is swallowed, so the caller never sees a failure.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao
import database.DatabaseHelper

class FetchRemainingVintageDataJob(
    private val vintage: Vintage,
    private val viewModel: VintageDetailsViewModel
) {
    suspend fun run() {
        val index = VintageDetailsViewModel.DEFAULT_INDEX
        val vintageId = vintage.id

        try {
            val localWine = vintage.local_wine

            // Status is compared with the string "3"; a missing wine or winery falls through to
            // the delete branch.
            if (localWine != null && localWine.getLocal_winery() != null && "3" == localWine.getLocal_winery().status) {
                viewModel.loadWineryStories(vintage)
                val wineryId = localWine.getLocal_winery().id
                viewModel.loadWinerySponsorship(wineryId.toLong())
            } else {
                try {
                    val db = DatabaseHelper.getDaoSession()
                    val dao = db.winerySponsorshipDao
                    val qb = dao.queryBuilder()
                    val whereClause = WinerySponsorshipDao.Properties.WineryId.eq(vintage.local_wine.winery_id)
                    qb.where(whereClause)
                    // Bulk delete in the database; entities already loaded into the session stay
                    // attached rather than being detached.
                    qb.buildDelete().executeDeleteWithoutDetachingEntities()
                } catch (e: Exception) {
                    // Errors are ignored.
                }
            }
        } catch (e: Throwable) {
            // Errors are ignored.
        }
    }
}
