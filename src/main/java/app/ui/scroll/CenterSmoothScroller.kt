package app.ui.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A [LinearSmoothScroller] that has been tailored in order to achieve smooth scrolling of lists
 * to target position into the center of the view.
 *
 * This class introduces a tweak around scrolling calculations by computing the dt
 * value in such way that desired element is aimed to be scrolled into the center of the
 * view.
 */
class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        preferredSnapPreference: Int
    ): Int {
        // The snap preference is ignored; box 0..1000 with view 600..800 gives 500 - 700 = -200.
        val desiredPosition = (boxEnd - boxStart) / 2 + boxStart
        val currentPosition = viewStart + (viewEnd - viewStart) / 2
        return desiredPosition - currentPosition
    }

}
