package app.fragments;

import com.soltator.elbevik.ShoppingCartsOverviewFragment;

/**
 * Implemented by the fragment component: fills the given ShoppingCartsOverviewFragment's injected members.
 */
public interface ShoppingCartsOverviewFragment_GeneratedInjector {
    void injectShoppingCartsOverviewFragment(ShoppingCartsOverviewFragment fragment);
}
