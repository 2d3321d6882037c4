package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * Closes the delete-account activity when the attached dialog is dismissed by any route. It does
 * the same as DeleteAccountDismissHandler.
 */
public final class DeleteAccountDismissListener implements DialogInterface.OnDismissListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountDismissListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        this.activity.finish();
    }

}
