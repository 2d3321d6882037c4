/*
 * When the edit-wine-year bottom sheet appears, this gives its container view a background with
 * rounded top corners.
 */
package app.camera

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.EditWineYearDialogFragment

class EditWineYearDialogOnShowListener(
    private val fragment: EditWineYearDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(
        di: DialogInterface,
    ) {
        val dialog = fragment.dialog as BottomSheetDialog
        // Both casts throw if the fragment's dialog is not a BottomSheetDialog, or if the
        // design_bottom_sheet view is missing or is not a FrameLayout.
        val bottomSheet = dialog.findViewById<View>(
            R.id.design_bottom_sheet,
        ) as FrameLayout
        bottomSheet.setBackgroundResource(
            R.drawable.glass_bright_toprounded_corners,
        )
    }
}
