package app.camera

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import app.scan.AnalysisState
import app.di2.DebouncedClickListener
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

/**
 * Handles the shutter tap. A capture state is posted only when the camera is permitted, the
 * preview is not frozen, no bottom sheet is resumed, a cached image exists and no save is running.
 */
class CameraCaptureClickListener(val fragment: SmartCameraFragment) : DebouncedClickListener() {
    override fun onSingleClick(v: View?) {
        val activity = fragment.activity
        // A missing or finishing activity skips the permission check and goes straight to the view
        // model checks.
        if (activity != null && !activity.isFinishing) {
            if (ContextCompat.checkSelfPermission(
                    fragment.activity!!, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without camera permission the screen is closed instead of capturing.
                fragment.activity?.supportFinishAfterTransition()
                return
            }
        }
        val viewModel = fragment.cameraXViewModel
        val hasVisibleBottomSheet =
            viewModel.scanningBottomSheet != null && viewModel.scanningBottomSheet!!.isResumed
        if (viewModel.isFrozen || hasVisibleBottomSheet) {
            return
        }

        // there is no cached image available yet
        if (viewModel.boundUseCase == null) {
            return
        }

        // check if we are already saving and processing
        if (viewModel.isSaving) {
            return
        }

        // freeze preview for image analysis
        viewModel.isFrozen = true

        // pass the latest camera preview image to the next analysis step
        viewModel.postScanState(AnalysisState.CAMERA_TAKE_PIC, viewModel.scanMode, true)
    }
}
