/*
 * Forces the bottom sheet dialog fully open whenever it is shown.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Used to expand bottom sheet on show
 */
class BottomSheetShowListener2 (private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The dialog passed to the constructor is cast and used, not the callback argument; any
        // non-BottomSheetDialog throws ClassCastException here.
        val bottomSheet = (dialog as BottomSheetDialog).behavior
        // Set first, so later hiding from expanded skips the collapsed stop.
        bottomSheet.skipCollapsed = true
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
