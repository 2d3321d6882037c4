/*
 * No-op callback for purchase lists, for calls that require a listener but whose results are
 * ignored.
 */
package app.billing.tasks

import com.android.billingclient.api.Purchase

object EmptyListConsumer : (List<Purchase>) -> Unit {
    override fun invoke(p1: List<Purchase>) {
        // Empty listener
    }
}
