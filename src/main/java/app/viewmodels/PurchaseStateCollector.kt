/*
 * Rebuilds the filter rows of a BaseWineListViewModel each time the purchase state flow emits
 * PURCHASED; other states and null are ignored.
 */
package app.viewmodels

import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStateCollector(private val viewModel: BaseWineListViewModel) :
    FlowCollector<PremiumPurchasedState?> {


    override suspend fun emit(value: PremiumPurchasedState?) {
        if(value?.purchaseState === PurchaseState.PURCHASED)
            viewModel.populateFiltersListForDisplay()
    }
}
