/*
 * Finishes the delete-account activity when its dialog is cancelled, so cancelling the dialog
 * closes the whole screen.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountCancelListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountCancelListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface d) {
        this.activity.finish();
    }

}
