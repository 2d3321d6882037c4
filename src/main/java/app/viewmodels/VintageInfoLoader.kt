/*
 * Looks up a vintage in the local database and posts it to remoteVintageData when the row is
 * found. A VINTAGE_ID argument is used directly. Without one, the vintage linked from the stored
 * user vintage under LOCAL_USER_VINTAGE_ID is used.
 */
package app.viewmodels

import database.DatabaseHelper
class VintageInfoLoader(private val viewModel: VintageDetailsViewModel) {

    fun load() {
        val vintageId = viewModel.savedStateHandle.get<Long>("VINTAGE_ID")
        if (vintageId == null) {
            // Fall back to the vintage of the locally stored user vintage
            val userVintageId = viewModel.savedStateHandle.get<Long>("LOCAL_USER_VINTAGE_ID")
            val localUserVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)
            if (localUserVintage != null && localUserVintage.local_vintage != null) {
                val localVintageId = localUserVintage.local_vintage.id
                val vintage = DatabaseHelper.getVintageDao2().load(localVintageId)
                if (vintage != null) {
                    viewModel.remoteVintageData.postValue(vintage)
                }
                // This returns even when the linked vintage row is missing, so the absent
                // VINTAGE_ID is not looked up below.
                return
            }
        }
        val vintage = DatabaseHelper.getVintageDao2().load(vintageId)
        if (vintage != null) {
            viewModel.remoteVintageData.postValue(vintage)
        }
    }
}
