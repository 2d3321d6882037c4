/*
 * Dialog button handler that only cancels its dialog, whichever button was pressed.
 */
package com.soltator.helpers;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
