/*
 * Picks the grape list to post to grapeListData. It tries the user vintage's local corrections
 * first, then the vintage's grapes, then its local wine's grapes, and finally the grapes passed
 * in. A missing user vintage or vintage is loaded from the database by id.
 */
package app.viewmodels

import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage

class SetGrapesTask(
        private val userVintage: UserVintage?,
        private val vintage: Vintage?,
        private val vintageId: Long,
        private val grapes: List<Grape>,
        private val userVintageId: Long?,
        private val viewModel: VintageDetailsViewModel
) {
    suspend fun run() {
        var localVintage = userVintage
        // The database lookup runs only when no user vintage was given but an id was. If nothing
        // is found, the code falls through to the vintage branch.
        if (localVintage == null && userVintageId != null) {
            localVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)
        }

        when {
            localVintage != null && localVintage.local_corrections != null && localVintage.local_corrections.grapeList.isNotEmpty() -> {
                localVintage.local_corrections.resetGrapeList()
                viewModel.grapeListData.postValue(localVintage.local_corrections.grapeList)
                return;
            }
            else -> {
                var list = vintage
                        ?: DatabaseHelper.getVintageDao2().load(vintageId)
                list?.resetGrapeList()
                // Only a non-empty vintage list also sets vintageHasGrapes. A found vintage with
                // an empty list and no local wine still posts that empty list, so the passed-in
                // grapes are used only when no vintage exists.
                return if (list?.grapeList?.isNotEmpty() == true) {
                    viewModel.vintageHasGrapes.postValue(true)
                    viewModel.grapeListData.postValue(list.grapeList)
                } else if (list?.local_wine != null) {
                    list.local_wine.resetGrapeList();
                    viewModel.grapeListData.postValue(list.local_wine.grapeList)
                } else if (list != null) {
                    viewModel.grapeListData.postValue(list.grapeList)
                } else {
                    viewModel.grapeListData.postValue(grapes)
                }
            }
        }
    }
}
