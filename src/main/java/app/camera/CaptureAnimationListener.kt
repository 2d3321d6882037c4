/*
 * Shows the top overlay while the capture animation plays. When the animation ends, it hides the
 * overlay and loads the cached animation.jpg into picTakenImageView, with CaptureImageLoadCallback
 * handling the result.
 */
package app.camera

import android.view.View
import android.view.animation.Animation
import databinding.FragmentVivinoCameraBinding
import com.squareup.picasso.Picasso
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import java.io.File

class CaptureAnimationListener(val binding: FragmentVivinoCameraBinding,
                               val fragment: SmartCameraFragment) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        binding.topOverlay.alpha = 0f
        binding.topOverlay.visibility = View.GONE
        animation.cancel()
        val fullImage = File(fragment.context?.cacheDir, "animation.jpg")
        // fit() sizes the image to the view's bounds, onlyScaleDown() stops it from enlarging a
        // smaller image, and noFade() skips the fade-in.
        val requestCreator = Picasso.get().load(fullImage)
        requestCreator.noFade()
        requestCreator.onlyScaleDown()
        requestCreator.fit()
        requestCreator.into(binding.picTakenImageView,
                CaptureImageLoadCallback(binding, fragment))
    }

    override fun onAnimationStart(animation: Animation) {
        binding.topOverlay.alpha = 1f
        binding.topOverlay.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
