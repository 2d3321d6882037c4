/*
 * Sets the premium sign-up screen's UI state. If isBillingReady() returns true, it publishes the
 * active subscription and fetches nothing. Otherwise it asks for products when no plans are
 * cached, then reacts to each list that plansFlow emits. For a non-empty list it reads the
 * promotional offer, keeps it in promotionalOffer, starts the countdown while the promotion is
 * unexpired, formats the offer's prices for the current locale and marks the trial started if
 * needed. The published state holds the plans, plus the offer while the trial is active.
 */
package checkout.viewmodels

import androidx.lifecycle.viewModelScope
import app.locale.LocaleManager
import app.market.createMarketSettings
import app.offers.PremiumCartOffer
import checkout.viewmodels.PremiumSignUpViewModel.PremiumSignUpState
import com.soltator.views.TextUtils
import java.util.Currency
import java.util.Objects
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun PremiumSignUpViewModel.PremiumSignUpInitiateLambda() {
    // Skip fetching the product data if we are already subscribed.
    if (isBillingReady()) {
        uiStateFlow.value =
                PremiumSignUpState.ActivePremiumState(this.subscriptionRepository.getActiveSubscription())
    } else {
        val premiumPlanDetails = billingFlow.getPlans()
        if (premiumPlanDetails.isEmpty()) {
            billingFlow.billingHelper.fetchProducts()
        }
        // collectLatest cancels the block for an older list as soon as a newer one arrives, and
        // this call suspends until plansFlow completes.
        billingFlow.plansFlow.collectLatest { productDetails ->
            Objects.toString(productDetails)
            if (productDetails.isNullOrEmpty()) {
                uiStateFlow.update { PremiumSignUpState.ProductsUnavailableState }
            } else {
                val cartOffer = promotionManager.getPromotionalOffer()
                val promotionalPurchase = if (cartOffer != null) {
                    promotionalOffer = cartOffer
                    if (!promotionManager.isPromotionExpired(createMarketSettings(keyValueStore))) {
                        // Force the timer to start as soon as we get the product data
                        this.viewModelScope.launch(dispatcher) { PremiumSignUpTimer() }
                    }
                    // Currency.getInstance throws IllegalArgumentException for an unknown code,
                    // and the !! below throws if the formatter returns null.
                    val currencyCode = cartOffer.currencyCode
                    val formattedTotalPrice =
                            TextUtils.avgPriceFormatter(
                                    cartOffer.totalPrice,
                                    Currency.getInstance(currencyCode),
                                    LocaleManager.getInstance().getLocale())
                    val formattedMonthlyPrice =
                            TextUtils.avgPriceFormatter(
                                    cartOffer.monthlyPrice,
                                    Currency.getInstance(currencyCode),
                                    LocaleManager.getInstance().getLocale())
                    PremiumCartOffer(
                            cartOffer.sku,
                            cartOffer.trialPeriod,
                            formattedTotalPrice!!,
                            formattedMonthlyPrice!!)
                } else {
                    null
                }
                Objects.toString(promotionalPurchase)
                promotionManager.isSisuTrialActive()
                // The trial is marked started only when an offer exists and no trial is active
                // yet.
                if (promotionalPurchase != null) {
                    if (!promotionManager.isSisuTrialActive()) {
                        promotionManager.markTrialStarted(createMarketSettings(keyValueStore))
                    }
                }
                // Plans are read again from billingFlow, not from the emitted list, and takeIf
                // hides the offer whenever isSisuTrialActive() returns false.
                uiStateFlow.update {
                    PremiumSignUpState.PremiumPlans(
                            premiumPlans = billingFlow.getPlans(),
                            promotionalPurchase =
                            promotionalPurchase.takeIf { promotionManager.isSisuTrialActive() }
                    )
                }
            }
        }
    }
}
