/*
 * Base activity for the order summary step of checkout: subclasses supply the layout, cart,
 * shipping country and the hooks for each checkout stage, and this class wires the shared views,
 * payment method list, Google Pay button and legal footer around them. On creation it requests the
 * address format through the view model; the result enables payment methods and asks the selected
 * method to check the address, which calls back into onAddressChecked to switch between Google
 * Pay, a continue button and a place order button. Results from the address screens and Google Pay
 * are merged into addressData and the address format's prefill before the selected method is
 * checked again. Order status events arrive over EventBus only between onStart and onStop, and a
 * pending external payment is retried on resume until a return link clears it.
 */
package com.soltator.checkout.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.soltator.activities.BaseActivity
import com.soltator.activities.WebViewActivity
import com.soltator.checkout.R
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.VoucherCodeStore
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.PurchaseOrderFull
import com.soltator.jsonModels.Status
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Prefill
import com.soltator.jsonModels.address.PrefillBase
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.FancyPriceView
import com.soltator.views.SpannableTextView
import app.checkout.ui.PaymentMethodAdapter
import app.model.search.AddressIntentData
import checkout.CheckoutRouter
import checkout.DeliveryPaymentSection
import checkout.GooglePayHelper
import checkout.LegalFooter
import app.events.StatusMessage
import app.checkout.payment.CardPaymentState
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.payment.GooglePayMethod
import checkout.viewmodels.OrderSummaryViewModel
import checkout.viewmodels.PrefillCallback
import wallet.ResolveStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements both payment method callbacks itself, so the adapter and each payment method report
 * address checks and errors straight to this activity; the abstract members are hooks that the
 * flow below calls at fixed points.
 */
abstract class OrderSummaryBaseActivity : BaseActivity(), CheckoutPaymentMethod.AddressCheckListener, CheckoutPaymentMethod.PaymentCallback {
    abstract fun getLayoutResId(): Int
    abstract fun initViews(savedInstanceState: Bundle?)
    abstract fun getCartBackend(): CartBackend?
    abstract val shippingCountry: String?
    abstract fun setupPaymentMethods()
    /**
     * Called from continueIfValid, but only after LegalFooter.requireAccepted lets the flow
     * through.
     */
    abstract fun onCheckoutStarted()
    abstract fun onCheckoutFinished()
    /**
     * Called only from onAddressChecked for a non Google Pay method whose address check passed,
     * just before the continue button is relabelled as place order.
     */
    abstract fun showPlaceOrderButton()
    abstract fun setupGooglePay()
    abstract fun onPaymentFailed()
    /**
     * Receives the status event's message as the order id, for both New and Confirmed statuses.
     */
    abstract fun onOrderConfirmed(orderId: String?)
    /**
     * Called for any status other than New, Confirmed or Cancelled, and from onResume while
     * isAwaitingPaymentReturn is still true.
     */
    abstract fun retryPayment()
    abstract fun onCheckoutReady()
    abstract fun onCheckoutStart()
    /**
     * Bound as the place order click action in onAddressChecked, with the method whose address
     * check succeeded.
     */
    abstract fun onPaymentMethodSetup(method: CheckoutPaymentMethod?)

    @JvmField var isDeliveryVisible = false
    var flag = false
    lateinit var viewModel: OrderSummaryViewModel
    /**
     * Stays null until a successful prefill result; refreshPaymentMethods enables all methods only
     * when it is set.
     */
    @JvmField var addressFormat: AddressFormat? = null
    /**
     * Not assigned in this class, so a subclass must set it before any address check result
     * arrives, because onAddressChecked dereferences it with !!.
     */
    var checkoutFormHelper: DeliveryPaymentSection? = null
    /**
     * Several paths use this with !!, so it must be non-null; onCreate can leave it null only when
     * the extras hold the key with a null value.
     */
    @JvmField var addressData: AddressIntentData? = null
    lateinit var errorDialog: AlertDialog
    /**
     * The adapter's selectedPaymentMethod is the one source of the current method for the buttons,
     * activity results and refreshes below.
     */
    @JvmField val paymentMethodAdapter = PaymentMethodAdapter()
    lateinit var googlePayStub: ViewStub
    lateinit var continueButton: TextView
    lateinit var addressContainer: View
    lateinit var googlePayButtonContainer: View
    lateinit var googlePayButton: ImageView
    lateinit var orderTotalView: FancyPriceView
    lateinit var orderTotalLabel: TextView
    lateinit var paymentMethodsList: RecyclerView
    lateinit var footerContainer: ViewGroup

