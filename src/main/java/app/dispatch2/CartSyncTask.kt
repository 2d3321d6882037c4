package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.clicks.CartShippingCallback
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity
import com.soltator.elbevik.ShoppingCartFragment
import com.soltator.helpers.CartCounter
import com.soltator.helpers.MerchantHelper
import com.soltator.restmanager.vivinomodels.CartBackend

/**
 * Runs off the main thread once a cart's merchant is stored. [kind] 2 takes the cart, the DAO
 * session and the activity: the cart replaces its copy in the cart cache and the order summary of
 * the cart opens. [kind] 4 takes the cart screen's shipping callback, the cart and its resolved
 * ship-to: the screen's loading state is cleared and the cart is shown with its ship-to.
 */
class CartSyncTask(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) : Runnable {

    override fun run() {
        when (kind) {
            2 -> checkout(first as CartBackend, third as Activity)
            4 -> {
                val callback = first as CartShippingCallback
                val args = Bundle()
                args.putLong("ARG_SHOPPING_CART_ID", (second as CartBackend).id!!)
                args.putSerializable("ARG_SHIP_TO", third as java.io.Serializable?)
                callback.activity.runOnUiThread {
                    callback.activity.setLoading(false)
                    if (!callback.activity.isFinishing) {
                        val fragment = ShoppingCartFragment()
                        fragment.arguments = args
                        callback.activity.supportFragmentManager.beginTransaction()
                            .replace(com.soltator.elbevik.R.id.fragment_container, fragment).commitAllowingStateLoss()
                    }
                }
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
