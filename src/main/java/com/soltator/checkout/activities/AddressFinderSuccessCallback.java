package com.soltator.checkout.activities;

import images.ImageLoadCallback;

public final class AddressFinderSuccessCallback implements ImageLoadCallback {
    public final AddressFinderActivity activity;

    public AddressFinderSuccessCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public final void onSuccess() {
        // Once the image has loaded, the placeholder text is cleared.
        this.activity.binding.placeholderText.setText((CharSequence) null);
    }

    @Override
    public final void onError(Exception exc) {
    }
}
