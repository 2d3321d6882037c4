package com.soltator.checkout.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import app.analytics.AnalyticsTracker.AnalyticsEvent
import checkout.CheckoutFormController
import checkout.viewmodels.ChangeShippingAddressViewModel
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.Resource
import com.soltator.helpers.Result
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import kotlinx.coroutines.launch

/**
 * Changes the shipping address of a placed order: builds the form for the order's country,
 * then sends the typed address (and delivery instructions) to the order.
 */
class ChangeShippingAddressActivity : BaseActivity() {

    class Binding(root: View) {
        val nestedScrollView: NestedScrollView = root.findViewById(R.id.nested_scroll_view)
        val formContainer: LinearLayout = root.findViewById(R.id.address_form_container)
        val deliveryInstructions: CustomTextInputFieldWithError = root.findViewById(R.id.delivery_instructions)
        val saveButton: TextView = root.findViewById(R.id.save)
        val progress: View = root.findViewById(R.id.progress)
    }

    /** One input per field of the country's address format, in form order. */
    inner class FormController(private val container: LinearLayout) {
        var isSubmitting = false
        private var format: AddressFormat? = null
        private val inputs = LinkedHashMap<String, CustomTextInputFieldWithError>()

        fun needsAddressFormat(): Boolean = format == null

        /** Loads the format for [countryCode], or the order's shipping country when null. */
        fun selectAddressFormat(countryCode: String?) {
            val country = countryCode ?: cartBackend?.shipping_country ?: return
            showProgress()
            viewModel.loadAddressFormat(country)
        }

        fun showFormat(addressFormat: AddressFormat) {
            format = addressFormat
            container.removeAllViews()
            inputs.clear()
            addressFormat.fields?.forEach { (key, field) ->
                val input = CustomTextInputFieldWithError(this@ChangeShippingAddressActivity)
                input.contentDescription = field.title
                (input.getChildAt(0) as TextInputLayout).hint = field.title
                // The form opens with the order's address, else the one the format is prefilled with.
                (orderAddress ?: addressFormat.prefill?.shipping?.address)?.get(key)?.let { input.setText(it) }
                container.addView(input)
                inputs[key] = input
            }
        }

        /** Shows why the field was refused under it, as the checkout's address forms do; else in a snackbar. */
        fun setError(key: String?, message: String?) {
            inputs[key]?.let { CheckoutFormController.showError(it, message) }
                ?: MessageHelper.showSnackbar(this@ChangeShippingAddressActivity, message ?: getString(R.string.oops_error))
        }

        fun buildAddressMap(): HashMap<String, String> {
            val map = HashMap<String, String>()
            for ((key, input) in inputs) {
                val value = input.text
                if (!value.isNullOrEmpty()) map[key] = value
            }
            return map
        }
    }

    lateinit var binding: Binding
    lateinit var viewModel: ChangeShippingAddressViewModel
    var formController: FormController? = null
    var cartBackend: CartBackend? = null
    var addressId: String? = null
    /** The order's delivery address as the backend holds it now. */
    var orderAddress: Map<String, String>? = null
    var analyticsEvent: AnalyticsEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_shipping_address)
        binding = Binding(findViewById(android.R.id.content))
        viewModel = ViewModelProvider(this).get(ChangeShippingAddressViewModel::class.java)
        addressId = intent.getStringExtra("ARG_PURCHASE_ORDER_ID")
        // The placed order's cart has left CartCounter's list; a cart passed in the intent wins.
        cartBackend = intent.getSerializableExtra("ARG_CART_BACKEND") as CartBackend?
            ?: CartCounter.getCart(intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L))
        analyticsEvent = intent.getSerializableExtra("ARG_ANALYTICS_EVENT") as AnalyticsEvent?
        val controller = FormController(binding.formContainer)
        formController = controller
        binding.saveButton.setOnClickListener(SaveAddressClickListener(this))

        lifecycleScope.launch {
            viewModel.addressFormatState.collect { result ->
                if (result is Result.Success<*>) {
                    hideProgress()
                    (result.body as? AddressFormat)?.let { controller.showFormat(it) }
                } else if (result is Result.Failure) {
                    hideProgress()
                    MessageHelper.showSnackbar(this@ChangeShippingAddressActivity, result.message ?: getString(R.string.oops_error))
                }
            }
        }
        lifecycleScope.launch {
            viewModel.shippingAddressUpdateState.collect { resource ->
                when (resource) {
                    is Resource.Success<*> -> {
                        controller.isSubmitting = false
                        hideProgress()
                        setResult(RESULT_OK)
                        finish()
                    }
                    is Resource.Empty -> Unit
                    else -> {
                        controller.isSubmitting = false
                        hideProgress()
                        // An address the backend refuses names its fields.
                        val refused = (resource as? Resource.ApiError)?.errors
                        if (refused.isNullOrEmpty()) MessageHelper.showSnackbar(this@ChangeShippingAddressActivity, getString(R.string.oops_error))
                        else refused.forEach { controller.setError(it.field, it.message) }
                    }
                }
            }
        }
        // The order is loaded first: the form opens with its address, which may have changed since.
        ApiClient.getService().getPurchaseOrder(addressId).enqueue(object : retrofit2.Callback<PurchaseOrder> {
            override fun onResponse(call: retrofit2.Call<PurchaseOrder>, response: retrofit2.Response<PurchaseOrder>) {
                orderAddress = response.body()?.shipping?.fullAddress
                controller.selectAddressFormat(null)
            }

            override fun onFailure(call: retrofit2.Call<PurchaseOrder>, t: Throwable) = controller.selectAddressFormat(null)
        })
    }

    fun trackEvent(event: AnalyticsEvent) {
        tracker.trackEvent(event, "Purchase order id", addressId)
    }

    fun showProgress() {
        formController?.isSubmitting = true
        binding.progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // The format's load sets the flag through showProgress too; the form takes a save again.
        formController?.isSubmitting = false
        binding.progress.visibility = View.GONE
    }
}
