package com.soltator.checkout.activities;

/**
 * Adds nothing; all behaviour comes from BaseBillingAddressActivity.
 */
public class BillingAddressActivity extends BaseBillingAddressActivity {
}
