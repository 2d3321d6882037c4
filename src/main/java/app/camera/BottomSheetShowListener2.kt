/*
 * Sets up a bottom sheet dialog fragment's sheet when its dialog appears, casting the fragment by
 * kind. The tutorial sheet gets the rounded glass background and is expanded only when its view
 * type is 2; the filter options sheet always opens expanded.
 */
package app.camera

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.TutorialFragment
import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment

/*
* Sets up the bottom sheet once the dialog is shown: [kind] 0 is a [TutorialFragment],
* any other value a [WineListFilterOptionsBottomSheetDialogFragment].
* */
internal class BottomSheetShowListener2(private val fragment : BottomSheetDialogFragment, val kind : Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            0 ->  { // TutorialFragment
                with(fragment as TutorialFragment) {
                // The sheet view only exists once the dialog is shown; a missing view or a dialog
                // that is not a BottomSheetDialog makes these casts throw.
                val bottomSheet = (this.dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (viewType == 2) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                bottomSheet.setBackgroundResource(R.drawable.glass_bright_toprounded_corners)
                }
            }
            else -> {
                // Any kind other than 0 lands here, so a fragment of another type throws
                // ClassCastException.
                with(fragment as WineListFilterOptionsBottomSheetDialogFragment) { // WineListFilterOptionsBottomSheetDialogFragment

                    val dialog = (this.dialog as BottomSheetDialog)

                    val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior

                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, dragging the sheet down hides it instead of stopping
                    // at the collapsed height.
                    behavior.skipCollapsed = true
                }
            }
        }
    }
}
