/*
 * Stores the plans fetched for the current state code in planResult, on the main thread.
 */
package checkout.viewmodels

import com.soltator.retrofit.ApiClient

class GetSubscriptionPlansCoroutine(private val viewModel: OrderSummaryViewModel) {
    suspend fun run() {
        viewModel.run {
            planResult.value = plusSubscriptionUseCase.fetchPlan(ApiClient.getStateCode())
        }
    }
}
