/*
 * Single-method callback interface handing its implementer a ShoppingCartFragment instance.
 */
package app.fragments;

import com.soltator.elbevik.ShoppingCartFragment;

public interface ShoppingCartFragmentListener {
    void onShoppingCartFragment(ShoppingCartFragment fragment);
}
