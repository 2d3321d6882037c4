/*
 * Feeds the plan state from the billing use case. It refreshes billing when no plans are cached,
 * then posts a new state for every non-null product details emission. collectLatest cancels
 * unfinished handling when newer details arrive.
 */
package app.premiumplan

import kotlinx.coroutines.flow.collectLatest

class PremiumOfferDetailsLoader(private val viewModel: PremiumMultiPlanViewModel) {

    suspend fun load() {
        with(viewModel) {
            if (viewModel.useCase.plans.isEmpty()) viewModel.useCase.billingHelper.refresh()

            viewModel.useCase.productDetails.collectLatest {
                it.toString()
                if (it != null) {
                    val trialOffer = trialOffers.current()
                    planState.postValue(
                        PremiumPlanState(
                            useCase.plans,
                            if (trialOffers.isEligible().not()) null else trialOffer
                        )
                    )
                }
            }
        }
    }
}
