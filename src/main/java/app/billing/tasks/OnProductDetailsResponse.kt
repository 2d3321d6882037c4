/*
 * Resets product details to an empty map, dropping earlier details.
 */
package app.billing.tasks

class OnProductDetailsResponse(private val lifecycle: BillingClientLifecycle) {
    suspend operator fun invoke() {
        lifecycle.productDetailsState.value = emptyMap()
    }
}
