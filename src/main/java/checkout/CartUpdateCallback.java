/*
 * Handles the reply to a cart update request. When a cart comes back, it is passed to
 * CartCallback.onCartUpdated and the owner's coupon controls are refreshed from it. A missing body
 * or a failed call is only logged. The loading indicator is hidden on every path.
 */
package checkout;

import android.util.Log;

import com.soltator.helpers.AddressValidator.CartCallback;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartUpdateCallback implements Callback<CartBackend> {
    public final CartCallback callback;
    public final CartSummaryView owner;

    public CartUpdateCallback(CartSummaryView owner, CartCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse) {
        int version = CartSummaryView.VERSION;
        CartBackend body = apiResponse.body();
        CartCallback callback = this.callback;
        // Retrofit returns a null body for unsuccessful responses, so an error status takes this
        // branch and leaves the cart and coupon controls unchanged.
        if (body == null) {
            Log.e("y", "onResponse without body");
            callback.hideLoading();
            return;
        }
        callback.onCartUpdated(body);
        CartBackend updated = apiResponse.body();
        // The owner's cart field is not replaced here; only the add and remove coupon controls
        // follow the new cart.
        owner.updateCouponVisibility(updated);
        callback.hideLoading();
    }

    @Override
    public final void onFailure(Call<CartBackend> call, Throwable error) {
        int version = CartSummaryView.VERSION;
        Log.e("y", "onFailure");
        callback.hideLoading();
    }
}
