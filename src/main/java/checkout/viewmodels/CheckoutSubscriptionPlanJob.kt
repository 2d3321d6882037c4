/*
 * Places a Plus subscription purchase order and publishes the outcome on the view model's
 * plusPurchaseOrderResult. A null plan id is reported without any network call. Otherwise the
 * request runs synchronously, and on success the returned subscription is also saved through
 * plusSubscriptionUseCase.
 */
package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.helpers.Result.Failure
import com.soltator.helpers.Result.Success
import com.soltator.jsonModels.PlusPurchaseOrder
import com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CheckoutSubscriptionPlanJob(
    private val planId: Long?,
    private val viewModel: OrderSummaryViewModel,
    private val body: SoltatorPlusPurchaseOrderBody,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /** Java launches the job as a coroutine body (xz.h_2.d); the continuation is not needed. */
    constructor(planId: Long?, viewModel: OrderSummaryViewModel, body: SoltatorPlusPurchaseOrderBody, continuation: Continuation<*>?) :
        this(planId, viewModel, body)

    /**
     * Scope and continuation are ignored: the work completes before Unit is returned, so the body
     * never suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        run()
        return Unit
    }

    fun run() {
        if (planId == null) {
            g_2.e("Plus plan id should not be null!", null, viewModel.plusPurchaseOrderResult)
            return
        }

        val plusPurchaseOrderCall = viewModel.api.subscribePlusPlan(planId, body)
        // execute() blocks the calling thread until the response or an exception arrives;
        // exceptions are not caught here.
        val plusPurchaseOrderResponse = plusPurchaseOrderCall.execute()
        val result = plusPurchaseOrderResponse.isSuccessful

        if (result) {
            val responseBody = plusPurchaseOrderResponse.body() as PlusPurchaseOrder?
            viewModel.plusPurchaseOrderResult.postValue(Success(responseBody) as Result<PlusPurchaseOrder>)
            // Saving runs after the result is posted, and it receives null when the body or its
            // subscription is null.
            viewModel.plusSubscriptionUseCase.saveSubscription(responseBody?.subscription)
        } else {
            // A non-2xx reply is reported with only the raw HTTP status message and no throwable.
            viewModel.plusPurchaseOrderResult.postValue(Failure(plusPurchaseOrderResponse.raw().message, null))
        }
    }
}
