/*
 * Reloads details for the vintage the view model already holds, skipping that step when it is
 * null. It then reselects that vintage and refetches its extras, logging a rejected fetch.
 */
package app.viewmodels

import android.util.Log
import java.util.concurrent.RejectedExecutionException

suspend fun vintageInitRefresh(viewModel: VintageDetailsViewModel, isFirstLoad: Boolean) {
        viewModel.vintage?.let { viewModel.loadVintageDetails(it.id, isFirstLoad) }
        viewModel.selectCurrentUserVintage(viewModel.vintage)
        try {
            viewModel.fetchVintageExtras(viewModel.vintage, true)
        } catch (e: RejectedExecutionException) {
            Log.w("y3", "RejectedExecutionException", e)
        }
}
