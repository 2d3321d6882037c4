package app.clicks;

import com.soltator.elbevik.activities.ShoppingCartActivity;

/**
 * BaseShoppingCartActivity.injectIfNeeded casts the result of generatedComponent() to this type.
 */
public interface ShoppingCartInjector {
    void inject(ShoppingCartActivity shoppingCartActivity);
}
