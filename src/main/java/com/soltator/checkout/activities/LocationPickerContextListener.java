/*
 * Hooked up by the location picker's Hilt base. The first time a context is available it sets the
 * injected flag and calls onBillingAddressSaved on the generated component. On later calls the
 * flag is already set and nothing runs.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LocationPickerContextListener implements OnContextAvailableListener {
    public final HiltLocationPickerActivity owner;

    public LocationPickerContextListener(HiltLocationPickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltLocationPickerActivity hiltLocationPickerActivity = this.owner;
        if (!hiltLocationPickerActivity.injected) {
            hiltLocationPickerActivity.injected = true;
            // The generated component must implement BillingAddressCallback, and the owner must be
            // a LocationPickerActivity, or a cast fails.
            BillingAddressCallback injector = (BillingAddressCallback) hiltLocationPickerActivity.generatedComponent();
            LocationPickerActivity activity = (LocationPickerActivity) hiltLocationPickerActivity;
            injector.onBillingAddressSaved();
        }
    }
}
