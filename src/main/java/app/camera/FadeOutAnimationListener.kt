package app.camera

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.binding.ScanResultBinding

class FadeOutAnimationListener(val binding: ScanResultBinding,
                               val fadeOut: AlphaAnimation) : Animation.AnimationListener {
    /**
     * When this animation ends, the divider starts the fadeOut animation.
     */
    override fun onAnimationEnd(animation: Animation) {
        animation.cancel()
        binding.divider.startAnimation(fadeOut)
    }

    /**
     * The divider becomes visible but fully transparent, so this animation controls how it
     * appears.
     */
    override fun onAnimationStart(animation: Animation) {
        binding.divider.alpha = 0f
        binding.divider.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
