/*
 * Shows a wine club's price tiers, FAQ list, first-box preview and payment section, then
 * subscribes the user by confirming a Stripe setup intent with either a card or Google Pay.
 * initViews reads the club, mixed case and tier from the intent and hands further work to a
 * background executor, while init builds the tier options and selects one; selectPriceTier must
 * set selectedOption before showPaymentSection and currencyCodeOrDefault can work. A card goes
 * through onPaymentMethodSetup, and Google Pay goes through continueIfValid, onActivityResult
 * request 4456 and handleGooglePayPayment. Both end in a setup intent confirmed with
 * wineClubPayment's client secret, whose outcome returns through onActivityResult to
 * onSetupIntentResult or onSetupIntentError on the UI thread.
 */
package com.soltator.checkout.activities

import app.checkout.ui.WineClubFaqAdapter
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import checkout.AsyncExecutor
import checkout.CheckoutFormController
import checkout.DeliveryPaymentSection
import app.model.search.AddressIntentData
import checkout.FooterHelper
import checkout.GooglePayHelper
import checkout.GooglePayHelper.GooglePayCallback
import checkout.MixedCaseSummaryBinder
import checkout.StripePaymentHelper
import com.google.android.gms.wallet.PaymentData
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.Address
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.soltator.CoreApplication
import com.soltator.checkout.R
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubOptions
import com.soltator.jsonModels.WineClubPayment
import com.soltator.jsonModels.address.AddressMappingField
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.SpannableTextView
import com.soltator.views.ViewUtils
import app.ui.decoration.DividerDecoration
import app.faq.WineClubFaq
import app.callbacks.PriceFormatter
import java.util.Currency
import java.util.concurrent.Executors
import json.JsonMapper
import app.locale.LocaleManager
import org.json.JSONException
import org.json.JSONObject
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.payment.GooglePayMethod

class WineClubOrderSummaryActivity : OrderSummaryBaseActivity() {
    lateinit var maximumPriceView: SpannableTextView
    /**
     * Read from the "wine_club_id" extra, 0 when absent; it is passed to analytics, the FAQ
     * adapter, the delivery section and the success screen.
     */
    @JvmField var wineClubId: Long = 0
    lateinit var paymentGroup: Group
    lateinit var faqRecyclerView: RecyclerView
    @JvmField var wineClub: WineClub? = null
    /**
     * Non-null only after Google Pay readiness succeeds in setupPaymentMethods;
     * refreshPaymentMethods reports it as "Google Pay enabled".
     */
    var googlePayItem: GooglePayMethod? = null
    /**
     * Index into wineClub.options, not a tier number: init passes it straight to selectPriceTier,
     * so it must be below the option count.
     */
    var priceTier: Int = 1
    /**
     * Set only by selectPriceTier; price, currency and analytics code dereference it with !!, so
     * those paths require a tier to have been selected.
     */
    @JvmField var selectedOption: WineClubOptions? = null
    @JvmField var mixedCase: MixedCaseWithCosts? = null
    lateinit var firstBoxView: View
    lateinit var maximumPriceContainer: View
    lateinit var paymentInfoView: TextView
    lateinit var maximumPriceDescription: TextView
    /**
     * Assigned only in initViews when the intent carries club data; on the other path the activity
     * finishes without it.
     */
    lateinit var stripeFlow: StripePaymentHelper
    /**
     * Card details returned for request codes 1003 or 1004; when set, onPaymentMethodSetup builds
     * a new Stripe payment method from it instead of using a prefilled one.
     */
    var pendingCard: PaymentMethodCreateParams.Card? = null
    /**
     * Holds the client secret every setup intent confirmation needs; when it is null, the card and
     * Google Pay paths show an error toast.
     */
    @JvmField var wineClubPayment: WineClubPayment? = null

    override fun getLayoutResId(): Int =
        R.layout.activity_wine_club_order_summary

    override val shippingCountry: String
        get() = ApiClient.getCountryCode()

