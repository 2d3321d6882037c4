/*
 * Builds a map keyed by product id from the details list and publishes it as the lifecycle's
 * product details state.
 */
package app.billing.tasks

import com.android.billingclient.api.ProductDetails
import java.util.HashMap

class OnProductDetailsResponseMap(
    private val lifecycle: BillingClientLifecycle,
    private val detailsList: List<ProductDetails>,
    private val responseCode: Int
) {
    suspend operator fun invoke() {
        val productDetailsState = lifecycle.productDetailsState
        val skuDetailsList = HashMap<String, ProductDetails>()
        detailsList.forEachIndexed { _, details ->
            details.toString()
            details.subscriptionOfferDetails?.size
            // The first entry for a product id is kept
            if (!skuDetailsList.containsKey(details.productId)) {
                skuDetailsList[details.productId] = details
            }
        }

        skuDetailsList.size
        // An empty list publishes an empty map.
        productDetailsState.value = skuDetailsList
    }
}
