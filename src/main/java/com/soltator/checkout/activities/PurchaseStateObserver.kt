/*
 * Reacts to purchase-state updates on the premium sign-up screen. A null or non-purchased state
 * hides the progress bar. A purchased state records the purchase through the billing flow, may
 * store a backdated trial start, and finishes the activity as purchased. It reads its data from
 * the activity and its view model.
 */
package com.soltator.checkout.activities

import android.view.View
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import app.extensions.fadeIn
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.subscription.PremiumTrialUseCase
import checkout.viewmodels.PremiumSignUpViewModel

/**
 * Handles purchase state changes.
 */
class PurchaseStateObserver(val activity: PremiumSignUpActivityImpl) :
    (PremiumPurchasedState?) -> Unit {
    override fun invoke(purchasedState: PremiumPurchasedState?) {
        when {
            purchasedState == null -> {
                // INVISIBLE keeps the bar's layout space, unlike GONE.
                activity.binding.progressBar.visibility = View.INVISIBLE
            }
            purchasedState.purchaseState == PurchaseState.PURCHASED -> {
                activity.binding.progressBar.fadeIn(false)

                with(activity.viewModel) {
                    billingFlow.trackPurchaseSuccess(
                        activity.source.orEmpty(),
                        activity.selectedPlanDuration,
                        redeemOffer?.offerId,
                        redeemOffer != null
                    )

                    // Backdates the trial start for the redeemed offer
                    if (activity.viewModel.redeemOffer != null && activity.viewModel.uiState.value is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans) {
                        // Runs only when a trial offer with an id exists; the storage key is built
                        // from the server time and that offer id.
                        subscriptionRepository.getTrialOffer()?.offerId?.let { offerKey ->
                            val key = PremiumTrialUseCase.trialOfferStartKey(subscriptionRepository.getServerTimeMillis(), offerKey)
                            // The start time is now minus one hour plus the remaining trial time;
                            // for example, 2 hours remaining gives a time 3 hours ago.
                            val calendar = Calendar.getInstance().apply {
                                timeInMillis =
                                    timeInMillis - (TimeUnit.HOURS.toMillis(1) + subscriptionRepository.getRemainingTrialMillis())
                            }

                            keyValueStore.putObject(calendar.timeInMillis, key)
                        }
                    }
                }
                // Finishing happens whether or not the trial start was stored.
                activity.finishWithPurchased()
            }
            else -> {
                activity.binding.progressBar.visibility = View.INVISIBLE
            }
        }
    }
}
