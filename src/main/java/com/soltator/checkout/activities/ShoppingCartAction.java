package com.soltator.checkout.activities;

import android.content.Context;
import android.util.Log;

import com.soltator.helpers.CartCounter;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Changes to a shopping cart made from the checkout screens. */
public final class ShoppingCartAction {
    private static final String TAG = "ShoppingCartAction";

    private ShoppingCartAction() {
    }

    /**
     * Adds ice packs to the cart, keeping its coupon, destination and carrier. The updated cart
     * replaces the cached one before callback hears of it. The shipping option and the option
     * index name what the screen offered; the server prices the ice packs for the cart's carrier.
     */
    public static void updateIcePack(Context context, Long cartId, Long shippingOptionId, int option,
                                     NetworkCallback<CartBackend> callback) {
        CartBackend cart = cartId != null ? CartCounter.getCart(cartId) : null;
        if (cart == null) {
            callback.onFailure(new IllegalStateException("No cart " + cartId));
            return;
        }
        String coupon = cart.coupon_discount != null ? cart.coupon_discount.code : null;
        PutCartBody body = new PutCartBody(coupon, cart.shipping_country, cart.shipping_state, true,
                cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        ApiClient.getService().updateCart(cart.id, body, CartCounter.getCartId(), null, null)
                .enqueue(new Callback<CartBackend>() {
                    @Override
                    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                        CartBackend updated = response.body();
                        if (!response.isSuccessful() || updated == null) {
                            Log.w(TAG, "ice pack option " + option + " for shipping option " + shippingOptionId
                                    + ": HTTP " + response.code());
                            callback.onFailure(new IllegalStateException("HTTP " + response.code()));
                            return;
                        }
                        CartCounter.updateCart(updated);
                        callback.onSuccess(updated);
                    }

                    @Override
                    public void onFailure(Call<CartBackend> call, Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }
}
