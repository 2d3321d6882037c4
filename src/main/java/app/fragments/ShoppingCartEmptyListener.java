/*
 * Single-method callback interface handing its implementer a ShoppingCartEmptyFragment instance.
 */
package app.fragments;

import com.soltator.elbevik.ShoppingCartEmptyFragment;

public interface ShoppingCartEmptyListener {
    void onShoppingCartEmpty(ShoppingCartEmptyFragment fragment);
}
