package checkout.viewmodels

import app.premium2.CancellationReasonsFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Side effects:<br>
 * <ul>
 *     <li>postValue to viewModel.cancellationReasons [LiveData<List<CancellationReason>?>], null for an empty list</li>
 *     <li>sets viewModel.cancellationReasons to null on error</li>
 * </ul>
 */
class CancellationReasonsLoader(
    private val viewModel: PlusSubscriptionManagementViewModel
) {

    suspend operator fun invoke() {
        val repository = viewModel.repository
        val result = CancellationReasonsFlow(repository.plusApi.getCancellationReasons())
            .catch { throwable ->
                // the message is read but not reported any further
                throwable.message
                // Assigning value directly is only allowed on the main thread, unlike the
                // postValue calls below.
                viewModel.cancellationReasons.value = null
            }

        result.collectLatest {
            // An empty list is posted as null, so observers see null both on error and when there
            // are no reasons.
            if (it.isNotEmpty())
                viewModel.cancellationReasons.postValue(it)
            else
                viewModel.cancellationReasons.postValue(null)
        }
    }
}
