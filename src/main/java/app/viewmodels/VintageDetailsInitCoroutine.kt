/*
 * Refreshes the selected user vintage, loads its details by id when present, then fetches its
 * extras.
 */
package app.viewmodels

import android.util.Log
import java.util.concurrent.RejectedExecutionException

suspend fun VintageDetailsViewModel.initVintageDetails(forceRefresh: Boolean) {
    refreshUserVintage(selectedUserVintage)
    selectedUserVintage?.vintage_id?.apply {
        selectedUserVintage?.vintage_id?.let {
            loadVintageDetails(it.toLong(), forceRefresh)
        }
    }
    try {
        // The second argument is true when there are no local corrections.
        fetchVintageExtras(selectedUserVintage?.local_vintage,
            selectedUserVintage?.local_corrections == null)
    } catch (e: RejectedExecutionException) {
        Log.w("y3", "RejectedExecutionException", e)
    }
}
