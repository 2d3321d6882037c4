package com.soltator.checkout.activities;

/**
 * Adds nothing; all behaviour comes from BillingAddressActivity2.
 */
public class BillingAddressActivity extends BillingAddressActivity2 {
}
