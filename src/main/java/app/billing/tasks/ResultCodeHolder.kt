/*
 * Wraps a Play Billing response code and classifies it: isZero tests for OK, isKnownState tests
 * for a fixed set of four non-success codes, and describe turns the code into readable text.
 */
package app.billing.tasks

import com.android.billingclient.api.BillingClient.BillingResponseCode

class ResultCodeHolder(val value: Int) {

    val isZero: Boolean
        get() = value == 0

    /**
     * The set is rebuilt on each read. Codes outside these four, including OK and the error codes,
     * give false.
     */
    val isKnownState: Boolean
        get() = setOf(
            BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingResponseCode.ITEM_NOT_OWNED,
            BillingResponseCode.USER_CANCELED
        ).contains(value)

    /** The response code's constant name in BillingResponseCode, or the number when unknown. */
    fun describe(): String = when (value) {
        BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        BillingResponseCode.OK -> "OK"
        BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingResponseCode.ERROR -> "ERROR"
        BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
        else -> value.toString()
    }
}
