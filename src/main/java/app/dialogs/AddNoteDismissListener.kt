/*
 * Dismisses the dialog on any button click, whichever button it was.
 */
package app.dialogs

import android.content.DialogInterface

internal class AddNoteDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
