/*
 * Runs the billing step of checkout. The billing address is either copied from the delivery
 * address or typed into a country-specific form, and for card payments the card is entered,
 * scanned or reused. onCreate builds the binding by hand from the inflated layout, reads the
 * intent extras into the cart, currency, addressIntentData and selected country, wires the
 * listeners, then observes PaymentViewModel and loads the address format. saveBillingAddress
 * stores the billing address in addressIntentData and then either starts card preparation, whose
 * outcome arrives on paymentResult, or returns the data to the caller. selectedCountryCode is
 * shared state: a new country picked in the form reloads the form for that country.
 */
package com.soltator.checkout.activities

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import bindings.CheckoutBillingBinding
import callbacks.AddressFormatObserver
import cards.CardBrandIcons
import cards.CardScanner
import app.api.IntentNavigator
import checkout.CartTrackingHelper
import checkout.CheckoutFormController
import checkout.PickupLocationFormatter
import app.model.search.AddressIntentData
import checkoutdata.ScannedCard
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.soltator.CoreApplication
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.checkout.views.CardNumberTextInputLayout
import com.soltator.checkout.views.CvcTextInputLayout
import com.soltator.checkout.views.ExpiryDateTextInputLayout
import com.soltator.helpers.CartCounter
import com.soltator.helpers.Result
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.address.Customer
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.views.FancyPriceView
import com.soltator.views.ViewUtils
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import app.result.StartIntentContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import app.checkout.payment.CardPaymentState
import checkout.viewmodels.CreditCardPaymentCallback
import checkout.viewmodels.PaymentViewModel
import checkout.viewmodels.ValidateAddressCoroutine
import app.callbacks2.ResultObserver
import app.dispatch3.CallbackAdapter3

open class BillingAddressActivity2 : BaseActivity()
{
  /**
   * Copied from selectedCountryCode when the screen opens and again at the start of every save.
   */
  var initialCountry: String? = null

    /**
     * Read from the "CurrencyCode" extra; card preparation uses it only when the cart has no
     * currency code.
     */
    var currencyCode: String? = null

    /**
     * Found by the "ARG_SHOPPING_CART_ID" extra; stays null when the intent has no cart id, and
     * every tracking call here receives it as it is.
     */
    @JvmField var cart: CartBackend? = null

    /**
     * Alias that reads and writes addressForm, so both names always refer to the same controller.
     */
    var addressHelper: CheckoutFormController?
        get() = addressForm
        set(value) { addressForm = value }
    /** The billing address form; Java callers reach it under this name. */
    @JvmField var addressForm: CheckoutFormController? = null

    /**
     * Holds the delivery, from and billing addresses, the payment method and the saved-card
     * summary; it is returned to the caller under "ARG_ADDRESS_INTENT_DATA".
     */
    @JvmField var addressIntentData: AddressIntentData? = null

    /**
     * From the "payment_issue" extra; when true, refreshSavedCard marks the saved card as invalid.
     */
    var paymentIssue = false

    /**
     * Assigned in onCreate before any other member reads it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CheckoutBillingBinding
    /**
     * Assigned only when the intent has extras, so loadAddressFormat and the continue button
     * depend on that path of onCreate.
     */
    lateinit var viewModel: PaymentViewModel

    /**
     * Registered with a CardScanCallback in onCreate; its results come back through
     * scanResultLauncher and onActivityResult.
     */
    @JvmField var cardScanner: CardScanner = CardScanner()

    /**
     * Starts as an empty string, but onCreate overwrites it and may set it to null;
     * loadAddressFormat falls back to the locale only on null, not on an empty string.
     */
    var selectedCountryCode : String? = ""

