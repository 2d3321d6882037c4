/*
 * Connects the actions on one row of a shopping-cart list to the overview fragment that hosts that
 * list. Both callbacks reach the fragment by casting the adapter's listener to
 * ShoppingCartsOverviewFragment, so that listener must be one. onIcePackInfo opens the ice-pack
 * info screen for this row's cart. loadCart asks AddressValidator to refresh the cart and sends
 * progress and the resulting cart back to the fragment.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.helpers.AddressValidator;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class CartBackendListener implements AddressValidator.CartListener {
    /**
     * Supplies the activity and the listener that the callbacks use; cart is the single row this
     * instance serves.
     */
    public final ShoppingCartsAdapter presenter;
    public final CartBackend cart;

    public CartBackendListener(ShoppingCartsAdapter presenter, CartBackend cart) {
        this.presenter = presenter;
        this.cart = cart;
    }

    @Override
    public final void onIcePackInfo() {
        long id = this.cart.id;
        ShoppingCartsOverviewFragment overviewFragment =
                (ShoppingCartsOverviewFragment) this.presenter.listener;
        // The activity is started from the fragment rather than from its activity, so the result
        // with request code 1006 returns to the fragment's onActivityResult. The cart id travels
        // as a long extra under ARG_SHOPPING_CART_ID.
        Intent intent = new Intent(overviewFragment.getActivity(), IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", id);
        overviewFragment.startActivityForResult(intent, 1006);
    }

    @Override
    public final void loadCart(boolean replace) {
        // The callback toggles the fragment's progress container between visible and gone,
        // and hands any replacement cart back to the fragment.
        AddressValidator.updateCart(this.presenter.activity,
                new AddressValidator.CartCallback() {
                    @Override
                    public final void showLoading() {
                        ((ShoppingCartsOverviewFragment) CartBackendListener.this.presenter.listener)
                                .progressBarContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void hideLoading() {
                        ((ShoppingCartsOverviewFragment) CartBackendListener.this.presenter.listener)
                                .progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onCartUpdated(CartBackend cart) {
                        ShoppingCartsOverviewFragment overviewFragment =
                                (ShoppingCartsOverviewFragment) CartBackendListener.this.presenter.listener;
                        // The cart delivered by AddressValidator takes this row's place in the
                        // fragment's list.
                        overviewFragment.replaceCart(cart);
                    }
                }, this.cart, replace, false,
                null);
    }
}
