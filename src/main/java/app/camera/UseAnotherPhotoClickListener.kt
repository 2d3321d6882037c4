/*
 * Closes the scanning sheet and hands control back to the camera fragment found by its tag, which
 * reopens the image picker.
 */
package app.camera

import android.view.View
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

/** Gallery confirmation: drops the picked photo and opens the picker again. */
class UseAnotherPhotoClickListener(private val fragment: ScanningBottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cameraFragment = fragment.activity?.supportFragmentManager
            ?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment
        // Cleared before dismiss() so the dismissal runs with it already off; without a camera
        // fragment under that tag, only the sheet closes.
        fragment.shouldFinishOnDismiss = false
        fragment.dismiss()
        cameraFragment?.openImportPicker()
    }
}
