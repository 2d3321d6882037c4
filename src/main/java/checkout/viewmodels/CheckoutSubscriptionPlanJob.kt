package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.helpers.Result.Failure
import com.soltator.helpers.Result.Success
import com.soltator.jsonModels.PlusPurchaseOrder
import com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody

class CheckoutSubscriptionPlanJob(
    private val planId: Long?,
    private val viewModel: OrderSummaryViewModel,
    private val body: SoltatorPlusPurchaseOrderBody,
) {
    /**
     * execute() blocks on the network, so run() must be called off the main thread.
     */
    fun run() {
        // A missing plan id is passed to g_2.e and no request is made.
        if (planId == null) {
            g_2.e("Plus plan id should not be null!", null, viewModel.plusPurchaseOrderResult)
            return
        }

        val plusPurchaseOrderCall = viewModel.api.subscribePlusPlan(planId, body)
        val plusPurchaseOrderResponse = plusPurchaseOrderCall.execute()
        val result = plusPurchaseOrderResponse.isSuccessful

        if (result) {
            val responseBody = plusPurchaseOrderResponse.body() as PlusPurchaseOrder?
            viewModel.plusPurchaseOrderResult.postValue(Success(responseBody) as Result<PlusPurchaseOrder>)
            // Saves only after the result is posted, and is still called when the body or
            // subscription is null.
            viewModel.plusSubscriptionUseCase.saveSubscription(responseBody?.subscription)
        } else {
            viewModel.plusPurchaseOrderResult.postValue(Failure(plusPurchaseOrderResponse.raw().message, null))
        }
    }
}
