/*
 * Runs checkout of a subscription plan by card or by Google Pay, and reports results through a
 * listener that is cast to SubscriptionPurchaseListener. Construction configures Stripe and a
 * Google Pay launcher, and its ready callback sets googlePayReady. handlePaymentState stores the
 * plan. For a card, it reuses a prefilled Stripe payment method id or creates a new one through
 * CreatePaymentMethodCoroutine. For Google Pay, it presents the launcher only when the amount,
 * currency and readiness allow it. Both card paths end in buildPurchaseOrderBody, which reads
 * plan.
 */
package com.soltator.checkout.activities

import app.model.search.AddressIntentData
import app.analytics.AnalyticsTracker
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import checkout.GooglePayHelper
import checkout.StripePaymentHelper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.CardParams
import com.soltator.checkout.R
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.restmanager.vivinomodels.CartBackend
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.checkout.payment.CardPaymentState
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.payment.GooglePayMethod

internal class PlusCheckoutHelper(val activity: AppCompatActivity) {

    interface Callback {
        fun onPurchaseOrder(result: SoltatorPlusPurchaseOrderBody)
        fun onSubscriptionFailed(message: String?)
        fun onSubscriptionSuccess(plus: PlusSubscription, check: Boolean)
    }

    val dispatcher = Dispatchers.IO
    private val merchantName = "Example Merchant"
    /**
     * Lazy, so StripePaymentHelper is built only when first read.
     */
    val stripeHelper = lazy { StripePaymentHelper(activity) }
    lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher
    var cardParams : CardParams? = null
    var plan : PlusSubscriptionPlan? = null
    /**
     * Set only by the launcher's ready callback; while false, handlePaymentState skips Google Pay.
     */
    var googlePayReady = false
    var listener : Callback? = null

    /**
     * Any exception from setUpGooglePay is dropped, which can leave googlePayReady false and
     * googlePayLauncher unassigned.
     */
    init {
        try {
            setUpGooglePay()
        } catch (ignore : Exception) {

        }
    }

    internal fun buildPurchaseOrderBody(
        paymentMethodId: String?,
        addressIntentData: AddressIntentData) : SoltatorPlusPurchaseOrderBody {

        // Prefers the new address map, then the update map, then an empty LinkedHashMap, so the
        // body never gets a null map; personal data follows the same order.
        val params = addressIntentData.mAddress ?: addressIntentData.mUpdateAddress ?: LinkedHashMap()
        val personalData = addressIntentData.mPersonalData ?: addressIntentData.mUpdatePerson ?: LinkedHashMap()

        // The amount is null unless handlePaymentState has stored a plan before this runs.
        val purchaseOrderBody =
            SoltatorPlusPurchaseOrderBody(personalData, params, paymentMethodId, plan?.totalAmount)
        return purchaseOrderBody
    }

