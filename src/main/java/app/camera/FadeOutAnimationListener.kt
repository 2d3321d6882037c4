package app.camera

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import databinding.FragmentVivinoCameraBinding

class FadeOutAnimationListener(val binding: FragmentVivinoCameraBinding,
                               val fadeOut: AlphaAnimation) : Animation.AnimationListener {
    /**
     * When this animation ends, the divider starts the fadeOut animation.
     */
    override fun onAnimationEnd(animation: Animation) {
        animation.cancel()
        binding.topOverlay.startAnimation(fadeOut)
    }

    /**
     * The divider becomes visible at full view alpha, so this animation controls how it
     * appears.
     */
    override fun onAnimationStart(animation: Animation) {
        binding.topOverlay.alpha = 1f
        binding.topOverlay.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