    /**
     * Throws if no method is selected; it rebinds continueClickListener because onAddressChecked
     * may have replaced the click action with the place order action.
     */
    fun updateContinueButton() {
        val method = paymentMethodAdapter.selectedPaymentMethod
        continueButton.text = getString(R.string.continue_with_, getString(method!!.titleRes))
        continueButton.setOnClickListener(continueClickListener)
    }

    /**
     * Atomic flag: while true, every onResume calls retryPayment; a new intent with the payment
     * return scheme sets it back to false.
     */
    val isAwaitingPaymentReturn = AtomicBoolean()
    lateinit var agreementTextView: SpannableTextView

    lateinit var cardPaymentState: CardPaymentState

    /**
     * Order matters: initViews runs before initViewsRef, so subclass view setup must not read the
     * lateinit views bound there, and paymentCallback is set before loadUserPrefill starts the
     * request whose result drives the methods.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this).get(OrderSummaryViewModel::class.java)

        initViews(savedInstanceState)
        initStripe()
        cardPaymentState = CardPaymentState()
        initLoadingAndErrorViews()
        initViewsRef()

        agreementTextView = requireViewById(R.id.i_agree)
        voucherCodeStore = VoucherCodeStore(preferences)
        setupGooglePay()
        // The Google Pay button views only exist after this inflate, so they are looked up
        // afterwards.
        googlePayStub.inflate()

        googlePayButtonContainer = requireViewById(R.id.google_pay_button)
        googlePayButton = requireViewById(R.id.googlepay_btn)
        googlePayButtonContainer.setOnClickListener { continueIfValid() }

        // Address data comes from the launching intent when present; otherwise checkout starts
        // from an empty AddressIntentData.
        val args = intent.extras
        addressData =
                if (args != null && args.containsKey("ARG_ADDRESS_INTENT_DATA")) {
                    args.getSerializable("ARG_ADDRESS_INTENT_DATA") as AddressIntentData?
                } else {
                    AddressIntentData()
                }

        // Kept in a field so updateContinueButton can restore this action after the place order
        // action replaced it.
        continueClickListener = View.OnClickListener { continueIfValid() }
        continueButton.setOnClickListener(continueClickListener)

        paymentMethodsList.adapter = paymentMethodAdapter
        setupPaymentMethods()

        paymentMethodAdapter.paymentCallback = this
        loadUserPrefill()

        GooglePayHelper.prepare(this, shippingCountry, null)
    }

    /**
     * One dialog instance is built here and reused by showErrorDialog; its OK button also hides
     * the loading view.
     */
    private fun initLoadingAndErrorViews() {
        errorDialog = AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setNegativeButton(android.R.string.ok) { _, _ -> hideLoading() }
                .create()
    }

    /**
     * requireViewById throws if the layout from getLayoutResId lacks any of these ids, so every
     * subclass layout must contain them all.
     */
    private fun initViewsRef() {
        continueButton = requireViewById(R.id.continue_flow)
        footerContainer = requireViewById(R.id.footer_container)
        loadingView = requireViewById(R.id.loading)
        paymentMethodsList = requireViewById(R.id.payment_methods)
        googlePayStub = requireViewById(R.id.google_pay)
        addressContainer = requireViewById(R.id.content_delivery_payment_container)
        orderTotalView = requireViewById(R.id.order_total)
        orderTotalLabel = requireViewById(R.id.lbl_order_total)
    }

    /**
     * Sets the Stripe PaymentConfiguration once with the publishable key read from the views
     * module's string resources.
     */
    private fun initStripe() {
        val context = applicationContext
        val publishKey = context.getString(com.soltator.views.R.string.STRIPE_PUBLISHABLE_KEY)
        PaymentConfiguration.init(context, publishKey)
        Stripe(
                context, context.getString(com.soltator.views.R.string.STRIPE_PUBLISHABLE_KEY)
        )
    }

