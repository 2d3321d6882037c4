/*
 * Drives the premium sign-up screen. On creation it starts the billing use case and folds each
 * purchase-state emission into one UI state. A second text state shows either a trial countdown or
 * a subscription's expiry. The subscribe button reads the UI state to choose between redeeming a
 * trial offer and buying the selected plan. Purchases and redemptions are launched in the view
 * model scope, and each redemption is tracked in analytics first.
 */
package checkout.viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.offers.PremiumCartOffer
import app.premium.trialoffer.PremiumOffer
import app.premium2.PremiumFeatures
import app.premium2.PremiumListData
import app.subscription.PremiumTrialUseCase
import app.usecase.PremiumMultiPlanUseCase
import app.wine.PremiumTrialOffer
import com.soltator.checkout.activities.PremiumSignUpActivityImpl
import com.soltator.helpers.CountdownTimer
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.SingleLiveEvent
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumSubscription
import com.soltator.views.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PremiumSignUpViewModel(
    val billingHelper: PremiumBillingManager,
    val keyValueStore: KeyValueStore,
    val tracker: AnalyticsTracker,
    val subscriptionRepository: PremiumTrialUseCase,
    val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * When non-null, the subscribe button redeems this offer instead of buying a plan.
     */
    var redeemOffer: PremiumTrialOffer? = null

    /** The promotion shown on the sign-up screen: the offer that the call to action redeems. */
    internal var promotionalOffer: PremiumTrialOffer?
        get() = redeemOffer
        set(value) { redeemOffer = value }

    internal val promotionManager = PremiumPromotionManager(subscriptionRepository)

    /**
     * Read once at construction; it seeds both the countdown and the first text in offersState.
     */
    private val remainingTrialMillis = subscriptionRepository.getRemainingTrialMillis()

    /**
     * The countdown starts only when billing reports products unavailable.
     */
    internal val offerCache = CountdownTimer(remainingTrialMillis, CountdownTimerCallback)

    internal val billingFlow = PremiumMultiPlanUseCase(billingHelper, tracker)

    val errorEvent = SingleLiveEvent<String>()

    val offersLiveData = billingFlow.purchasedState.asLiveData()
    /**
     * Starts as Loading and changes only from the billing collection in init.
     */
    val uiStateFlow = MutableStateFlow<PremiumSignUpState>(
        PremiumSignUpState.Loading
    )
    val uiState = uiStateFlow.asStateFlow()

    /**
     * Holds the formatted remaining trial time at first; countdown ticks or a valid subscription's
     * expiration date replace it later.
     */
    internal val offersStateFlow = MutableStateFlow(
        offerCache.formatRemaining(remainingTrialMillis)
    )
    val offersState = offersStateFlow.asStateFlow()

    val offerItems: ArrayList<PremiumSignUpViewHolder.Model> = PremiumFeatures.buildFeatures().data.map {
        PremiumSignUpViewHolder.Model(data = it)
    } as ArrayList<PremiumSignUpViewHolder.Model>

    init {
        listOf(PremiumListData(
            title = R.string.core_soltator_features,
            icon = R.drawable.ic_logo_smoke
        ))

        // The billing collection runs on the injected dispatcher for the life of the view model
        // scope.
        viewModelScope.launch(dispatcher) {
            billingFlow.initiate(
                onUnavailable = {
                    uiStateFlow.value = PremiumSignUpState.ProductsNotAvailable
                    offerCache.start {
                        // Each countdown tick replaces the text shown in offersState.
                        offersStateFlow.value = it
                    }
                }
            )
                .catch { throwable ->
                    throwable.printStackTrace()
                }
                .collect {
                    // A subscription in an emission takes precedence over prices: an invalid one
                    // leaves both states unchanged even when prices are present.
                    if (it.subscription != null) {
                        if (it.subscription.isValid) {
                            offersStateFlow.value = it.subscription.getExpirationDate()
                            uiStateFlow.value = PremiumSignUpState.ActivePremium(it.subscription)
                        }
                    } else if (it.prices?.isNotEmpty() == true) {
                        uiStateFlow.value = PremiumSignUpState.PremiumPlans(
                            premiumOfferDetails = it.prices,
                            trialOffer = it.trialOffer
                        )
                    }
                    // Checked last, so a non-empty error overrides any state set above,
                    // ActivePremium included; for example, an emission with both prices and an
                    // error ends as ProductsNotAvailable.
                    if (it.error?.isNotEmpty() == true) {
                        uiStateFlow.value = PremiumSignUpState.ProductsNotAvailable
                    }
                }
        }
    }

    /** The held subscription as billing reports it; null without one. */
    val subscriptionLiveData = billingHelper.getMonthlyPlan().asLiveData()

    /** True when the user holds premium, by subscription, stored status or a default account. */
    fun isSubscribed(): Boolean = billingHelper.isPremium()

    /**
     * The call to action. A trial offer is redeemed when there is one; otherwise the plan of the
     * chosen duration (annual by default) is bought. Subscribers, and a screen without plans, get
     * nothing here.
     */
    fun onClickSubscribeButton(activity: PremiumSignUpActivityImpl) {
        if (isSubscribed()) {
            return
        }
        // Only the PremiumPlans state goes further; Loading, ProductsNotAvailable and
        // ActivePremium do nothing.
        val plans = uiStateFlow.value as? PremiumSignUpState.PremiumPlans ?: return
        if (redeemOffer != null) {
            redeemOffer(activity, activity.source.orEmpty())
            return
        }
        // A duration with no plan in the map ends the click silently.
        val plan = plans.premiumOfferDetails[activity.selectedPlanDuration ?: PremiumPlanDuration.ANNUAL] ?: return
        launchBillingFlow(activity, plan)
    }

    /**
     * Gives the same answer as isSubscribed.
     */
    fun isBillingReady(): Boolean {
        val userId = UserHelper.getUserId(keyValueStore)
        return billingHelper.isPremium()
    }

    fun launchBillingFlow(activity: Activity, planDetails: PremiumPlanDetail) {
        // Started in viewModelScope, so the purchase flow is cancelled if the view model is
        // cleared.
        viewModelScope.launch {
            billingFlow.launchPurchaseFlow(activity, planDetails)
        }
    }

    fun redeemOffer(activity: Activity, from: String?) {
        val userId = UserHelper.getUserId(keyValueStore)
        val trialExpired = subscriptionRepository.isTrialExpired(userId)
        // An expired trial ends redemption before anything is tracked.
        if (trialExpired) {
            return
        }
        redeemOffer?.let {
            val offerId = it.offerId
            val basePlanId = it.basePlanId
            // Both ids are needed; an offer missing either one is ignored without feedback.
            if (offerId != null && basePlanId != null) {
                viewModelScope.launch {
                    // The analytics event is sent before the purchase flow launches, with the
                    // offer id as the offer name.
                    trackPremiumPaymentShown(from, offerId, true)
                    billingFlow.launchOfferPurchaseFlow(activity, offerId, basePlanId)
                }
            }
        }
    }

    /**
     * The states the screen renders; exactly one is current in uiState.
     */
    sealed class PremiumSignUpState {
        data object Loading : PremiumSignUpState()
        data object ProductsNotAvailable: PremiumSignUpState()
        data class PremiumPlans(
            val premiumOfferDetails: Map<PremiumPlanDuration, PremiumPlanDetail>,
            val trialOffer: PremiumOffer?,
            val promotionalPurchase: PremiumCartOffer? = null
        ) : PremiumSignUpState() {
            /**
             * Builds plans with a promotional purchase but no trial offer.
             */
            constructor(
                premiumPlans: Map<PremiumPlanDuration, PremiumPlanDetail>,
                promotionalPurchase: PremiumCartOffer?
            ) : this(premiumPlans, null, promotionalPurchase)
        }
        data class ActivePremium(val subscription: PremiumSubscription?) : PremiumSignUpState()

        companion object {
            /** The same states under the names that the initiate step uses. */
            fun ActivePremiumState(subscription: PremiumSubscription?): PremiumSignUpState = ActivePremium(subscription)
            val ProductsUnavailableState: PremiumSignUpState get() = ProductsNotAvailable
        }
    }

    fun trackPremiumPaymentShown(from: String?, offerName: String?, hasOffer: Boolean) {
        // The arguments after the event alternate between a property name and its value.
        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
            "Source", from,
            "Offer", hasOffer,
            "Offer name", offerName
        )
    }
}
