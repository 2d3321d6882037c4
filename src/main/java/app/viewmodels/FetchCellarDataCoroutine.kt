/*
 * Fills the cellar screen's text, image and count states from the user's cellar entry or, failing
 * that, from the vintage itself. When no entry is held, it loads one from the database: the
 * current user's row for this vintage with a non-zero cellar count. It then publishes the shown
 * count and starts a background refresh on the IO dispatcher.
 */
package app.viewmodels

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.VintageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchCellarDataCoroutine(private val viewModel: CellarViewModel) {
    operator fun invoke() {
        var localBottleUri: Uri? = null
        val userVintage = viewModel.userVintage
        if (userVintage != null) {
            viewModel.noteState.value = "${userVintage.getWineName()} ${userVintage.getVintageYear()}"
            viewModel.nameState.value = userVintage.getWineryName()
            localBottleUri = VintageSyncHelper.imageUriOf(userVintage)
        } else {
            viewModel.vintage?.let {
                viewModel.noteState.value = VintageHelper.getWineName(it)
                viewModel.nameState.value = VintageHelper.getWineryName(it)
                localBottleUri = VintageHelper.getLabelUri(it)
            }
            // Look up the current user's cellar entry for this vintage
            val listBuilder = viewModel.daoSession.userVintageDao.queryBuilder()
            // Adding limit(1) keeps unique() from returning more than one row when several entries
            // match.
            val queryBuilder = listBuilder.apply {
                where(UserVintageDao.Properties.User_id.eq(viewModel.keyValueStore.getUserId()), 
                    UserVintageDao.Properties.Vintage_id.eq(viewModel.vintage?.id), 
                    UserVintageDao.Properties.Cellar_count.notEq(0))
                limit(1)
            }
            viewModel.userVintage = queryBuilder.unique()
        }
        // Used when neither the entry nor the vintage supplied a label image.
        if (localBottleUri == null) {
            localBottleUri = VintageHelper.getLocalBottleUri(viewModel.vintage)
        }
        viewModel.imageState.value = localBottleUri
        val userVintage2 = viewModel.userVintage
        viewModel.cellarCount = userVintage2?.cellar_count ?: 0

        // Each call with a zero count adds one more; with pendingCount at 0 and no entry,
        // countState shows 0 + 1 = 1.
        if (viewModel.cellarCount == 0) viewModel.pendingCount++

        viewModel.countState.value = viewModel.cellarCount + viewModel.pendingCount
        // The refresh is launched after the count is published, so its work can run after the UI
        // already shows these values.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val localBottleUri2 = GetUpdatedCellarEntries(viewModel)
            localBottleUri2()
        }
    }
}
