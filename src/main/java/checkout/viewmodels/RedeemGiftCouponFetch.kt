/*
 * Redeems a gift coupon code by fetching the premium subscription through the use case's API and
 * collecting RedeemGiftCouponFlow over it. Each result is turned into a RedemptionResult posted to
 * the view model, and a success is also saved to the subscription store.
 */
package checkout.viewmodels

import app.premium2.RedeemGiftCouponFlow
import com.soltator.helpers.Result
import com.soltator.models.PremiumSubscription
import kotlinx.coroutines.flow.collectLatest

// Part of the PremiumGiftRedemptionViewModel function redeemGiftCoupon.
internal suspend fun redeemGiftCoupon(commonActionsViewModel: PremiumGiftRedemptionViewModel, code: String) {
    val useCase = commonActionsViewModel.useCase
    val upstream = useCase.api.getPremiumSubscription(code)
    RedeemGiftCouponFlow(upstream, useCase).collectLatest { result ->
        if (result is Result.Success<*>) {
            val subscription = result.body as PremiumSubscription
            commonActionsViewModel.redemptionResult.postValue(PremiumGiftRedemptionViewModel.RedemptionResult.Success(subscription))
            commonActionsViewModel.subscriptionStore.saveSubscription(subscription)
            // Returns only from this emission's block, so the failure branches below are skipped
            // for a success.
            return@collectLatest
        }
        if (result is Result.ServerError) {
            // Server errors map their error code to a PremiumRedemptionError; any other
            // non-success result becomes UNKNOWN_ERROR.
            val error = commonActionsViewModel.toPremiumRedemptionError(result.errorCode)
            commonActionsViewModel.redemptionResult.postValue(PremiumGiftRedemptionViewModel.RedemptionResult.Failure(error))
            val error2 = commonActionsViewModel.toPremiumRedemptionError(result.errorCode)
            result.toString()
            error2.toString()
        } else {
            commonActionsViewModel.redemptionResult.postValue(PremiumGiftRedemptionViewModel.RedemptionResult.Failure(PremiumGiftRedemptionViewModel.PremiumRedemptionError.UNKNOWN_ERROR))
        }
    }
}
