/*
 * Single-method callback interface handing its implementer a ShoppingCartsOverviewFragment
 * instance.
 */
package app.fragments;

import com.soltator.elbevik.ShoppingCartsOverviewFragment;

public interface ShoppingCartsOverviewListener {
    void onShoppingCartsOverview(ShoppingCartsOverviewFragment fragment);
}
