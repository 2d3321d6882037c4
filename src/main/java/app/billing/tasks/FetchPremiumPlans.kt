/*
 * Asks the premium use case for plans; the result is discarded.
 */
package app.billing.tasks

class FetchPremiumPlans(private val lifecycle: BillingClientLifecycle) {
    suspend operator fun invoke() {
        lifecycle.premiumUseCase.getPremiumPlans()
    }
}
