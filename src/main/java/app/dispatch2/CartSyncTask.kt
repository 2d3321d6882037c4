package app.dispatch2

import android.app.Activity
import android.content.Intent
import app.clicks.CartShippingCallback
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MerchantHelper
import com.soltator.restmanager.vivinomodels.CartBackend

/**
 * Runs off the main thread before a cart goes to checkout: the cart replaces its copy in the
 * cart cache and its merchant is stored, then the order summary of the cart opens. [kind] 2 takes
 * the cart, the DAO session and the activity; [kind] 4 takes the cart screen's shipping callback,
 * the cart and its resolved ship-to, and also clears the screen's loading state.
 */
class CartSyncTask(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) : Runnable {

    override fun run() {
        when (kind) {
            2 -> checkout(first as CartBackend, third as Activity)
            4 -> {
                val callback = first as CartShippingCallback
                callback.activity.runOnUiThread { callback.activity.setLoading(false) }
                checkout(second as CartBackend, callback.activity)
            }
            else -> throw IllegalArgumentException("Unknown cart sync kind $kind")
        }
    }

    private fun checkout(cart: CartBackend, activity: Activity) {
        CartCounter.updateCart(cart)
        cart.merchant?.let { MerchantHelper.saveMerchant(it) }
        val cartId = cart.id ?: return
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                activity.startActivity(Intent(activity, OrderSummaryIntermediateActivity::class.java).putExtra("ARG_SHOPPING_CART_ID", cartId))
            }
        }
    }
}
