package checkout.viewmodels

import app.premium2.PlusSubscriptionFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Side effects:<br>
 * <ul>
 *     <li>sets viewModel.subscription to the loaded subscription, or to null on error</li>
 * </ul>
 */
class PlusSubscriptionLoader(
    private val viewModel: PlusSubscriptionManagementViewModel
) {

    suspend operator fun invoke() {
        val repository = viewModel.repository
        val plusSubscriptions = repository.plusApi.getPlusSubscriptions()

        val result = PlusSubscriptionFlow(plusSubscriptions, repository)
            .catch { throwable ->
                // the message is read but not reported any further
                throwable.message
                // On error the subscription is cleared to null instead of keeping a stale one.
                viewModel.subscription.value = null
            }

        // Each emission overwrites the subscription, and a newer item cancels work still running
        // for an older one.
        result.collectLatest {
            viewModel.subscription.value = it
        }
    }
}
