/*
 * Fills the vintage details view model from ids kept in its SavedStateHandle. A VINTAGE_ID loads
 * that vintage from the database, then starts LoadVintageTask on the IO dispatcher and a sync. A
 * LOCAL_USER_VINTAGE_ID loads the user-vintage record and, if no vintage was found yet, uses the
 * vintage linked to it. The results are posted at the end to loadedVintage, localVintageData and
 * refreshedUserVintage.
 */
package app.viewmodels

import database.DatabaseHelper
import reporting.ErrorReporter
import androidx.lifecycle.viewModelScope
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coroutine that loads bundle-provided info into the view model.
 */
internal class VintageDetailsLoadBundleInfo(
    private val viewModel: VintageDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // These start from the values already held, so when a key is absent the earlier data is
        // posted again at the end.
        var localVintage: Vintage? = viewModel.localVintageData.value
        var localUserVintage: UserVintage? = viewModel.refreshedUserVintage.value
        val savedState = viewModel.localVintageData
        val vintageIdState = viewModel.selectedVintageId
        val userVintageState = viewModel.refreshedUserVintage

        if (viewModel.savedStateHandle.contains("VINTAGE_ID")) {
            val vintageId = viewModel.savedStateHandle.get<Long>("VINTAGE_ID")
            if (vintageId != null) {
                vintageIdState.postValue(vintageId)

                ErrorReporter.getInstance().setCustomKey(vintageId, "vintageId")

                val loadedVintage = DatabaseHelper.getVintageDao2().load(vintageId)
                localVintage = loadedVintage
                // A missing row still sets localVintage to null, which lets the user-vintage
                // branch below fill it in.
                if (loadedVintage != null) {
                    savedState.postValue(loadedVintage)
                }

                // Launched in viewModelScope and not awaited, so it runs alongside the rest of
                // this coroutine.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = LoadVintageTask(vintageId, viewModel)
                )
                viewModel.syncVintage(vintageId)
            }
        }

        if (viewModel.savedStateHandle.contains("LOCAL_USER_VINTAGE_ID")) {
            val localUserVintageId = viewModel.savedStateHandle.get<Long>("LOCAL_USER_VINTAGE_ID")
            localUserVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId)
            // The linked vintage is used only when the VINTAGE_ID lookup gave none; its id is then
            // posted and synced, but LoadVintageTask is not started for it.
            if (localVintage == null && localUserVintage != null) {
                localVintage = localUserVintage.local_vintage
                val localVintageLong = localVintage?.id
                if (localVintageLong != null) {
                    vintageIdState.postValue(localVintageLong)
                    localVintage?.let { viewModel.syncVintage(it.id) }
                }
            }
            if (localUserVintageId != null) {
                ErrorReporter.getInstance().setCustomKey(localUserVintageId, "localUserVintageId")
            }
        }

        // loadedVintage is posted even when null, while the other two are posted only when
        // non-null and otherwise keep their values.
        viewModel.loadedVintage.postValue(localVintage)
        localVintage?.let { savedState.postValue(it) }
        localUserVintage?.let { userVintageState.postValue(it) }
    }
}
