/*
 * Picasso image-load callback for the address finder screen: when the image loads, the provider
 * info text is cleared. A failed load does nothing, so the text stays shown.
 */
package com.soltator.checkout.activities;

import com.squareup.picasso.Callback;

public final class AddressFinderSuccessCallback implements Callback {
    public final AddressFinderActivity activity;

    public AddressFinderSuccessCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.binding.providerInfo.setText((CharSequence) null);
    }

    @Override
    public final void onError(Exception exc) {
    }
}
