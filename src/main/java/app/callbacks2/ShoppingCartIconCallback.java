/*
 * Single-method interface that is handed a BaseShoppingCartIconFragmentActivity to attach its cart
 * icon.
 */
package app.callbacks2;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;

public interface ShoppingCartIconCallback {
    void attachCartIcon(BaseShoppingCartIconFragmentActivity baseShoppingCartIconFragmentActivity);
}
