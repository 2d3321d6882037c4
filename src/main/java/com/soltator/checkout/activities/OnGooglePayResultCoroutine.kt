/*
 * Turns a completed Google Pay result into a purchase order body and hands it to the helper's
 * listener. It takes the payment method id as the token and needs the helper's plan and its
 * totalAmount, returning quietly if either is missing. It then fetches address formats with
 * blocking Retrofit execute() calls, so it must run off the main thread. The shipping and billing
 * address maps are filled from the Google Pay billing details.
 */
package com.soltator.checkout.activities

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.AddressMappingField
import com.soltator.retrofit.ApiClient
import app.checkout.payment.GooglePayMethod
import app.model.search.AddressIntentData
import checkout.GooglePayHelper
import java.io.IOException

internal class OnGooglePayResultCoroutine(
    private val result: GooglePayPaymentMethodLauncher.Result, private val helper: PlusCheckoutHelper
) {
    fun run() {
        // Callers must pass only a Completed result; any other result makes this cast throw.
        val completed = result as GooglePayPaymentMethodLauncher.Result.Completed
        val paymentToken = completed.paymentMethod.id
        val googlePayPlusPlan = helper.plan ?: return
        val seenTotal = googlePayPlusPlan.totalAmount ?: return
        val googlePayMethodBridge = GooglePayMethod()
        val body = helper.buildPurchaseOrderBody(paymentToken, AddressIntentData())
        body.seenTotal = seenTotal
        // Billing details are required here, and a null value throws.
        val billingDetails = completed.paymentMethod.billingDetails!!
        // This default format is kept when no country is present, when the request fails, or when
        // it throws IOException.
        var addressFormat: AddressFormat? = googlePayMethodBridge.addressFormat
        try {
            if (billingDetails.address?.country != null) {
                ApiClient.getInstance()
                val response = ApiClient.getService()
                    .getAddressFormat(billingDetails.address?.country).execute()
                // A response that is not successful leaves the previous format in place.
                if (response.isSuccessful) {
                    addressFormat = response.body()
                }
            }
        } catch (_: IOException) {
        }
        // The billing format falls back to the shipping format resolved above
        var billingAddressFormat: AddressFormat? = addressFormat
        if (billingDetails.address?.country != null) {
            try {
                ApiClient.getInstance()
                val response = ApiClient.getService()
                    .getAddressFormat(billingDetails.address?.country).execute()
                if (response.isSuccessful) {
                    billingAddressFormat = response.body()
                }
            } catch (_: IOException) {
            }
        }
        // The shipping address map is filled from the Google Pay billing details.
        GooglePayMethod.fillBillingAddress(
            addressFormat, body.shippingAddress, billingDetails
        )
        // The email key is looked up in the shipping format and reused for the billing map below.
        val emailFieldKey = GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS)
        (body.shippingAddress as MutableMap<String?, String?>)[emailFieldKey] = billingDetails.email
        if (billingDetails.address != null) {
            GooglePayMethod.fillBillingAddress(
                billingAddressFormat, body.billingAddress, billingDetails
            )
            (body.billingAddress as MutableMap<String?, String?>)[emailFieldKey] = billingDetails.email
            val phoneNumberFieldKey = GooglePayHelper.findGooglePayFieldKey(billingAddressFormat, AddressMappingField.PHONE_NUMBER)
            (body.shippingAddress as MutableMap<String?, String?>)[phoneNumberFieldKey] = billingDetails.phone
        }
        (helper.listener as? SubscriptionPurchaseListener)?.onPurchaseOrder(body)
    }
}
