/*
 * Collects the billing manager's purchase-state flow as a coroutine body and mirrors it into the
 * view model's premiumPurchasedState. The state is posted itself when it is PURCHASED, and null is
 * posted for any other state or a null state. invoke starts fetch directly on the given completion
 * and returns either its result or the suspension marker.
 */
package app.elbevik

import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ProductPurchasesFetcher(private val viewModel: MerchandizingViewModel) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    /** Java launches the fetch as a coroutine body (xz.h_2.d); [completion] is not used. */
    constructor(viewModel: MerchandizingViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    /** Runs [fetch] as the launched coroutine's body. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Wrapping fetch in a suspend lambda lets it start on the caller's completion, which
        // resumes when fetch returns.
        val body: suspend () -> Unit = { fetch() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun fetch() {
        // collect suspends until the flow completes or the job is cancelled, posting once per
        // emission.
        viewModel.billingHelper.getPurchaseState().collect(PurchaseStateCollector(viewModel))
    }

    class PurchaseStateCollector(private val viewModel: MerchandizingViewModel) :
        FlowCollector<PremiumPurchasedState?> {
        override suspend fun emit(premiumPurchasedState: PremiumPurchasedState?) {
            // A null state also posts null, because the safe call makes the comparison false.
            if (premiumPurchasedState?.purchaseState == PurchaseState.PURCHASED) {
                viewModel.premiumPurchasedState.postValue(premiumPurchasedState)
            } else {
                viewModel.premiumPurchasedState.postValue(null)
            }
        }
    }
}
