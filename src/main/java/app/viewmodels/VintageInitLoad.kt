/*
 * Loads details for the given vintage id, reads that vintage from the local database, selects it
 * as the current user vintage, then fetches its extras.
 */
package app.viewmodels

import android.util.Log
import database.DatabaseHelper
import java.util.concurrent.RejectedExecutionException

suspend fun vintageInitLoad(viewModel: VintageDetailsViewModel, vintageId: Long?, isFirstLoad: Boolean) {
        viewModel.loadVintageDetails(vintageId!!, isFirstLoad)
        viewModel.vintage = DatabaseHelper.getVintageDao2().load(vintageId)
        viewModel.selectCurrentUserVintage(viewModel.vintage)
        try {
            viewModel.fetchVintageExtras(viewModel.vintage, true)
        } catch (e: RejectedExecutionException) {
            // A rejected extras fetch is logged, not rethrown.
            Log.w("y3", "RejectedExecutionException", e)
        }
}