    /**
     * launchedFrom names the previous step for tracking. The billing address is stored first, then
     * the card section decides whether the screen finishes now or waits for card preparation.
     */
    fun saveBillingAddress(launchedFrom: String)
    {
        this.initialCountry = this.selectedCountryCode
        // With the switch on, the delivery address is used, or else the from address; when both
        // are null the billing address stays as it was.
        if (this.binding.sameAsDeliveryAddressSwitch.isChecked)
        {
            if (addressIntentData != null)
            {
                val deliveryAddress = addressIntentData!!.deliveryAddress

                if (deliveryAddress != null)
                    addressIntentData!!.billingAddress = deliveryAddress
                else
                {
                    val fromAddress = addressIntentData!!.fromAddress

                    if (fromAddress != null)
                        addressIntentData!!.billingAddress = fromAddress
                }
            }
        }
        else
        {
            // With the switch off, the current form values replace the billing address.
            val details = this.addressHelper!!.collectFormValues()

            addressIntentData!!.billingAddress = details
        }

        // The card path runs only for a visible card form that is in input mode; refreshSavedCard
        // hides the input when a saved card with last4 exists, and that case takes the finishing
        // branch below.
        if (this.binding.creditCardContainer.visibility == View.VISIBLE &&
            this.binding.inputCreditCardContainer.visibility == View.VISIBLE)
        {
            // All of the card number, validated expiry and CVC must be present. Otherwise
            // parameters is null and the method ends without preparing a card or finishing the
            // screen.
            val parameters = if (this.binding.cardNumber.cardNumberEditText != null &&
                this.binding.cardNumber.cardNumberEditText.text != null &&
                this.binding.cardMonthYear.validatedDate != null &&
                this.binding.cardCvc.cvcEditText != null &&
                this.binding.cardCvc.cvcEditText.text != null)
            {
                CardParams(
                    number = this.binding.cardNumber.cardNumberEditText.text
                        .toString(),
                    expMonth = this.binding.cardMonthYear.validatedDate!!.month,
                    expYear = this.binding.cardMonthYear.validatedDate!!.year,
                    cvc = this.binding.cardCvc.cvcEditText.text.toString()
                )
            }
            else
                null

            if (parameters != null)
            {
                // Only the brand, expiry and last 4 digits are kept with the address data, never
                // the full number or CVC; refreshSavedCard later shows this summary.
                addressIntentData!!.customer = Customer().apply {
                    brand = parameters.brand.displayName
                    expMonth = binding.cardMonthYear.validatedDate!!.month
                    expYear = binding.cardMonthYear.validatedDate!!.year
                    last4 = parameters.last4
                }

                // The loading overlay stays up while BillingAddressResultObserver waits for
                // paymentResult; that observer decides what happens next.
                this.setLoading(true)
                this.viewModel.paymentResult.observe(this, BillingAddressResultObserver(this, launchedFrom, parameters))
                val vm = this.viewModel
                val cartBackend = this.cart
                val country = this.currencyCode
                val data = this.addressIntentData!!
                val components = this.addressHelper!!.addressFormat
                val catchString: String? = cartBackend?.currency?.currencyCode
                // The cart's currency wins, and the extra is the fallback; for example, a null
                // cart with extra "EUR" gives "EUR". With both missing, the !! throws before the
                // try block.
                val currency: String = catchString ?: country!!

                // Any exception while creating the client or preparing the payment is posted as
                // Result.Failure on paymentResult, so the observer registered above handles it
                // like any other result.
                runCatching {
                    val stripe = Stripe(CoreApplication.getInstance(), CoreApplication.getInstance().getString(R.string.STRIPE_PUBLISHABLE_KEY))
                    CardPaymentState().preparePayment(
                        stripe,
                        currency,
                        data,
                        components,
                        parameters,
                        CreditCardPaymentCallback(vm),
                    )
                }.onFailure {
                    val message = "\uD83D\uDE33\uFE0F Exception while preparing credit card: ${it.message}"
                    Log.e(vm.tag, message)
                    vm.paymentResult.postValue(Result.Failure(it.message, it))
                }
                // Returns without finishing; closing the screen is left to the payment result.
                return
            }
        }
        else
        {
            // No card entry is needed, so the step is tracked as going to review, and the address
            // data is returned as RESULT_OK.
            CheckoutFormController.trackStep(
                launchedFrom, "Review order", this.cart)
            val intent = Intent()
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressIntentData)
            this.setResult(RESULT_OK, intent)
            this.supportFinishAfterTransition()
        }
    }

    // Loads the address form for the selected country, or the device locale's country if none is selected
    fun loadAddressFormat()
    {
        setLoading(true)
        // Old fields are removed before the new format arrives. The fetched format is delivered
        // through addressFormatState to the AddressFormatObserver set up in onCreate.
        binding.containerBilling.removeAllViews()
        val countryCode = selectedCountryCode ?: LocaleManager.getInstance().getLocale().country
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchAddressFormat(countryCode)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    val scanResultLauncher = registerForActivityResult(StartIntentContract()) { result ->
        cardScanner.onResult(result.data) }

    /**
     * Any result, whatever its code, only hides the loading overlay.
     */
    val authenticationLauncher = registerForActivityResult(StartIntentContract()) { setLoading(false) }

    /** The confirmation of an address the backend flagged: a confirmed address is saved. */
    @JvmField
    val confirmAddressLauncher = registerForActivityResult(StartIntentContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            saveBillingAddress("Address Confirmation")
        }
    }

    /**
     * A null card is ignored. The number is applied on its own, but the expiry only when both
     * month and year are present; for example, month 7 with a null year leaves the expiry field
     * unchanged.
     */
    fun populateCardDetails(params: ScannedCard?)
    {
        params?.let {
            val number = it.cardNumber
            if (number != null)
                binding.cardNumber.setText(number)
            val month = it.expiryMonth
            if (month != null)
            {
                val year = it.expiryYear
                if (year != null)
                    binding.cardMonthYear.setExpiryDate(month, year)
            }
        }
    }

    /**
     * Cart tracking runs only when a cart exists, but the scanner event is always tracked.
     * onRequestPermissionsResult also calls this after a permission is granted.
     */
    fun scanCard()
    {
        if (this.cart != null)
        {
            CheckoutFormController.trackStep(
                "Billing info", "Scanning Card",
                this.cart)
            CartTrackingHelper.trackCartEvent(this.cart!!, AnalyticsEvent.CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD)
        }
        tracker.trackEvent(
            AnalyticsEvent.SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_OPENED, "scanner",
            this.cardScanner.javaClass.simpleName)
        this.cardScanner.launchScanner(this, scanResultLauncher)
    }

    fun setLoading(isLoading: Boolean)
    {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            binding.loadingContainer.visibility =  if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Switches between the editable card input and a read-only summary of the saved card. Which
     * one is visible also decides whether saveBillingAddress prepares a card. This requires
     * addressIntentData to be non-null.
     */
    fun refreshSavedCard()
    {
        val customer = this.addressIntentData!!.customer
        // A missing customer or an empty last4 counts as no saved card.
        if (customer == null ||
            TextUtils.isEmpty(customer.last4))
        {
            this.binding.inputCreditCardContainer.visibility = View.VISIBLE
            this.binding.readOnlyCreditCardContainer.visibility = View.GONE
        }
        else
        {
            this.binding.inputCreditCardContainer.visibility = View.GONE
            this.binding.readOnlyCreditCardContainer.visibility = View.VISIBLE
            this.binding.readOnlyCreditCardInfo.setCompoundDrawableLeft(
                CardBrandIcons.iconFor(customer.brand))
            this.binding.readOnlyCreditCardInfo.setText(this.getString(
                R.string.ending_in, customer.last4))

            if (this.paymentIssue)
                CheckoutFormController.showError(this.binding.readOnlyCreditCardInfo,
                    this.getString(R.string.invalid))
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Every result is first offered to the scanner parser; populateCardDetails ignores a null
        // parse.
        this.populateCardDetails(this.cardScanner.parseResult(data))
        // The form controller must report that it handled the result, and the data must be
        // non-null, before the picked keys are read.
        if (this.addressHelper != null && this.addressHelper!!.handleActivityResult(
                requestCode, resultCode, data) && data != null)
        {
            val fieldKey = data.getStringExtra("ARG_FIELD_KEY")
            val selectedKey = data.getStringExtra("ARG_SELECTED_KEY")
            if (!TextUtils.isEmpty(fieldKey) &&
                !TextUtils.isEmpty(selectedKey))

                // Only a change of country reloads the form, and the comparison ignores case; for
                // example, "fr" against "FR" keeps the current form.
                if ("country" == fieldKey &&
                    !this.selectedCountryCode!!.equals(selectedKey, ignoreCase = true))
                {
                    this.selectedCountryCode = selectedKey
                    this.loadAddressFormat()
                }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onBackPressed()
    {
        // Back presses are tracked with the step that launched this screen.
        CheckoutFormController.trackBackPressed("Billing info",
            intent.getStringExtra("ARG_LAUNCHED_FROM"),
            this.cart)
        super.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and the binding is built by hand from its
        // children before setContentView.
        val view = layoutInflater.inflate(R.layout.activity_billing_address, null, false)

        // Looks up a child view of the layout and fails with its resource name when it is missing
        fun findRequiredView(id: Int): View
        {
            val found: View? = ViewBindings.findChildViewById(view, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Some views are looked up only to check that they exist; they are not kept in the
        // binding.
        findRequiredView(R.id.billing_address_heading)
        val cardCvc = findRequiredView(R.id.card_cvc) as CvcTextInputLayout
        val cardMonthYear = findRequiredView(R.id.card_month_year) as ExpiryDateTextInputLayout
        val cardNumber = findRequiredView(R.id.card_number) as CardNumberTextInputLayout
        val containerBilling = findRequiredView(R.id.container_billing) as LinearLayout
        val containerSameAsDeliveryAddress = findRequiredView(R.id.container_same_as_delivery_address) as ConstraintLayout
        val continueContainer = findRequiredView(R.id.continue_container) as ConstraintLayout
        val continueView = findRequiredView(R.id.continue_view) as FancyPriceView
        val creditCardContainer = findRequiredView(R.id.credit_card_container) as ConstraintLayout
        findRequiredView(R.id.group_month_year_cvc)
        val inputCreditCardContainer = findRequiredView(R.id.input_credit_card_container) as ConstraintLayout
        val loadingContainer = findRequiredView(R.id.loading_container) as ConstraintLayout
        findRequiredView(R.id.nested_scroll_view)
        findRequiredView(R.id.payment_method_heading)
        val readOnlyCreditCardContainer = findRequiredView(R.id.read_only_credit_card_container) as ConstraintLayout
        val readOnlyCreditCardInfo = findRequiredView(R.id.read_only_credit_card_info) as CustomTextInputFieldWithError
        val sameAsDeliveryAddressHeading = findRequiredView(R.id.same_as_delivery_address_heading) as TextView
        val sameAsDeliveryAddressSwitch = findRequiredView(R.id.same_as_delivery_address_switch) as SwitchCompat
        val scanYourCreditCard = findRequiredView(R.id.scan_your_credit_card) as TextView
        findRequiredView(R.id.secure)
        val useADifferentCreditCard = findRequiredView(R.id.use_a_different_credit_card) as TextView

        val root = view as ConstraintLayout
        binding = CheckoutBillingBinding(root, cardCvc, cardMonthYear, cardNumber,
            containerBilling, containerSameAsDeliveryAddress, continueContainer,
            continueView, creditCardContainer, inputCreditCardContainer, loadingContainer,
            readOnlyCreditCardContainer, readOnlyCreditCardInfo, sameAsDeliveryAddressHeading,
            sameAsDeliveryAddressSwitch, scanYourCreditCard, useADifferentCreditCard)
        setContentView(root)

        if (this.supportActionBar != null)
        {
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        ViewUtils.setActionBarTypeface(this)
        val b = this.intent.extras

        // Without extras the screen cannot work, so the else branch finishes it at once.
        if (b != null)
        {
            this.paymentIssue = b.getBoolean("payment_issue")
            this.selectedCountryCode = b.getString("countryCode")
            this.currencyCode = b.getString("CurrencyCode")
            if (b.containsKey("ARG_SHOPPING_CART_ID"))
            {
                // DEFAULT_VALUE is only a getLong fallback; the lookup runs only when the key
                // exists.
                val cartId = b.getLong(
                    "ARG_SHOPPING_CART_ID", DEFAULT_VALUE.toLong())
                this.cart = CartCounter.findCart(cartId)
            }

            if (b.containsKey("ARG_ADDRESS_INTENT_DATA"))
                // An address object arriving in the extras is used as it is; otherwise a new empty
                // one is used, so the later !! calls expect a non-null value.
                this.addressIntentData = b.getSerializable(
                    "ARG_ADDRESS_INTENT_DATA") as AddressIntentData?
            else
                this.addressIntentData = AddressIntentData()

            val map = if (addressIntentData != null) addressIntentData!!.billingAddress else null

            // Precedence is the billing address's "country" entry, then the cart's shipping
            // country, then the "countryCode" extra; for example, a billing map with "DE" and a
            // cart shipping to "FR" selects "DE".
            this.selectedCountryCode = when {
                this.addressIntentData != null && map != null && map.containsKey("country") -> map["country"]
                this.cart != null                                                           -> this.cart!!.shipping_country
                else                                                                        -> this.selectedCountryCode
            }

            this.initialCountry = this.selectedCountryCode


            CartTrackingHelper.trackCartEvent(this.cart,
                AnalyticsEvent.CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN,
                "Billing option", if (addressIntentData!!.paymentMethod == null) "" else this.getString(addressIntentData!!.paymentMethod!!.titleRes))

            // Relay delivery uses the recipient-address wording; all other modes use the
            // delivery-address wording.
            binding.sameAsDeliveryAddressHeading.setText(if (PickupLocationFormatter.DeliveryMode.RELAY == PickupLocationFormatter.getDeliveryMode(cart))  R.string.same_as_recipient_address else R.string.same_as_delivery_address)

            // Clears the card number error as soon as the number is edited, and sizes the CVC to
            // the card's brand (CallbackAdapter3.onTextChanged).
            binding.cardNumber.cardNumberEditText?.setAfterTextChangedListener { binding.cardNumber.removeErrorMessages(); CallbackAdapter3(this, 0).onTextChanged(it) }
            // A typed address is saved once the backend accepts it (ResultObserver kind 5).
            binding.continueView.setOnClickListener {
                // With the switch on, the address is saved at once; otherwise the typed values are
                // validated on the IO dispatcher first, with the loading overlay shown.
                if (binding.sameAsDeliveryAddressSwitch.isChecked) saveBillingAddress("Billing info")
                else { setLoading(true); viewModel.viewModelScope.launch(Dispatchers.IO) { ValidateAddressCoroutine(false, viewModel, selectedCountryCode!!, addressHelper!!.collectFormValues()).run() } }
            }
            binding.scanYourCreditCard.setOnClickListener {
                this@BillingAddressActivity2.scanCard()
            }
            binding.useADifferentCreditCard.setOnClickListener { _ ->
                CheckoutFormController.trackStep("Billing info", "Changing Card", this.cart)
                // Reveals the input form, so the next save goes through the card path instead of
                // keeping the saved card.
                this.binding.readOnlyCreditCardContainer.visibility = View.GONE
                this.binding.inputCreditCardContainer.visibility = View.VISIBLE
            }

            // The summary field accepts no typing; it only displays the saved card.
            binding.readOnlyCreditCardInfo.keyListener = null

            // Only card payments need the credit card form
            if (this.addressIntentData!!.paymentMethod != null &&
                addressIntentData!!.paymentMethod !is CardPaymentState)
                // A null payment method keeps the card section visible.
                this.binding.creditCardContainer.visibility = View.GONE
            // Called after the card section's visibility is set, so the input or saved-card choice
            // applies inside the final container state.
            this.refreshSavedCard()
            ViewModelHelper.getInstance()
            // ViewModelProvider returns the same PaymentViewModel for this activity across
            // configuration changes.
            viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)

            // Both observers are registered before the first fetch is launched.
            viewModel.addressFormatState.observe(this, AddressFormatObserver(this, 3))
            viewModel.validationErrors.observe(this, ResultObserver(this, 5))

            loadAddressFormat()

            cardScanner.register(this, CardScanCallback(this, 0))
        }
        else
            this.supportFinishAfterTransition()
    }

    /**
     * The Up button is tracked like Back but closes the screen through
     * supportFinishAfterTransition, without calling super.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        val id = item.itemId
        if (id == android.R.id.home)
        {
            CheckoutFormController.trackBackPressed("Billing info",
                intent.getStringExtra("ARG_LAUNCHED_FROM"),
                this.cart)
            this.supportFinishAfterTransition()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        // For request code 1, the first granted permission starts scanning once, and break
        // prevents further launches.
        if (requestCode == 1)
            for (grantResult in grantResults)
                if (grantResult == PackageManager.PERMISSION_GRANTED)
                {
                    this.scanCard()
                    break
                }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object
{
        // Fallback cart id for getLong when the stored value cannot be read as a long.
        private const val DEFAULT_VALUE = 0

    }

}
