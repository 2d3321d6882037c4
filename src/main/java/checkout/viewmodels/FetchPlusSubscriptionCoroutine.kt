/*
 * Loads the selected Plus subscription into plusSubscriptionResult and, when none exists, starts a
 * plan lookup. It assigns value directly, so it must run on the main thread.
 */
package checkout.viewmodels

import kotlinx.coroutines.flow.catch
import app.premium2.PlusSubscriptionSelectFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FetchPlusSubscriptionCoroutine(private val viewModel: OrderSummaryViewModel) {
    suspend fun run() {
        viewModel.run {
            plusSubscriptionUseCase.plusApi.getPlusSubscriptions()
                    .let { PlusSubscriptionSelectFlow(it, plusSubscriptionUseCase) }
                    .catch {
                            // An error clears the result but, unlike a null emission, starts no
                            // plan lookup.
                            plusSubscriptionResult.value = null
                    }
                    .collect { sub ->
                        plusSubscriptionResult.value = sub
                        if (sub == null) {
                            viewModel.viewModelScope.launch {
                                GetSubscriptionPlansCoroutine(viewModel).run()
                            }
                        }
                    }
        }
    }
}
