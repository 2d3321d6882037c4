package com.stripe.android.view

import android.content.DialogInterface
import app.fragments.CartDeleteCallback
import app.fragments.ShoppingCartDetailFragment
import com.soltator.retrofit.ApiClient

/**
 * Dialog button listener; [kind] selects the action run on [target].
 */
class v_2(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Clearing the cart deletes it on the server; the callback drops it locally and closes
        // the screen.
        val fragment = target as ShoppingCartDetailFragment
        val cart = fragment.cart ?: return
        ApiClient.getService().deleteCart(cart.id).enqueue(CartDeleteCallback(fragment))
    }
}
