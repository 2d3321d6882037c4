package app.fragments;

import com.soltator.elbevik.ShoppingCartFragment;

/**
 * Implemented by the fragment component: fills the given ShoppingCartFragment's injected members.
 */
public interface ShoppingCartFragment_GeneratedInjector {
    void injectShoppingCartFragment(ShoppingCartFragment fragment);
}
