package app.camera

import android.view.View
import app.binding.ScanResultBinding
import app.dispatch.DispatchRunnable
import com.squareup.picasso.Callback
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

class CaptureImageLoadCallback(val binding: ScanResultBinding,
                               val fragment: SmartCameraFragment) : Callback {
    /**
     * Alpha and scale are reset before the 200 ms grow to 1.05, so every load animates from the
     * same start. The DispatchRunnable runs when the animation ends.
     */
    override fun onSuccess() {
        binding.coverImage.visibility = View.VISIBLE
        fragment.cameraXViewModel
        binding.coverImage.alpha = 1f
        binding.coverImage.scaleX = 1f
        binding.coverImage.scaleY = 1f
        binding.coverImage.animate().setDuration(200).alpha(1f).scaleX(1.05f).scaleY(1.05f)
                .also { binding.coverImage.visibility = View.VISIBLE }
                .withEndAction(
                        DispatchRunnable(9,
                                fragment,
                                binding))
    }

    /**
     * Any load failure is handed to SmartCameraFragment.onCoverImageError.
     */
    override fun onError(e: Exception?) {
        SmartCameraFragment.onCoverImageError(binding, fragment)
    }
}
