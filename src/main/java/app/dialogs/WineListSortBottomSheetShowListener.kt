/*
 * Opens the sort-options bottom sheet fully expanded as soon as its dialog is shown.
 */
package app.dialogs

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.dialogfragments.WineListSortOptionsBottomSheetDialogFragment

class WineListSortBottomSheetShowListener(private val fragment: WineListSortOptionsBottomSheetDialogFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The dialog is read from the fragment, not from dialogInterface, and must be a
        // BottomSheetDialog or the cast throws.
        val dialog = fragment.dialog as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
