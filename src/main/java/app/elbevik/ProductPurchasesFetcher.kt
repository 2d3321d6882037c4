package app.elbevik

import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

class ProductPurchasesFetcher(private val viewModel: MerchandizingViewModel) {
    suspend fun fetch() {
        // Suspends for as long as purchaseState keeps being collected.
        viewModel.billingHelper.getPurchaseState().collect(PurchaseStateCollector(viewModel))
    }

    class PurchaseStateCollector(private val viewModel: MerchandizingViewModel) :
        FlowCollector<PremiumPurchasedState?> {
        override suspend fun emit(premiumPurchasedState: PremiumPurchasedState?) {
            // Any state other than PURCHASED, including null, posts null so observers see no
            // premium.
            if (premiumPurchasedState?.purchaseState == PurchaseState.PURCHASED) {
                viewModel.premiumPurchasedState.postValue(premiumPurchasedState)
            } else {
                viewModel.premiumPurchasedState.postValue(null)
            }
        }
    }
}
