/*
 * Loads a cart with a blocking call and then, on the UI thread, either opens the order summary for
 * it or just closes the loading screen. run must be called off the main thread because execute()
 * waits on the network. The outcome is handed back through runOnUiThread.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.util.Log;

import com.soltator.helpers.CartCounter;
import com.soltator.requestbodies.CartContext;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the cart in checkout context, stores it, then replaces the loading screen with the
 * order summary. Without a cart the loading screen just closes.
 */
public final class OrderSummaryLoader implements Runnable {
    public final OrderSummaryIntermediateActivity activity;
    public final long shoppingCartId;

    public OrderSummaryLoader(OrderSummaryIntermediateActivity activity, long shoppingCartId) {
        this.activity = activity;
        this.shoppingCartId = shoppingCartId;
    }

    @Override
    public void run() {
        CartBackend cart = null;
        try {
            Response<CartBackend> response = ApiClient.getService().getCart(shoppingCartId, CartContext.CHECKOUT).execute();
            if (response.isSuccessful()) {
                cart = response.body();
            }
        } catch (IOException e) {
            // A network failure is logged and, like an unsuccessful HTTP response, leaves cart
            // null.
            Log.w("OrderSummaryLoader", "getCart " + shoppingCartId, e);
        }
        if (cart != null) {
            CartCounter.update(cart);
        }
        // A failed fetch still opens the summary when CartCounter already holds this cart; only
        // with neither a fresh nor a cached cart is the summary skipped.
        final boolean loaded = cart != null || CartCounter.getCart(shoppingCartId) != null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen during the fetch, and then nothing is started.
                if (activity.isFinishing()) {
                    return;
                }
                if (loaded) {
                    Intent intent = new Intent(activity, OrderSummaryActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
                    activity.startActivity(intent);
                }
                activity.supportFinishAfterTransition();
            }
        });
    }
}
