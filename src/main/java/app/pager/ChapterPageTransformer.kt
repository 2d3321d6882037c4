package app.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Chapter pages: the page being left shrinks slightly and fades as the next one slides in, so the
 * current chapter stands out from its neighbours peeking at the sides.
 */
class ChapterPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - MIN_SCALE_DROP * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - MIN_ALPHA_DROP * offset
    }

    private companion object {
        const val MIN_SCALE_DROP = 0.08f
        const val MIN_ALPHA_DROP = 0.4f
    }
}
