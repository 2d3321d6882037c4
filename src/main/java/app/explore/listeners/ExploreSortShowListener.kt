/*
 * Expands the sort options sheet fully when its dialog appears, doing nothing if the fragment's
 * dialog is not a bottom sheet dialog.
 */
package app.explore.listeners

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment

/** Opens the sort options sheet fully expanded. */
class ExploreSortShowListener(
    private val fragment: ExploreSortOptionsBottomSheetDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The safe cast makes a missing or other dialog return without changes.
        val behavior = (fragment.dialog as? BottomSheetDialog)?.behavior ?: return
        // Dragging down then hides the sheet without stopping collapsed.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
