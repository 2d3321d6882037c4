/*
 * Observes offers for one cellar and the current user through the view model's userSession, and on
 * every emission launches GetUpdatedCellarEntries on the IO dispatcher in viewModelScope. Without
 * a session nothing is observed.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import com.soltator.helpers.Resource
import app.defaults.UserHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FetchCellarRecordsJob(private val viewModel: CellarViewModel, private val cellarId: Long) {

    suspend operator fun invoke() {
        val session = viewModel.userSession ?: return
        val offersFlow = session.observeOffers(cellarId, UserHelper.getUserId(viewModel.keyValueStore))
        offersFlow.collectLatest(FetchCellarRecordsHandler(viewModel))
    }

    internal class FetchCellarRecordsHandler(private val viewModel: CellarViewModel) :
        suspend (Resource<Unit>) -> Unit {
        override suspend fun invoke(value: Resource<Unit>) {
            // The refresh is launched, not awaited, so collectLatest does not cancel it when the
            // next emission arrives and refreshes may overlap.
            viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                GetUpdatedCellarEntries(viewModel)()
            }
        }
    }
}
