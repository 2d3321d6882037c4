/*
 * Dialog button handler that cancels the dialog on click. The type chosen at construction selects
 * one of two branches, which read different class constants before cancelling.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.soltator.activities.BaseGooglePayActivity;

import app.dialogs.DialogHost;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public CancelDialogListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 0 and any other value both end in cancel(), so every type dismisses the dialog the
        // same way.
        switch (this.type) {
            case 0:
                int flags = BaseGooglePayActivity.DEFAULT_FLAGS;
                dialogInterface.cancel();
                return;
            default:
                int hostFlags = DialogHost.DEFAULT_FLAGS;
                dialogInterface.cancel();
                return;
        }
    }
}
