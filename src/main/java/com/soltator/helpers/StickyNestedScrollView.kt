/*
 * Rebuilds the list of sticky views on every layout and re-pins them on every scroll. The list
 * comes from a depth-first walk of the first child's tree, in which a tagged view's own children
 * are not searched. Pinning only shifts a view with translationY, so the layout positions never
 * change.
 */
package com.soltator.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose children tagged "sticky" stay pinned to the top once they would scroll
 * out of view, until the next sticky child pushes them up.
 */
class StickyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val stickyViews = ArrayList<View>()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        stickyViews.clear()
        (getChildAt(0) as? ViewGroup)?.let { collectSticky(it) }
        pinStickyViews()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        pinStickyViews()
    }

    private fun collectSticky(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (STICKY_TAG == child.tag) {
                stickyViews.add(child)
            } else if (child is ViewGroup) {
                collectSticky(child)
            }
        }
    }

    /**
     * Adds up the tops along the parent chain to give a position in the scroll content, e.g. a
     * view at top 40 inside a group at top 300 gives 340.
     */
    private fun topInContent(view: View): Int {
        var top = view.top
        var parent = view.parent
        while (parent is View && parent !== this) {
            top += parent.top
            parent = parent.parent
        }
        return top
    }

    private fun pinStickyViews() {
        // The list is in depth-first document order, which the push by the following sticky view
        // relies on.
        for ((index, view) in stickyViews.withIndex()) {
            val top = topInContent(view)
            // This is how far the view has passed the top edge, e.g. scrollY 500 and top 340 give
            // 160; while it is still below the edge the offset is 0.
            var offset = (scrollY - top).coerceAtLeast(0)
            // The next sticky view pushes this one up when it arrives.
            stickyViews.getOrNull(index + 1)?.let { next ->
                offset = offset.coerceAtMost((topInContent(next) - top - view.height).coerceAtLeast(0))
            }
            // With a next sticky view at 560 and this view 100 high, the cap is 560 - 340 - 100 =
            // 120, so the offset of 160 becomes 120.
            view.translationY = offset.toFloat()
            // The view is raised only while it is pinned, so it sits above the content scrolling
            // beneath it.
            view.translationZ = if (offset > 0) 1f else 0f
        }
    }

    private companion object {
        const val STICKY_TAG = "sticky"
    }
}
