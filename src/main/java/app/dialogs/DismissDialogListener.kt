package app.dialogs

import android.content.DialogInterface

/**
 * A dialog button that only closes the dialog, leaving everything as it was.
 */
class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