    /**
     * Final, so subclasses cannot react to payment method errors; the error is only logged.
     */
    final override fun onError() {
        Log.e("OrderSummaryBaseActivity", "onError")
    }

    lateinit var continueClickListener: View.OnClickListener
    lateinit var loadingView: View
    var voucherCodeStore: VoucherCodeStore? = null

    /**
     * Final; the voucher reminder is dismissed before the base class tears the activity down.
     */
    public final override fun onDestroy() {
        voucherCodeStore?.dismissReminder()
        super.onDestroy()
    }

    /**
     * Shows the loading view, requests the address format for the shipping country, or for
     * ApiClient's country code when it is null, and observes the view model's result. Any
     * non-success result keeps the previous addressFormat, but the methods are still refreshed and
     * loading is hidden, so the spinner does not stay up after a failed request.
     */
    open fun loadUserPrefill() {
        showLoading()
        val countryCode = shippingCountry ?: ApiClient.getCountryCode()
        viewModel.api.getAddressFormat(countryCode).enqueue(PrefillCallback(viewModel))

        viewModel.prefillResult.observe(this) { result ->
            val format = (result as? com.soltator.helpers.Result.Success<AddressFormat>)?.body
            if (format != null) {
                addressFormat = format
                paymentMethodAdapter.addressFormat = format
            }
            refreshPaymentMethods()
            hideLoading()
        }
    }

    open fun showLoading() {
        synchronized(this) {
            loadingView.visibility = View.VISIBLE
        }
    }

