/*
 * Finishes the delete-account activity whenever its dialog is dismissed, whether by a button, a
 * cancel or a call in code. The activity is held for the dialog's lifetime.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountDismissHandler implements DialogInterface.OnDismissListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountDismissHandler(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        this.activity.finish();
    }

}
