/*
 * A single entry point, static for Java callers, builds the order summary intent from the cart id
 * plus only the optional extras that are non-null, then either waits for that screen's result or
 * replaces the caller with it.
 */
package checkout

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.model.search.AddressIntentData
import com.soltator.checkout.activities.OrderSummaryActivity
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.address.AddressFormat

/**
 * Opens the checkout (order summary) for a cart again, carrying the address and payment data the
 * caller has gathered so far, and closes the calling screen.
 */
object CheckoutRouter {
    @JvmStatic
    fun openCheckout(
        activity: AppCompatActivity,
        source: String?,
        flow: String?,
        cartId: Long?,
        locale: String?,
        paymentInfo: AddressIntentData?,
        paymentMethod: java.io.Serializable?,
        addressFormat: AddressFormat?,
        forResult: Boolean,
    ) {
        // Without a cart id nothing opens, and the refresh flag above is left as it was.
        if (cartId == null) return
        CartCounter.shouldRefresh = false
        val intent = Intent(activity, OrderSummaryActivity::class.java)
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId)
        intent.putExtra("ARG_LAUNCHED_FROM", source)
        intent.putExtra("ARG_FLOW", flow)
        intent.putExtra("ARG_LOCALE", locale)
        if (paymentInfo != null) intent.putExtra("ARG_ADDRESS_INTENT_DATA", paymentInfo)
        if (paymentMethod != null) intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod)
        if (addressFormat != null) intent.putExtra("purchase_address_format", addressFormat)
        // With forResult the caller stays open to receive the answer under request code 80000;
        // otherwise CLEAR_TOP drops the screens above an order summary already in the task, and
        // finishing the caller removes it from the back stack.
        if (forResult) {
            activity.startActivityForResult(intent, 80000)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
