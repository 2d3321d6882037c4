/*
 * Runs the shipping-details step of checkout. onCreate reads the cart, club id, country and
 * prefill from the launching intent. init then asks the view model for valid shipping locations,
 * user prefill and cart updates, observed through observers tagged with the EVENT_ codes. The
 * continue button validates the form, then saves the cart, posts state, zip and country to update
 * it (saveShippingAddress), or fetches club rates (fetchShippingRates). onActivityResult takes
 * results of the screens this flow opens, and returnResultAndFinish hands address data, purchase
 * order and card details back to the caller.
 */
package com.soltator.checkout.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.soltator.activities.BaseActivity
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment
import checkout.CheckoutFormController
import checkout.CartTrackingHelper
import checkout.AsyncExecutor
import checkout.PickupLocationFormatter
import com.soltator.checkout.R
import checkout.viewmodels.DeliveryAddressViewModel
import app.callbacks2.DispatchingObserver
import app.callbacks2.LiveDataObserver2
import app.callbacks2.ResultObserver
import app.feed2.VintageScanObserver
import app.di2.DebouncedClickListener
import com.soltator.databasemanager.othermodels.Country
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.ShipToHelper
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.PaymentMethod
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.OptionBackend
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ActivityDeliveryAddressBinding
import app.model.search.AddressIntentData
import app.checkout.payment.CardPaymentState
import app.analytics.AnalyticsTracker
import com.soltator.retrofit.ApiClient
import app.network.NetworkUtils

