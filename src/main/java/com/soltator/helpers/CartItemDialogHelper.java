package com.soltator.helpers;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listeners of the cart item dialog (remove / move to wishlist, see FacebookFriendsCallback).
 */
public final class CartItemDialogHelper {
    private CartItemDialogHelper() {
    }

    /** Follows the server delete of a cart item. */
    public interface CartCallback {
        void onCartItemRemoving();

        /** refresh is false after a move to the wishlist, true after a plain remove. */
        void onCartItemRemoved(CartBackend cart, boolean refresh);

        void onCartItemRemoveFailed();
    }

    /** Told when an item leaves a list that has no cart behind it. */
    public interface WishlistListener {
        void onItemRemoved(Long vintageId);
    }

    /** Hands the answer of the delete call to the cart listener. */
    public static final class DeleteCallback implements Callback<CartBackend> {
        public final FragmentActivity activity;
        public final CartCallback listener;
        public final boolean refresh;

        public DeleteCallback(FragmentActivity activity, CartCallback listener, boolean refresh) {
            this.activity = activity;
            this.listener = listener;
            this.refresh = refresh;
        }

        @Override
        public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
            if (response.isSuccessful() && response.body() != null) {
                listener.onCartItemRemoved(response.body(), refresh);
            } else {
                Log.w("CartItemDialogHelper", "deleteCartItem: " + response.code());
                listener.onCartItemRemoveFailed();
            }
        }

        @Override
        public void onFailure(Call<CartBackend> call, Throwable t) {
            Log.w("CartItemDialogHelper", "deleteCartItem failed", t);
            CoreApplication.showNoInternetSnackbar(activity);
            listener.onCartItemRemoveFailed();
        }
    }
}
