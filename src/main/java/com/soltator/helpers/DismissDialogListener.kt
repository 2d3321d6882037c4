/*
 * Dialog button listener that dismisses the clicked dialog, whatever action value or button is
 * involved.
 */
package com.soltator.helpers

import android.content.DialogInterface

class DismissDialogListener(private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> dialog!!.dismiss()
            else -> dialog!!.dismiss()
        }
    }
}
