/*
 * Tells the listener that the user is done, then closes the filter sheet.
 */
package com.soltator.dialogfragments

import android.view.View

class WineListFilterDismissClickListener(private val fragment: WineListFilterOptionsBottomSheetDialogFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        fragment.listener?.onDoneClicked()
        fragment.dismiss()
    }
}
