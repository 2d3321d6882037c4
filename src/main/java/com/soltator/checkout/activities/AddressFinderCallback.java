/*
 * Implements the location permission helper's callback and keeps the address finder activity it
 * was made for; it declares no methods of its own.
 */
package com.soltator.checkout.activities;

import checkout.LocationPermissionHelper;

public final class AddressFinderCallback implements LocationPermissionHelper.Callback {
    public final AddressFinderActivity activity;

    public AddressFinderCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }
}