    override fun getCartBackend(): CartBackend? {
        return null
    }

    public override fun initViews(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Club data comes from either the extra or a data URI; any other intent closes the screen
        // at once.
        if (intent != null && (intent.hasExtra("wine_club_id") || intent.getData() != null)) {
            val extras = intent.getExtras()!!
            wineClubId = extras.getLong("wine_club_id", 0)
            wineClub = extras.getSerializable("wine_club") as WineClub?
            mixedCase = extras.getSerializable("mixed_case") as MixedCaseWithCosts?
            priceTier = extras.getInt("price_tier", 1)
            stripeFlow = StripePaymentHelper(this)

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar

            if (actionBar != null) {
                actionBar.setElevation(0f)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setTitle(R.string.join_the_club)
            }

            ViewUtils.setActionBarTypeface(this, toolbar)

            paymentGroup = findViewById<Group>(R.id.price_payment_group)
            maximumPriceView = findViewById<SpannableTextView>(R.id.maximum_price_average)
            faqRecyclerView = findViewById<RecyclerView>(R.id.wine_club_faq_recycler_view)
            firstBoxView = findViewById(R.id.your_first_box)
            maximumPriceContainer = findViewById(R.id.maximum_price_container)
            paymentInfoView = findViewById(R.id.payment_container_info)
            maximumPriceDescription = findViewById(R.id.maximum_price_container_description)

            // A club passed in the intent hides the maximum price block, which in turn stops init
            // from filling its description at 259.
            if (wineClub != null) {
                maximumPriceContainer.setVisibility(View.GONE)
            }

            Executors.newSingleThreadExecutor().execute(app.dispatch3.SwitchRunnable(this, 21))
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Creates the price tier options, selects the one for [priceTier] and sets up the FAQ list,
     * the first box summary and the payment section.
     */
    fun init() {
        AsyncExecutor.populateOptions(
            findViewById<ViewGroup>(R.id.container),
            wineClub!!.options,
            1,
            { position -> selectPriceTier(position) }
        )
        // Runs after the option views exist; it sets selectedOption, which showPaymentSection at
        // 245 needs to build the delivery section.
        selectPriceTier(priceTier)
        paymentGroup.visibility = View.VISIBLE
        val displayedFaqItems = ArrayList<WineClubFaq>()
        displayedFaqItems.add(WineClubFaq.HOW_DOES_IT_WORK)
        displayedFaqItems.add(WineClubFaq.WHAT_IS_MY_TASTE_PROFILE)
        // The box preview question is listed only when a mixed case came with the intent, matching
        // the first-box binding at 242.
        if (mixedCase != null) {
            displayedFaqItems.add(WineClubFaq.HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES)
        }
        displayedFaqItems.add(WineClubFaq.CAN_I_CHOSE_MY_WINES)
        displayedFaqItems.add(WineClubFaq.WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE)
        val wineClubFaqAdapter = WineClubFaqAdapter(
            displayedFaqItems,
            wineClubId
        )
        faqRecyclerView.adapter = wineClubFaqAdapter
        val dividerDecoration = DividerDecoration(this)
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_smoke_bright)!!)
        faqRecyclerView.addItemDecoration(dividerDecoration)
        if (mixedCase != null) {
            MixedCaseSummaryBinder.bind(mixedCase!!, firstBoxView, selectedOption)
        }
        showPaymentSection()

        wineClub?.let { club ->
            if (club.options != null && club.options.isNotEmpty()) {
                // The payment info text always uses the first option's send interval, whichever
                // tier is selected.
                val firstOption = club.options[0]

                if (firstOption.sendBoxInterval != null) {
                    val res = resources
                    val paymentInfoText = res.getString(R.string.wine_club_payment_info, firstOption.sendBoxInterval)
                    paymentInfoView.text = paymentInfoText
                }
            }
        }

        if (maximumPriceContainer.visibility == View.VISIBLE) {
            AsyncExecutor.setClubText(maximumPriceDescription, R.string.wine_club_price_description, wineClub)
        }
    }

