package animations

import android.animation.TimeInterpolator
import android.view.View

/** Small entrance animations for views that are laid out but should appear with motion. */
object ViewAnimations {
    private const val DURATION_MS = 400L

    /** Fades the view in while sliding it up from a quarter of its height below its place. */
    @JvmStatic
    fun animateIn(view: View, interpolator: TimeInterpolator) {
        view.alpha = 0f
        view.post {
            view.translationY = view.height / 4f
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(interpolator)
                .setDuration(DURATION_MS)
                .start()
        }
    }
}
