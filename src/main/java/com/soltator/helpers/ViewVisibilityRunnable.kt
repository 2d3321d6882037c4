/*
 * Toggles a wine card's premium insights entry and its divider when run. True makes the divider
 * visible and shows the entry through AnimationUtils; false removes the divider from layout with
 * GONE and hides the entry.
 */
package com.soltator.helpers

import android.view.View
import com.soltator.views.AnimationUtils
import app.wine.ui.WineCardViewHolder

class ViewVisibilityRunnable(val shouldHideCount: Boolean, val viewHolder: WineCardViewHolder) : Runnable {

    override fun run() {
        val holder = viewHolder
        val shouldClose = shouldHideCount
        val view = holder.premiumInsightsEntry
        val divider = holder.premiumInsightsDivider
        if (shouldClose) {
            divider.visibility = View.VISIBLE
            AnimationUtils.showView(view)
        } else {
            divider.visibility = View.GONE
            AnimationUtils.hideView(view)
        }
    }
}
