/*
 * Dismisses the dialog when any of its buttons is clicked, whatever dismissMode or the button
 * index is.
 */
package app.callbacks4

import android.content.DialogInterface

class DialogDismissListener(private val dismissMode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (dismissMode) {
            0 -> di.dismiss()
            else -> {
                di.dismiss()
            }
        }
    }
}
