/*
 * Handles the Picasso load of the captured image. On success it resets picTakenImageView and
 * animates a slight zoom over 200 ms, then runs a DispatchRunnable. On failure it hands off to
 * SmartCameraFragment.onCoverImageError.
 */
package app.camera

import android.view.View
import databinding.FragmentVivinoCameraBinding
import app.dispatch.DispatchRunnable
import com.squareup.picasso.Callback
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

class CaptureImageLoadCallback(val binding: FragmentVivinoCameraBinding,
                               val fragment: SmartCameraFragment) : Callback {
    override fun onSuccess() {
        binding.picTakenImageView.visibility = View.VISIBLE
        fragment.cameraXViewModel
        // Resetting alpha and scale first means the zoom always starts at 1 and grows to 1.05,
        // even if an earlier run left the view enlarged.
        binding.picTakenImageView.alpha = 1f
        binding.picTakenImageView.scaleX = 1f
        binding.picTakenImageView.scaleY = 1f
        binding.picTakenImageView.animate().setDuration(200).alpha(1f).scaleX(1.05f).scaleY(1.05f)
                .also { binding.picTakenImageView.visibility = View.VISIBLE }
                .withEndAction(
                        DispatchRunnable(9,
                                fragment,
                                binding))
    }

    override fun onError(e: Exception?) {
        SmartCameraFragment.onCoverImageError(binding, fragment)
    }
}
