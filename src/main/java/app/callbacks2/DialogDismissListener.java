/*
 * Dismiss listener that ignores which dialog closed and calls onDialogDismissed on the host
 * reached through the ProfileUpdateTask it was given.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ProfileUpdateTask task;

    public DialogDismissListener(ProfileUpdateTask profileUpdateTask) {
        this.task = profileUpdateTask;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.task.host.onDialogDismissed();
    }
}
