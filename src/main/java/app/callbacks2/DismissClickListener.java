/*
 * Dialog click handler that dismisses the dialog for any button.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
