package com.soltator.checkout.activities

import checkout.GooglePayHelper
import com.stripe.android.model.PaymentMethod
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.AddressMappingField
import com.soltator.retrofit.ApiClient
import app.model.search.AddressIntentData
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.payment.GooglePayMethod

/**
 * A payment token listener implemented as the endpoint for the Google Pay payment step, which looks up the address formats
 * and assembles a [com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody] for payments through Google Pay.
 * @property owner the owner of this listener, in this case [PlusCheckoutHelper]
 * @property paymentSheet the Google Pay payment method whose address format is used when no other format can be loaded
 * @property googlePaymentMethod a reference to the payment method metadata retrieved from Google Pay
 */
internal class GooglePayPaymentListener(
    val owner: PlusCheckoutHelper,
    val paymentSheet: GooglePayMethod,
    val googlePaymentMethod: GooglePaymentMethod,
) : CheckoutPaymentMethod.PaymentTokenListener {
    /**
     * A bare token is reported as a failed subscription. Only a full payment method goes on to
     * build an order.
     */
    override fun onToken(token: String?) {
        (owner.listener as? SubscriptionPurchaseListener)?.onSubscriptionFailed(token)
    }

    override fun onPaymentMethod(paymentMethod: PaymentMethod) {
        // Runs on the owner's dispatcher because the address format lookups below are blocking
        // execute() calls.
        CoroutineScope(owner.dispatcher).launch {
            val localStripeToken = paymentMethod.id

            // Nothing is reported when there is no plan or it has no total amount.
            owner.plan?.totalAmount?.let {
                val result = owner.buildPurchaseOrderBody(localStripeToken, AddressIntentData())

                // Look up the address formats of the shipping and billing countries, falling back to the payment method's format.
                var shippingFormat: AddressFormat? = paymentSheet.addressFormat
                try {
                    val response = ApiClient.getService()
                        .getAddressFormat(googlePaymentMethod.shippingAddress.countryCode).execute()
                    if (response.isSuccessful) {
                        shippingFormat = response.body()
                    }
                } catch (e: IOException) {
                }

                // The billing format falls back to the shipping format when there is no billing
                // address, or when its lookup fails.
                val billingFormat: AddressFormat?
                if (googlePaymentMethod.paymentMethodData?.info?.billingAddress != null) {
                    billingFormat = try {
                        val response = ApiClient.getService()
                            .getAddressFormat(googlePaymentMethod.paymentMethodData.info.billingAddress.countryCode).execute()
                        if (response.isSuccessful) response.body() else shippingFormat
                    } catch (e: IOException) {
                        shippingFormat
                    }
                } else {
                    billingFormat = shippingFormat
                }

                GooglePayMethod.fillShippingAddress(shippingFormat, result.shippingAddress, googlePaymentMethod.shippingAddress)
                // The email key is taken from the shipping format and reused for the billing
                // address.
                val emailKey = GooglePayHelper.findGooglePayFieldKey(shippingFormat, AddressMappingField.EMAIL_ADDRESS)
                (result.shippingAddress as MutableMap<String?, String?>)[emailKey] = googlePaymentMethod.email
                if (googlePaymentMethod.paymentMethodData?.info?.billingAddress != null) {
                    GooglePayMethod.fillShippingAddress(
                        billingFormat,
                        result.billingAddress,
                        googlePaymentMethod.paymentMethodData.info.billingAddress
                    )
                    (result.billingAddress as MutableMap<String?, String?>)[emailKey] = googlePaymentMethod.email
                    (result.shippingAddress as MutableMap<String?, String?>).put(
                        GooglePayHelper.findGooglePayFieldKey(billingFormat, AddressMappingField.PHONE_NUMBER),
                        googlePaymentMethod.paymentMethodData.info.billingAddress.phoneNumber
                    )
                }

                // Only reached when the plan has a total amount, after both addresses have been
                // filled.
                (owner.listener as? SubscriptionPurchaseListener)?.onPurchaseOrder(result)
            }
        }
    }
}
