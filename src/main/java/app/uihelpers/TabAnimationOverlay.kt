package app.uihelpers

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd

/**
 * Flashes a light highlight over the tab's main content once for each new item id, drawn in the
 * root's overlay and removed when the animation ends. Nothing is drawn without content or ids.
 */
class TabAnimationOverlay(activity: Activity, root: ViewGroup, mainContent: View?, ids: List<*>) {
    init {
        if (mainContent != null && ids.isNotEmpty() && !activity.isFinishing) {
            val bounds = Rect()
            mainContent.getDrawingRect(bounds)
            root.offsetDescendantRectToMyCoords(mainContent, bounds)
            val highlight = ColorDrawable(HIGHLIGHT_COLOR)
            highlight.bounds = bounds
            highlight.alpha = 0
            root.overlay.add(highlight)
            ValueAnimator.ofInt(0, MAX_ALPHA, 0).apply {
                duration = PULSE_MS
                repeatCount = ids.size - 1
                addUpdateListener { highlight.alpha = it.animatedValue as Int }
                doOnEnd { root.overlay.remove(highlight) }
                start()
            }
        }
    }

    private companion object {
        const val HIGHLIGHT_COLOR = 0xFFFFFFFF.toInt()
        const val MAX_ALPHA = 96
        const val PULSE_MS = 500L
    }
}
