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

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e0_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f0_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.u_2
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
 * Ties one billing client to a lifecycle owner. The connection opens in onCreate and closes in
 * onDestroy, and this object also receives the product-details, connection and purchase-update
 * callbacks.
 */
class PremiumBillingManager(
    private val context: Context,
    api: SoltatorGoRestInterface,
    private val tracker: AnalyticsTracker,
    private val keyValueStore: KeyValueStore,
    private val analysis: AnalysisLogger
): androidx.lifecycle.DefaultLifecycleObserver, k_2, d_2, j_2
{

    object SubscriptionUtils {

        fun matchesDefault(idFromSubscription: Long?): Boolean =
            idFromSubscription == IMPR_TRACKING_CONTAINER_ID
    }

    private companion object {
        const val TAG = "BillingClientLifecycle"

        /**
         * Matches only on the first product id of each purchase, so a multi-product purchase is
         * found only by its first id. A null list gives null.
         */
        private fun findPurchaseBySku(sku: String, purchases: List<Purchase>?): Purchase? =
            purchases?.firstOrNull { purchase ->
                purchase.b()[0] == sku
            }
    }

    private var refreshJob: Job? = null

    private var billingClient: c_2? = null

    // Work launched here runs on Dispatchers.Default, so separate launches have no guaranteed
    // order relative to each other.
    private val scope = CoroutineScope(
        c00.n_2.a() + Dispatchers.Default
    )

    private val premiumUseCase =
        PremiumUseCase(PremiumRepositoryImpl(api, keyValueStore), keyValueStore)

    private val plansState =
        MutableStateFlow(
            emptyList<PremiumPlan>()
        )
    // Read by getPremiumPlanIds and launchBillingFlow. It stays empty until assigned, and while
    // empty no ids are queried and no flow is launched.
    private var premiumPlans: List<PremiumPlan> = emptyList()

    private val productDetailsState =
        MutableStateFlow(
            null as Map<String, i_2>?
        )

    // getSkuDetailsFlow exposes this state, while findProductDetailsForPlans and launchBillingFlow
    // read productDetailsState instead. The two are separate and need not agree.
    private val skuDetailsState =
        MutableStateFlow(
            value = null as Map<String, i_2>?
        )

    private val events = MutableSharedFlow<Any>()

    private val skuDetailsFlow = skuDetailsState.asStateFlow()
    private val productDetailsFlow = productDetailsState.asStateFlow()

    // An empty list does nothing. Null ids are skipped, so a list like [null] still sends a query
    // with no products. If billingClient is null, nothing runs and no result callback fires.
    private fun queryProductDetails(skuList: List<String?>) {
        if (skuList.isNotEmpty()) {
            val products = l_2.a()

            val productList: MutableList<l_2.b_2> = ArrayList()

            skuList.forEach { productId ->
                if (productId != null) {
                    productList.add(
                        l_2.b_2.a().apply {
                            b(productId)
                            c()
                        }.a()
                    )
                }
            }

            products.b(productList)

            val client = billingClient
            if (client != null) {
                val params = products.a()
                // A client that is not ready reports u_2.h straight back through a(result, list)
                // with an empty list and makes no request.
                if (!client.b()) {
                    val result = u_2.h
                    client.f.a(c0.u_2.S(2, 7, result))
                    a(result, ArrayList())
                } else if (!client.p) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.")
                    val result = u_2.m
                    client.f.a(c0.u_2.S(20, 7, result))
                    a(result, ArrayList())
                } else if (client.g(f0_2(client, params, this), 30000L, g0_2(client, this), client.d()) == null) {
                    // The query could not be scheduled
                    val result = if (client.a != 0 && client.a != 3) {
                        u_2.f
                    } else {
                        u_2.h
                    }
                    client.f.a(c0.u_2.S(25, 7, result))
                    a(result, ArrayList())
                }
            }
        }
    }

    // Failure paths in queryProductDetails call this with an empty list and a non-OK result, so
    // they reach the logging branches and never the empty-list coroutine.
    override fun a(
        billingResult: f_2,
        productDetailsList: ArrayList<i_2>
    ) {
        val billingResultCode = ResultCodeHolder(billingResult.a)
        val debugMessage = billingResult.b
        if (billingResultCode.isOk()) {
            val expectedSkuDetailsCount = premiumPlans.size
            // An OK result with no details means none of the requested ids are published.
            // expectedSkuDetailsCount is only used in the log message.
            if (productDetailsList.isEmpty()) {
                scope.launch {
                    OnProductDetailsResponse()
                }
                Log.e(
                    TAG, "--- onProductDetailsResponse: Expected $expectedSkuDetailsCount"
                            + ", Found null ProductDetails. " + "Check to see if the products you requested are correctly " + "published in the Google Play Console."
                )
            } else {
                scope.launch {
                    OnProductDetailsResponseMap(
                        productDetailsList,
                        expectedSkuDetailsCount
                    )

                }
            }
        } else if (billingResultCode.isKnownState()) {
            Log.wtf(TAG, "onProductDetailsResponse: ${billingResultCode.describe()} $debugMessage")
        } else {
            Log.e(
                TAG,
                "onProductDetailsResponse: ${billingResultCode.describe()} $debugMessage"
            )
        }
    }

    override fun b(billingResult: f_2) {
        val responseCode = billingResult.b()
        when (responseCode) {
            // Only a 0 response triggers the refresh and the purchase query. Every other code is
            // ignored here.
            0 -> {
                refreshProductDetails()
                // The BillingClient is ready. You can query purchases here.
                queryPurchases { purchasesList ->
                    if (UserHelper.getUserId(keyValueStore) > 0L) {
                        val purchase = purchasesList.firstOrNull()
                        scope.launch {
                            LinkSubscriptionOnAppLaunch(
                                purchase
                            )
                        }
                    }
                }
            }
        }
    }

    override fun c() {
    }

    override fun d(billingResult: f_2, purchases: List<Purchase>?) {
        when (billingResult.a) {
            0 -> {
                // ProcessPurchases and LinkSubscription are separate launches on the default
                // dispatcher, so either may finish first. Do not rely on processing being done
                // before linking starts.
                purchases?.let { p ->
                    scope.launch {
                        ProcessPurchases(p)
                    }
                }
                val currentPurchase = purchases?.firstOrNull()
                // Runs even when purchases is null or empty, and then passes a null purchase with
                // UNSPECIFIED_STATE.
                scope.launch {
                    LinkSubscription(
                        currentPurchase = currentPurchase,
                        state = PurchaseState.UNSPECIFIED_STATE
                    )
                }
                purchases?.firstOrNull()?.let { purchase ->
                    val isPremiumMember = purchase.c() == 1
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

                        purchase.c()
                        val isActive = purchase.c() == 1
                        trackPremiumStatus(
                            PremiumUtils.purchaseTime(purchase),
                            purchase.d().formatDate("dd/MM/yyyy hh:mm:ss.SSS"),
                            isActive
                        )
                    }
                }
            }


            else -> {
                // Only code 1 reports USER_CANCELED. Code 5, code 7 and any other code all link a
                // null purchase with UNSPECIFIED_STATE and differ only in what they log.
                when (billingResult.a) {
                    1 -> scope.launch {
                        LinkSubscription(
                            currentPurchase = null,
                            state = PurchaseState.USER_CANCELED
                        )
                    }

                    5 -> {
                        Log.e(
                            TAG,
                            "onPurchasesUpdated: Developer error means that Google Play " + "does not recognize the configuration. If you are just getting started, " + "make sure you have configured the application correctly in the " + "Google Play Console. The product ID must match and the APK you " + "are using must be signed with release keys."
                        )
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                currentPurchase = null
                            )
                        }
                    }

                    7 -> {
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                currentPurchase = null
                            )
                        }
                    }

                    else -> {
                        Log.e(TAG, "onPurchasesUpdated: Something went wrong!")
                        scope.launch {
                            LinkSubscription(
                                state = PurchaseState.UNSPECIFIED_STATE,
                                currentPurchase = null
                            )
                        }
                    }
                }
            }
        }
    }

    fun getSkuDetailsFlow(): StateFlow<Map<String, i_2>?> {
        return skuDetailsFlow
    }

    fun getContext(): Context {
        return context
    }

    private fun getPremiumPlanIds(): List<String> {
        return try {
            // Plans sharing an id collapse to one, and null ids are dropped. Example: ids [a, a,
            // null, b, null] give [a, b].
            premiumPlans.toList().distinctBy { it.getExternalSubscriptionId() }
                .mapNotNull { it.getExternalSubscriptionId() }
        } catch (e: Throwable) {
            // Any failure is reported together with the current plan list, and callers then see no
            // ids instead of an exception.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("premiumPlans: $premiumPlans  error:${e.message}")
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }
    }

    // Returns details only for the first plan id. It gives null when details are not loaded, are
    // empty, there are no ids, or the first id has no entry.
    fun findProductDetailsForPlans(): i_2? {
        val productDetailsMap = productDetailsState.value
        if (productDetailsMap != null) {
            val productIds = getPremiumPlanIds()
            if (productDetailsMap.isNotEmpty() && productIds.isNotEmpty()) {
                return productDetailsMap[productIds.first()]
            }
        }
        return null
    }

    fun getProductDetailsFlow(): StateFlow<Map<String, i_2>?> {
        return productDetailsFlow
    }

    fun startBillingConnection() {
        billingClient = b_2.a(context).apply {
            c(this@PremiumBillingManager)
            b()
        }.a()
        // A connection is requested only while the new client reports not ready.
        if (billingClient?.b() == false) {
            billingClient?.c(this)
        }
    }

    // Returns silently, with no error callback, if no plan has this base plan id or if product
    // details are not loaded yet. The details are looked up by the plan's subscription id, not by
    // basePlanId.
    fun launchBillingFlow(activity: Activity, offerToken: String, basePlanId: String) {
        val currentPlan: PremiumPlan? =
            premiumPlans.firstOrNull { plan ->
                plan.getExternalPlanId() == basePlanId
            }
        val skuDetailsMap = productDetailsState.value
        val skuDetails = if (currentPlan == null || skuDetailsMap == null) {
            null
        } else {
            skuDetailsMap[currentPlan.getExternalSubscriptionId()]
        }

        val all = skuDetails == null

        if (all) return

        val productDetailsParamsList =
            listOf(
                e_2.b_2.a().apply {
                    c(skuDetails)
                    b(offerToken)
                }.a()
            )

        val flowParam = e_2.a().apply {
            c(productDetailsParamsList)
            // The user's UUID is set on the flow params. launchBillingFlow blocks the calling
            // thread for up to 5000 ms on the purchase request further down.
            b(UserHelper.getUserUuid(keyValueStore))
        }.a()

        val client = billingClient
        if (client != null) {
            // If this check fails, the failure is only logged with u_2.o, and client.e is never
            // called.
            if (client.d != null && (client.d.b as a0_2).a != null) {
                if (!client.b()) {
                    val result = u_2.h
                    client.f.a(c0.u_2.S(2, 2, result))
                    client.e(result)
                } else {
                    val skuDetailsList = flowParam.h()
                    val productParamsList = flowParam.i()
                    val oldSkuDetails = zzak.zza(skuDetailsList, null) as SkuDetails?
                    val productParams = zzak.zza(productParamsList, null) as e_2.b_2?
                    if (oldSkuDetails != null) {
                        SkuDetails.a()
                        throw NullPointerException()
                    }
                    // Requires at least one product entry. productParamsList here always holds the
                    // single entry built above.
                    val productId = productParams!!.b().b()
                    val productType = productParams.b().c()
                    // Checks run in a fixed order: subscriptions, extra params, multi-item, then
                    // product details. The first unsupported feature reports its result through
                    // client.e, and nothing is launched.
                    if (productType == "subs" && !client.i) {
                        zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                        val result = u_2.j
                        client.f.a(c0.u_2.S(9, 2, result))
                        client.e(result)
                    } else if (flowParam.k() && !client.k) {
                        zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                        val result = u_2.e
                        client.f.a(c0.u_2.S(18, 2, result))
                        client.e(result)
                    } else if (skuDetailsList.size > 1 && !client.o) {
                        zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                        val result = u_2.k
                        client.f.a(c0.u_2.S(19, 2, result))
                        client.e(result)
                    } else if (productParamsList.isNotEmpty() && !client.p) {
                        zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                        val result = u_2.m
                        client.f.a(c0.u_2.S(20, 2, result))
                        client.e(result)
                    } else {
                        val future: Future<*>?
                        val errorTag: Int
                        if (client.k) {
                            val pendingPurchasesEnabled = client.l
                            val alternativeBillingEnabled = client.s
                            val bundle = Bundle()
                            bundle.putString("playBillingLibraryVersion", client.b)
                            // flowParam.c() wins over flowParam.b(). A zero value is never
                            // written, so a missing key means neither was set.
                            if (flowParam.c() != 0) {
                                bundle.putInt("prorationMode", flowParam.c())
                            } else if (flowParam.b() != 0) {
                                bundle.putInt("prorationMode", flowParam.b())
                            }
                            if (!TextUtils.isEmpty(flowParam.d())) {
                                bundle.putString("accountId", flowParam.d())
                            }
                            if (!TextUtils.isEmpty(flowParam.e())) {
                                bundle.putString("obfuscatedProfileId", flowParam.e())
                            }
                            if (flowParam.j()) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList(
                                    "skusToReplace",
                                    ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                                )
                            }
                            if (!TextUtils.isEmpty(flowParam.f())) {
                                bundle.putString("oldSkuPurchaseToken", flowParam.f())
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null)
                            }
                            if (!TextUtils.isEmpty(flowParam.g())) {
                                bundle.putString("originalExternalTransactionId", flowParam.g())
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null)
                            }
                            if (pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true)
                            }
                            if (alternativeBillingEnabled) {
                                bundle.putBoolean("enableAlternativeBilling", true)
                            }
                            if (skuDetailsList.isNotEmpty()) {
                                val skuDetailsTokens = ArrayList<String>()
                                ArrayList<String>()
                                ArrayList<String>()
                                ArrayList<String>()
                                ArrayList<String>()
                                val skuIterator = skuDetailsList.iterator()
                                if (skuIterator.hasNext()) {
                                    skuIterator.next()
                                    SkuDetails.c()
                                    throw NullPointerException()
                                }
                                if (skuDetailsTokens.isNotEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                }
                                if (skuDetailsList.size > 1) {
                                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                    val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                    if (1 < skuDetailsList.size) {
                                        skuDetailsList[1]
                                        SkuDetails.a()
                                        throw NullPointerException()
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            } else {
                                // Capacity is size - 1, so this branch needs a non-empty
                                // productParamsList. With 3 entries, indexes 1 and 2 go into
                                // additionalSkus and index 0 is the primary product.
                                val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                                val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                                val detailsTokens = ArrayList<String>()
                                val offerTokens = ArrayList<String>()
                                val serializedDocIds = ArrayList<String>()
                                for (index in 0 until productParamsList.size) {
                                    val params = productParamsList[index] as e_2.b_2
                                    val details = params.b()
                                    if (details.f().isNotEmpty()) {
                                        detailsTokens.add(details.f())
                                    }
                                    // Each offer token stays at the same index as its product,
                                    // including the primary one.
                                    offerTokens.add(params.c())
                                    if (!TextUtils.isEmpty(details.g())) {
                                        serializedDocIds.add(details.g())
                                    }
                                    if (index > 0) {
                                        additionalSkus.add((productParamsList[index] as e_2.b_2).b().b())
                                        additionalSkuTypes.add((productParamsList[index] as e_2.b_2).b().c())
                                    }
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                if (detailsTokens.isNotEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens)
                                }
                                if (serializedDocIds.isNotEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                }
                                if (additionalSkus.isNotEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            }
                            // Offer-token lists need client.m support. Without it the launch stops
                            // here and reports u_2.l.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                val result = u_2.l
                                client.f.a(c0.u_2.S(21, 2, result))
                                client.e(result)
                                return
                            }
                            if (oldSkuDetails != null) {
                                SkuDetails.b()
                                throw NullPointerException()
                            }
                            val hasPackageName: Boolean
                            if (!TextUtils.isEmpty(productParams.b().e())) {
                                bundle.putString("skuPackageName", productParams.b().e())
                                hasPackageName = true
                            } else {
                                hasPackageName = false
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null)
                            }
                            val activityIntent = activity.intent
                            if (activityIntent == null) {
                                zzb.zzk("BillingClient", "Activity's intent is null.")
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                                bundle.putString("proxyPackage", proxyPackage)
                                try {
                                    bundle.putString(
                                        "proxyPackageVersion",
                                        client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                                    )
                                } catch (e: PackageManager.NameNotFoundException) {
                                    bundle.putString("proxyPackageVersion", "package not found")
                                }
                            }
                            // Billing API version requested from the service
                            val apiVersion = if (client.p && productParamsList.isNotEmpty()) {
                                17
                            } else if (client.n && hasPackageName) {
                                15
                            } else if (client.l) {
                                9
                            } else {
                                6
                            }
                            future = client.g(
                                com.android.billingclient.api.n_2(client, apiVersion, productId, productType, flowParam, bundle),
                                5000L, null, client.c
                            )
                            // errorTag is reported only when a non-zero response code comes with a
                            // null response bundle. Otherwise 23 is used.
                            errorTag = 78
                        } else {
                            future = client.g(
                                com.android.billingclient.api.o_2(client, productId, productType),
                                5000L, null, client.c
                            )
                            errorTag = 80
                        }
                        try {
                            // A null future means the request was never scheduled, and the failure
                            // is reported as u_2.h.
                            if (future == null) {
                                val result = u_2.h
                                client.f.a(c0.u_2.S(25, 2, result))
                                client.e(result)
                                return
                            }
                            // Waits on the calling thread for at most 5000 ms. A timeout or
                            // cancellation is reported as u_2.i, and any other exception as u_2.h.
                            val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                            val responseCode = zzb.zzb(response, "BillingClient")
                            val responseMessage = zzb.zzg(response, "BillingClient")
                            if (responseCode != 0) {
                                zzb.zzk("BillingClient", "Unable to buy item, Error response code: $responseCode")
                                val result = u_2.a(responseCode, responseMessage)
                                client.f.a(c0.u_2.S(if (response != null) 23 else errorTag, 2, result))
                                client.e(result)
                                return
                            }
                            // The buy intent is started through ProxyBillingActivity from the
                            // given activity. The purchase result then arrives later in d().
                            val intent = Intent(activity, ProxyBillingActivity::class.java)
                            intent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                            activity.startActivity(intent)
                        } catch (e: TimeoutException) {
                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                            val result = u_2.i
                            client.f.a(c0.u_2.S(4, 2, result))
                            client.e(result)
                            return
                        } catch (e: CancellationException) {
                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                            val result = u_2.i
                            client.f.a(c0.u_2.S(4, 2, result))
                            client.e(result)
                            return
                        } catch (e: Exception) {
                            zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                            val result = u_2.h
                            client.f.a(c0.u_2.S(5, 2, result))
                            client.e(result)
                            return
                        }
                        u_2.a
                    }
                }
            } else {
                client.f.a(c0.u_2.S(12, 2, u_2.o))
            }
        }
    }


    // Starts a product details query when none are cached yet
    fun refreshProductDetails() {
        if (productDetailsFlow.value.isNullOrEmpty()) {
            if (refreshJob?.isActive == true) {
                scope.launch {
                    QueryProductDetails()
                }
            }
            refreshJob = scope.launch { QueryProductDetailsCatch() }
        }
    }


    override fun onCreate(owner: LifecycleOwner) {
        startBillingConnection()

        // Restores the saved subscription state at startup, before any purchase update arrives.
        applySubscription(PremiumUtils.readSavedSubscription(keyValueStore))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val billingClient = billingClient
        // Only a ready client is torn down. A client that never connected is left as it is.
        if (billingClient != null && billingClient.b()) {
            billingClient.f.b(c0.u_2.V(12))
            try {
                if (billingClient.d != null) {
                    billingClient.d.h()
                }
                if (billingClient.h != null) {
                    billingClient.h.b()
                }
                // Unbinding needs both h and g. g is cleared in either case.
                if (billingClient.h != null && billingClient.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.")
                    billingClient.e.unbindService(billingClient.h)
                    billingClient.h = null
                }
                billingClient.g = null
                val executor = billingClient.t
                if (executor != null) {
                    executor.shutdownNow()
                    billingClient.t = null
                }
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // Runs in finally, so the client is marked as state 3 even if teardown throws.
                // Later queries that fail to schedule therefore report u_2.h.
                billingClient.a = 3
            }
        }
    }

    fun queryPurchases(listener: (List<Purchase>) -> Unit) {
        // Requesting a connection does not wait for it. The query below still runs, and on a
        // client that is not ready it reports u_2.h through the callback.
        if (billingClient?.b() != true) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")

            billingClient?.c(this)
        }

        // With a null billingClient, the listener is never invoked.
        billingClient?.let { billingClient ->
            val params = m_2.a().apply { b() }.a()
            val callback = ResultCallback(5, this, listener)
            val productType = params.b()
            if (!billingClient.b()) {
                val result = u_2.h
                billingClient.f.a(c0.u_2.S(2, 9, result))
                callback.c(result, zzaf.zzk())
            } else if (TextUtils.isEmpty(productType)) {
                zzb.zzk("BillingClient", "Please provide a valid product type.")
                val result = u_2.d
                billingClient.f.a(c0.u_2.S(50, 9, result))
                callback.c(result, zzaf.zzk())
            } else if (billingClient.g(
                    q_2(billingClient, productType, callback),
                    30000L,
                    e0_2(billingClient, callback),
                    billingClient.d()
                ) == null
            ) {
                // The query could not be scheduled
                val result = if (billingClient.a != 0 && billingClient.a != 3) {
                    u_2.f
                } else {
                    u_2.h
                }
                billingClient.f.a(c0.u_2.S(25, 9, result))
                callback.c(result, zzaf.zzk())
            }
        }
    }

    fun applySubscription(subscription: PremiumSubscription?) {
        // A null subscription records a non-member with 0 days, and no activation-date tag is set.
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
                subscription?.getActivatedAt()
                    ?.toString(),
                isPremiumMember
            )
        }
    }

    // The member tag is always set. The date and day tags are set only when their values are
    // non-null, so a null never clears an earlier tag.
    private fun trackPremiumStatus(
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

}
