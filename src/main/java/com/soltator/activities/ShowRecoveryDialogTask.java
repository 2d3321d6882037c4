/*
 * Runs on the UI thread after a recovery sign-in succeeds. It shows the activity's merge dialog
 * and labels the positive button with the saved "prefs_email" and the negative button with the
 * recovered email.
 */
package com.soltator.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;

public final class ShowRecoveryDialogTask implements Runnable {
    public final SignInTask signInTask;

    public ShowRecoveryDialogTask(final SignInTask signInTask) {
        this.signInTask = signInTask;
    }

    @Override
    public final void run() {
        final SignInRecoveryActivity a = signInTask.activity;
        AlertDialog dialog = a.recoveryDialog;
        // The dialog is shown before its buttons are relabelled, because AlertDialog.getButton
        // returns null until the dialog has been created.
        dialog.show();
        // If no email is saved, the default null is passed to setText.
        String currentEmail = CoreApplication.instance.getWineListPreferences()
                .getString("prefs_email", null);
        a.recoveryDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(currentEmail);
        a.recoveryDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(a.recoveredEmail);
    }
}
