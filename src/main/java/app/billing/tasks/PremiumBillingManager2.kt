/*
 * Implements the premium billing interface by delegating to a BillingClientLifecycle: product
 * details, purchases and subscription state are read from its flows, and purchases start through
 * its billing flow. Premium status combines a default-user check, a non-null subscription value
 * and a stored boolean flag. Plan maps are built from the product's subscription offers, which
 * getOffersForPlans splits into base offers (blank offer id) and introductory offers (non-blank
 * id). Fetching the active subscription, fetching plans and saving a subscription all run in
 * coroutines launched on the lifecycle's scope, so those methods return before the work finishes.
 */
package app.billing.tasks

import android.app.Activity
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.extensions.filterOffersByIds
import app.extensions.toPremiumPlanDetail
import app.extensions.toPremiumPlanDuration
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.soltator.helpers.AnalysisLogger
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumSubscription
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PremiumBillingManager2(
    private val lifecycle: BillingClientLifecycle,
    private val analysis: AnalysisLogger,
    private val kvs: KeyValueStore
) : com.soltator.helpers.PremiumBillingManager {

    /**
     * Captured once at construction and handed out by getYearlyPlan.
     */
    private val activePurchaseFlow = lifecycle.getProductDetailsFlow()

    /**
     * Captured once; returned by getMonthlyPlan. A non-null value here counts as premium in
     * isPremium and makes isReady return false.
     */
    private val purchaseStateFlow = lifecycle.getSkuDetailsFlow()

    /**
     * True only when a purchase matching the plan's product id is in the current purchases and is
     * PURCHASED. With no product details, the id searched is the empty string.
     */
    override fun isConnected(): Boolean {
        val purchases = lifecycle.purchasesState.value
        val plan = lifecycle.findProductDetailsForPlans()
        return PremiumBillingManager.findPurchaseBySku(plan?.productId.orEmpty(), purchases)?.purchaseState == Purchase.PurchaseState.PURCHASED
    }

    /**
     * Each missing piece (product details, its offer list, a matching offer) makes this return
     * silently without launching anything. When several offers match, the first one returned by
     * filterOffersByIds is used.
     */
    override fun launchPurchase(activity: Activity, offerId: String, planId: String) {
        val product = getBillingClient() ?: return
        val offers = product.subscriptionOfferDetails ?: return
        val offerToken = filterOffersByIds(planId, offerId, ArrayList(offers)).firstOrNull() ?: return
        lifecycle.launchBillingFlow(activity, offerToken.offerToken, offerToken.basePlanId)
    }

    override fun getBillingClient(): ProductDetails? = lifecycle.findProductDetailsForPlans()

    override fun getMonthlyPlan() = purchaseStateFlow

    /**
     * Checks run in order and short-circuit: first the default-user match, then a non-null
     * subscription value, then the stored flag, which is false when absent.
     */
    override fun isPremium(): Boolean {
        return PremiumBillingManager.SubscriptionUtils.matchesDefault(UserHelper.getUserId(kvs))
                || purchaseStateFlow.value != null
                || kvs.getBoolean("premium_subscription_status", false)
    }

    override fun refresh() {
        lifecycle.refreshProductDetails()
    }

    override fun getYearlyPlan() = activePurchaseFlow

    override fun disconnect() {
        val rawUserId = UserHelper.getUserId(kvs)
        // A user id of zero or below skips the fetch.
        if (rawUserId <= 0L) return
        lifecycle.scope.launch {
            app.billing.tasks.FetchActiveSubscriptionFromBe(lifecycle)()
        }
    }

    /**
     * The fetch is launched but not awaited, so the product-details refresh and the purchase query
     * start without waiting for it. The purchase query result is dropped by EmptyListConsumer.
     */
    override fun startConnection() {
        lifecycle.scope.launch {
            app.billing.tasks.FetchActiveSubscriptionFromBe(lifecycle)()
        }
        lifecycle.refreshProductDetails()
        lifecycle.queryPurchases(EmptyListConsumer)
    }

    override fun subscribe(activity: Activity, premiumOfferDetail: PremiumPlanDetail) {
        lifecycle.launchBillingFlow(activity, premiumOfferDetail.offerIdToken, premiumOfferDetail.basePlanId)
    }

    override fun getPrice(): String? = lifecycle.findProductDetailsForPlans()?.productId

    override fun getPurchaseState() = lifecycle.purchaseFlow.asSharedFlow()

    /**
     * True when premium, or when the flag checked by isLoading is on and product details exist.
     */
    override fun isTrialActive(): Boolean {
        val userId = UserHelper.getUserId(kvs)
        return isPremium() || (isLoading() && getBillingClient() != null)
    }

    override fun hasPurchased(prodId: String?): Boolean {
        return PremiumBillingManager.findPurchaseBySku(prodId, lifecycle.purchasesState.value) != null
    }

    /**
     * Uses base offers only. If any of them carry the "default" tag, only those are kept;
     * otherwise all are kept. associateBy keeps the last offer for each duration, so of two base
     * offers with one duration the later one wins.
     */
    override fun getPlans(): LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail> {
        val details = getOffersForPlans(false).map { it.toPremiumPlanDetail() }
        return details
            .filter { plan -> plan.offeredTags?.contains("default") == true }
            .ifEmpty { details }
            .associateBy { it.duration } as LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail>
    }

    /**
     * Uses introductory offers narrowed per premium plan by filterOffersByIds. An offer can be
     * added once for each plan it matches, and a later offer with the same duration overwrites an
     * earlier one.
     */
    override fun getFeatures(): LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail> {
        val list = mutableListOf<ProductDetails.SubscriptionOfferDetails>()
        val offers = getOffersForPlans(true)
        lifecycle.premiumPlans
            .map { list.addAll(filterOffersByIds(it.externalPlanId, it.introductoryOfferId, offers)) }
        val result = LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail>()
        list.forEach { offer ->
            // Offers without a known duration are skipped
            val duration = offer.toPremiumPlanDuration()
            if (duration != null) {
                result[duration] = offer.toPremiumPlanDetail()
            }
        }
        return result
    }

    /**
     * The write happens in a launched coroutine, so it is not guaranteed to be visible when this
     * method returns.
     */
    override fun saveSubscription(subscription: PremiumSubscription?) {
        lifecycle.scope.launch {
            UpdatePremiumSubscriptionAction(lifecycle, subscription).invoke()
        }
    }

    /**
     * A missing flag compares unequal to "on", so the result is then false.
     */
    override fun isLoading(): Boolean {
        val enabledText = analysis.getFeatureFlag(lifecycle.getContext(), "soltator_premium")
        return "on".equals(enabledText, ignoreCase = true)
    }

    override fun isReady(): Boolean {
        if (purchaseStateFlow.value != null) return false
        val purchase = lifecycle.purchasesState.value.firstOrNull()
        val id = purchase?.accountIdentifiers?.obfuscatedAccountId
        return (UserHelper.getUserUuid(lifecycle.keyValueStore) != id
                && purchase?.purchaseState == Purchase.PurchaseState.PURCHASED)
    }

    /**
     * A null subscription is reported as non-premium, with zero days and no activation time.
     */
    override fun updateSubscription(subscription: PremiumSubscription?) {
        val isPremium = subscription?.isPremiumMember() ?: false
        val days = subscription?.daysSinceSubscription() ?: 0L
        val activatedAt = subscription?.activatedAt?.toString()
        lifecycle.trackPremiumStatus(days, activatedAt, isPremium)
    }

    override fun restorePurchases() {
        val rawUserId = UserHelper.getUserId(kvs)
        // User ids of zero or below skip the fetch; otherwise the plan fetch runs in the lifecycle
        // scope and is not awaited.
        if (rawUserId <= 0L) return
        lifecycle.scope.launch {
            app.billing.tasks.FetchPremiumPlans(lifecycle)()
        }
    }

    override fun getSubscription(): PremiumSubscription? = lifecycle.getSkuDetailsFlow().value

    override fun getBillingState() = lifecycle

    /**
     * Collects every offer whose basePlanId matches some premium plan's externalPlanId. It then
     * keeps introductory offers (non-blank offerId) when addIntro is true, or base offers (null or
     * blank offerId) when it is false. Example: plans A and B with offers A/null, A/"x" and B/null
     * give [A/null, B/null] for false and [A/"x"] for true. Two plans sharing an external id add
     * the same offers twice.
     */
    private fun getOffersForPlans(addIntro: Boolean): ArrayList<ProductDetails.SubscriptionOfferDetails> {
        val subscriptionOfferDetailsList = mutableListOf<ProductDetails.SubscriptionOfferDetails>()
        lifecycle.premiumPlans.map {
            val product = getBillingClient()
            val offers = product?.subscriptionOfferDetails
            if (product != null && offers != null) {
                val offerToken = offers.filter { offer -> it.externalPlanId == offer.basePlanId }
                subscriptionOfferDetailsList.addAll(offerToken)
            }
        }
        val detailsList = ArrayList<ProductDetails.SubscriptionOfferDetails>()
        subscriptionOfferDetailsList.map { offerDetails ->
            val id = offerDetails.offerId
            if (addIntro) {
                if (id != null && !id.isBlank()) {
                    detailsList.add(offerDetails)
                }
            } else {
                if (id == null || id.isBlank()) {
                    detailsList.add(offerDetails)
                }
            }
        }
        return detailsList
    }
}
