/*
 * Loads the vintage and user vintage by id into CellarViewModel. It then launches
 * FetchCellarRecordsJob and FetchCellarDataCoroutine in viewModelScope and calls saveVintage. The
 * launched jobs are not awaited, so saveVintage can run before they finish.
 */
package app.viewmodels

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class LoadCellarDataTask(private val viewModel: CellarViewModel, private val vintageId: Long?, private val userVintageId: Long?) {
suspend operator fun invoke() {
    viewModel.vintage = viewModel.daoSession.vintageDao.load(vintageId)
    viewModel.userVintage = viewModel.daoSession.userVintageDao.load(userVintageId)
    // Example: if userVintage has vintage_id 12 and vintage.id is 7, then 12 is used. If
    // userVintage is null, then 7 is used. If both are null, the records job is not launched.
    val localVintageId = if (viewModel.userVintage?.vintage_id != null) viewModel.userVintage?.vintage_id else viewModel.vintage?.id
    if (localVintageId != null) {
        viewModel.viewModelScope.launch {
            FetchCellarRecordsJob(viewModel, localVintageId)()
        }
    }
    viewModel.viewModelScope.launch {
        FetchCellarDataCoroutine(viewModel)()
    }
    saveVintage(viewModel)
}
}
