/*
 * Screen where a checkout user finds an address, either by typed search or, when a Geocoder
 * exists, by device location, and then hands the outcome back to the screen that opened it.
 * onCreate reads the cart, country and address extras and finishes at once if the extras or the
 * country code are missing. It builds the view binding and sets up texts for pickup-location
 * search or relay recipient search; otherwise the layout's own texts stay. Typed text goes from
 * the SearchView listener into an AddressSearcher, which is built with a listener over the view
 * model; this screen observes the view model's addressSearchResult. Values returned by a form
 * opened from here are stored by onActivityResult and packed into the result Intent by
 * returnResult, which back, up and that form result all call.
 */
package com.soltator.checkout.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.o_2
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.dispatch3.DispatchingHandler
import app.holders.FormFillRunnable
import app.model.search.AddressIntentData
import app.ui.decoration.DividerDecoration
import app.ui.tasks.SwitchRunnable
import app.ui3.ClickDispatcher
import checkout.CartTrackingHelper
import checkout.CheckoutFormController
import checkout.LocationPermissionHelper
import checkout.PickupLocationFormatter
import checkout.viewmodels.AddressFinderViewModel
import checkout.viewmodels.AddressSearchListener
import com.facebook.login.widget.d_2
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.helpers.AddressSearcher
import com.soltator.helpers.CartCounter
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.address.AddressMappingField
import com.soltator.jsonModels.address.AutocompleteFinder
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.search.SoltatorSearchView2
import com.soltator.views.AnimationUtils
import com.soltator.views.ViewUtils
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import java.io.Serializable
import java.util.HashMap
import java.util.Locale
import ui.binding.ActivityAddressFinderBinding
import utils.NetworkUtils

class AddressFinderActivity : BaseActivity() {
    /**
     * Loaded from CartCounter by the intent's cart id, in onCreate and again on every onResume, so
     * it can change between resumes.
     */
    @JvmField var cart: CartBackend? = null
    /**
     * Passed as the second argument of the next non-blank search and then cleared, so it is used
     * at most once.
     */
    var pendingQuery: String? = null
    /**
     * Read from the "return_address" extra; when true the screen runs in pickup-location search
     * mode.
     */
    var returnAddress = false
    var countryCode: String? = null
    /**
     * Starts as the intent's country code. onResume compares it with the cart's shipping country
     * to decide whether the searcher must be rebuilt.
     */
    var lastCountryCode: String? = null
    var autocompleteFinder: AutocompleteFinder? = null
    var wineClubId: Long? = null
    var locationPermission: LocationPermissionHelper? = null
    var searchActive = false
    var geocoderPresent = false
    /**
     * Gates showing the location group; showMessage clears it before its own check.
     */
    var loadingShown = false
    var addressData: AddressIntentData? = null
    /**
     * Filled only from a successful form result in onActivityResult and forwarded by returnResult.
     */
    var purchaseOrder: PurchaseOrderBody? = null
    var card: PaymentMethodCreateParams.Card? = null
    var cardParams: CardParams? = null
    lateinit var binding: ActivityAddressFinderBinding
    lateinit var addressSearcher: AddressSearcher
    var addressAdapter: AddressFinderAdapter? = null
    lateinit var viewModel: AddressFinderViewModel

    /**
     * Needs viewModel to be assigned first, because observe reads the lateinit field; onCreate
     * therefore calls this after creating the view model. It is called again from onResume when
     * the cart's country changes.
     */
    fun initAddressSearch() {
        viewModel.addressSearchResult.observe(this, o_2(this, 5))
        val backend = cart
        // Country precedence is the cart's shipping country, then the intent's country code, then
        // ApiClient's country. For example, a cart shipping to "DE" opened with countryCode "FR"
        // searches in "DE".
        var shippingCountry = backend?.shipping_country ?: countryCode
        if (shippingCountry == null) {
            shippingCountry = ApiClient.getCountryCode()
        }
        addressSearcher = AddressSearcher(shippingCountry!!, AddressSearchListener(viewModel))
    }

    /**
     * setResult must run before the activity finishes; onBackPressed calls this before
     * super.onBackPressed() for that reason. closeActivity decides whether this method itself
     * finishes the screen.
     */
    fun returnResult(closeActivity: Boolean) {
        val data = Intent()
        if (purchaseOrder != null) data.putExtra(
            "PURCHASE_ORDER",
            purchaseOrder as Serializable
        )
        if (addressData != null) {
            data.putExtra("ARG_ADDRESS_INTENT_DATA", addressData)
        }
        // Card and card params are put even when they are null, so the receiver sees the keys
        // either way.
        data.putExtra("card", card)
        data.putExtra(
            "card_params",
            cardParams
        )
        setResult(Activity.RESULT_OK, data)
        if (closeActivity) supportFinishAfterTransition()
    }

