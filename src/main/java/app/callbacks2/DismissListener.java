/*
 * Decides what happens when a dialog is dismissed, using an integer code fixed at construction.
 * Code 0 calls returnToSplash() on a MagicLinkActivity2, code 1 finishes a CheckoutActivity with
 * its transition, and any other value calls finish() on a DeleteAccountActivity.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final BaseActivity activity;

    public DismissListener(final BaseActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Each branch casts the stored activity, so the activity passed in must be the class that
        // matches the code. Otherwise the dismiss throws ClassCastException.
        switch (type) {
            case 0: {
                final MagicLinkActivity2 magicLinkActivity2 = (MagicLinkActivity2) activity;
                magicLinkActivity2.returnToSplash();
                return;
            }
            case 1: {
                final CheckoutActivity checkoutActivity = (CheckoutActivity) activity;
                checkoutActivity.supportFinishAfterTransition();
                return;
            }
            default: {
                final DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) activity;
                deleteAccountActivity.finish();
                return;
            }
        }
    }
}
