/*
 * Shows a count badge on a view. badgeOf finds a TextView tagged as badge, or creates one hidden
 * inside a view group. update then sets that badge's text and visibility and pops it in with a
 * scale animation.
 */
package com.soltator.helpers

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A count badge on a view (cart icon, notification icon, tab): "3", "99+", hidden at 0. */
object CartIconHelper {
    /**
     * One tag is used both to find and to create the badge, so repeated updates reuse a single
     * badge.
     */
    private const val BADGE_TAG = "count_badge"

    @JvmStatic
    fun update(count: Int, view: View?, animate: Boolean) {
        // A null view, or one that is neither a TextView nor a ViewGroup, makes the whole update a
        // no-op.
        val badge = badgeOf(view) ?: return
        if (count <= 0) {
            badge.visibility = View.GONE
            return
        }
        // For example, 150 shows "99+" and 7 shows "7".
        val text = if (count > 99) "99+" else count.toString()
        // Worked out before the text is written. Updating a visible "3" to 3 gives false, so it
        // does not animate.
        val changed = badge.visibility != View.VISIBLE || badge.text.toString() != text
        badge.text = text
        badge.visibility = View.VISIBLE
        if (animate && changed) {
            // Starts at zero scale so the badge grows to full size over 200 ms.
            badge.scaleX = 0f
            badge.scaleY = 0f
            badge.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }
    }

    /** The view's badge: a text view tagged as badge, added to a view group that has none. */
    private fun badgeOf(view: View?): TextView? {
        if (view == null) return null
        (view.findViewWithTag<View>(BADGE_TAG) as? TextView)?.let { return it }
        // A bare TextView becomes the badge itself, and its own text is overwritten.
        if (view is TextView) return view
        val group = view as? ViewGroup ?: return null
        val badge = TextView(view.context)
        badge.tag = BADGE_TAG
        badge.gravity = Gravity.CENTER
        badge.visibility = View.GONE
        // Only a FrameLayout pins the badge top-end. Other groups add it with no placement.
        val params = if (group is FrameLayout) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        group.addView(badge, params)
        return badge
    }
}
