/*
 * Adds no members; all behaviour is inherited from HiltDeliveryAddressActivity.
 */
package com.soltator.checkout.activities;

public class DeliveryAddressActivity extends HiltDeliveryAddressActivity {
}
