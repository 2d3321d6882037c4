package com.soltator.checkout.activities;

/**
 * Injection contract with a single method taking a DeliveryAddressActivity.
 */
public interface FacebookFriendsCallback {
    void injectDeliveryAddress(DeliveryAddressActivity obj);
}
