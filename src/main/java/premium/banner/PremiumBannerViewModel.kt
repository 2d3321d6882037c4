/*
 * Runs a premium upsell banner. On creation it either reports an existing subscription or waits
 * for product details, then builds per-month price strings and an optional trial offer and
 * publishes them through uiState. A second coroutine watches purchase results, switches the state
 * to active and logs the success. That log uses the fields selectedPlanDetail, selectedSource and
 * pendingOffer, which the purchase and tracking entry points set first, so those calls must come
 * before the purchase completes.
 */
package premium.banner

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.locale.LocaleManager
import app.premium.trialoffer.PremiumOffer
import app.subscription.PremiumTrialUseCase
import app.usecase.PremiumMultiPlanUseCase
import app.wine.PremiumTrialOffer
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CountdownTimer
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumSubscription
import com.soltator.models.PurchaseState
import com.soltator.models.microsToAmount
import com.soltator.views.TextUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Currency

class PremiumBannerViewModel(
    @JvmField val billingHelper: PremiumBillingManager,
    private val keyValueStore: KeyValueStore,
    private val tracker: AnalyticsTracker,
    private val subscriptionStore: PremiumTrialUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The banner starts in Loading and then settles into one of the other three states, which
     * later emissions may replace.
     */
    sealed class PremiumBannerState {
        data object Loading : PremiumBannerState()
        /**
         * Both price strings are per-month figures and are empty when they cannot be formatted;
         * trialOffer is non-null only when a trial counted as started at the time the state was
         * built.
         */
        data class PremiumPlans(
            val premiumOfferDetails: Map<PremiumPlanDuration, PremiumPlanDetail>,
            val monthlyEquivalentPrice: String,
            val annualEquivalentPrice: String,
            val trialOffer: PremiumOffer?
        ) : PremiumBannerState()

        /**
         * Holds whatever getSubscription or the purchase result supplies, which may be null.
         */
        data class ActivePremium(val subscription: PremiumSubscription?) : PremiumBannerState()
        /**
         * Set each time the product details flow emits null or an empty list.
         */
        data object ProductsNotAvailable : PremiumBannerState()
    }

    /** The user's premium status, read by screens that must not offer premium to members. */
    val searchUseCase: PremiumBillingManager get() = billingHelper

    /**
     * Assigned during product collection whenever an offer is fetched. Read by redeemOffer and by
     * purchase-success tracking, where its presence alone sets isOfferPlan.
     */
    private var pendingOffer: PremiumTrialOffer? = null

    /**
     * Read once at construction and used to seed both the countdown and the initial prices text.
     */
    private val remainingTrialMillis = subscriptionStore.getRemainingTrialMillis()

    internal val priceCalculator = CountdownTimer(remainingTrialMillis) { }

    /**
     * Every plan map, product emission and purchase result used here comes through this wrapper
     * around billingHelper.
     */
    private val billingManager: PremiumMultiPlanUseCase =
        PremiumMultiPlanUseCase(billingHelper, tracker)

    private val mutableUiState =
        MutableStateFlow<PremiumBannerState>(PremiumBannerState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Holds the formatRemaining text for the trial time read at construction, not plan prices.
     */
    internal val mutablePrices =
        MutableStateFlow(priceCalculator.formatRemaining(remainingTrialMillis))

    val prices = mutablePrices.asStateFlow()

    /**
     * Set only in launchBillingFlow, so a success event reports the duration of the last plan
     * started, or null if none was.
     */
    private var selectedPlanDetail: PremiumPlanDetail? = null

    /**
     * A monthly plan is converted from its own micros. Any other duration uses
     * monthlyEquivalentPrice over all plans, so the annual slot shows a per-month cost rather than
     * the plan's own total.
     */
    private fun formatPrice(planDetails: PremiumPlanDetail?): String {
        val currencyCode = planDetails?.priceCurrencyCode

        // A missing plan or currency code yields an empty string, never null.
        val price = if (planDetails == null || currencyCode == null) {
            null
        } else {
            val price = if (planDetails.duration == PremiumPlanDuration.MONTHLY) {
                microsToAmount(planDetails.priceAmountMicros)
            } else {
                PremiumMultiPlanUseCase.monthlyEquivalentPrice(billingManager.getPlans())
            }
            // Formats in the plan's ISO currency with the app locale; Currency.getInstance throws
            // IllegalArgumentException for an unknown code.
            TextUtils.avgPriceFormatter(
                price,
                Currency.getInstance(currencyCode),
                LocaleManager.getInstance().locale
            )
        }

        return price ?: ""
    }

    /**
     * Returns true for users billingHelper reports as premium, and init treats true as an active
     * subscription.
     */
    fun canPurchase(): Boolean {
        UserHelper.getUserId(keyValueStore)
        return billingHelper.isPremium()
    }

    /**
     * Falls back to the default source until trackPaymentModelShown or redeemOffer overwrites it.
     */
    private var selectedSource: String = BuyingOptionsSource.BUYING_OPTIONS.value

    init {
        viewModelScope.launch(dispatcher) {
            // Premium users get ActivePremium at once, and this coroutine ends without ever
            // collecting products.
            if (canPurchase()) {
                mutableUiState.value = PremiumBannerState.ActivePremium(
                    billingHelper.getSubscription()
                )
                return@launch
            }

            // Refreshes only when no plans are cached, letting the collector below pick up the
            // result.
            if (billingManager.getPlans().isEmpty()) {
                billingManager.billingHelper.refresh()
            }

            // Every emission rebuilds the state from getPlans rather than from the emitted list,
            // and collection lasts as long as viewModelScope.
            billingManager.productDetails.collect { productDetails ->
                if (productDetails.isNullOrEmpty()) {
                    mutableUiState.update {
                        PremiumBannerState.ProductsNotAvailable
                    }
                    // Skips only this emission; later non-empty emissions still publish plans.
                    return@collect
                }
                val trialOffer =
                    subscriptionStore.getTrialOfferToShow()?.let {
                        pendingOffer = it
                        // The timer starts only while the trial has not expired, in its own
                        // coroutine so collection is not blocked.
                        if (!subscriptionStore.isTrialExpired(UserHelper.getUserId(keyValueStore))) {
                            viewModelScope.launch(dispatcher) {
                                this@PremiumBannerViewModel.startTimer()
                            }
                        }

                        // The offer's total and monthly prices are formatted in its own currency
                        // for display.
                        PremiumOffer(
                            it.offerId,
                            it.trialPeriod,
                            TextUtils.avgPriceFormatter(
                                it.totalPrice,
                                Currency.getInstance(it.currencyCode),
                                LocaleManager.getInstance().locale
                            ),
                            TextUtils.avgPriceFormatter(
                                it.monthlyPrice,
                                Currency.getInstance(it.currencyCode),
                                LocaleManager.getInstance().locale
                            )
                        )
                    }

                subscriptionStore.isTrialStarted()
                // The first time an offer is shown, the trial is marked as started for the current
                // user.
                if (trialOffer != null && !subscriptionStore.isTrialStarted()) {
                    subscriptionStore.markTrialStarted(UserHelper.getUserId(keyValueStore))
                }
                // Replaces any earlier state, including ProductsNotAvailable from a previous empty
                // emission. The offer is kept only if isTrialStarted reports true at this moment.
                mutableUiState.update {
                    PremiumBannerState.PremiumPlans(
                        billingManager.getPlans(),
                        formatPrice(billingManager.getPlans()[PremiumPlanDuration.MONTHLY]),
                        formatPrice(billingManager.getPlans()[PremiumPlanDuration.ANNUAL]),
                        trialOffer.takeIf { subscriptionStore.isTrialStarted() })
                }
            }
        }

        // Runs on viewModelScope's default main dispatcher, independently of the product
        // collector.
        viewModelScope.launch {
            billingManager.purchasedState.collect { purchase ->
                if (purchase?.purchaseState == PurchaseState.PURCHASED) {
                    mutableUiState.update {
                        PremiumBannerState.ActivePremium(purchase.subscription)
                    }

                    billingManager.trackPurchaseSuccess(
                        sourceTracking = selectedSource,
                        planDuration = selectedPlanDetail?.duration,
                        offerId = pendingOffer?.offerId,
                        isOfferPlan = pendingOffer != null,
                    )
                }
            }
        }
    }

    /** The user's subscription state, e.g. whether premium is already active. */
    val subscription: PremiumBillingManager get() = billingHelper

    fun startPurchase(activity: Activity, planDetail: PremiumPlanDetail) = launchBillingFlow(activity, planDetail)

    fun trackPurchase(source: String?, offerName: String?, plan: String?, offer: Boolean) =
        trackPaymentModelShown(source, offerName, plan, offer)

    /**
     * The plan is recorded inside the coroutine just before the purchase flow starts, so the
     * success event can report its duration.
     */
    fun launchBillingFlow(activity: Activity, planDetail: PremiumPlanDetail) {
        viewModelScope.launch {
            selectedPlanDetail = planDetail
            billingManager.launchPurchaseFlow(
                activity,
                planDetail
            )
        }
    }

    /**
     * Does nothing when the trial has expired, no offer is pending, or either id is null. The
     * offer's offerId is passed as the product id and its basePlanId as the offer id.
     */
    fun redeemOffer(activity: Activity, source: String?) {
        if (subscriptionStore.isTrialExpired(UserHelper.getUserId(keyValueStore))) {
            return
        }
        pendingOffer?.let { premiumOffer ->
            val trialProductId = premiumOffer.offerId ?: return
            val trialOfferId = premiumOffer.basePlanId ?: return

            viewModelScope.launch {
                val sourceTracking = source ?: BuyingOptionsSource.BUYING_OPTIONS.value

                selectedSource = sourceTracking
                // This call assigns selectedSource again with the same defaulted value before the
                // offer purchase flow opens.
                trackPaymentModelShown(
                    source = source,
                    offerName = trialProductId,
                    plan = null,
                    offer = true
                )
                billingManager.launchOfferPurchaseFlow(activity, trialProductId, trialOfferId)
            }

        }
    }

    /**
     * Stores the defaulted source for the later success event, while the event sent here carries
     * the raw source, which may be null.
     */
    fun trackPaymentModelShown(
        source: String?,
        offerName: String?,
        plan: String?,
        offer: Boolean,
    ) {

        val sourceTracking = source ?: BuyingOptionsSource.BUYING_OPTIONS.value
        selectedSource = sourceTracking

        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
            "Source",
            source,
            "Offer",
            offer,
            "Offer name",
            offerName,
            "Plan",
            plan,
        )
    }
}
