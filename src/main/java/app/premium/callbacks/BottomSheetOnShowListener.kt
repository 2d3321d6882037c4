/*
 * Registered as a dialog show listener, it forces the fragment's bottom sheet into the expanded
 * state.
 */
package app.premium.callbacks

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.bottomsheet.BaseBottomSheetDialogFragment

/**
 * Updates the bottom sheet behavior once the dialog is shown.
 */
class BottomSheetOnShowListener(private val fragment : BaseBottomSheetDialogFragment<*>) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Reads the dialog from the fragment, not from di; if that dialog is absent or is not a
        // BottomSheetDialog, the null-checked calls leave the state unchanged.
        val bottomSheetBehavior = (fragment.dialog as? BottomSheetDialog)?.behavior
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
