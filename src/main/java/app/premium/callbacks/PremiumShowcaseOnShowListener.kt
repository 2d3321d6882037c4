/*
 * When shown, expands the showcase fragment's bottom sheet and gives its container a background
 * drawable with rounded top corners.
 */
package app.premium.callbacks

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment
import com.soltator.views.R

/**
 * Updates the bottom sheet behavior and applies the rounded glass background once the dialog is shown.
 */
class PremiumShowcaseOnShowListener(private val fragment : PremiumFeatureShowcaseFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Uses fragment.dialog rather than di, and both steps are skipped when it is not a
        // BottomSheetDialog. The background applies only when the design_bottom_sheet view exists
        // and is a FrameLayout.
        val bottomSheetDialog = fragment.dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        (bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.setBackgroundResource(
            R.drawable.glass_bright_toprounded_corners
        )
    }
}
