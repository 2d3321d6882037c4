/*
 * Retrofit callback for a cart delete request. onResponse runs for any HTTP response, since
 * Retrofit also delivers error statuses there. It drops the fragment's cart from CartCounter and
 * finishes the host. On a network failure it shows AddressValidator's error message instead.
 */
package app.fragments;

import androidx.fragment.app.FragmentActivity;

import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartDeleteCallback implements Callback<Void> {
    public final ShoppingCartDetailFragment fragment;

    public CartDeleteCallback(ShoppingCartDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        ShoppingCartDetailFragment fragment = this.fragment;
        CartCounter.removeCart(fragment.cart.id);
        // getActivity() is null once the fragment is detached, so finishing is skipped then.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable error) {
        AddressValidator.showErrorMessage(fragment.activity);
    }
}
