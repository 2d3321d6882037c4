/*
 * Connects to Google Play Billing for subscription products, loads their product details and the
 * user's purchases, and records premium membership in the key-value store, analytics properties
 * and tracker tags. Lifecycle onCreate builds the client and applies the stored subscription.
 * onBillingSetupFinished then refreshes product details and queries purchases. Product detail
 * responses and purchase updates are handed to helper objects, each launched on one shared
 * coroutine scope with this manager passed in. launchBillingFlow works only once
 * productDetailsState holds details for the chosen plan's subscription id, and its outcome arrives
 * later through onPurchasesUpdated.
 */
package app.billing.tasks

import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.api.PremiumUtils
import app.callbacks.ResultCallback
import app.defaults.UserHelper
import app.extensions.formatDate
import app.repository.PremiumRepositoryImpl
import com.soltator.helpers.AnalysisLogger
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PremiumSubscription
import com.soltator.models.PurchaseState
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.usecase.PremiumUseCase

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import tracking.TrackingConstants.IMPR_TRACKING_CONTAINER_ID


import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The class is the lifecycle observer and also the listener for setup, product details and
 * purchase updates, so the client built in startBillingConnection calls back into this same
 * instance.
 */
class PremiumBillingManager(
    private val context: Context,
    api: SoltatorGoRestInterface,
    private val tracker: AnalyticsTracker,
    val keyValueStore: KeyValueStore,
    private val analysis: AnalysisLogger
): androidx.lifecycle.DefaultLifecycleObserver, ProductDetailsResponseListener, BillingClientStateListener,
    PurchasesUpdatedListener
{

    object SubscriptionUtils {

        /**
         * True only when the given id equals the tracking container constant; Long? equality
         * compares by value, not by boxed identity.
         */
        fun matchesDefault(idFromSubscription: Long?): Boolean =
            idFromSubscription == IMPR_TRACKING_CONTAINER_ID
    }

    companion object {
        const val TAG = "BillingClientLifecycle"

        @JvmStatic
        fun findPurchaseBySku(sku: String?, purchases: List<Purchase>?): Purchase? =
            purchases?.firstOrNull { purchase ->
                purchase.products.firstOrNull() == sku
            }
    }

    // Holds the latest refresh launched by refreshProductDetails, which reads isActive to see
    // whether a refresh is still running.
    var refreshJob: Job? = null

    // Stays null until startBillingConnection runs, so every use is guarded and does nothing on
    // null.
    private var billingClient: BillingClient? = null

    // Because of SupervisorJob, a helper coroutine that fails does not cancel its siblings or the
    // scope. Work runs on the Default dispatcher, not the main thread.
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    val premiumUseCase =
        PremiumUseCase(PremiumRepositoryImpl(api, keyValueStore), keyValueStore)

    // The store's purchases, as last reported; empty until the client answers.
    val plansState =
        MutableStateFlow(
            emptyList<Purchase>()
        )
    val purchasesState: StateFlow<List<Purchase>> = plansState.asStateFlow()
    // Each assignment also copies the distinct non-null subscription ids to BillingProducts.ids.
    // For example, plans with ids "a", "a" and null give ["a"].
    var premiumPlans: List<PremiumPlan> = emptyList()
        set(value) {
            field = value
            app.defaults.BillingProducts.ids = value.mapNotNull { it.externalSubscriptionId }.distinct()
        }

    // Null means no details have loaded yet. refreshProductDetails treats null and an empty map
    // the same way, and launchBillingFlow looks entries up by externalSubscriptionId.
    val productDetailsState =
        MutableStateFlow(
            null as Map<String, ProductDetails>?
        )

    // Exposed read-only through getSkuDetailsFlow.
    val skuDetailsState =
        MutableStateFlow(
            value = null as PremiumSubscription?
        )

    // Created with no replay and no buffer, so an emit with no collector is dropped, and with
    // collectors it suspends until each has received it. purchaseFlow returns this same instance.
    val events = MutableSharedFlow<PremiumPurchasedState>()
    val purchaseFlow: MutableSharedFlow<PremiumPurchasedState> get() = events

    private val skuDetailsFlow = skuDetailsState.asStateFlow()
    private val productDetailsFlow = productDetailsState.asStateFlow()

    // An empty list makes no request. Null ids are skipped and every id is queried as a SUBS
    // product, so ["a", null] asks for one product. Nothing happens while billingClient is null.
    fun queryProductDetails(skuList: List<String?>) {
        if (skuList.isNotEmpty()) {
            val products = QueryProductDetailsParams.newBuilder()

            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()

            skuList.forEach { productId ->
                if (productId != null) {
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder().apply {
                            setProductId(productId)
                            setProductType(BillingClient.ProductType.SUBS)
                        }.build()
                    )
                }
            }

            products.setProductList(productList)

            val client = billingClient
            if (client != null) {
                val params = products.build()
                // A client that is not ready reports SERVICE_DISCONNECTED straight back through
                // onProductDetailsResponse with an empty list and makes no request.
                if (!client.isReady) {
                    onProductDetailsResponse(notReady(), ArrayList())
                } else {
                    client.queryProductDetailsAsync(params, this)
                }
            }
        }
    }

    // A zero code with an empty list runs OnProductDetailsResponse. A zero code with details runs
    // the map helper, which gets the current plan count as the expected number. Any other code is
    // only logged: at wtf level when the holder calls it a known state, otherwise at error level.
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        val billingResultCode = ResultCodeHolder(billingResult.responseCode)
        val debugMessage = billingResult.debugMessage
        if (billingResultCode.isZero) {
            val expectedSkuDetailsCount = premiumPlans.size
            if (productDetailsList.isEmpty()) {
                scope.launch {
                    OnProductDetailsResponse(this@PremiumBillingManager)()
                }
                Log.e(
                    TAG, "--- onProductDetailsResponse: Expected $expectedSkuDetailsCount"
                            + ", Found null ProductDetails. " + "Check to see if the products you requested are correctly " + "published in the Google Play Console."
                )
            } else {
                scope.launch {
                    OnProductDetailsResponseMap(
                        this@PremiumBillingManager,
                        productDetailsList,
                        expectedSkuDetailsCount
                    )()

                }
            }
        } else if (billingResultCode.isKnownState) {
            Log.wtf(TAG, "onProductDetailsResponse: ${billingResultCode.describe()} $debugMessage")
        } else {
            Log.e(
                TAG,
                "onProductDetailsResponse: ${billingResultCode.describe()} $debugMessage"
            )
        }
    }

    // Only code 0 is acted on, and any other setup result is ignored. On success the
    // product-details refresh starts before the purchase query. The first purchase, which can be
    // null when the list is empty, is linked only for a stored user id above zero.
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            0 -> {
                refreshProductDetails()
                // The BillingClient is ready. You can query purchases here.
                queryPurchases { purchasesList ->
                    if (UserHelper.getUserId(keyValueStore) > 0L) {
                        val purchase = purchasesList.firstOrNull()
                        scope.launch {
                            LinkSubscriptionOnAppLaunch(
                                this@PremiumBillingManager,
                                purchase
                            )()
                        }
                    }
                }
            }
        }
    }

    // Nothing reconnects here. queryPurchases starts a new connection the next time it finds the
    // client not ready.
    override fun onBillingServiceDisconnected() {
    }

    // Response code 0 is OK. Purchases are processed only when the list is non-null, but
    // LinkSubscription always runs with the first purchase or null.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            0 -> {
                purchases?.let { p ->
                    scope.launch {
                        ProcessPurchases(this@PremiumBillingManager, p)()
                    }
                }
                val currentPurchase = purchases?.firstOrNull()
                scope.launch {
                    LinkSubscription(
                        purchase = currentPurchase,
                        lifecycle = this@PremiumBillingManager,
                        state = PurchaseState.UNSPECIFIED_STATE
                    )()
                }
                purchases?.firstOrNull()?.let { purchase ->
                    val isPremiumMember = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    val daysSinceSubscription =
                        PremiumUtils.purchaseTime(purchase)
                    with(keyValueStore) {
                        putObject(
                            isPremiumMember, "soltator_premium_member"
                        )
                        analysis.setProperty(
                            isPremiumMember.toString(),
                            "soltator_premium_member"
                        )
                        analysis.setProperty(
                            daysSinceSubscription,
                            "days_since_premium_subscription"
                        )

                        purchase.purchaseState
                        val isActive = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                        trackPremiumStatus(
                            PremiumUtils.purchaseTime(purchase),
                            purchase.purchaseTime.formatDate("dd/MM/yyyy hh:mm:ss.SSS"),
                            isActive
                        )
                    }
                }
            }


            else -> {
                // Codes 1, 5 and 7 are USER_CANCELED, DEVELOPER_ERROR and ITEM_ALREADY_OWNED. Only
                // a cancel links with USER_CANCELED. Every other failure links with
                // UNSPECIFIED_STATE and a null purchase.
                when (billingResult.responseCode) {
                    1 -> scope.launch {
                        LinkSubscription(
                            purchase = null,
                            lifecycle = this@PremiumBillingManager,
                            state = PurchaseState.USER_CANCELED
                        )()
                    }

                    5 -> {
                        Log.e(
                            TAG,
                            "onPurchasesUpdated: Developer error means that Google Play " + "does not recognize the configuration. If you are just getting started, " + "make sure you have configured the application correctly in the " + "Google Play Console. The product ID must match and the APK you " + "are using must be signed with release keys."
                        )
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                lifecycle = this@PremiumBillingManager,
                                purchase = null
                            )()
                        }
                    }

                    7 -> {
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                lifecycle = this@PremiumBillingManager,
                                purchase = null
                            )()
                        }
                    }

                    else -> {
                        Log.e(TAG, "onPurchasesUpdated: Something went wrong!")
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                lifecycle = this@PremiumBillingManager,
                                purchase = null
                            )()
                        }
                    }
                }
            }
        }
    }

    fun getSkuDetailsFlow(): StateFlow<PremiumSubscription?> {
        return skuDetailsFlow
    }

    fun getContext(): Context {
        return context
    }

    // distinctBy keeps the first plan for each id, and mapNotNull then drops the null id. For
    // example, ids ["a", null, "a", "b"] give ["a", "b"]. Any exception is logged and recorded to
    // Crashlytics, and the method returns an empty list.
    fun getPremiumPlanIds(): List<String> {
        return try {
            premiumPlans.toList().distinctBy { it.externalSubscriptionId }
                .mapNotNull { it.externalSubscriptionId }
        } catch (e: Throwable) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("premiumPlans: $premiumPlans  error:${e.message}")
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }
    }

    // Only the first plan id is looked up. Returns null when the map is null or empty, when there
    // are no plan ids, or when that id has no entry.
    fun findProductDetailsForPlans(): ProductDetails? {
        val productDetailsMap = productDetailsState.value
        if (productDetailsMap != null) {
            val productIds = getPremiumPlanIds()
            if (productDetailsMap.isNotEmpty() && productIds.isNotEmpty()) {
                return productDetailsMap[productIds.first()]
            }
        }
        return null
    }

    fun getProductDetailsFlow(): StateFlow<Map<String, ProductDetails>?> {
        return productDetailsFlow
    }

    // Each call builds a new client with pending purchases enabled and replaces the previous
    // reference. A freshly built client is not ready, so it starts connecting, and the result
    // reaches onBillingSetupFinished.
    fun startBillingConnection() {
        billingClient = BillingClient.newBuilder(context).apply {
            setListener(this@PremiumBillingManager)
            enablePendingPurchases()
        }.build()
        if (billingClient?.isReady == false) {
            billingClient?.startConnection(this)
        }
    }

    // The base plan id selects the plan, and the plan's subscription id selects the cached product
    // details. The method returns silently if either lookup fails. The account id set on the flow
    // is the stored user UUID.
    fun launchBillingFlow(activity: Activity, offerToken: String, basePlanId: String) {
        val currentPlan: PremiumPlan? =
            premiumPlans.firstOrNull { plan ->
                plan.externalPlanId == basePlanId
            }
        val skuDetailsMap = productDetailsState.value
        val skuDetails = if (currentPlan == null || skuDetailsMap == null) {
            null
        } else {
            skuDetailsMap[currentPlan.externalSubscriptionId]
        }

        val all = skuDetails == null

        if (all) return

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                    // This value cannot be null here, because a null skuDetails already returned
                    // above.
                    setProductDetails(skuDetails!!)
                    setOfferToken(offerToken)
                }.build()
            )

        val flowParam = BillingFlowParams.newBuilder().apply {
            setProductDetailsParamsList(productDetailsParamsList)
            // The user's UUID is set on the flow params.
            setObfuscatedAccountId(UserHelper.getUserUuid(keyValueStore))
        }.build()

        val client = billingClient
        if (client != null) {
            // The purchase result arrives later in onPurchasesUpdated. A failure to launch is only
            // logged.
            val result = client.launchBillingFlow(activity, flowParam)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }


    // Starts a product details query when none are cached yet
    fun refreshProductDetails() {
        if (productDetailsFlow.value.isNullOrEmpty()) {
            // If the previous refresh is still active, an extra QueryProductDetails runs beside
            // it. In every case refreshJob is then replaced by a new QueryProductDetailsCatch
            // launch, which receives its own coroutine scope.
            if (refreshJob?.isActive == true) {
                scope.launch {
                    QueryProductDetails(this@PremiumBillingManager)()
                }
            }
            refreshJob = scope.launch { QueryProductDetailsCatch(this@PremiumBillingManager)(this) }
        }
    }


    // The stored subscription is applied right away, so the flags and tags reflect saved state
    // before billing answers.
    override fun onCreate(owner: LifecycleOwner) {
        startBillingConnection()

        applySubscription(PremiumUtils.getPremiumSubscription(keyValueStore))
    }

    // The connection is ended only when the client is ready, and the client reference is kept.
    override fun onDestroy(owner: LifecycleOwner) {
        val billingClient = billingClient
        if (billingClient != null && billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    fun queryPurchases(listener: (List<Purchase>) -> Unit) {
        // Requesting a connection does not wait for it. The query below still runs, and on a
        // client that is not ready it reports SERVICE_DISCONNECTED through the callback.
        if (billingClient?.isReady != true) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")

            billingClient?.startConnection(this)
        }

        // If billingClient is null, the listener is never called. Otherwise the callback receives
        // either the synthetic not-ready result or the store's answer, so both paths go through
        // the same handling.
        billingClient?.let { billingClient ->
            val params = QueryPurchasesParams.newBuilder().apply {
                setProductType(BillingClient.ProductType.SUBS)
            }.build()
            val callback = ResultCallback(5, this, listener)
            if (!billingClient.isReady) {
                callback.onPurchasesQueried(notReady(), emptyList<Purchase>())
            } else {
                billingClient.queryPurchasesAsync(params) { result, purchases ->
                    callback.onPurchasesQueried(result, purchases)
                }
            }
        }
    }

    // A null subscription records non-member and 0 days. The flag is written to the store,
    // mirrored into two analytics properties and passed to trackPremiumStatus, with activatedAt in
    // its toString form as the date.
    fun applySubscription(subscription: PremiumSubscription?) {
        val isPremiumMember =
            subscription?.isPremiumMember() ?: false
        val daysSinceSubscription =
            subscription?.daysSinceSubscription() ?: 0L

        with(keyValueStore) {
            putObject(
                isPremiumMember,
                "soltator_premium_member"
            )
            analysis.setProperty(
                isPremiumMember.toString(),
                "soltator_premium_member"
            )

            analysis.setProperty(
                daysSinceSubscription,
                "days_since_premium_subscription"
            )
            trackPremiumStatus(
                daysSinceSubscription,
                subscription?.activatedAt
                    ?.toString(),
                isPremiumMember
            )
        }
    }

    // The member tag is always set. The registration date and days tags are set only when their
    // values are non-null, so earlier values of those tags are left untouched.
    fun trackPremiumStatus(
        daysSinceSubscription: Long?,
        activatedOnDate: String?,
        isPremiumMember: Boolean
    ) {
        tracker.setTag(
            "soltator_premium_member",
            isPremiumMember.toString()
        )
        activatedOnDate?.let {
            tracker.setTag(
                "soltator_premium_registration_date",
                it
            )
        }
        daysSinceSubscription?.let {
            tracker.setTag(
                "days_since_premium_subscription",
                it.toString()
            )
        }
    }

    // Used by both query paths when the client is not ready, so callers see a SERVICE_DISCONNECTED
    // result instead of no callback.
    private fun notReady(): BillingResult = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        .setDebugMessage("BillingClient is not ready")
        .build()

}
