package checkout.viewmodels

import app.util2.p_2
import app.premium2.PlusSubscriptionSelectFlow
import com.google.android.play.core.appupdate.e_2
import kotlinx.coroutines.launch

class FetchPlusSubscriptionCoroutine(private val viewModel: OrderSummaryViewModel) {
    suspend fun run() {
        viewModel.run {
            plusSubscriptionUseCase.plusApi.getPlusSubscriptions()
                    .let { PlusSubscriptionSelectFlow(it, plusSubscriptionUseCase) }
                    .let {
                        p_2(it) {
                            // The lambda given to p_2 clears the result to null.
                            plusSubscriptionResult.value = null
                        }
                    }
                    .collect { sub ->
                        plusSubscriptionResult.value = sub
                        // With no subscription, plans load in a separate coroutine. Collection
                        // does not wait for them.
                        if (sub == null) {
                            e_2.p(viewModel).launch {
                                GetSubscriptionPlansCoroutine(viewModel).run()
                            }
                        }
                    }
        }
    }
}
