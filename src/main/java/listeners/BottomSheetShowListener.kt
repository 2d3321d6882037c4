package listeners

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens a bottom sheet dialog fully expanded as soon as it is shown, so its search field and
 * results are not hidden below the fold.
 */
class BottomSheetShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
