package checkout;

import android.util.Log;

import com.soltator.helpers.AddressValidator.CartCallback;
import com.soltator.restmanager.vivinomodels.CartBackend;

import q40.b_2;
import q40.d_2;
import q40.y_2;

/**
 * Handles a cart update request. Loading is hidden on both the success and the failure path.
 */
public final class CartUpdateCallback implements d_2<CartBackend> {
    public final CartCallback callback;
    public final CartSummaryView owner;

    public CartUpdateCallback(CartSummaryView owner, CartCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // q40.d_2
    public final void d(b_2<CartBackend> call, y_2<CartBackend> apiResponse) {
        int version = CartSummaryView.VERSION;
        CartBackend body = apiResponse.b;
        CartCallback callback = this.callback;
        // The cart callback receives the new cart before the coupon buttons are switched, and
        // loading is hidden last.
        callback.onCartUpdated(body);
        CartBackend updated = apiResponse.b;
        owner.updateCouponVisibility(updated);
        callback.hideLoading();
    }

    @Override // q40.d_2
    public final void g(b_2<CartBackend> call, Throwable error) {
        int version = CartSummaryView.VERSION;
        // A failure only logs, leaving the cart and button state as they were.
        Log.e("y", "onFailure");
        callback.hideLoading();
    }
}
