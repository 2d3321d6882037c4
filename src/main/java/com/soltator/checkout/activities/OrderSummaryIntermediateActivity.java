/*
 * Shows a holding layout while the order summary for a shopping cart is prepared, handing the cart
 * id to OrderSummaryLoader through CartCounter's background runner.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.helpers.CartCounter;

import ui.binding.DeliveryIntermediateBinding;

public class OrderSummaryIntermediateActivity extends BaseActivity {

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeliveryIntermediateBinding.inflate(getLayoutInflater()).rootAdoptedChild);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }
        final long shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
        // A cart id of 0, which getLong returns when the key is absent, closes the screen before
        // any loading starts.
        if (shoppingCartId == 0L) {
            supportFinishAfterTransition();
            return;
        }
        CartCounter.runInBackground(new OrderSummaryLoader(this, shoppingCartId));
    }
}
