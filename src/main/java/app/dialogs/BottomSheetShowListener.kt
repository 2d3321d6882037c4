/*
 * Opens a bottom sheet dialog fully expanded as soon as it is shown, and makes it skip the
 * collapsed state when it is hidden.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val dialog: Dialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The stored dialog is used, not the argument, and it must be a BottomSheetDialog for this
        // cast to succeed.
        val bottomSheet = (dialog as BottomSheetDialog).behavior
        bottomSheet.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
