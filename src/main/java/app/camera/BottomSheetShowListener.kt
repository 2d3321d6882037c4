/*
 * When the scanning bottom sheet dialog is shown, this expands its sheet fully and picks the
 * sheet's background from the fragment's scanning state.
 */
package app.camera

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.scan.AnalysisState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment

class BottomSheetShowListener(val fragment: BaseScanningBottomSheetFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Both lookups use as? casts, so if the dialog is not a BottomSheetDialog or has no
        // design_bottom_sheet view, the method does nothing.
        val bottomSheetDialog = fragment.dialog as? BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val state = fragment.scanningState
            // ANALYSING and UPLOADING_IMAGE_ANALYSIS get corners rounded on all sides; every other
            // state gets only the top corners rounded.
            if (state == AnalysisState.ANALYSING || state == AnalysisState.UPLOADING_IMAGE_ANALYSIS) {
                fragment.setBottomSheetBackground(R.drawable.glass_bright_allrounded_corners)
            } else {
                fragment.setBottomSheetBackground(R.drawable.glass_bright_toprounded_corners)
            }
        }
    }
}
