/*
 * Runs the checkout screen: it loads the cart in checkout context, shows its lines and total,
 * builds the delivery and payment section, and turns a payment method's order body into a placed
 * order. Every cart load, whether the first or a repricing after the Plus band changes, posts into
 * viewModel.cartResult, and showCart is the shared path that stores the cart and redraws the
 * summary, totals and payment methods. preparePurchaseOrder decides whether the Plus membership is
 * bought before submitPurchaseOrder hands the body to viewModel.checkout. cart, deliverySection
 * and selectedPlan are state shared across these steps. showProgress in onCreate needs
 * progressView, so initViews must already have run when super.onCreate returns.
 */
package com.soltator.checkout.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.KeyValueStore
import app.checkout.payment.CardPaymentState
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.ui.OrderSummaryAdapter
import app.checkout2.SoltatorPlusBannerAdapter
import app.data.repo.PlusSubscriptionRepositoryImpl
import app.premium2.PlusSubscriptionUseCase
import adapters.ListBindAdapter
import checkout.viewmodels.FetchPlusSubscriptionCoroutine
import app.defaults.UserHelper
import checkout.DeliveryPaymentSection
import checkout.GooglePayHelper
import com.soltator.checkout.R
import com.soltator.helpers.CartCounter
import com.soltator.helpers.CustomTabLauncher
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.PurchaseOrderFull
import com.soltator.requestbodies.CartContext
import com.soltator.requestbodies.PutCartBody
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import app.callbacks2.ActivityStateObserver
import app.callbacks2.ChangeObserver
import app.callbacks2.LiveDataObserver2
import app.callbacks2.ObservedDispatcher
import app.callbacks2.ResultObserver
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * The checkout screen: loads the cart for checkout, lists its lines and totals, hosts the delivery
 * and payment section and places the order through [OrderSummaryBaseActivity]'s payment methods.
 */
abstract class CheckoutActivity : OrderSummaryBaseActivity(), SoltatorPlusBannerAdapter.BannerCallback {

    /** Marks the caller of an address-format update; it only needs to be present. */
    interface ShippingCallback

    /**
     * A single abstract method, so a Kotlin lambda can be given wherever one is expected.
     */
    fun interface SubscriptionPurchaser {
        fun purchase(userId: Long, context: String?, options: Bundle?, plan: PlusSubscriptionPlan?)
    }

    /**
     * A null store is passed through to UserHelper unchanged.
     */
    class UserManager(private val store: KeyValueStore?) {
        fun getUserId(): Long = UserHelper.getUserId(store)
    }

    /** The offline banner shown over the cart when a reload fails. */
    class Banner(private val view: View?) {
        /**
         * With no view, the getter reads false and the setter does nothing; GONE also frees the
         * banner's space in the layout.
         */
        var visible: Boolean
            get() = view?.visibility == View.VISIBLE
            set(value) { view?.visibility = if (value) View.VISIBLE else View.GONE }

        /**
         * Bringing the view to the front makes it draw above its siblings, so the banner is not
         * hidden under the cart.
         */
        fun refresh() {
            view?.bringToFront()
            view?.invalidate()
        }
    }

    class BannerHolder(val banner: Banner)

