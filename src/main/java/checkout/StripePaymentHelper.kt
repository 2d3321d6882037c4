/*
 * Wraps a Stripe client tied to one activity and turns stored address data into Stripe billing
 * details. The client is built lazily on the first getStripe call, which reads the publishable key
 * from string resources and sets up PaymentConfiguration with it. confirmSetupIntent sets up the
 * configuration again before confirming. Results come back through the nested
 * PaymentIntentCallback or through the callback classes in this package.
 */
package checkout

import androidx.appcompat.app.AppCompatActivity
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.Address
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.soltator.checkout.R
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.AddressMappingField
import app.model.search.AddressIntentData

/**
 * Stripe payment helper
 */
class StripePaymentHelper(val activity: AppCompatActivity) {

    companion object {
        /**
         * Each field is read from billingAddress under the key that
         * GooglePayHelper.findGooglePayFieldKey returns for the format's mapping field. A null
         * billingAddress leaves every field null, and a key missing from the map leaves only that
         * field null.
         */
        fun buildBillingDetails(addressIntentData: AddressIntentData, addressFormat: AddressFormat): PaymentMethod.BillingDetails {
            return PaymentMethod.BillingDetails.Builder()
                .setAddress(
                    Address.Builder()
                        .setState(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.STATE)))
                        .setCity(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.CITY)))
                        .setCountry(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE)))
                        .setPostalCode(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.POSTAL_CODE)))
                        .setLine1(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.STREET)))
                        .setLine2(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.STREET2)))
                        .build()
                )
                .setEmail(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS)))
                .setName(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.NAME)))
                .setPhone(addressIntentData.billingAddress?.get(GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.PHONE_NUMBER)))
                .build()
        }
    }

    /**
     * Used as the log tag by the callback classes in this package.
     */
    val logTag = StripePaymentHelper::class.java.simpleName

    /**
     * Kotlin's lazy is synchronized by default, so the configuration setup and client build run
     * once even when first calls overlap.
     */
    private val lazyStripe =
        lazy {
            // also sets up PaymentConfiguration as a side effect and passes the key unchanged to
            // let, which builds the client.
            activity.getString(R.string.STRIPE_PUBLISHABLE_KEY).also {
                PaymentConfiguration.init(activity, it)
            }.let {
                Stripe(
                    activity,
                    publishableKey = it
                )
            }
        }

    /**
     * The first call triggers the lazy build, and later calls return the same instance.
     */
    fun getStripe() = lazyStripe.value

    fun confirmSetupIntent(paymentMethodParams: PaymentMethodCreateParams, clientSecret: String) {
        val confirmSetupIntentParams = ConfirmSetupIntentParams.create(paymentMethodParams, clientSecret)
        // The configuration is set up here whether or not the lazy client already did it.
        // getStripe then builds the client if it does not exist yet.
        PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY))
        // The confirmation result is delivered to the activity and is not returned from this
        // method.
        getStripe().confirmSetupIntent(activity, confirmSetupIntentParams)
    }

    /**
     * simple callback for payment intent request
     */
    interface PaymentIntentCallback {
        fun onSuccess(paymentIntent: PaymentIntent)
        fun onError(throwable: Throwable)
    }

}