open class DeliveryAddressActivityImpl :
    BaseActivity(),
    AddDeliveryInstructionsDialogFragment.InstructionsListener {

    /**
     * Copied from selectedCountryCode in onCreate and again on every saveFormState call.
     */
    var lastCountryCode: String? = null
    /**
     * Starts as the cart's shipping_country, or the "countryCode" extra when there is no cart. It
     * changes when the user picks another country in the form, and init and
     * loadValidShippingLocations assert it is non-null.
     */
    var selectedCountryCode: String? = null
    /**
     * Looked up from ARG_SHOPPING_CART_ID; when null, the continue button takes the wineClubId
     * path instead of the cart path.
     */
    var cartBackend: CartBackend? = null
    /** The address form of the screen; Java callers reach it under this name. */
    lateinit var addressForm: CheckoutFormController
    /**
     * Reading this alias before addressForm has been assigned throws, as with any unset lateinit.
     */
    var checkoutHelper: CheckoutFormController
        get() = addressForm
        set(value) { addressForm = value }
    /**
     * Parsed from the ARG_ADDRESS_PREFILL JSON extra, and dropped when the user switches country.
     */
    var prefillValues: Map<String, String>? = null
    var prefillFromLocation = false
    /**
     * Falls back to a new AddressIntentData when the extra is absent; saveFormState and several
     * other methods dereference it with !!.
     */
    var addressFormData: AddressIntentData? = null
    /**
     * This, card and cardParams are filled only from a RESULT_CHECKOUT_ADDRESS result and are
     * passed back unchanged by returnResultAndFinish.
     */
    var purchaseOrder: PurchaseOrderBody? = null
    var card: PaymentMethodCreateParams.Card? = null
    var cardParams: CardParams? = null
    /**
     * Set only when the extra exists, because getLong would otherwise return 0 and turn a missing
     * id into a real one.
     */
    var wineClubId: Long? = null
    /**
     * The raw extra; it is the fallback country when there is no cart and the country handed to
     * CheckoutFormController.startFlow.
     */
    var countryCode: String? = null
    /**
     * saveFormState builds billing details only while this map is non-null.
     */
    var billingFields: HashMap<String, String>? = null
    lateinit var binding: ActivityDeliveryAddressBinding
    /**
     * Alias for continueToNextStep, written by saveShippingAddress.
     */
    var showConfirmation: Boolean
        get() = continueToNextStep
        set(value) { continueToNextStep = value }
    /** Whether the flow moves on once the pending cart update succeeds. */
    @JvmField var continueToNextStep = false
    lateinit var viewModel: DeliveryAddressViewModel
    /**
     * Alias for nextStep, written by saveShippingAddress with its tag.
     */
    var pendingDeliveryTag: String?
        get() = nextStep
        set(value) { nextStep = value }
    /** The tracking tag of the step the pending cart update was started from. */
    @JvmField var nextStep: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeliveryAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            ViewUtils.setActionBarTypeface(this)
        }
        val extras = intent.extras
        // Without extras the screen closes at once, and the return skips all further setup,
        // including viewModel and the click listener.
        if (extras == null) {
            supportFinishAfterTransition()
            return
        }

        // Init view model
        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this)[DeliveryAddressViewModel::class.java]
        countryCode = extras.getString("countryCode")
        // Guarded by containsKey, so wineClubId stays null rather than 0 when the extra is
        // missing.
        if (extras.containsKey("wine_club_id")) {
            wineClubId = extras.getLong("wine_club_id")
        }
        if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
            cartBackend = CartCounter.getCart(extras.getLong("ARG_SHOPPING_CART_ID", 0))
        }
        if (extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressFormData = extras.getSerializable("ARG_ADDRESS_INTENT_DATA") as AddressIntentData?
        } else {
            addressFormData = AddressIntentData()
        }
        // The cart's own shipping country takes priority over the country passed in the intent.
        selectedCountryCode = if (cartBackend != null) cartBackend!!.shipping_country else countryCode
        lastCountryCode = selectedCountryCode
        if (intent != null && intent.hasExtra("ARG_ADDRESS_PREFILL")) {
            // Gson returns null for a null string. A malformed JSON string throws before either
            // assignment, leaving prefillValues null and prefillFromLocation false.
            try {
                val t = object : TypeToken<Map<String, String>>() {}.type
                val gson = Gson()
                prefillValues =
                    gson.fromJson<Map<String, String>>(intent.getStringExtra("ARG_ADDRESS_PREFILL"), t)
                prefillFromLocation = intent.getBooleanExtra("ARG_ADDRESS_LOCATION_PREFILL", false)
            } catch (e: Exception) {
                // Ignore, assume no prefill
            }
        }


        CartTrackingHelper.trackCartEvent(
            cartBackend,
            AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN
        )
        // The legal blurb is shown only when the API client's country is the US.
        if (Country.US.countryCode == ApiClient.getCountryCode()) {
            binding.legalBlurp.visibility = View.VISIBLE
        }
        if (PickupLocationFormatter.getDeliveryMode(cartBackend) == PickupLocationFormatter.DeliveryMode.RELAY) {
            // Setting the title replaces the styled one, so the typeface is applied again right
            // after.
            supportActionBar!!.setTitle(R.string.recipient_address)
            ViewUtils.setActionBarTypeface(this)
            binding.recipientAddressBlurp.visibility = View.VISIBLE
        }
        binding.deliveryInstructions.setText(addressFormData!!.deliveryInstructions)
        // Clearing the key listener keeps the text from being typed into; its content comes from
        // the instructions dialog or the option picker (request 1000).
        binding.deliveryInstructions.setKeyListener(null)
        binding.deliveryInstructions.visibility = View.GONE
        binding.continueView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                com.soltator.helpers.Common.hideKeyboard(this@DeliveryAddressActivityImpl)

                // First validate that fields are filled as expected
                val hasMissingFields = checkoutHelper.hasMissingFields()
                val hasInvalidFields = CheckoutFormController.hasValidationErrors(
                    cartBackend,
                    binding.deliveryInstructions,
                    binding.deliveryInstructions.text,
                    binding.nestedScrollView
                )
                if (hasMissingFields || hasInvalidFields) {
                    return
                }

                // Handle different flows: shopping carts, wine clubs etc
                if (cartBackend != null) {
                    if (checkoutHelper.isAddressSaved()) {
                        CheckoutFormController.trackStep(
                            "Shipping info",
                            "Address Confirmation",
                            cartBackend
                        )
                        checkoutHelper.saveCart(if (cartBackend != null) cartBackend!!.id else null)
                    } else {
                        saveShippingAddress("Shipping info", true)
                    }
                } else if (wineClubId != null) {
                    if (checkoutHelper.isAddressSaved()) {
                        checkoutHelper.saveCart(null)
                    } else {
                        fetchShippingRates()
                    }
                }
            }
        })
        init()
    }

    override fun onBackPressed() {
        CheckoutFormController.trackBackPressed(
            "Shipping info",
            intent.getStringExtra("ARG_LAUNCHED_FROM"),
            cartBackend
        )
        // The result is set with closeActivity false, so super.onBackPressed does the finishing
        // and the caller still gets RESULT_OK with the current data.
        returnResultAndFinish(false)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            CheckoutFormController.trackBackPressed(
                "Shipping info",
                intent.getStringExtra("ARG_LAUNCHED_FROM"),
                cartBackend
            )
            // The result is set first without finishing, then the screen closes here, as on back
            // press.
            returnResultAndFinish(false)
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Get state, zip & country code from form and post it to BE to calculate and get shipping rates back
     *
     * @param tag             For event tracking
     * @param showConfirmStep For some cases we want to show a confirmation step (eg new address) otherwise
     * just open the regular form with the new values pre-filled (eg. address hint)
     */
    fun saveShippingAddress(tag: String, showConfirmStep: Boolean) {
        // Both values are stored before any check, so they hold even when the address turns out
        // invalid and nothing is posted.
        pendingDeliveryTag = tag
        showConfirmation = showConfirmStep

        // Check whether we have the required address fields to fetch rates
        val state = checkoutHelper.getFormValue("state")
        val zip = checkoutHelper.getFormValue("zip")
        // A form without a country field falls back to the selected country.
        val country = checkoutHelper.getFormValue("country") ?: selectedCountryCode
        // An invalid address with showConfirmStep false is silently dropped; with true, the full
        // address form opens.
        if (AddressValidator.isValid(cartBackend, state, zip, country)) {
            if (NetworkUtils.isNetworkAvailable()) {
                binding.loadingContainer.visibility = View.VISIBLE
                // Captures the country at call time, so a later country change does not alter this
                // request.
                val countryCode = selectedCountryCode

                CartCounter.loadCartAddress(
                    this@DeliveryAddressActivityImpl,
                    object : CartCounter.AddressCallback {
                        override fun onError(error: String?) {
                            binding.loadingContainer.visibility = View.GONE
                            MessageHelper.showSnackbar(
                                this@DeliveryAddressActivityImpl,
                                getString(R.string.something_went_wrong_please_try_again_later)
                            )
                        }

                        override fun onSuccess(address: AddressFormat?) {
                            val shipTo = address?.ship_to

                            // Form values are used only for fields the country's ship_to format
                            // has. Example: a format with a zip field but no state field sends the
                            // form zip (if filled) and the cart's shipping_state, and clears
                            // carrier and pickup ids because a zip field exists.
                            val countryToUse = if (TextUtils.isEmpty(selectedCountryCode)) cartBackend!!.shipping_country
                            else selectedCountryCode
                            val stateToUse = if (ShipToHelper.hasStateField(shipTo) && !TextUtils.isEmpty(state)) state
                            else cartBackend!!.shipping_state
                            val zipToUse = if (ShipToHelper.hasZipField(shipTo) && !TextUtils.isEmpty(
                                    zip
                                )
                            ) zip
                            else cartBackend!!.shipping_zip

                            // Carrier service IS only returned if country doesn't have state or zip
                            val carrierIdToUse =
                                if (ShipToHelper.hasStateField(shipTo) || ShipToHelper.hasZipField(shipTo)) null
                                else cartBackend!!.carrier_service_system_id

                            // Relay id IS only returned if country doesn't have state or zip
                            val relayIdToUse =
                                if (ShipToHelper.hasStateField(shipTo) || ShipToHelper.hasZipField(shipTo)) null
                                else cartBackend!!.pickup_location_id
                            viewModel.updateCart(cartBackend!!, countryToUse, stateToUse,
                                zipToUse, carrierIdToUse, relayIdToUse, true
                            )
                        }
                    },
                    countryCode
                )
            } else {
                // Show Snackbar 'No internet connection'
                MessageHelper.showSnackbar(
                    this@DeliveryAddressActivityImpl,
                    getString(R.string.no_internet_connection)
                )
            }
        } else {
            if (showConfirmStep) {
                openDeliveryAddressForm(tag)
            }
        }
    }

    /**
     * Fetch valid shipping locations and prefill
     */
    fun init() {
        // Resets the screen to its loading state; the previous shipping views are removed so a
        // re-run after a country change starts empty.
        binding.loadingContainer.visibility = View.VISIBLE
        binding.continueContainer.visibility = View.GONE
        binding.deliveryInstructions.visibility = View.GONE
        binding.deliveryInstructions.setTextInputLayoutOnClickListener(null)
        binding.containerShipping.removeAllViews()
        if (cartBackend != null) {
            // The hasObservers guards keep repeated init calls from stacking observers on the same
            // LiveData.
            if (!viewModel.shippingLocations.hasObservers()) {
                viewModel.shippingLocations.observe(
                    this,
                    DispatchingObserver(this@DeliveryAddressActivityImpl, EVENT_SHIPPING_LOCATIONS)
                )
            }

            // Fetch valid shipping locations first
            val selCountryCode: String = selectedCountryCode!!
            viewModel.fetchValidShippingLocations(
                cartBackend!!.merchant_id,
                selCountryCode
            )
        } else {
            // Without a cart there is no merchant to ask, so prefill loading starts directly with
            // no locations.
            loadValidShippingLocations(null)
        }
        if (!viewModel.cartResult.hasObservers()) {
            viewModel.cartResult.observe(
                this@DeliveryAddressActivityImpl,
                ResultObserver(this@DeliveryAddressActivityImpl, EVENT_UPDATE_CART)
            )
        }
    }

    fun fetchShippingRates() {
        val state = checkoutHelper.getFormValue("state")
        val country = checkoutHelper.getFormValue("country") ?: selectedCountryCode
        // Observed once only; later calls reuse the same observer.
        if (!viewModel.wineClubs.hasObservers()) {
            viewModel.wineClubs.observe(
                this,
                LiveDataObserver2(this@DeliveryAddressActivityImpl, EVENT_UPDATE_WINE_CLUBS)
            )
        }
        // The country must be present; a form without a state field asks with no state. Rates
        // come back as EVENT_UPDATE_WINE_CLUBS.
        viewModel.fetchWineClubs(country!!, state, AsyncExecutor.acquisitionSource)
    }

    /** Whether a wine club subscriber's delivery details are all there to go on with the club. */
    class WineClubState {
        @JvmField var isComplete = false
    }

    /**
     * Updated in place by updateWineClubShipping; the instance itself is never replaced.
     */
    @JvmField val wineClubState = WineClubState()

    /**
     * A club delivers to the entered address: the form is stored as the subscription's shipping
     * details, complete once it has a contact name and billing details.
     */
    fun updateWineClubShipping() {
        // saveFormState runs first so contact name and billing details reflect the current form.
        // Example: an empty contact name leaves isComplete false even with billing details set.
        saveFormState()
        val data = addressFormData
        wineClubState.isComplete = data != null && !TextUtils.isEmpty(data.contactName) && data.billingDetails != null
    }

    /** Goes on from the address step (tracked as [tag]) to the rest of the checkout flow. */
    fun continueCheckout(tag: String) {
        // Tracking, saving form state and starting the flow all happen inside
        // openDeliveryAddressForm.
        openDeliveryAddressForm(tag)
    }

    /**
     * Hands the details entered so far back to the wine club summary that opened this screen;
     * [close] finishes this screen as well.
     */
    fun showWineClubSummary(close: Boolean) {
        // With close false only the result is set and this screen stays open.
        returnResultAndFinish(close)
    }

    /**
     * After the cart took the address: a new one, continued from the form ([tag] "Shipping info"),
     * goes to the confirmation step, the backend's check; a confirmed one is the shipping address
     * that the address form flow, tracked from [tag], goes on with.
     */
    fun goToNextStep(tag: String?) {
        // Example: "Shipping info" saves the cart (id or null) and stops. "Address Confirmation"
        // copies the collected values into the prefill shipping address and opens the form tracked
        // under that tag. A null tag opens it tracked as "Shipping info".
        if (tag == "Shipping info") {
            checkoutHelper.saveCart(cartBackend?.id)
            return
        }
        // The assignment is skipped when addressFormat, prefill or shipping is null.
        checkoutHelper.addressFormat.prefill?.shipping?.address = checkoutHelper.collectFormValues()
        openDeliveryAddressForm(tag ?: "Shipping info")
    }

    /**
     * Open a form to edit the address info
     */
    fun openDeliveryAddressForm(tag: String) {
        // Saving first puts contact details, instructions and billing details into addressFormData
        // before it is handed to the next flow.
        saveFormState()

        // Track edit address event
        CheckoutFormController.trackStep(tag, "Billing info", cartBackend)

        // Populate old address values to use in prefill
        val addressFormat = checkoutHelper.addressFormat
        // The shipping address from the form's prefill is copied into addressFormData only when
        // both objects and the nested prefill parts exist.
        if (addressFormData != null && addressFormat != null) {
            if (addressFormat.prefill != null) {
                if (addressFormat.prefill.shipping != null) {
                    addressFormData!!.shippingAddress = addressFormat.prefill.shipping.address
                }
            }
        }
        // The step name is always "Shipping info" whatever tag was tracked, and the country passed
        // is the intent's countryCode, not the selected one.
        CheckoutFormController.startFlow(
            this@DeliveryAddressActivityImpl,
            countryCode,
            intent.getStringExtra("CurrencyCode"),
            if (cartBackend != null) cartBackend!!.id else null,
            addressFormData,
            "Shipping info",
            false
        )
    }

    fun loadValidShippingLocations(locations: ValidShippingLocations?) {
        // The observer carries the locations passed in here, so the prefill result is handled
        // together with them.
        viewModel.prefill.observe(
            this@DeliveryAddressActivityImpl,
            VintageScanObserver(EVENT_PREFILL, this@DeliveryAddressActivityImpl, locations)
        )
        val selCountryCode = selectedCountryCode
        // The !! throws when no country was ever selected.
        viewModel.fetchUserPrefill(selCountryCode!!)
    }

    fun returnResultAndFinish(closeActivity: Boolean) {
        val intent = Intent()
        // Null extras are written as well, so the caller receives whatever is currently held,
        // including nulls.
        intent.putExtra("PURCHASE_ORDER", purchaseOrder)
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressFormData)
        intent.putExtra("card", card)
        intent.putExtra("card_params", cardParams)
        intent.putExtra("CLOSE ACTIVITY", closeActivity)
        // Always RESULT_OK, including from back navigation; the "CLOSE ACTIVITY" extra tells the
        // caller whether this screen closed itself.
        setResult(Activity.RESULT_OK, intent)
        if (closeActivity) {
            supportFinishAfterTransition()
        }
    }

    /**
     * Store form content and return it as result
     */
    fun saveFormState() {
        lastCountryCode = selectedCountryCode

        // Store the form values
        addressFormData!!.contactName = checkoutHelper.getContactName()
        addressFormData!!.contactPhone = checkoutHelper.getContactPhone()
        addressFormData!!.deliveryInstructions = binding.deliveryInstructions.text.toString()

        // Extract billing details
        if (billingFields != null) {
            // Any failure, such as a null addressFormat hit by the !!, is swallowed and leaves the
            // earlier billing details in place.
            try {
                // Club flow always attaches billing details. Otherwise they are attached only for
                // a CardPaymentState payment whose prefill customer type is CARD.
                if (wineClubId != null) {
                    // Add billing details based on the active address form
                    addressFormData!!.billingDetails = CheckoutFormController.buildBillingDetails(
                        checkoutHelper.addressFormat,
                        billingFields,
                        addressFormData!!.contactName
                    )
                } else if (addressFormData!!.paymentMethod is CardPaymentState && PaymentMethod.CARD == checkoutHelper.addressFormat!!.prefill.billing.customer.stripePaymentMethodType) {
                    // Add billing details based on the active address form
                    addressFormData!!.billingDetails = CheckoutFormController.buildBillingDetails(
                        checkoutHelper.addressFormat,
                        billingFields,
                        addressFormData!!.contactName
                    )
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handle result from address form
        if (::addressForm.isInitialized && checkoutHelper.handleActivityResult(requestCode, resultCode, data)) {
            if (data != null) {
                val field = data.getStringExtra("ARG_FIELD_KEY")
                val key = data.getStringExtra("ARG_SELECTED_KEY")

                // Reload address form if country changes
                if (!TextUtils.isEmpty(field) && !TextUtils.isEmpty(key) && "country" == field) {
                    if (!selectedCountryCode!!.equals(key, ignoreCase = true)) {
                        // Reset prefill values on country change
                        prefillValues = null
                        prefillFromLocation = false

                        // Update selected country
                        selectedCountryCode = key

                        // Refresh state
                        init()
                    }
                }
            }
        }

        // Handle edit instructions
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
                val option = data.getSerializableExtra("ARG_SELECTED_OPTION") as OptionBackend?
                if (option != null) {
                    binding.deliveryInstructions.setText(option.name)
                }
            }
        }
        // A confirmed address refetches club rates in the club flow; otherwise it is posted again,
        // tracked as "Address Confirmation".
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (wineClubId != null) {
                fetchShippingRates()
            } else {
                saveShippingAddress("Address Confirmation", true)
            }
        }

        // Handle checkout address result
        if (requestCode == RESULT_CHECKOUT_ADDRESS && resultCode == Activity.RESULT_OK) {

            // Check for address info
            if (data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                // The details the next flow returned replace the local ones before they are handed
                // back.
                addressFormData = data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA") as AddressIntentData?
                purchaseOrder =
                    data.getSerializableExtra("PURCHASE_ORDER") as PurchaseOrderBody?
                card = data.getParcelableExtra("card")
                cardParams = data.getParcelableExtra("card_params")
            }
            // Runs even when the result has no address data, returning the values already held and
            // closing this screen.
            returnResultAndFinish(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInstructionsSet(deliveryInstructions: String?) {
        // Called through AddDeliveryInstructionsDialogFragment.InstructionsListener with the text
        // the dialog set.
        binding.deliveryInstructions.setText(deliveryInstructions)
    }

    companion object {
        /**
         * Each EVENT_ code tags one observed LiveData so results can be told apart.
         */
        private const val RESULT_CHECKOUT_ADDRESS = 1004
        const val EVENT_PREFILL = 1
        const val EVENT_UPDATE_CART = 6
        const val EVENT_SHIPPING_LOCATIONS = 4
        const val EVENT_UPDATE_WINE_CLUBS = 7
    }
}
