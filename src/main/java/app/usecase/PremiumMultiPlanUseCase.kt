package app.usecase

import android.app.Activity
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.premium.trialoffer.PremiumOffer
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PremiumSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * The premium plans on sale (one per duration) and the purchase of one of them, for the screens
 * that offer several plans. Every flow here re-reads the billing manager after each billing event.
 */
class PremiumMultiPlanUseCase(
    val billingHelper: PremiumBillingManager,
    private val tracker: AnalyticsTracker
) {

    /** One emission of [initiate]: an active subscription, or the plans on sale, or an error. */
    data class PlansState(
        val subscription: PremiumSubscription? = null,
        val prices: Map<PremiumPlanDuration, PremiumPlanDetail>? = null,
        val trialOffer: PremiumOffer? = null,
        val error: String? = null
    )

    private val billingChanges: Flow<Unit> = billingHelper.getBillingState().let {
        merge(it.purchasesState, it.getSkuDetailsFlow(), it.getProductDetailsFlow())
    }.map { }.onStart { emit(Unit) }

    /** The loaded plans keyed by duration; a later plan of the same duration wins. */
    fun getPlans(): Map<PremiumPlanDuration, PremiumPlanDetail> =
        billingHelper.getPlans()

    @get:JvmName("plansMap")
    val plans: Map<PremiumPlanDuration, PremiumPlanDetail>
        get() = getPlans()

    val productDetails: Flow<Map<PremiumPlanDuration, PremiumPlanDetail>?> =
        billingChanges.map { getPlans() }.distinctUntilChanged()

    val plansFlow: Flow<Map<PremiumPlanDuration, PremiumPlanDetail>?>
        get() = productDetails

    /**
     * The state of the held subscription, and the outcome of each purchase flow as it ends; null
     * while there is neither.
     */
    val purchasedState: Flow<PremiumPurchasedState?> = merge(
        billingChanges.map { billingHelper.getSubscription()?.mapToPremiumPurchaseState() },
        billingHelper.getPurchaseState()
    ).distinctUntilChanged()

    /**
     * Loads the plans when none are loaded yet, then emits on every billing change once billing is
     * ready: the subscription when the user has one, else the plans, else an error (after telling
     * [onUnavailable]).
     */
    fun initiate(onUnavailable: () -> Unit): Flow<PlansState> = billingChanges
        .onStart { if (getPlans().isEmpty()) billingHelper.refresh() }
        .filter { billingHelper.isReady() || billingHelper.getSubscription() != null || getPlans().isNotEmpty() }
        .map {
            val subscription = billingHelper.getSubscription()
            val plans = getPlans()
            when {
                subscription != null -> PlansState(subscription = subscription)
                plans.isNotEmpty() -> PlansState(prices = plans)
                else -> {
                    onUnavailable()
                    PlansState(error = "No premium plans are available")
                }
            }
        }

    fun launchPurchaseFlow(activity: Activity, planDetail: PremiumPlanDetail) {
        billingHelper.subscribe(activity, planDetail)
    }

    fun launchOfferPurchaseFlow(activity: Activity, offerId: String, basePlanId: String) {
        billingHelper.launchPurchase(activity, offerId, basePlanId)
    }

    fun trackPurchaseSuccess(
        sourceTracking: String,
        planDuration: PremiumPlanDuration?,
        offerId: String?,
        isOfferPlan: Boolean
    ) {
        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAYMENT_SUCCESS,
            "Source", sourceTracking,
            "Plan", planDuration?.type.orEmpty(),
            "Offer", isOfferPlan,
            "Offer name", offerId.orEmpty()
        )
    }

    fun trackScreenShown(name: String, duration: PremiumPlanDuration?, offerId: String?, offerAvailable: Boolean) {
        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAGE_SHOW,
            "Source", name,
            "Plan", duration?.type.orEmpty(),
            "Offer", offerAvailable,
            "Offer name", offerId.orEmpty()
        )
    }

    companion object {
        /** The annual plan's price per month; 0 when no annual plan is on sale. */
        @JvmStatic
        fun monthlyEquivalentPrice(plans: Map<PremiumPlanDuration, PremiumPlanDetail?>): Double =
            plans[PremiumPlanDuration.ANNUAL]?.monthlyEquivalentPrice() ?: 0.0
    }
}