    /**
     * Tracks the successful signup with the selected method's title and price, then opens the
     * success screen with the address format and data, and closes this one.
     */
    override fun onOrderConfirmed(couponCode: String?) {
        val paymentMethod = paymentMethodAdapter.selectedPaymentMethod
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
            "Club ID", wineClubId,
            "Payment", getString(paymentMethod!!.titleRes),
            "Price", selectedOption!!.price,
            "Type", "Success subscription"
        )

        val startIntent = Intent(this@WineClubOrderSummaryActivity, WineClubSubscriptionSuccessActivity::class.java)
        startIntent.putExtra("wine_club_id", wineClubId)
        startIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat)
        startIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData)

        val costs = mixedCase
        // The mixed case currency wins when present; otherwise currencyCodeOrDefault is used. For
        // example, with no mixed case and an option currency of EUR, "EUR" is sent.
        val currencyCode = if (costs != null && costs.currencyCode != null) costs.currencyCode.currencyCode else currencyCodeOrDefault
        startIntent.putExtra("CurrencyCode", currencyCode)
        // The mixed case and selected option go to the success screen only together, and only when
        // a preview exists.
        if (mixedCase != null) {
            startIntent.putExtra("mixed_case", mixedCase)
            startIntent.putExtra("ARG_SELECTED_OPTION", selectedOption)
        }
        startActivity(startIntent)
        supportFinishAfterTransition()
    }

    /** The address data the base activity keeps; set from the intent in onCreate. */
    val addressIntentData: AddressIntentData get() = addressData!!

    /** The delivery section whose address the order uses. */
    val addressForm: DeliveryPaymentSection get() = checkoutFormHelper!!

    fun getCurrencyCode(): String = currencyCodeOrDefault

    val currencyCodeOrDefault: String
        get() {
            // Falls back to the currency of the current app locale when the option has no currency
            // code.
            val currency = selectedOption!!.currencyCode ?: Currency.getInstance(LocaleManager.getInstance().locale)
            return currency.currencyCode
        }

    override fun onCheckoutStarted() = app.listeners.CallbackRouter(this, 0).onSuccess()

    override fun onCheckoutFinished() {
    }

    override fun showPlaceOrderButton() {
    }

    override fun onCheckoutReady() {
    }

    /**
     * Opens a tab screen from the intent factory and closes this one; the failed-payment footer
     * calls it as its retry action.
     */
    override fun retryPayment() {
        startActivity(intentFactory.createTabIntent(4, this))
        supportFinishAfterTransition()
    }

    override fun onPaymentFailed() {
        FooterHelper.showFooter(footerContainer, { retryPayment() })
    }

    /**
     * Three cases: a freshly entered card is turned into a payment method with billing details;
     * otherwise a prefilled customer card is confirmed by its stored id; any other prefilled
     * method type is only logged.
     */
    override fun onPaymentMethodSetup(j: CheckoutPaymentMethod?) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
            "Club ID", wineClubId,
            "Type", "Price and payment",
            "Payment method", "Card",
            "Action",
            "Subscribe"
        )
        showLoading()

        if (pendingCard != null) {
            // Only the price is given; the other order detail arguments are left empty or null.
            j!!.setOrderDetails(java.math.BigDecimal.valueOf(selectedOption!!.price), null, "", null)
            val format = addressFormat
            // With no billing map, an empty one is used, so every billing detail below becomes
            // null rather than failing.
            val fields = addressData!!.billingAddress ?: HashMap()
            // Each field is read in two steps: the address format gives the key for a mapping
            // field, and that key is looked up in the billing map.
            val address = Address.Builder()
                .setState(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STATE)])
                .setCity(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.CITY)])
                .setCountry(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.COUNTRY_CODE)])
                .setPostalCode(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.POSTAL_CODE)])
                .setLine1(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STREET)])
                .setLine2(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STREET2)])
                .build()
            val billingDetails = PaymentMethod.BillingDetails.Builder()
                .setAddress(address)
                .setEmail(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.EMAIL_ADDRESS)])
                .setName(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.NAME)])
                .setPhone(fields[checkout.GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.PHONE_NUMBER)])
                .build()
            val paymentMethodParams = PaymentMethodCreateParams.create(
                pendingCard!!,
                billingDetails
            )

            // Without a setup intent to confirm, the screen shows an error and closes instead of
            // hanging in the loading state.
            if (wineClubPayment != null) {
                stripeFlow.confirmSetupIntent(paymentMethodParams, wineClubPayment!!.clientSecret)
            } else {
                CoreApplication.showToast(R.string.error)
                supportFinishAfterTransition()
            }
        } else if (com.soltator.jsonModels.address.PaymentMethod.CARD == addressFormat!!.prefill.billing.customer.stripePaymentMethodType) {
            if (wineClubPayment != null) {
                val paymentMethodId = addressFormat!!.prefill.billing.customer.stripePaymentMethodId
                val clientSecret = wineClubPayment!!.clientSecret
                val confirmParams = ConfirmSetupIntentParams.create(paymentMethodId, clientSecret)
                val activity = stripeFlow.activity
                // Stripe is configured with the publishable key before the call, because the
                // confirmation goes straight to the Stripe instance and not through the helper.
                PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY))
                stripeFlow.getStripe().confirmSetupIntent(activity, confirmParams)
            }
        } else {
            Log.w(TAG, "stripePaymentMethodType is not of type CARD - ignoring...")
        }
    }

    override fun continueIfValid() {
        // Only Google Pay takes the custom path; every other method uses the base validation.
        if (paymentMethodAdapter.selectedPaymentMethod !is GooglePayMethod) return super.continueIfValid()
        showLoading()
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
            "Club ID", wineClubId, "Type",
            "Price and payment",
            "Payment method", "Google Pay",
            "Action", "Subscribe"
        )
        try {
            // Requests Google Pay payment data for the selected tier's price and currency; the
            // result comes back to onActivityResult with request code 4456.
            GooglePayHelper.launchLoadPaymentData(
                this,
                GooglePayHelper.createPaymentDataRequest(
                    java.math.BigDecimal.valueOf(selectedOption!!.price),
                    selectedOption!!.currencyCode,
                    "Example Merchant",
                    getString(R.string.STRIPE_PUBLISHABLE_KEY)
                )
            )
        } catch (e: JSONException) {
            Log.e(TAG, "JSONException", e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A card result only stores the card; control then falls through to the Stripe setup
            // check and the base handler below.
            1003, 1004 -> if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                    "card"
                )
            ) {
                pendingCard = data.getParcelableExtra("card")
            }
            4456 -> {
                try {
                    // The same payment data JSON feeds two things: Stripe create params for
                    // confirmation, and the mapped Google payment method model.
                    val paymentData = PaymentData.getFromIntent(data!!)
                    val jsonObject = JSONObject(paymentData!!.toJson())
                    val paymentMethodCreateParams =
                        PaymentMethodCreateParams.createFromGooglePay(jsonObject)
                    val googlePaymentItem = JsonMapper.INSTANCE.fromJson(
                        GooglePaymentMethod::class.java,
                        jsonObject.toString()
                    )
                    val googlePayItem = GooglePayMethod()
                    // The order body is replaced with empty shipping and payment address maps
                    // before the payment is handled.
                    purchaseOrderBody = PurchaseOrderBody()
                    purchaseOrderBody!!.shipping.fullAddress = HashMap()
                    purchaseOrderBody!!.payment.fullAddress = HashMap()

                    // Handled on a new single-thread executor; handleGooglePayPayment posts its UI
                    // work back to the main thread.
                    Executors.newSingleThreadExecutor().execute {
                        handleGooglePayPayment(googlePayItem, googlePaymentItem, paymentMethodCreateParams)
                    }
                } catch (e: Exception) {
                    // Any failure while parsing the Google Pay result is logged and the loading
                    // state is cleared so the user can retry.
                    Log.e(TAG, "Exception", e)
                    hideLoading()
                }

                // Returning here keeps a Google Pay result away from the Stripe setup check and
                // the base handler.
                return
            }
            else -> {}
        }

        // For the remaining request codes, Stripe decides whether this is a setup intent result;
        // both callbacks are moved to the UI thread because they update views.
        stripeFlow.getStripe().onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
            override fun onSuccess(setupIntentResult: SetupIntentResult) {
                runOnUiThread { onSetupIntentResult(setupIntentResult) }
            }

            override fun onError(e: Exception) {
                runOnUiThread { onSetupIntentError(e) }
            }
        })

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.support, menu)
        // The support item opens the FAQ through its own click listener; returning true makes the
        // menu show.
        menu.findItem(R.id.action_support).setOnMenuItemClickListener(FaqMenuItemClickListener(this))
        return true
    }

    @Synchronized
    override fun onAddressChecked(j: CheckoutPaymentMethod?, isNewUser: Boolean) {
        var isNewUser = isNewUser
        // The new-user flag is cleared only when every link of the prefill chain exists and its
        // Stripe method type is set to something other than CARD; a missing link or type keeps the
        // flag as passed.
        if (addressFormat != null && addressFormat!!.prefill != null && addressFormat!!.prefill
                .billing != null && addressFormat!!.prefill.billing.customer != null && addressFormat!!.prefill
                .billing.customer.stripePaymentMethodType != null && com.soltator.jsonModels.address.PaymentMethod.CARD != addressFormat!!.prefill
                .billing.customer.stripePaymentMethodType
        ) {
            // Ignore parameter if Stripe payment method type is not a card.
            isNewUser = false
        }
        super.onAddressChecked(j, isNewUser)
        // The order total stays hidden on this screen after every address check.
        setOrderTotalVisible(false)

        if (isNewUser) {
            // New users see the activate subscription label; existing users keep the base label.
            continueButton.setText(R.string.activate_subscription)
        }
    }

    @Synchronized
    override fun refreshPaymentMethods() {
        // The payment section is rebuilt after each refresh so it reflects the current address
        // format and option.
        super.refreshPaymentMethods()
        showPaymentSection()

        // Analytics label: "None" without billing data or a customer, "Full" when the customer's
        // saved method is a card, and "Partial-Shipping" for any other type.
        var prefill = "None"
        if (CheckoutFormController.hasBilling(addressFormat)) {
            val customer = addressData!!.customer
            if (customer != null) {
                prefill =
                    if (com.soltator.jsonModels.address.PaymentMethod.CARD == customer.stripePaymentMethodType) "Full" else "Partial-Shipping"
            }
        }

        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
            "Club ID", wineClubId,
            "Type", "Price and payment",
            "Google Pay enabled", googlePayItem != null,
            "Prefill", prefill,
            "Preview present", mixedCase != null
        )
    }

    override fun setupGooglePay() {
        googlePayStub.setLayoutResource(R.layout.subscribe_with_googlepay_button)
    }

    override fun setupPaymentMethods() {
        // The card method is always added first; Google Pay, if ready, is inserted at index 0 and
        // so appears above it.
        paymentMethodAdapter.addPaymentMethod(cardPaymentState)
        // The readiness check is asynchronous, so refreshPaymentMethods runs at 526 right away and
        // again from whichever callback fires.
        if (GooglePayHelper.isPaymentMethodSupported(ApiClient.getCountryCode())) {
            GooglePayHelper.checkReadyToPay(
                this,
                object : GooglePayCallback {
                    override fun onSuccess() {
                        val item = GooglePayMethod()
                        googlePayItem = item
                        paymentMethodAdapter.items.add(0, item)
                        paymentMethodAdapter.notifyItemInserted(0)
                        refreshPaymentMethods()
                    }

                    override fun onFailure() {
                        refreshPaymentMethods()
                    }
                }
            )
        }
        refreshPaymentMethods()
    }

    /**
     * Selects the wine club option at [position] and shows its average price and order total.
     */
    fun selectPriceTier(position: Int) {
        // Every tier change, including the initial selection from init, is tracked as a price tier
        // action.
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
            "Club ID", wineClubId,
            "Type", "Price and payment",
            "Action", "Price tier"
        )
        selectedOption = wineClub!!.options[position]
        maximumPriceView.setText(
            getString(
                R.string.wine_club_maximum_average,
                PriceFormatter.format(selectedOption!!.averagePrice, selectedOption!!.currencyCode)
            )
        )
        val price = selectedOption!!.price
        // A null price leaves the order total null; any coupon is cleared on each tier change, so
        // a discount never carries over between tiers.
        paymentMethodAdapter.orderTotal = price?.let { java.math.BigDecimal.valueOf(it) }
        paymentMethodAdapter.coupon = null
        paymentMethodAdapter.couponCode = ""
    }

    @Synchronized
    fun showPaymentSection() {
        // The section is built only once the club, a selected option and the address format all
        // exist; each call replaces the previous delivery section.
        if (wineClub != null && selectedOption != null && addressFormat != null) {
            checkoutFormHelper = DeliveryPaymentSection(
                this,
                ApiClient.getCountryCode(),
                currencyCodeOrDefault,
                null,
                wineClubId,
                addressFormat,
                addressContainer,
                addressData,
                "Review order",
                true,
                remoteConfig
            )
            // addressForm's getter dereferences checkoutFormHelper with !!, so it relies on this
            // branch having run at least once.
            checkoutFormHelper!!.updateView(true)
        }
    }

    override fun onOrderBody(body: PurchaseOrderBody) {
    }

    override fun onCheckoutStart() {
    }

    /** Carries this screen to the subscribe step that follows a confirmed setup intent. */
    class WineClubSubscribeCallback(@JvmField val outer: WineClubOrderSummaryActivity)

    /** A confirmed setup intent subscribes the user to the club; see TaskDispatcher kind 15. */
    fun onSetupIntentResult(result: SetupIntentResult) {
        app.dispatch3.TaskDispatcher(15, WineClubSubscribeCallback(this), result).run()
    }

    /** A payment step's result code: anything but RESULT_OK takes the failed-payment path. */
    fun onPaymentResult(status: Int) {
        if (status != android.app.Activity.RESULT_OK) {
            onPaymentFailed()
        }
    }

    /**
     * Runs on the UI thread through the Stripe callback at 445; it clears the loading state and
     * shows Stripe's message, or a generic error when there is none.
     */
    fun onSetupIntentError(e: Exception) {
        Log.e(TAG, "setup intent failed", e)
        hideLoading()
        CoreApplication.showToast(e.message ?: getString(R.string.error))
    }

    /**
     * Confirms the club's setup intent with the Google Pay card. Runs off the UI thread; the
     * confirmation itself starts on the UI thread.
     */
    fun handleGooglePayPayment(googlePayItem: GooglePayMethod, googlePaymentItem: GooglePaymentMethod?,
                               params: PaymentMethodCreateParams) {
        // The payment is read on the calling background thread before the UI work is posted; the
        // toast and the confirmation both run on the main thread.
        val payment = wineClubPayment
        runOnUiThread {
            if (payment == null) {
                hideLoading()
                CoreApplication.showToast(getString(R.string.error))
            } else {
                // The address data records Google Pay as the payment method before the setup
                // intent is confirmed with the Google Pay params.
                addressData?.paymentMethod = googlePayItem
                stripeFlow.confirmSetupIntent(params, payment.clientSecret)
            }
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
        /**
         * Log tag used for the payment and Google Pay warnings and errors above.
         */
        private const val TAG = "WineClubOrderSummaryActivity"
    }
}
