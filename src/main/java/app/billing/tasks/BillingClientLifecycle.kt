package app.billing.tasks

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.api.PremiumUtils
import app.defaults.UserHelper
import app.repository.PremiumRepositoryImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.soltator.helpers.AnalysisLogger
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PremiumSubscription
import com.soltator.models.PurchaseState
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.usecase.PremiumUseCase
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

/**
 * Holds the app's one Play Billing client and the premium state read from it: the purchases the
 * store reports, the product details of the premium plans and the subscription the backend or a
 * purchase grants. A client that cannot connect (no Play Store) leaves the purchases empty, so
 * nothing counts as purchased.
 */
class BillingClientLifecycle(
    val context: Context,
    api: SoltatorGoRestInterface,
    private val tracker: AnalyticsTracker,
    val keyValueStore: KeyValueStore,
    private val analysis: AnalysisLogger
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    companion object {
        private const val TAG = "BillingClientLifecycle"

        /** Matches on the first product id of each purchase; a null sku or list gives null. */
        @JvmStatic
        fun findPurchaseBySku(sku: String?, purchases: List<Purchase>?): Purchase? =
            if (sku == null) null else purchases?.firstOrNull { it.products.firstOrNull() == sku }

        /** The backend's default account id, which is premium without a store purchase. */
        @JvmStatic
        fun isDefaultUser(userId: Long?): Boolean = userId == IMPR_TRACKING_CONTAINER_ID
    }

    // Separate launches run on Dispatchers.Default in no guaranteed order.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val premiumUseCase = PremiumUseCase(PremiumRepositoryImpl(api, keyValueStore), keyValueStore)

    var premiumPlans: List<PremiumPlan> = emptyList()

    var refreshJob: Job? = null

    /** The store's purchases, as last reported; empty until the client answers. */
    val plansState = MutableStateFlow<List<Purchase>>(emptyList())
    val purchasesState: StateFlow<List<Purchase>> = plansState.asStateFlow()

    /** The subscription the backend or a store purchase grants; null when there is none. */
    val skuDetailsState = MutableStateFlow<PremiumSubscription?>(null)
    val skuDetailsFlow: StateFlow<PremiumSubscription?> = skuDetailsState.asStateFlow()

    /** Product details by product id; null until queried, empty when none are published. */
    val productDetailsState = MutableStateFlow<Map<String, ProductDetails>?>(null)
    val productDetailsFlow: StateFlow<Map<String, ProductDetails>?> = productDetailsState.asStateFlow()

    /** The outcome of each purchase flow. */
    val events = MutableSharedFlow<PremiumPurchasedState>()
    val purchaseFlow: MutableSharedFlow<PremiumPurchasedState> get() = events

    private var billingClient: BillingClient? = null

    override fun onCreate(owner: LifecycleOwner) {
        startBillingConnection()
        // The saved subscription applies at once, before the store answers.
        applySubscription(PremiumUtils.getPremiumSubscription(keyValueStore))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val client = billingClient ?: return
        if (client.isReady) {
            client.endConnection()
        }
        billingClient = null
    }

    fun startBillingConnection() {
        val client = billingClient ?: BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (!client.isReady) {
            client.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing unavailable: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        refreshProductDetails()
        queryPurchases { purchases ->
            if (UserHelper.getUserId(keyValueStore) > 0L) {
                scope.launch { LinkSubscriptionOnAppLaunch(this@BillingClientLifecycle, purchases.firstOrNull())() }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.w(TAG, "Billing service disconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val state = if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                PurchaseState.USER_CANCELED
            } else {
                PurchaseState.UNSPECIFIED_STATE
            }
            scope.launch { events.emit(PremiumPurchasedState(state, null)) }
            return
        }
        purchases?.let { scope.launch { ProcessPurchases(this@BillingClientLifecycle, it)() } }
        scope.launch { LinkSubscription(purchases?.firstOrNull(), this@BillingClientLifecycle, PurchaseState.UNSPECIFIED_STATE)() }
        purchases?.firstOrNull()?.let { purchase ->
            val isPremiumMember = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            keyValueStore.putObject(isPremiumMember, "soltator_premium_member")
            analysis.setProperty(isPremiumMember.toString(), "soltator_premium_member")
            analysis.setProperty(PremiumUtils.purchaseTime(purchase), "days_since_premium_subscription")
            trackPremiumStatus(PremiumUtils.purchaseTime(purchase), purchase.purchaseTime.toString(), isPremiumMember)
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val code = ResultCodeHolder(billingResult.responseCode)
        when {
            code.isZero && productDetailsList.isEmpty() -> {
                Log.e(TAG, "onProductDetailsResponse: expected ${premiumPlans.size}, found none. "
                        + "Check that the requested products are published in the Play Console.")
                scope.launch { OnProductDetailsResponse(this@BillingClientLifecycle)() }
            }
            code.isZero -> scope.launch {
                OnProductDetailsResponseMap(this@BillingClientLifecycle, productDetailsList, premiumPlans.size)()
            }
            else -> Log.e(TAG, "onProductDetailsResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    /** The distinct store product ids of the premium plans. */
    fun getPremiumPlanIds(): List<String> =
        premiumPlans.mapNotNull { it.externalSubscriptionId }.distinct()

    fun queryProductDetails(productIds: List<String?>) {
        val products = productIds.filterNotNull().map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val client = billingClient
        if (products.isEmpty() || client == null) {
            return
        }
        if (!client.isReady) {
            onProductDetailsResponse(notReady(), emptyList())
            return
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), this)
    }

    /** The details of the first plan's product, or null while they are not loaded. */
    fun findProductDetailsForPlans(): ProductDetails? {
        val details = productDetailsState.value ?: return null
        val ids = getPremiumPlanIds()
        return if (ids.isEmpty()) null else details[ids.first()]
    }

    /** Starts a product details query when none are cached yet. */
    fun refreshProductDetails() {
        if (productDetailsFlow.value.isNullOrEmpty()) {
            val previous = refreshJob
            refreshJob = scope.launch {
                previous?.let { QueryProductDetails(this@BillingClientLifecycle)() }
                QueryProductDetailsCatch(this@BillingClientLifecycle)(this)
            }
        }
    }

    /** Opens the store's purchase sheet for the plan with this base plan id, if its details are loaded. */
    fun launchBillingFlow(activity: Activity, offerToken: String, basePlanId: String) {
        val plan = premiumPlans.firstOrNull { it.externalPlanId == basePlanId } ?: return
        val details = productDetailsState.value?.get(plan.externalSubscriptionId) ?: return
        val client = billingClient ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()))
            .setObfuscatedAccountId(UserHelper.getUserUuid(keyValueStore))
            .build()
        val result = client.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
        }
    }

    /**
     * Asks the store for the held subscriptions. A client that is not ready is asked to connect
     * and the listener gets an empty list.
     */
    fun queryPurchases(listener: (List<Purchase>) -> Unit) {
        val client = billingClient
        if (client == null || !client.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
            startBillingConnection()
            listener(emptyList())
            return
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                plansState.value = purchases
                listener(purchases)
            } else {
                listener(emptyList())
            }
        }
    }

    fun applySubscription(subscription: PremiumSubscription?) {
        val isPremiumMember = subscription?.isPremiumMember() ?: false
        val days = subscription?.daysSinceSubscription() ?: 0L
        keyValueStore.putObject(isPremiumMember, "soltator_premium_member")
        analysis.setProperty(isPremiumMember.toString(), "soltator_premium_member")
        analysis.setProperty(days, "days_since_premium_subscription")
        trackPremiumStatus(days, subscription?.activatedAt?.toString(), isPremiumMember)
    }

    /** The member tag is always set; the date and day tags only when known. */
    fun trackPremiumStatus(daysSinceSubscription: Long?, activatedOnDate: String?, isPremiumMember: Boolean) {
        tracker.setTag("soltator_premium_member", isPremiumMember.toString())
        activatedOnDate?.let { tracker.setTag("soltator_premium_registration_date", it) }
        daysSinceSubscription?.let { tracker.setTag("days_since_premium_subscription", it.toString()) }
    }

    private fun notReady(): BillingResult = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        .setDebugMessage("BillingClient is not ready")
        .build()
}
