/*
 * Finishes a plus purchase for one cart. onCreate reads the cart id, address data, order body,
 * address format and plus purchase result from the intent extras, and loads the cart through
 * CartCounter. It closes at once if any required value is missing; otherwise it registers the
 * address's payment method and runs onAddressChecked to fill in totals, the legal footer and
 * either the Google Pay button or the continue button. Orders go out through two paths: a
 * PurchaseOrderRequest event leads to CartCounter.placeOrder, and submitOrder leads to
 * viewModel.checkout, whose result is observed through PurchaseOrderResultHandler. Payment
 * redirects arriving in onNewIntent are handed to the payment method set in onCreate, so onCreate
 * must have reached its success branch first.
 */
package com.soltator.checkout.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.Subscribe
import checkout.CartTrackingHelper
import checkout.GooglePayHelper
import checkout.LegalFooter
import app.analytics.AnalyticsTracker
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.payment.GooglePayMethod
import app.checkout.ui.ScreenSlideAdapter
import app.clicks2.DispatchClickListener
import app.events.PurchaseOrderRequest
import app.extensions.dipToPxInt
import app.model.search.AddressIntentData
import com.soltator.CoreApplication
import com.soltator.checkout.R
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.PurchaseOrderFull
import com.soltator.jsonModels.SoltatorPlusPurchaseResult
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.ThreadMode

/**
 * Many of the checkout callbacks below are empty overrides; the working flow runs through
 * onCreate, onAddressChecked, the event handler, submitOrder and onNewIntent.
 */
