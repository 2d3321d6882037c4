package app.viewmodels

import app.database.VivinoDatabaseHelper

class VintageInfoLoader(private val viewModel: VintageDetailsViewModel) {

    fun load() {
        val vintageId = viewModel.getSavedStateHandle().get<Long>("VINTAGE_ID")
        if (vintageId == null) {
            // Fall back to the vintage of the locally stored user vintage
            val userVintageId = viewModel.getSavedStateHandle().get<Long>("LOCAL_USER_VINTAGE_ID")
            val localUserVintage = VivinoDatabaseHelper.getUserVintageDao().load(userVintageId)
            if (localUserVintage != null && localUserVintage.local_vintage != null) {
                val localVintageId = localUserVintage.local_vintage.id
                val vintage = VivinoDatabaseHelper.getVintageDao().load(localVintageId)
                if (vintage != null) {
                    viewModel.remoteVintageData.postValue(vintage)
                }
                return
            }
        }
        val vintage = VivinoDatabaseHelper.getVintageDao().load(vintageId)
        if (vintage != null) {
            viewModel.remoteVintageData.postValue(vintage)
        }
    }
}