    @JvmField var cart: CartBackend? = null
    /**
     * A snapshot of cart taken in submitPurchaseOrder, so it keeps the cart the order was placed
     * with even if cart is later replaced.
     */
    @JvmField var checkoutCart: CartBackend? = null
    /** Whether Google Pay was on offer when the order was placed (sent with the place-order event). */
    @JvmField var checkoutTotals = false
    @JvmField var purchaseOrder: PurchaseOrderFull? = null
    /**
     * Cleared in retryPayment together with isAwaitingPaymentReturn.
     */
    @JvmField val paymentAuthPending = AtomicBoolean()
    /**
     * Non-null only while the band is on and its id matches plusSubscriptionPlan;
     * preparePurchaseOrder reads it to decide whether the membership is bought first.
     */
    @JvmField var selectedPlan: PlusSubscriptionPlan? = null
    @JvmField var plusSubscriptionPlan: PlusSubscriptionPlan? = null
    @JvmField var plusSubscription: PlusSubscription? = null
    @JvmField var plusSubscriptionSelected = false
    @JvmField var googlePayReady = false
    /**
     * Taken from the intent in initViews; when the extra is absent it is 0.
     */
    @JvmField var shoppingCartId: Long = 0
    @JvmField var deliverySection: DeliveryPaymentSection? = null
    @JvmField var cartApi: SoltatorGoRestInterface = ApiClient.getService()
    /**
     * Registered as a field initializer, so registration happens before the activity starts, which
     * the result API requires; a RESULT_OK from the launched screen closes checkout too.
     */
    @JvmField val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) supportFinishAfterTransition()
        }

    /** Only set once Google Pay is ready, which the stand-in never is. */
    var subscriptionPurchaser: SubscriptionPurchaser? = null
    var purchaseContext: String? = null
    var purchaseOptions: Bundle? = null
    internal var plusCheckoutHelper: PlusCheckoutHelper? = null
    /**
     * Starts as CartCounter's copy, which can be null, and showCart replaces it with every cart
     * shown afterwards.
     */
    var cachedCart: CartBackend? = null
    val summaryAdapter = OrderSummaryAdapter()
    /** The list that holds the Plus band, shown once the backend offers a plan. */
    val plusBannerList = ListBindAdapter()
    val plusBanner = SoltatorPlusBannerAdapter(plusBannerList, this)
    lateinit var bannerHolder: BannerHolder
    /**
     * Java callers see this getter under the name checkoutProgressView().
     */
    @get:JvmName("checkoutProgressView")
    lateinit var progressView: View
    lateinit var messageView: TextView

    val cartId: Long get() = shoppingCartId
    /**
     * Returns the key-value store kvs itself, not a number.
     */
    val userId: KeyValueStore? get() = kvs
    /**
     * A new UserManager is built on every read.
     */
    val userManager: UserManager get() = UserManager(kvs)

    /**
     * A null cart gives an empty list; a line without a name shows an empty string and one without
     * a price shows 0, so a line of 2 bottles with no price reads 0.
     */
    val cartItems: List<OrderSummaryAdapter.OrderSummaryItem>
        get() = cart?.items.orEmpty().map { item ->
            OrderSummaryAdapter.OrderSummaryItem(
                item.vintage?.wine?.name ?: "",
                item.bottle_count,
                item.price?.amount ?: 0f,
                cart?.currency
            )
        }

    override fun getLayoutResId(): Int = R.layout.activity_checkout

    override fun initViews(savedInstanceState: Bundle?) {
        // The view model uses the same service instance as this screen's own cart calls.
        viewModel.api = cartApi
        shoppingCartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L)
        // The screen first shows the cached cart, which may be null, until the checkout load in
        // onCreate replaces it.
        cachedCart = CartCounter.getCart(shoppingCartId)
        cart = cachedCart
        progressView = requireViewById(R.id.progress)
        messageView = requireViewById(R.id.error_message)
        bannerHolder = BannerHolder(Banner(findViewById(R.id.offline_banner)))
        val summaryList = requireViewById<RecyclerView>(R.id.order_summary_list)
        summaryList.layoutManager = LinearLayoutManager(this)
        summaryList.adapter = summaryAdapter
        // The banner section is added before the list is given to its RecyclerView.
        plusBannerList.addSection(plusBanner)
        val plusBannerView = requireViewById<RecyclerView>(R.id.plus_banner)
        plusBannerView.layoutManager = LinearLayoutManager(this)
        plusBannerView.adapter = plusBannerList
        viewModel.plusSubscriptionUseCase = PlusSubscriptionUseCase(PlusSubscriptionRepositoryImpl(cartApi), kvs)
        // Any purchase result from the helper goes to this listener.
        plusCheckoutHelper = PlusCheckoutHelper(this).also { it.listener = SubscriptionPurchaseListener(this) }

        viewModel.cartResult.observe(this, ActivityStateObserver(this, 1))
        viewModel.purchaseOrderResult.observe(this, ResultObserver(this, 7))
        viewModel.planResult.observe(this, LiveDataObserver2(this, 8))
        viewModel.plusPurchaseOrderResult.observe(this, ObservedDispatcher(this, 2))
        viewModel.plusSubscriptionsResult.observe(this, ChangeObserver(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgress()
        // Retrofit on Android delivers these callbacks on the main thread, which setting
        // LiveData.value requires.
        cartApi.getCart(shoppingCartId, CartContext.CHECKOUT).enqueue(object : retrofit2.Callback<CartBackend> {
            override fun onResponse(call: retrofit2.Call<CartBackend>, response: retrofit2.Response<CartBackend>) {
                val body = response.body()
                // A successful HTTP status with an empty body still counts as a failure and gets
                // the generic message.
                viewModel.cartResult.value =
                    if (response.isSuccessful && body != null) Result.Success(body)
                    else Result.Failure(getString(R.string.oops_error))
            }

            override fun onFailure(call: retrofit2.Call<CartBackend>, t: Throwable) {
                // The exception's message may be null; the throwable is passed along with it.
                viewModel.cartResult.value = Result.Failure(t.message, t)
            }
        })
        // The user's Plus membership; without one, the plan that the Plus band offers.
        viewModel.viewModelScope.launch { FetchPlusSubscriptionCoroutine(viewModel).run() }
    }

    override fun getCartBackend(): CartBackend? = cart

    /**
     * Falls back to the app's country code when there is no cart or the cart has no shipping
     * country.
     */
    override val shippingCountry: String?
        get() = cart?.shipping_country ?: ApiClient.getCountryCode()

    override fun setupPaymentMethods() {
        // The card method is the only one added here.
        paymentMethodAdapter.addPaymentMethod(CardPaymentState())
        paymentMethodAdapter.selectedListener = this
    }

    override fun setupGooglePay() {
        // Only the layout to inflate is set here; nothing in this method inflates it.
        googlePayStub.layoutResource = R.layout.buy_with_googlepay_button
    }

    /**
     * "Continue with" the method that still needs its details: with no delivery address yet, the
     * delivery step first (request 1003); else the billing and card form, answered as request 1004.
     */
    override fun onCheckoutStarted() = if (!checkout.CheckoutFormController.hasShippingPrefill(addressFormat)) app.dispatch3.CallbackAdapter2(this, 13).onSuccess()
        else checkout.CheckoutFormController.startFlow(this, shippingCountry, cart?.currency?.currencyCode, cart?.id, addressData, "Order summary", false)

    override fun onCheckoutFinished() = hideProgress()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delivery step's address is put into the address format after the section was drawn:
        // the section shows it once it is there.
        if (requestCode == 1003 && resultCode == RESULT_OK) deliverySection?.updateView(true)
        // Another card chosen on the card form: a decline of the one before no longer stands.
        if (requestCode == 1004 && resultCode == RESULT_OK) messageView.visibility = View.GONE
    }

    override fun onCheckoutStart() = updatePlaceOrderButton(false, null)

    override fun onCheckoutReady() = updatePlaceOrderButton(true, null)

    override fun showPlaceOrderButton() {
        continueButton.visibility = View.VISIBLE
        // A card ready again after a failed payment can place the order.
        continueButton.isEnabled = true
    }

    /**
     * With no body yet, nothing is prepared; plusConfirmed is false, so a selected Plus plan still
     * goes through the membership purchase first.
     */
    override fun onPaymentMethodSetup(method: CheckoutPaymentMethod?) {
        val body = purchaseOrderBody
        // Instructions edited on the summary after the card form built the body go with it.
        body?.shipping_instructions = addressData?.deliveryInstructions
        if (body != null) preparePurchaseOrder(cart?.id, body, false)
    }

    override fun onPaymentFailed() {
        updatePlaceOrderButton(true, null)
        showErrorMessage(getString(R.string.oops_error))
    }

    override fun onOrderConfirmed(orderId: String?) = openOrderConfirmation(orderId)

    /**
     * With an order already placed, the user goes to its confirmation; with none, the place-order
     * button becomes usable again.
     */
    override fun retryPayment() {
        isAwaitingPaymentReturn.set(false)
        paymentAuthPending.set(false)
        val order = purchaseOrder
        if (order != null) openOrderConfirmation(order.id) else updatePlaceOrderButton(true, null)
    }

    override fun onOrderBody(body: PurchaseOrderBody?) {
        // A null body is stored as well, so a later onPaymentMethodSetup finds no body and does
        // nothing.
        purchaseOrderBody = body
        if (body != null) preparePurchaseOrder(cart?.id, body, false)
    }

    open fun onCartUpdated(cartBackend: CartBackend?) {
        if (cartBackend == null) return
        // CartCounter's copy is updated before the screen shows the cart.
        CartCounter.updateCart(cartBackend)
        showCart(cartBackend)
    }

    /**
     * The section is built only for the first cart; after that it is only handed each new cart.
     */
    fun showCart(cartBackend: CartBackend?) {
        if (cartBackend == null) return
        cart = cartBackend
        cachedCart = cartBackend
        deliverySection?.cart = cartBackend
        if (deliverySection == null) {
            deliverySection = DeliveryPaymentSection(this, null, null, cartBackend, cartBackend.id, addressFormat,
                addressContainer, addressData, ApiClient.getCountryCode(), true, remoteConfig)
            // checkoutFormHelper and deliverySection point to the same section object.
            checkoutFormHelper = deliverySection
        }
        deliverySection?.updateView(true)
        // The payment methods see the same total as the order summary.
        paymentMethodAdapter.orderTotal = cartBackend.total_amount
        updateOrderSummary()
        refreshPaymentMethods()
    }

    override fun refreshPaymentMethods() {
        // The delivery section formats the address with the address format, which may arrive after
        // the cart: the section is built again once it is there.
        if (deliverySection != null && deliverySection!!.addressFormat == null && addressFormat != null) {
            // showCart builds a new section with the current address format and then calls this
            // method again; the return keeps super from also running in this outer call.
            deliverySection = null
            showCart(cart)
            return
        }
        super.refreshPaymentMethods()
    }

    fun updateOrderSummary() {
        // Items are cleared first so a reprice replaces the lines rather than adding to them.
        summaryAdapter.items.clear()
        summaryAdapter.update(cartItems)
        updateTotals()
    }

    fun updateTotals() {
        val total = cart?.total_amount
        // Without a total the total row is hidden; otherwise the amount is converted to a float
        // for display.
        setOrderTotalVisible(total != null)
        if (total != null) orderTotalView.setPrice(total.toFloat(), cart?.currency)
    }

    fun resetShippingFields() {
        val section = deliverySection ?: return
        section.addressInfoField.removeErrorMessages()
        // Errors are removed before the section is given the current cart.
        section.cart = cart
    }

    /**
     * Null when there is no address data or the key is absent.
     */
    fun getFieldValue(key: String): String? = addressData?.mAddress?.get(key)

    /** The Plus plan the cart is priced with, when the Plus band is switched on. */
    fun getCartRequestSource(): Long? = if (plusSubscriptionSelected) plusSubscriptionPlan?.planId else null

    fun showPlusSubscriptionPlan(plan: PlusSubscriptionPlan) {
        // With the band off, the plan is shown but selectedPlan keeps its old value.
        selectedPlan = if (plusSubscriptionSelected) plan else selectedPlan
        plusBanner.plan = plan
        plusBanner.notifyChanged()
        updateTotals()
    }

    fun updatePlusSubscription(selected: Boolean, planId: Long) {
        plusSubscriptionSelected = selected
        // Selecting plan 7 while the loaded plan is 9 leaves selectedPlan null, so the order is
        // then placed without the membership.
        selectedPlan = if (selected) plusSubscriptionPlan?.takeIf { it.planId == planId } else null
    }

    /**
     * Both calls reprice the same way; the difference comes from getCartRequestSource, so
     * updatePlusSubscription must run first.
     */
    fun applyPlusSubscription() = reloadCart()

    fun removePlusSubscription() = reloadCart()

    private fun reloadCart() {
        // With no cart this does nothing and shows no progress.
        val current = cart ?: return
        showProgress()
        // The cart is priced again with the band's plan, or without it once switched off.
        val putCart = PutCartBody(null, current.shipping_country, current.shipping_state, current.ice_pack,
            current.shipping_zip, current.carrier_service_system_id, current.pickup_location_id)
        // The reply goes into cartResult, the same path as the first load, but a failure has its
        // own message.
        cartApi.updateCart(current.id, putCart, CartContext.CHECKOUT, null, getCartRequestSource()).enqueue(object : retrofit2.Callback<CartBackend> {
            override fun onResponse(call: retrofit2.Call<CartBackend>, response: retrofit2.Response<CartBackend>) {
                val body = response.body()
                viewModel.cartResult.value =
                    if (response.isSuccessful && body != null) Result.Success(body)
                    else Result.Failure(getString(R.string.cart_update_failed))
            }

            override fun onFailure(call: retrofit2.Call<CartBackend>, t: Throwable) {
                viewModel.cartResult.value = Result.Failure(t.message, t)
            }
        })
    }

    /**
     * A missing cart id or body returns before the button is disabled.
     */
    fun preparePurchaseOrder(cartId: Long?, body: PurchaseOrderBody?, plusConfirmed: Boolean) {
        if (cartId == null || body == null) return
        updatePlaceOrderButton(false, null)
        // With the Plus band on, the membership is bought with the same payment first; its
        // success submits the order (SubscriptionPurchaseListener).
        val plan = selectedPlan
        val helper = plusCheckoutHelper
        // plusConfirmed true skips the membership purchase, so a confirmed call submits the order
        // directly.
        if (plan != null && helper != null && !plusConfirmed) {
            helper.handlePaymentState(paymentMethodAdapter.selectedPaymentMethod, addressData, addressFormat, plan)
            return
        }
        submitPurchaseOrder(cartId, body)
    }

    fun submitPurchaseOrder(cartId: Long?, body: PurchaseOrderBody) {
        if (cartId == null) return
        // Both snapshots are taken just before the checkout call, so they match what was
        // submitted.
        checkoutCart = cart
        checkoutTotals = googlePayReady
        showProgress()
        viewModel.checkout(cartId, body)
    }

    fun startPaymentAuthorization(order: PurchaseOrderFull) {
        // The flag is set before the page opens; retryPayment clears it.
        isAwaitingPaymentReturn.set(true)
        openPayConfirmUrl(order)
    }

    fun openOrderConfirmation(orderId: String?) {
        // With no cart, nothing opens and the screen stays.
        val current = cart ?: return
        GooglePayHelper.startOrderConfirmation(this, current, purchaseOrderBody, purchaseOrder,
            paymentMethodAdapter.selectedPaymentMethod, current.id, addressData, addressFormat,
            true, false, null, intentFactory)
        // The screen is finished once confirmation has been started.
        supportFinishAfterTransition()
    }

    fun updatePlaceOrderButton(enabled: Boolean, label: String?) {
        continueButton.isEnabled = enabled
        // A null label leaves the current button text.
        if (label != null) continueButton.text = label
    }

    fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressView.visibility = View.GONE
    }

    fun showErrorMessage(message: String) {
        // The message appears both inline and in a dialog.
        messageView.text = message
        messageView.visibility = View.VISIBLE
        showErrorDialog(message)
    }

    fun showError(message: String?) {
        MessageHelper.showSnackbar(this, message)
    }

    fun onAction(event: AnalyticsEvent, value: Boolean) = trackEvent(event, value)

    fun trackEvent(event: AnalyticsEvent, value: Boolean) {
        // With no cart the id is sent as the text null, because toString is called on the nullable
        // id.
        tracker.trackEvent(event, "Cart Id", cart?.id.toString(), "Value", value)
    }

    fun createTabLauncher(): CustomTabLauncher = createCustomTabLauncher()

    companion object {
        const val REQUEST_UNSET = -1
        const val DEFAULT_VALUE = 0
    }
}
