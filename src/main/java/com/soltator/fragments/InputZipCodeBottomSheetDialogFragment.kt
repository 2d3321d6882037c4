/*
 * Asks the user for a zip code in a bottom sheet and submits it. onCreate reads the country,
 * source and cart options from the arguments. setupDialog inflates the layout and requests the
 * country's address format; ZipLookupCallback then uses that format's zip field to set a length
 * limit and an input mask and to wire the ok button. submitZipCode runs a ZipLookupTask on a
 * one-off background thread. ZipSubmitCallback handles a failure with an error dialog, and a retry
 * by clearing cached request results and submitting again. Dismissing the sheet finishes the host
 * activity.
 */
package com.soltator.fragments

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.p0_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.clicks2.DispatchingClickListener
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.ZipLookupTask
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Field
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.R
import org.greenrobot.eventbus.EventBus
import events.ZipCodeUpdatedEvent
import app.callbacks4.InputZipCodeBottomSheetBase
import mask.MaskedInputWatcher
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import app.callbacks5.SelectableItem
import app.api.KeyValueStore
import java.util.concurrent.Executors

/**
 * Shows a bottom sheet that asks for a zip code.
 */
open class InputZipCodeBottomSheetDialogFragment : InputZipCodeBottomSheetBase() {

    /**
     * Host context, cast to SelectableItem in onAttach.
     */
    @JvmField var payHelper: SelectableItem? = null

    var countryCode: String? = null
    lateinit var zipLayout: TextInputLayout
    @JvmField var argModel: QuantityPickerBottomSheetDialogFragment2.CheckoutArgs? = null
    /**
     * Must be assigned before onRequestRetry runs, since that method removes entries from it. As a
     * lateinit it throws if it is still unset.
     */
    lateinit var keyValueStore: KeyValueStore
    var addressFormat: AddressFormat? = null
    @JvmField var source: String? = null
    lateinit var progressContainer: View
    /**
     * When true, a retry also posts a ZipCodeUpdatedEvent on the default EventBus.
     */
    @JvmField var fromPill = false
    @JvmField var shoppingCartId: Long? = null

    /**
     * The cast runs before super.onAttach, so a host that does not implement SelectableItem fails
     * with the custom ClassCastException before the base class attaches.
     */
    final override fun onAttach(context: Context) {
        try {
            payHelper = context as SelectableItem
        } catch (e: ClassCastException) {
            throw ClassCastException("activity must implement IGPayHelper")
        }

        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputZipBottomSheetDialogTransparentBackground)

        arguments?.let {
            if (it.containsKey("arg_model")) {
                argModel = arguments!!.getSerializable("arg_model") as QuantityPickerBottomSheetDialogFragment2.CheckoutArgs?
            }
            countryCode = it.getString("countryCode", null)
            source = it.getString("source", null)
            fromPill = it.getBoolean("ARG_FROM_PILL", false)
            // Guarded because getLong returns 0 for a missing key. Without the check, an absent id
            // would become 0 instead of staying null.
            if (it.containsKey("ARG_SHOPPING_CART_ID")) {
                shoppingCartId = it.getLong("ARG_SHOPPING_CART_ID")
            }
        }

        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_SHOW,
            "Source", source
        )
    }

    /**
     * Any dismissal, including a cancel, finishes the host activity before the dialog's own
     * dismiss handling runs.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        if (activity != null) {
            activity!!.finish()
        }
        super.onDismiss(dialog)
    }

    /**
     * zipLayout and progressContainer are assigned before the request is queued, because
     * ZipLookupCallback and the submit path read them.
     */
    @SuppressLint("RestrictedApi")
    final override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = View.inflate(context, R.layout.input_zip_code_bottom_sheet_dialog_fragment, null).also {
            dialog.setContentView(it)
        }

        progressContainer = view.findViewById(R.id.progress_bar_container)

        zipLayout = view.findViewById(R.id.zip_til)
        zipLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(zipLayout.context, R.color.ruby_bold)))

        ApiClient.getInstance()
        ApiClient
            .getService()
            .getAddressFormat(countryCode)
            .enqueue(ZipLookupCallback(this, view))
    }

    /**
     * Loads the country's address format, applies its zip mask to the input and
     * enables the ok button once the format has arrived.
     */
    class ZipLookupCallback(val fragment: InputZipCodeBottomSheetDialogFragment, val view: View) : Callback<AddressFormat> {
        val outer: InputZipCodeBottomSheetDialogFragment get() = fragment
        /**
         * Unsuccessful responses, and bodies without a zip field or mask, are ignored, which
         * leaves the ok button without the listener set here.
         */
        override fun onResponse(call: Call<AddressFormat>, response: Response<AddressFormat>) {
            if (response.isSuccessful) {
                fragment.addressFormat = response.body()
                if (fragment.addressFormat != null &&
                    fragment.addressFormat!!.fields != null &&
                    fragment.addressFormat!!.fields.containsKey("zip")
                ) {
                    val field = fragment.addressFormat!!.fields["zip"]
                    if (field != null && !TextUtils.isEmpty(field.mask)) {

                        // Assigning the array replaces any filters the EditText already had with
                        // just the length limit.
                        if (field.max_length != null) {
                            fragment.zipLayout.editText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.max_length))
                        }

                        var maskChar = "[_]"
                        // Phone and numerical types switch the slot to [0] and the keyboard to
                        // TYPE_CLASS_PHONE; any other type keeps [_] and the current input type.
                        if (Field.Type.PHONE == field.type || Field.Type.NUMERICAL == field.type) {
                            maskChar = "[0]"
                            fragment.zipLayout.editText!!.inputType = InputType.TYPE_CLASS_PHONE
                        }
                        // Each X becomes one slot; for example, a numerical field with mask
                        // XXXXX-XXX becomes [0][0][0][0][0]-[0][0][0].
                        val mask = field.mask.replace("X", maskChar)
                        val masks = mutableListOf<String>()
                        masks.add(mask)
                        MaskedInputWatcher.attach(fragment.zipLayout.editText, mask, masks, p0_2())

                        // wait until response arrives to enable ok button
                        view.findViewById<View>(R.id.ok).setOnClickListener(DispatchingClickListener(8, this, field))
                    }
                }
            }
        }

        /**
         * This code attaches no ok-button listener on this path, since only onResponse sets one.
         */
        override fun onFailure(call: Call<AddressFormat>, t: Throwable) {
            // leave the dialog open
        }

        class ZipSubmitCallback(val lookup: ZipLookupCallback, val zipCode: String) : CartCounter.ZipSubmitListener {
            /**
             * Hides the progress view and logs both messages under the fail action. It shows the
             * server message only while the activity exists and is not finishing.
             */
            override fun onRequestFailed(appMessage: String?, serverMessage: String) {
                lookup.fragment.progressContainer.visibility = View.GONE
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION,
                    "Source", lookup.fragment.source,
                    "Action", "Fail-user",
                    "App Message: $appMessage <--> Server message: $serverMessage"
                )

                if (lookup.fragment.activity != null && !lookup.fragment.activity!!.isFinishing) {
                    MessageHelper.showErrorDialog(lookup.fragment.activity, serverMessage)
                }
            }

            /**
             * Ends by calling submitZipCode again with the same zip, which shows the progress view
             * once more if the activity is still usable.
             */
            override fun onRequestRetry() {
                lookup.fragment.progressContainer.visibility = View.GONE
                if (lookup.fragment.fromPill) {
                    EventBus.getDefault().post(ZipCodeUpdatedEvent())
                }
                // clear cached request results
                lookup.fragment.keyValueStore.remove("GET_GRAPES_REQUEST")
                lookup.fragment.keyValueStore.remove("GET_REGIONS_REQUEST")
                lookup.fragment.keyValueStore.remove("GET_WINE_STYLES_REQUEST")
                lookup.fragment.keyValueStore.remove("GET_WINE_CRITICS_REQUEST")
                submitZipCode(lookup.fragment, zipCode)
            }
        }


    }

    companion object {
        /**
         * Sends the zip code on a background thread while the progress view is shown.
         */
        @JvmStatic
        fun submitZipCode(fragment: InputZipCodeBottomSheetDialogFragment, zipCode: String) {
            // Nothing happens if the fragment has no activity or the activity is finishing, so a
            // late call after the sheet closes sends no request.
            if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                fragment.progressContainer.visibility = View.VISIBLE
                val activity: FragmentActivity? = fragment.activity
                val zipCodeCallback = ZipCodeRequestCallback(fragment, zipCode)
                val cartBackends: ArrayList<CartBackend> = CartCounter.cartBackends
                // A new single-thread executor is created for each submission. Calling shutdown
                // right after execute still lets the queued task run; then the thread ends and the
                // executor accepts no more work.
                var service = Executors.newSingleThreadExecutor()
                service.execute(
                    ZipLookupTask(
                        fragment.countryCode,
                        "zip",
                        zipCode,
                        activity,
                        zipCodeCallback,
                        0
                    )
                )
                service.shutdown()
            }
        }
    }
}
