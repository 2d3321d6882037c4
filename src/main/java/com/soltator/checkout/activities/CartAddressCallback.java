/*
 * Implements the cart counter's callback, holding the address, the finder activity and the cart
 * backend that the result observer passes to the address lookup task.
 */
package com.soltator.checkout.activities;

import android.location.Address;

import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class CartAddressCallback implements CartCounter.CartCallback {
    public final AddressFinderActivity activity;
    public final CartBackend backend;
    public final Address address;

    public CartAddressCallback(Address address, AddressFinderActivity addressFinderActivity, CartBackend cartBackend) {
        this.activity = addressFinderActivity;
        this.backend = cartBackend;
        this.address = address;
    }
}