    fun setUpGooglePay() {

        val env = GooglePayEnvironment.Production

        PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY))

        val merchantName = this@PlusCheckoutHelper.merchantName

        // Production config for country US with the merchant name, requesting a billing address in
        // Full format; the other boolean arguments are passed as given.
        val googlePayConfig = GooglePayPaymentMethodLauncher
            .Config(env,
                "US",
                merchantName, true,
                GooglePayPaymentMethodLauncher.BillingAddressConfig(true,
                    GooglePayPaymentMethodLauncher.BillingAddressConfig.Format.Full,
                    true)
                )

        // initialize Google Pay launcher
        val readyCallback = GooglePayPaymentMethodLauncher.ReadyCallback { isReady ->
            googlePayReady = isReady
        }

        // Completed results are handled on the IO dispatcher, off the caller's thread. Canceled
        // and failed results report failure to the listener directly, and a failure also logs the
        // error and shows a toast for its error code.
        val resultCallback = GooglePayPaymentMethodLauncher.ResultCallback { result ->
            if (result is GooglePayPaymentMethodLauncher.Result.Completed) {
                // Payment details produced by Google Pay is contained in
                // result.paymentMethod
                CoroutineScope(dispatcher).launch {
                    OnGooglePayResultCoroutine(result, this@PlusCheckoutHelper).run()
                }
            } else if (result == GooglePayPaymentMethodLauncher.Result.Canceled) {
                listener?.let {
                    (it as SubscriptionPurchaseListener).onSubscriptionFailed("Payment canceled by user")
                }
            } else if (result is GooglePayPaymentMethodLauncher.Result.Failed) {
                val TAG = CheckoutConstants.TAG
                Log.e(TAG, "onGooglePayResult: Failed ${result.error}")
                GooglePayHelper.showUnavailableToast(result.errorCode, activity)
                listener?.let {
                    (it as SubscriptionPurchaseListener).onSubscriptionFailed(result.error.message)
                }
            }
        }

        googlePayLauncher =
            GooglePayPaymentMethodLauncher(activity, googlePayConfig, readyCallback, resultCallback)
    }


    internal fun handlePaymentState(
        paymentState: CheckoutPaymentMethod?,
        addressIntentData: AddressIntentData?,
        addressFormat: AddressFormat?,
        plusSubscriptionPlan: PlusSubscriptionPlan
    ) {

        this.plan = plusSubscriptionPlan
        if (paymentState is CardPaymentState) {
            addressIntentData?.let {

                val stripePaymentMethodId : String? = addressFormat?.prefill?.billing?.customer?.stripePaymentMethodId

                // A null or empty prefilled id means a payment method is created from cardParams;
                // if cardParams is null too, nothing is reported.
                if (stripePaymentMethodId.isNullOrEmpty()) {
                    cardParams?.let {
                        activity.lifecycleScope.launch {
                            CreatePaymentMethodCoroutine.run(this@PlusCheckoutHelper, it, addressIntentData)
                        }
                    }
                } else {
                    // Re-reads the same non-empty id and reports a purchase order at once, without
                    // a Stripe call.
                    addressFormat?.prefill?.billing?.customer?.stripePaymentMethodId?.let { paymentMethodId ->
                        listener?.let {
                            val purchaseOrderBody = buildPurchaseOrderBody(paymentMethodId, addressIntentData)
                            (it as SubscriptionPurchaseListener).onPurchaseOrder(purchaseOrderBody)
                        }
                    }
                }
            }
        }
        else if (paymentState is GooglePayMethod) {
            // All three checks must hold; for example, a plan with amount 999 and currency USD
            // still only logs if the ready callback has not yet reported true.
            if (plusSubscriptionPlan.currencyCode?.currencyCode != null &&
                plusSubscriptionPlan.totalAmount != null &&
                googlePayReady) {

                // The non-null assertions rest on the checks above; totalAmount is converted with
                // toInt.
                googlePayLauncher.present(plusSubscriptionPlan.currencyCode!!.currencyCode, plusSubscriptionPlan.totalAmount!!.toInt())
            } else {
                val TAG = CheckoutConstants.TAG
                Log.e(TAG,"plusSubscriptionPlan not available or google pay is not ready!")
            }
        }
    }

    object TrackingHelper {
        /**
         * Tracks plan related analytics events
         */
        @JvmStatic
        fun trackPlusEvent(
            event: AnalyticsTracker.AnalyticsEvent?,
            extraArgs: Array<Serializable>,
            tracker: AnalyticsTracker,
            cartBackend: CartBackend?,
            plan: PlusSubscriptionPlan?
        ) {
            // Puts the plan id, amount, currency and cart id pairs before the extra arguments. A
            // null plan or cart turns the id into the string "null" through toString, while a null
            // amount or currency stays null.
            tracker.trackEvent(
                event,
                "Plus plan id", plan?.planId.toString(),
                "Amount", plan?.totalAmount?.toString(),
                "Currency code", plan?.currencyCode?.currencyCode,
                "Cart Id", cartBackend?.id.toString(),
                *extraArgs
            )
        }
    }
}
