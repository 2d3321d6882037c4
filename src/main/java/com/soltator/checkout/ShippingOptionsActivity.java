/*
 * Adds no members; all behaviour is inherited from BaseCheckoutActivity.
 */
package com.soltator.checkout;

import checkoutbase.BaseCheckoutActivity;

public class ShippingOptionsActivity extends BaseCheckoutActivity {
}