    /**
     * Swaps the results list for the information panel, hiding the list, its shadow, the provider
     * info and the "more results" line.
     */
    fun showMessage(imageId: Int, titleId: Int, subtitleId: Int) {
        loadingShown = false
        binding.moreResultsInfo.visibility = View.GONE
        binding.dropShadow.visibility = View.GONE
        binding.providerInfoGroup.visibility = View.GONE
        binding.addresses.visibility = View.GONE
        binding.deliveryIcon.setImageResource(imageId)
        binding.title.setText(titleId)
        binding.subtitle.setText(subtitleId)
        AnimationUtils.showView(binding.informationGroup)
        // loadingShown was just set to false, so the location group is shown here as well.
        if (!loadingShown) {
            AnimationUtils.showView(binding.locationGroup)
        }
    }

    /**
     * Sets the overlay and spinner visibility directly and also calls show() or hide() on the
     * ContentLoadingProgressBar.
     */
    fun setLoading(loading: Boolean) {
        binding.loadingBackground.visibility = if (loading) View.VISIBLE else View.GONE
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) binding.loading.show() else binding.loading.hide()
    }

    /**
     * Opens the address form with this screen's country, currency, cart, club and address data.
     * fields supplies prefilled values and fromLocation marks whether they came from the device
     * location.
     */
    fun openAddressForm(fields: Map<String, String?>, fromLocation: Boolean) {
        CheckoutFormController.startAddressForm(
            this,
            countryCode,
            intent.getStringExtra("CurrencyCode"),
            cart?.id,
            wineClubId,
            addressData,
            fields,
            "Address finder",
            fromLocation
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated by hand and each child is looked up below, so a missing view
        // fails here with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_address_finder, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when it is missing
        fun <T : View> bindView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        val addressSearch = bindView<SoltatorSearchView2>(R.id.address_search)
        val addresses = bindView<RecyclerView>(R.id.addresses)
        val deliveryIcon = bindView<ImageView>(R.id.delivery_icon)
        val dividerView = bindView<View>(R.id.divider)
        val dropShadow = bindView<View>(R.id.drop_shadow)
        val enterAddress = bindView<TextView>(R.id.enter_address)
        val informationGroup = bindView<Group>(R.id.information_group)
        val loading = bindView<ContentLoadingProgressBar>(R.id.loading)
        val loadingBackground = bindView<View>(R.id.loading_background)
        val locationBackground = bindView<View>(R.id.location_background)
        val locationGroup = bindView<Group>(R.id.location_group)
        val moreResultsInfo = bindView<TextView>(R.id.more_results_info)
        val providerInfo = bindView<TextView>(R.id.provider_info)
        val providerInfoGroup = bindView<Group>(R.id.provider_info_group)
        val providerLogo = bindView<ImageView>(R.id.provider_logo)
        val subtitleView = bindView<TextView>(R.id.subtitle)
        val titleView = bindView<TextView>(R.id.title)
        val toolbar = bindView<Toolbar>(R.id.toolbar)
        // The barrier is looked up only so the missing-view check runs for it; it is not passed to
        // the binding.
        bindView<Barrier>(R.id.toolbar_bottom_barrier)
        val useLocation = bindView<TextView>(R.id.use_location)
        binding = ActivityAddressFinderBinding(
            view as ConstraintLayout, addressSearch, addresses, deliveryIcon, dividerView, dropShadow,
            enterAddress, informationGroup, loading, loadingBackground, locationBackground, locationGroup,
            moreResultsInfo, providerInfo, providerInfoGroup, providerLogo, subtitleView, titleView,
            toolbar, useLocation
        )
        // Lets the content be laid out behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(binding.root)
        // Extras are read only after the content view is set, so the screen is already inflated
        // when it finishes early on missing input.
        val extras = intent.extras

        if (extras == null) {
            supportFinishAfterTransition()
            return
        }
        if (extras.containsKey("countryCode")) {
            countryCode = extras.getString("countryCode")
        }
        if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
            // Reached only when the key exists, so the default 0 applies only if the stored value
            // is not a long.
            extras.getLong("ARG_SHOPPING_CART_ID", 0).let {
                cart = CartCounter.getCart(it)
            }
        }
        if (extras.containsKey("wine_club_id")) {
            wineClubId = extras.getLong("wine_club_id", 0)
        }
        if (extras.containsKey("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
            autocompleteFinder = extras.getSerializable("ARG_ADDRESS_FORMAT_AUTOCOMPLETE") as AutocompleteFinder?
        }
        if (extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressData = extras.getSerializable(
                "ARG_ADDRESS_INTENT_DATA"
            ) as AddressIntentData?
        } else {
            // Without the extra an empty AddressIntentData is used, so returnResult always finds a
            // non-null value to return unless a form result replaces it with null.
            addressData = AddressIntentData()
        }
        returnAddress = extras.getBoolean("return_address")
        // An empty or absent country code ends the screen. By this point every extra has been read
        // but nothing else is set up.
        if (TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition()
            return
        }
        lastCountryCode = countryCode
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The up arrow exists only because home-as-up was enabled on the line before; it is
            // tinted so it shows on the toolbar.
            binding.toolbar.navigationIcon!!.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.smoke_backdrop
                ), PorterDuff.Mode.SRC_IN
            )
        }
        ViewUtils.setActionBarTypeface(this, binding.toolbar)
        CartTrackingHelper.trackCartEvent(cart, AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW)
        // With no service logo, the provider's name is written into the provider text instead.
        autocompleteFinder?.let {
            if (it.service_logo == null) {
                binding.providerInfo.text = getString(R.string.address_finder_provider_named_info, it.service)
            }
        }

        // Pickup-location mode takes precedence over relay mode. It hides manual entry, shows the
        // pickup prompt and changes the search hint.
        if (returnAddress) {
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW,
                "Type", "Search location address"
            )
            showMessage(
                R.drawable.ic_delivery_48,
                R.string.address_finder_enter_title, R.string.address_finder_pickup_location
            )
            binding.enterAddress.visibility = View.GONE
            binding.addressSearch
                .queryHint = getString(R.string.search_pickup_address)
            binding.locationGroup.post(SwitchRunnable(this, 16))
        } else if (PickupLocationFormatter.DeliveryMode.RELAY.equals(
                PickupLocationFormatter.getDeliveryMode(
                    cart
                )
            )
        ) {
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW,
                "Type", "Search recipient address"
            )
            binding.title.setText(R.string.type_the_recipients_address)
            binding.subtitle.setText(R.string.recipients_address_legal_info)
            binding.addressSearch
                .queryHint = getString(R.string.search_recipient_address)
        }
        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this).get(
            AddressFinderViewModel::class.java
        )
        val divider = DividerDecoration(this)
        ContextCompat.getDrawable(this, R.drawable.address_finder_divider)?.also {
            divider.setDrawable(it)
        }
        binding.addresses.addItemDecoration(divider)
        addressAdapter =
            AddressFinderAdapter(DispatchingHandler(this, 9))
        binding.addresses.adapter = addressAdapter
        val requestCode = LocationPermissionHelper.REQUEST_CODE
        // Location features are set up only when a Geocoder is available. Otherwise
        // locationPermission stays null, and the permission and activity-result callbacks below
        // skip their location handling.
        if (Geocoder.isPresent()) {
            locationPermission = LocationPermissionHelper(AddressFinderCallback(this))
            geocoderPresent = true
            if (!loadingShown) AnimationUtils.showView(binding.locationGroup)
            binding.useLocation.setOnClickListener(d_2(this, 12))
        }
        binding.enterAddress.setOnClickListener(ClickDispatcher(this, 16))
        // Submitting runs the same path as typing, so a submitted query and a typed one behave
        // alike.
        binding.addressSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                onQueryTextChange(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Without a network connection an error panel is shown and no search is made.
                if (!NetworkUtils.isOnline()) {
                    showMessage(
                        R.drawable.ic_home_48,
                        R.string.address_finder_error_title, R.string.address_finder_error_subtitle
                    )
                    return true
                }
                // Trimming drops spaces and control characters, so input such as "  " counts as
                // blank and shows the prompt panel instead of searching.
                if (newText.trim { it <= ' ' }.length > 0) {
                    addressSearcher.search(newText, pendingQuery, null)
                    pendingQuery = null
                } else {
                    if (PickupLocationFormatter.DeliveryMode.RELAY.equals(
                            PickupLocationFormatter.getDeliveryMode(
                                cart
                            )
                        )
                    ) {
                        // A blank query in relay mode restores the recipient prompt; otherwise the
                        // generic enter-address prompt is shown.
                        showMessage(
                            R.drawable.ic_delivery_48,
                            R.string.type_the_recipients_address, R.string.recipients_address_legal_info
                        )
                    } else {
                        showMessage(
                            R.drawable.ic_delivery_48,
                            R.string.address_finder_enter_title, R.string.address_finder_enter_subtitle
                        )
                    }
                }
                return true
            }
        })
        // Must run before the saved query is restored below, because the query listener calls
        // addressSearcher, a lateinit field set here.
        initAddressSearch()
        savedInstanceState?.let {
            // Restores the text saved in onSaveInstanceState under "ADDRESS SEARCHED" without
            // submitting it.
            binding.addressSearch
                .setQuery(savedInstanceState.getString("ADDRESS SEARCHED"), false)
        }
        binding.addressSearch.requestFocus()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationPermission?.let {
            when (requestCode) {
                // Only request code 123 is handled; the first grant result decides between
                // onGranted and onDenied, and an empty result array counts as denied.
                123 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        it.onGranted()
                    } else {
                        it.onDenied(R.string.soltator_needs_permission_to_use_your_location)
                    }
                }
                else -> {
                }
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        locationPermission?.let {
            when (requestCode) {
                // For request code 1, RESULT_OK counts as granted and RESULT_CANCELED as denied;
                // other result codes are ignored.
                1 -> when (resultCode) {
                    Activity.RESULT_OK -> it.onGranted()
                    Activity.RESULT_CANCELED -> it.onDenied(
                        R.string.soltator_needs_permission_to_use_your_location
                    )
                    else -> {
                    }
                }
                else -> {
                }
            }
        }

        // A successful result for request code 1003 that carries data replaces the stored purchase
        // order, address data and card values, then forwards them through returnResult.
        if (requestCode == 1003 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            if (data.hasExtra("PURCHASE_ORDER")) {
                purchaseOrder =
                    data.getSerializableExtra("PURCHASE_ORDER") as PurchaseOrderBody?
            }
            if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressData = data.getSerializableExtra(
                    "ARG_ADDRESS_INTENT_DATA"
                ) as AddressIntentData?
            }
            card = data.getParcelableExtra("card")
            cardParams = data.getParcelableExtra("card_params")
            var closeActivity = false
            // Whether this screen finishes as well is left to the returning screen; it stays open
            // unless "CLOSE ACTIVITY" is true.
            if (data.hasExtra("CLOSE ACTIVITY")) {
                closeActivity = data.getBooleanExtra("CLOSE ACTIVITY", false)
            }
            returnResult(closeActivity)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The cart is reloaded on each resume. If its shipping country differs from
        // lastCountryCode, the searcher is rebuilt; for example, "FR" to "DE" rebuilds it and
        // stores "DE".
        if (intent.hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartCounter.getCart(intent.getLongExtra("ARG_SHOPPING_CART_ID", 0))
            if (lastCountryCode != null && !lastCountryCode!!.equals(
                    cart!!.shipping_country
                )
            ) {
                initAddressSearch()
                lastCountryCode = cart!!.shipping_country
            }
        }
        // Each resume clears any loading overlay left from before.
        setLoading(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key onCreate reads when restoring the query.
        outState.putString("ADDRESS SEARCHED", binding.addressSearch.query.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up button sends the same tracking as system back, then sets the result and
                // finishes with the transition.
                CheckoutFormController.trackBackPressed(
                    "Address finder",
                    intent.getStringExtra(
                        "ARG_LAUNCHED_FROM"
                    ),
                    cart
                )
                returnResult(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        CheckoutFormController.trackBackPressed(
            "Address finder",
            intent.getStringExtra(
                "ARG_LAUNCHED_FROM"
            ),
            cart
        )
        // The result is set without finishing here; super.onBackPressed() finishes the screen
        // afterwards.
        returnResult(false)
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val defaultInt = 0

        @JvmStatic
        fun populateFormFromAddress(
            activity: AddressFinderActivity,
            addr: Address
        ) {
            // Keys are the delivery form's field keys: the lowercased enum names for street, city
            // and state, "zip" and "country" for the postal code and the country.
            val listOfFields: MutableMap<String, String?> = HashMap()
            // The house number follows the street when present, e.g. "Main St" and "12" give "Main
            // St 12"; with no number the street is used alone, with no street the number.
            listOfFields[AddressMappingField.STREET.name.lowercase(Locale.getDefault())] =
                listOfNotNull(addr.thoroughfare, addr.subThoroughfare).joinToString(" ")
            // The sub-locality, such as a district, is preferred over the locality whenever the
            // geocoder supplies one.
            listOfFields[AddressMappingField.CITY.name.lowercase(
                Locale.ROOT
            )] = if (addr.subLocality != null) addr.subLocality else addr.locality
            // The admin area is turned into a state code for the address's country; with no admin
            // area the state value is null.
            listOfFields[AddressMappingField.STATE.name.lowercase(Locale.getDefault())] = (
                if (addr.adminArea != null) com.soltator.databasemanager.othermodels.Address.getStateCode(
                    addr.adminArea,
                    addr.countryCode,
                    activity.resources
                ) else null
                )
            // The postal code and country code are copied as given, including null.
            listOfFields["zip"] = addr.postalCode
            listOfFields["country"] = addr.countryCode
            // The field map is handed to a FormFillRunnable and run on the UI thread, so this
            // method can be called from a thread other than the main one.
            activity.runOnUiThread(
                FormFillRunnable(
                    7,
                    activity,
                    listOfFields
                )
            )
        }
    }
}
