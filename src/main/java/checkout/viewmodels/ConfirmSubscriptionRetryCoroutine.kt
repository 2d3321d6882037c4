/*
 * Polls the Plus subscription until it reports active, posting the result to
 * plusSubscriptionsResult. The api flow is wrapped in PlusSubscriptionFlow and retried as
 * PollingRetryPredicate decides, and only errors still left after the retries reach catch.
 */
package checkout.viewmodels

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen
import androidx.recyclerview.widget.g_2
import app.premium2.PlusSubscriptionFlow
import app.premium2.PollingRetryPredicate
import com.soltator.helpers.Result

class ConfirmSubscriptionRetryCoroutine(private val viewModel: OrderSummaryViewModel) {
    suspend fun run() {
        viewModel.run {
            plusSubscriptionUseCase.plusApi.getPlusSubscriptions()
                    .let { PlusSubscriptionFlow(it, plusSubscriptionUseCase) }
                    .retryWhen { cause, attempt ->
                        PollingRetryPredicate(plusSubscriptionUseCase, 3L, 2000L).shouldRetry(cause, attempt)
                    }
                    .catch {
                            // Only upstream errors are caught here; an exception thrown inside
                            // collect is not.
                            plusSubscriptionsResult.postValue(Result.Failure("Something went wrong please retry again, error message: ${it.message}", it))
                        }.collect {
                        if (it?.isPlusSubscriberActive == true) {
                            plusSubscriptionsResult.postValue(Result.Success(it))
                        } else {
                            // Each emitted subscription that is not active goes to g_2.e with the
                            // result LiveData instead of posting Success.
                            g_2.e("Not activated plus subscription, retry again!", null, plusSubscriptionsResult)
                        }
                    }
        }
    }
}
