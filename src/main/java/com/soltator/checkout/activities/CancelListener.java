/*
 * Dialog cancel handler shared by two screens and chosen by the id passed in. Id 0 closes a
 * CheckoutActivity with its exit transition, and any other id finishes a DeleteAccountActivity.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int id;
    public final BaseActivity activity;

    public CancelListener(BaseActivity baseActivity, int i) {
        this.id = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseActivity activity = this.activity;
        // The activity must match the id. An id of 0 needs a CheckoutActivity and any other id
        // needs a DeleteAccountActivity, or the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                ((CheckoutActivity) activity).supportFinishAfterTransition();
                break;
            default:
                Activity deleteAccountActivity = (DeleteAccountActivity) activity;
                int i = DeleteAccountActivity.NO_STEP;
                deleteAccountActivity.finish();
                break;
        }
    }
}
