/*
 * Starts the analytics connection, then posts each monthly plan to premiumSubscription; skipped
 * when analytics is null.
 */
package app.viewmodels

import kotlinx.coroutines.flow.collectLatest

suspend fun fetchPremiumPurchase(viewModel: UserProfileViewModel) {
    viewModel.analytics?.startConnection()
    viewModel.analytics?.getMonthlyPlan()?.collectLatest { plan ->
        viewModel.premiumSubscription.postValue(plan)
    }
}
