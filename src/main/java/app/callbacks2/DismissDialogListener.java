/*
 * Dialog button handler that dismisses whichever dialog was clicked, whatever button was pressed.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
