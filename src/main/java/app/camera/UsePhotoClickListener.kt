package app.camera

import android.view.View
import app.camera2.scanGalleryPic
import com.google.android.material.button.MaterialButton
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import java.io.File

/**
 * Gallery confirmation: scans the picked photo. The button is disabled at once so a second tap
 * cannot start a second scan.
 */
class UsePhotoClickListener(
    private val button: MaterialButton,
    private val fragment: ScanningBottomSheetFragment,
    private val file: File?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.isEnabled = false
        val cameraFragment = fragment.activity?.supportFragmentManager
            ?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment ?: return
        val viewModel = cameraFragment.cameraXViewModel
        scanGalleryPic(file, fragment.scanMode, viewModel, System.currentTimeMillis(), cameraFragment.binding.graphicOverlay)
    }
}