@AndroidEntryPoint
class PlusIntermediateActivity :
    Hilt_PlusIntermediateActivity(),
    AddressValidator.CartCallback {

    /**
     * For retrieving the cart backend.
     */
    override fun getCartBackend(): CartBackend? = cartBackend

    /**
     * Returns [R.layout.activity_plus_intermediate] as the layout of this activity.
     */
    override fun getLayoutResId(): Int = R.layout.activity_plus_intermediate

    /**
     * Renaming the JVM getter keeps the property's generated getCartBackend() from clashing with
     * the overridden getCartBackend() above.
     */
    @get:JvmName("cartBackendValue")
    var cartBackend: CartBackend? = null
    /**
     * Optional extra that is passed unchanged to GooglePayHelper.startOrderConfirmation; it is
     * null when the extra is absent or has another type.
     */
    private var plusPurchaseResult: SoltatorPlusPurchaseResult? = null
    /**
     * Read from extras with a default of 0. It also becomes paymentMethodAdapter.userId and is
     * passed to order confirmation.
     */
    var shoppingCartId: Long = 0L
    /**
     * Set to true only in onAddressChecked's Google Pay branch; nothing in this class sets it back
     * to false.
     */
    var googlePayVisible = false

    /**
     * Nothing in this class assigns it. It is read by onSaveInstanceState, onNewIntent's redirect
     * and onOrderConfirmed.
     */
    var purchaseOrderFull: PurchaseOrderFull? = null
    /**
     * Assigned only in onCreate's success branch, and onNewIntent reads it.
     */
    private lateinit var paymentMethodProvider: CheckoutPaymentMethod
    private lateinit var dotsView: LinearLayout
    /**
     * Holds one indicator view per pager position, so that index i in onPageSelected matches dot
     * i.
     */
    private val dotViews = ArrayList<View>()
    private val DOT_COUNT = 2

    /**
     * Builds the two-page pager and its row of dot indicators.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val viewpager = findViewById<ViewPager2>(R.id.viewpager)!!
        dotsView = findViewById<LinearLayout>(R.id.dots)!!

        viewpager.setAdapter(ScreenSlideAdapter(this))

        // The callback reads dotViews, which the loop below fills during this same call.
        viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Colours each dot by position; for example, position 1 gives dot 0 the
                // chapter_selected shape and dot 1 the selected_circle shape.
                for (i in 0 until DOT_COUNT) {
                    val drawable = ContextCompat.getDrawable(
                        this@PlusIntermediateActivity,
                        if (i == position) R.drawable.selected_circle_indicator_shape else R.drawable.chapter_selected_circle_indicator_shape
                    )

                    // If the drawable cannot be loaded, the dot keeps its earlier background.
                    if (drawable != null) {
                        dotViews[i].background = drawable
                    }
                }
            }
        })

        // Creating the scrolling dots.
        for (i in 0 until DOT_COUNT) {
            // Every dot starts with the selected shape until the first onPageSelected repaints
            // them.
            val dotView = View(this)
            dotView.background = AppCompatResources.getDrawable(this, R.drawable.selected_circle_indicator_shape)

            // Each dot is 8dp square with a 4dp gap on its right.
            val params = LinearLayout.LayoutParams(8.dipToPxInt(), 8.dipToPxInt())
            params.setMargins(0, 0, 4.dipToPxInt(), 0)

            dotsView.addView(dotView, params)
            dotViews.add(dotView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras

        // Without extras there is nothing to check out, so the activity closes before it reads any
        // field.
        if (extras == null) {
            supportFinishAfterTransition()
            return
        }

        // A missing id gives 0, and the cart is then loaded for id 0.
        shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID", 0)
        cartBackend = CartCounter.loadCart(shoppingCartId)

        // Each serialized extra is kept only when it has the expected type; otherwise the field
        // becomes null.
        val addressIntent = extras.getSerializable("ARG_ADDRESS_INTENT_DATA")
        this.addressData = if (addressIntent is AddressIntentData) addressIntent else null

        val orderIntent = extras.getSerializable("PURCHASE_ORDER")
        this.purchaseOrderBody = if (orderIntent is PurchaseOrderBody) orderIntent else null

        val addressFormatIntent = extras.getSerializable("purchase_address_format")
        this.addressFormat = if (addressFormatIntent is AddressFormat) addressFormatIntent else null

        val plusOrderIntent = extras.getSerializable("ARG_PLUS_PURCHASE_ORDER")
        this.plusPurchaseResult = if (plusOrderIntent is SoltatorPlusPurchaseResult) plusOrderIntent else null

        // plusPurchaseResult is not required here; the other four values are.
        if (cartBackend == null || addressFormat == null || addressData == null || purchaseOrderBody == null) {
            supportFinishAfterTransition()
        } else {
            hideLoading()

            // The adapter receives only the payment method that came with the address data.
            paymentMethodProvider = addressData!!.paymentMethod

            paymentMethodAdapter.addPaymentMethod(paymentMethodProvider)
            // Runs the same UI setup that an address check would run, treating the address as
            // already valid.
            onAddressChecked(addressData!!.paymentMethod, true)

            viewModel.purchaseOrderResult.observe(this, LiveDataObserverAdapter(PurchaseOrderResultHandler(this)))
        }
    }

    /**
     * Left empty, since onCreate registers the payment method directly.
     */
    override fun setupPaymentMethods() {}

    /**
     * Sets up the total and the button for the chosen method. Total, coupon and user id are set
     * only when the cart, its currency and its total amount are all non-null; any coupon is
     * cleared.
     */
    override fun onAddressChecked(paymentMethod: CheckoutPaymentMethod?, success: Boolean) {
        if (cartBackend != null && cartBackend!!.currency != null && cartBackend!!.total_amount != null) {
            orderTotalView.setPrice(cartBackend)

            paymentMethodAdapter.orderTotal = cartBackend!!.total_amount
            paymentMethodAdapter.coupon = null
            paymentMethodAdapter.couponCode = ""
            paymentMethodAdapter.userId = shoppingCartId
        }

        // The total and agreement text are shown even when the cart checks above failed.
        setOrderTotalVisible(true)
        agreementTextView.visibility = View.VISIBLE

        // The footer is added for every method, but the non-Google Pay branch then hides its
        // legal_container.
        LegalFooter.show(footerContainer, shippingCountry, cartBackend, this)

        // Google Pay replaces the continue button, which keeps its space because it is INVISIBLE,
        // with the inflated stub.
        if (paymentMethod is GooglePayMethod) {
            continueButton.visibility = View.INVISIBLE
            googlePayStub.visibility = View.VISIBLE
            googlePayVisible = true

            (findViewById<ImageView>(R.id.googlepay_btn))!!.setImageResource(R.drawable.pay_with_googlepay_button_content)
        } else {
            continueButton.visibility = View.VISIBLE
            googlePayStub.visibility = View.GONE

            (footerContainer.findViewById<ViewGroup>(R.id.legal_container))!!.visibility = View.GONE

            continueButton.setText(R.string.finish_placing_order)
            // The continue button dispatches the click with this payment method and activity.
            continueButton.setOnClickListener(DispatchClickListener(6, paymentMethod, this))
            // Only the non-Google Pay branch writes the method back into addressData.
            addressData!!.paymentMethod = paymentMethod
        }
    }

    override fun onPaymentMethodSetup(paymentMethod: CheckoutPaymentMethod?) {}

    /**
     * Uses the cart's shipping country and falls back to ApiClient.getCountryCode(); with a null
     * cart or a null shipping_country, the API country code is returned.
     */
    override val shippingCountry: String get() {
        var shipping: String? = null

        if (cartBackend != null) {
            shipping = cartBackend!!.shipping_country
        }

        if (shipping == null) {
            shipping = ApiClient.getCountryCode()
        }

        return shipping
    }

    override fun onCheckoutStart() {}

    override fun onCheckoutStarted() {}

    override fun onCheckoutFinished() {}

    /**
     * Sets the stub's layout before onAddressChecked makes it VISIBLE, which is the point where a
     * ViewStub inflates.
     */
    override fun setupGooglePay() {
        googlePayStub.layoutResource = R.layout.buy_with_googlepay_button
    }

    /**
     * verificationNeeded is ignored; the confirmation uses the stored cart, order data, the
     * adapter's selected method and two false flags.
     */
    override fun onOrderConfirmed(verificationNeeded: String?) {
        GooglePayHelper.startOrderConfirmation(
            this,
            cartBackend,
            purchaseOrderBody,
            purchaseOrderFull,
            paymentMethodAdapter.selectedPaymentMethod,
            shoppingCartId,
            addressData,
            addressFormat,
            false,
            false,
            plusPurchaseResult,
            intentFactory
        )
    }

    override fun loadUserPrefill() {}

    override fun onCheckoutReady() {}

    /**
     * Handles order requests on the main thread, and only when the event carries an order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PurchaseOrderRequest) {
        val orderId: Long? = event.orderId

        if (orderId == null) {
            CoreApplication.instance
            return
        }

        // The event's body replaces the stored order body before the address is filled in.
        this.purchaseOrderBody = event.purchaseOrderBody

        val order: PurchaseOrderBody = event.purchaseOrderBody
        // A missing shipping address is taken from addressData.shippingAddress first and falls
        // back to addressData.fullAddress; if both are null it stays null.
        if (order.shipping.fullAddress == null) {
            if (addressData != null) {
                if (addressData!!.shippingAddress != null) {
                    order.shipping.fullAddress = addressData!!.shippingAddress
                } else if (addressData!!.fullAddress != null) {
                    order.shipping.fullAddress = addressData!!.fullAddress
                }
            }
        }

        // Places the order for this id and cart, with PlaceOrderCallback receiving the result.
        CartCounter.placeOrder(this, orderId, cartBackend, order, null, PlaceOrderCallback(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent != null) {
            val uri = intent.data

            // Only URIs with the vivinopayment2 scheme are treated as payment redirects; other
            // intents are ignored.
            if (uri != null && "vivinopayment2" == uri.scheme) {
                val provider = paymentMethodProvider
                // Loading is shown before the provider takes the redirect together with
                // purchaseOrderFull.
                showLoading()

                provider.onRedirect(uri, purchaseOrderFull)
            }
        }
    }

    /**
     * Both loading methods lock on this activity, so a show and a hide cannot run at the same
     * time.
     */
    @Synchronized
    override fun showLoading() {
        super.showLoading()
    }

    @Synchronized
    override fun hideLoading() {
        super.hideLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation cancels: the caller gets RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun refreshPaymentMethods() {}

    override fun showPlaceOrderButton() {}

    override fun onCartUpdated(cartBackend: CartBackend?) {
        // The cart is asserted non-null, so a null argument throws a NullPointerException before
        // CartCounter is called.
        CartCounter.updateCart(cartBackend!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with data for request 4456 records the pay-success event; super
        // still receives every result.
        if (requestCode == 4456 && resultCode == RESULT_OK && data != null) {
            CartTrackingHelper.trackCartEvent(cartBackend, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onPaymentCleared() {
        // Signals a completed payment to the caller before closing.
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

    override fun retryPayment() {
        // Sends the user to order history rather than retrying here, then closes.
        GooglePayHelper.openOrderHistory(this, intentFactory)
        supportFinishAfterTransition()
    }

    override fun onPaymentFailed() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The full order is saved only when it exists.
        purchaseOrderFull?.let { outState.putSerializable("purchase_order_full", it) }
    }

    override fun onOrderBody(body: PurchaseOrderBody?) {}

    /**
     * Fills in missing order details and submits the given order.
     */
    fun submitOrder(cartId: Long, purchaseOrderBody: PurchaseOrderBody) {
        // Needs addressData to be non-null, which onCreate guarantees on its success branch.
        purchaseOrderBody.shipping_instructions = addressData!!.deliveryInstructions

        // A missing email is taken from the payment address map's "email" entry; only when that
        // map is null is addressData.fullAddress used. If the payment map exists but has no email,
        // the email stays null.
        if (purchaseOrderBody.shipping.email.isNullOrEmpty()) {
            val payFullAddress = purchaseOrderBody.payment.fullAddress
            if (payFullAddress != null) {
                purchaseOrderBody.shipping.email = payFullAddress["email"]
            } else {
                val addressFullAddress = addressData!!.fullAddress
                if (addressFullAddress != null) {
                    purchaseOrderBody.shipping.email = addressFullAddress["email"]
                }
            }
        }

        // A missing shipping address is taken from addressData.fullAddress and may still be null.
        if (purchaseOrderBody.shipping.fullAddress == null) {
            purchaseOrderBody.shipping.fullAddress = addressData!!.fullAddress
        }

        val paymentMethod = paymentMethodAdapter.selectedPaymentMethod

        // The selected method gets the current cart; if no method is selected, this step is
        // skipped.
        paymentMethod?.setCart(cartBackend)

        if (purchaseOrderBody.payment.stripe_token == null) {
            // Falls back to the prefill's stripe customer id; any null link in the chain leaves
            // the token null.
            purchaseOrderBody.payment.stripe_token = addressFormat?.prefill?.billing?.customer?.stripeCustomerId
        }

        // Loading stays visible until the checkout result reaches the observer set in onCreate.
        showLoading()

        viewModel.checkout(cartId, purchaseOrderBody)
    }
}
