/*
 * Shipping destination screen whose behaviour is entirely inherited from
 * SelectShippingInjectingActivity.
 */
package com.soltator.activities;

import app.callbacks2.SelectShippingInjectingActivity;

public class SelectShippingDestinationActivity extends SelectShippingInjectingActivity {

}
