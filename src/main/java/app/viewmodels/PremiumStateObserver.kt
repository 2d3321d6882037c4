/*
 * Collects the billing purchase-state flow and requests a home data refresh on every emission. It
 * keeps suspending for as long as that flow stays active.
 */
package app.viewmodels

import com.soltator.models.PremiumPurchasedState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Objects

class PremiumStateObserver constructor(val viewModel: HomeViewModel) {

    suspend fun observe() {
        viewModel.apply { billing.getPurchaseState().collect(PremiumStateCollector(this)) }
    }

    class PremiumStateCollector internal constructor(val viewModel: HomeViewModel) :
        FlowCollector<PremiumPurchasedState> {
        override suspend fun emit(value: PremiumPurchasedState) {
            Objects.toString(value)
            // The refresh runs for every emitted state, whatever its value.
            viewModel.refreshHomeData(true)
        }
    }
}
