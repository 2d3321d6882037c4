/*
 * Cancels the dialog only for action 0; any other action makes the click do nothing.
 */
package com.soltator.checkout.activities

import android.content.DialogInterface

internal class DismissCancelListener(
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (action != 0) {
            return
        }
        dialogInterface!!.cancel()
    }
}
