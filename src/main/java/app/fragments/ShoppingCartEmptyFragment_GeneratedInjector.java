package app.fragments;

import com.soltator.elbevik.ShoppingCartEmptyFragment;

/**
 * Implemented by the fragment component: fills the given ShoppingCartEmptyFragment's injected members.
 */
public interface ShoppingCartEmptyFragment_GeneratedInjector {
    void injectShoppingCartEmptyFragment(ShoppingCartEmptyFragment fragment);
}
