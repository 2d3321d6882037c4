/*
 * Handles a choice in the dark-mode dialog: it logs the chosen option through the owner's tracker,
 * then passes the raw index to the optional listener.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import app.home2.HomeDarkModeListener

class DarkModeClickListener(private val owner: RatingPromptHelper, private val listener: HomeDarkModeListener?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Indexes 0 and 1 have their own labels; any other index is logged as light mode.
        val mode = when (which) {
            0 -> {
                "Same as device"
            }
            1 -> {
                "Dark mode"
            }
            else -> {
                "Light mode"
            }
        }
        owner.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "Dark mode popup", "Action", mode)
        listener?.onSelected(which)
    }
}