    open fun hideLoading() {
        synchronized(this) {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * When the cart requires delivery instructions and none are entered, the click is ignored
     * without any message; otherwise checkout starts only after the legal terms are accepted.
     */
    open fun continueIfValid() {
        if (getCartBackend() != null &&
                getCartBackend()!!.isDeliveryInstructionsRequired &&
                TextUtils.isEmpty(addressData!!.deliveryInstructions)) {
            return
        }
        LegalFooter.requireAccepted(footerContainer) { onCheckoutStarted() }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results of the address screens
            1003, 1004 -> if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                    addressData = data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA") as AddressIntentData?
                    val old = getIntent()
                    val intent = if (old != null) old else Intent()
                    intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData)
                    setIntent(intent)

                    checkoutFormHelper?.let {
                        it.paymentInfo = addressData
                        it.updateView(true)
                    }

                    // Merges the new address into the prefill, creating any missing Prefill,
                    // billing or shipping object first. Only a non-empty billing or shipping
                    // address overwrites the stored one, while the customer is always copied onto
                    // billing. The selected method is then checked again with the merged format,
                    // and the result arrives in onAddressChecked.
                    addressFormat?.let { format ->
                        addressData?.let { info ->
                            if (format.prefill == null) {
                                format.prefill = Prefill()
                            }
                            if (format.prefill.billing == null) {
                                format.prefill.billing = PrefillBase()
                            }
                            if (format.prefill.shipping == null) {
                                format.prefill.shipping = PrefillBase()
                            }
                            val billingAddress = info.billingAddress
                            if (billingAddress != null && billingAddress.isNotEmpty()) {
                                format.prefill.billing.address = info.billingAddress
                            }
                            if (format.prefill.billing != null) {
                                format.prefill.billing.customer = info.customer
                            }
                            val shippingAddress = info.shippingAddress
                            if (shippingAddress != null && shippingAddress.isNotEmpty()) {
                                format.prefill.shipping.address = info.shippingAddress
                            }
                        }

                        val paymentMethod = paymentMethodAdapter.selectedPaymentMethod
                        paymentMethod!!.prepareForCart(getCartBackend(), format, this)
                    }
                }
                // A returned purchase order is kept on the activity and, when non-null, handed to
                // the card payment state.
                if (data.hasExtra("PURCHASE_ORDER")) {
                    val order = data.getSerializableExtra("PURCHASE_ORDER") as PurchaseOrderBody?
                    purchaseOrderBody = order
                    if (order != null) {
                        cardPaymentState.purchaseOrder = order
                    }
                }
            }
            // On success, reopens checkout through CheckoutRouter with the form helper's current
            // shipping id, order id, cart id, locale, payment info and address format; nothing
            // happens when no form helper is set.
            1010 -> if (resultCode == RESULT_OK) {
                val formHelper = checkoutFormHelper
                if (formHelper != null) {
                    val cart = formHelper.cart
                    CheckoutRouter.openCheckout(
                            formHelper.activity,
                            formHelper.shippingId,
                            formHelper.orderId,
                            cart?.id,
                            formHelper.locale,
                            formHelper.paymentInfo,
                            null,
                            formHelper.addressFormat,
                            false)
                }
            }
            // Google Pay result
            4456 -> if (resultCode == RESULT_OK) {
                // Loading stays visible while the selected method handles the Google Pay data; the
                // shipping address text and the chosen method are copied into addressData.
                data?.let {
                    showLoading()
                    paymentMethodAdapter.selectedPaymentMethod!!.onIntentResult(it)
                    addressData!!.addressText = GooglePayMethod.formatShippingAddress(it)
                    addressData!!.paymentMethod = paymentMethodAdapter.selectedPaymentMethod
                }
            } else if (resultCode == 1) {
                // A result code of 1 reads the status code from the returned data and shows the
                // unavailable message instead.
                GooglePayHelper.showUnavailableToast(ResolveStatus.fromIntent(data).statusCode, this)
            }
        }
        // The superclass is called for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    @JvmField var purchaseOrderBody: PurchaseOrderBody? = null

    /**
     * Runs on the main thread and only while registered between onStart and onStop, so status
     * events sent while the activity is stopped are not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(statusMessage: StatusMessage) {
        // Built up front but used only for the Cancelled case, where it clears the task so the tab
        // screen becomes the root under the order details screen started with it.
        val intent = intentFactory.createTabIntent(1, this)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val id = statusMessage.message
        when (statusMessage.status) {
            Status.New,
            Status.Confirmed -> onOrderConfirmed(id)
            Status.Cancelled -> {
                hideLoading()
                val detailsIntent = Intent()
                detailsIntent.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity")
                detailsIntent.putExtra("purchase_id", id)
                startActivities(arrayOf(intent, detailsIntent))
                supportFinishAfterTransition()
            }
            else -> retryPayment()

        }
    }

    /**
     * A returning link whose scheme matches ends the wait for an external payment, so the next
     * onResume does not call retryPayment.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null &&
                intent.data != null &&
                "vivinopayment2" == intent.data!!.scheme) {
            isAwaitingPaymentReturn.set(false)
        }
    }

    open fun onCheckoutFinish() {
    }

    /**
     * A config value of exactly 1 opens the confirmation URL in the in-app web view; any other
     * value hands it to an external viewer in a new task.
     */
    fun openPayConfirmUrl(full: PurchaseOrderFull) {
        val embed = configHelper.getLong(ConfigKey.android_pay_confirm_url_in_webview) == 1L
        val intent = if (embed) {
            Intent(this@OrderSummaryBaseActivity, WebViewActivity::class.java).apply {
                putExtra("web_url", full.pay_confirm_url)
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(full.pay_confirm_url)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
        }
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * While the dialog is showing, later messages are dropped, so the first error stays on screen
     * until dismissed.
     */
    fun showErrorDialog(message: String?) {
        if (!errorDialog.isShowing) {
            errorDialog.setMessage(message)
            errorDialog.show()
        }
    }

    /**
     * Runs on every resume, so retryPayment repeats until onNewIntent clears the flag.
     */
    public override fun onResume() {
        super.onResume()
        if (isAwaitingPaymentReturn.get()) {
            retryPayment()
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the total label and price keep their space and the
     * layout does not shift when toggled.
     */
    fun setOrderTotalVisible(visibile: Boolean) {
        orderTotalLabel.visibility = if (visibile) View.VISIBLE else View.INVISIBLE
        requireViewById<View>(R.id.order_total).visibility =
                if (visibile) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Final so registration and unregistration always pair; onStop unregisters before calling the
     * superclass.
     */
    public final override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    public final override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Synchronized with refreshPaymentMethods and the loading toggles, because the adapter, the
     * card state and the selected method all report here. The 3DS warning shows only when the cart
     * asks for it and the method is not Google Pay.
     */
    @Synchronized
    override fun onAddressChecked(method: CheckoutPaymentMethod?, status: Boolean) {
        val formHelper = checkoutFormHelper!!
        val cart = formHelper.cart
        val warningView = formHelper.threeDsContainer
        if (cart != null && cart.show3DSInfo(formHelper.threeDsConfig) &&
                method !is GooglePayMethod) {
            warningView.visibility = View.VISIBLE
        } else {
            warningView.visibility = View.GONE
        }

        val isGooglePay = method is GooglePayMethod
        val addressInfoField = checkoutFormHelper!!.addressInfoField
        // The address summary is hidden for Google Pay, which supplies its own address, and
        // whenever the field has no text.
        addressInfoField.visibility = if (isGooglePay || TextUtils.isEmpty(addressInfoField.text)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // For Google Pay the continue button becomes invisible and the Google Pay stub, terms
        // text, order total and legal footer show; the delivery container and instructions show
        // only when the cart supports instructions.
        if (isGooglePay) {
            agreementTextView.visibility = View.VISIBLE
            setOrderTotalVisible(true)
            continueButton.visibility = View.INVISIBLE
            googlePayStub.visibility = View.VISIBLE
            if (getCartBackend() != null && getCartBackend()!!.supportsDeliveryInstructions()) {
                checkoutFormHelper!!.container.visibility = View.VISIBLE
                checkoutFormHelper!!.instructionsField.visibility = View.VISIBLE

                val cardInfoField = checkoutFormHelper!!.cardInfoField
                cardInfoField.visibility = if (method is CardPaymentState && !TextUtils.isEmpty(cardInfoField.text)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            LegalFooter.show(
                    footerContainer,
                    shippingCountry,
                    getCartBackend(),
                    this)
        } else {
            // For other methods the continue button replaces Google Pay and the legal container is
            // hidden. When status is false the button keeps its continue action; when true it
            // becomes place order, calls onPaymentMethodSetup with this method and records the
            // method in addressData.
            continueButton.visibility = View.VISIBLE
            googlePayStub.visibility = View.GONE
            footerContainer.requireViewById<ViewGroup>(R.id.legal_container).visibility = View.GONE
            val cardInfoField = checkoutFormHelper!!.cardInfoField
            cardInfoField.visibility = if (method is CardPaymentState && !TextUtils.isEmpty(cardInfoField.text)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val isNotCardPayment = method !is CardPaymentState
            agreementTextView.visibility = if (isNotCardPayment) View.VISIBLE else View.INVISIBLE
            setOrderTotalVisible(method !is CardPaymentState)
            if (!status) {
                updateContinueButton()
            } else {
                LegalFooter.show(
                        footerContainer,
                        shippingCountry,
                        getCartBackend(),
                        this)
                agreementTextView.visibility = View.VISIBLE
                setOrderTotalVisible(true)
                showPlaceOrderButton()
                continueButton.setText(R.string.place_order)
                continueButton.setOnClickListener { onPaymentMethodSetup(method) }
                addressData!!.paymentMethod = method
            }
        }
    }

    /**
     * With an address format, the card state is prepared and its callback only redraws the list.
     * Without one, every method is disabled except the first; an empty list's failure is
     * swallowed. In both cases the selected method is checked last with this activity as listener,
     * so the buttons follow from onAddressChecked, and a missing selection is ignored.
     */
    @Synchronized
    open fun refreshPaymentMethods() {
        if (addressFormat != null) {
            cardPaymentState.prepareForCart(getCartBackend(),
                    addressFormat,
                    CheckoutPaymentMethod.AddressCheckListener { _, _ -> paymentMethodAdapter.notifyDataSetChanged() }
            )
        } else {
            for (method in paymentMethodAdapter.items) {
                method.enabled = false
            }
            try {
                paymentMethodAdapter.items[0].enabled = true
            } catch (ignored: Exception) {
            }
            paymentMethodAdapter.notifyDataSetChanged()
        }

        try {
            paymentMethodAdapter.selectedPaymentMethod!!.prepareForCart(getCartBackend(), addressFormat, this)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
