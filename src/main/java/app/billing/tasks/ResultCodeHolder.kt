package app.billing.tasks

import com.android.billingclient.api.BillingClient.BillingResponseCode

class ResultCodeHolder(val value: Int) {

    val isZero: Boolean
        get() = value == 0

    /**
     * True only for the four listed response codes; the set is rebuilt on each read.
     */
    val isKnownState: Boolean
        get() = setOf(
            BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingResponseCode.ITEM_NOT_OWNED,
            BillingResponseCode.USER_CANCELED
        ).contains(value)
}
