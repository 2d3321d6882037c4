package app.explore.listeners

import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.elbevik.dialogfragments.BaseExploreFilterSelectBottomSheetDialogFragment

/**
 * Opens a filter sheet fully expanded, skipping the collapsed state, and hands the sheet's
 * behavior the fragment's own callback when it supplies one.
 */
class ExploreFilterShowListener(
    private val dialog: Dialog,
    private val fragment: BaseExploreFilterSelectBottomSheetDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        fragment.bottomSheetCallback()?.let { behavior.addBottomSheetCallback(it) }
    }
}
