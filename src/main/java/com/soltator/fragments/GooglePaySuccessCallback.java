/*
 * Once Google Pay reports it can be used, the quantity picker shows its Google Pay button in place
 * of cancel. A tap on that button first runs the age check for the shipping country, and the skip
 * flag is passed along with it.
 */
package com.soltator.fragments;

import android.view.View;

import checkout.GooglePayHelper;

import app.di2.DebouncedClickListener;

public final class GooglePaySuccessCallback implements GooglePayHelper.GooglePayCallback {
    public final QuantityPickerBottomSheetDialogFragment2 fragment;
    public final Boolean skipCheck;

    public GooglePaySuccessCallback(QuantityPickerBottomSheetDialogFragment2 fragment, Boolean skipCheck) {
        this.fragment = fragment;
        this.skipCheck = skipCheck;
    }

    @Override
    public final void onSuccess() {
        fragment.binding.googlePay.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the cancel button's space, so the layout does not
        // shift.
        fragment.binding.cancel.setVisibility(View.INVISIBLE);
        fragment.binding.googlePay.setOnClickListener(new QuantityPickerBottomSheetDialogFragment2.ConfirmCallback(this) {

            @Override
            public final void onSingleClick(View v) {
                GooglePayHelper.checkAgeVerification(fragment.getActivity(), fragment.shippingCountry,
                        new com.google.firebase.messaging.j_2(2, this, skipCheck));
            }
        });
    }

    /**
     * When Google Pay is unavailable, the buttons are left as they were.
     */
    @Override
    public final void onFailure() {
    }
}
