/*
 * Shows messages on a FragmentActivity in one of two ways. One is a modal error dialog titled with
 * the error string and a single OK button. The other is a short snackbar on the activity's content
 * view, taking text from a resource id or a plain string.
 */
package com.soltator.helpers;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.views.R;

public final class MessageHelper {
    public static void showErrorDialog(FragmentActivity activity, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(R.string.error);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(android.R.string.ok, new DismissDialogListener(0));
        alertBuilder.show();
    }

    /** Tells the user about a failed request: the server's message in the error dialog. */
    public static void showMessage(FragmentActivity activity, String message) {
        showErrorDialog(activity, message);
    }

    public static void showSnackbarRes(FragmentActivity activity, int messageId) {
        // android.R.id.content is the activity's content root, so the activity must have set its
        // content before a snackbar is shown; both snackbar methods differ only in how the text is
        // given.
        Snackbar.make(activity.findViewById(android.R.id.content), messageId, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbar(FragmentActivity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
