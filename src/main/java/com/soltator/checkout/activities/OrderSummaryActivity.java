/*
 * Order summary screen whose behaviour comes entirely from HiltOrderSummaryActivity.
 */
package com.soltator.checkout.activities;

public class OrderSummaryActivity extends HiltOrderSummaryActivity {
}
