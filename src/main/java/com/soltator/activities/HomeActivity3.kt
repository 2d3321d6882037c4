/*
 * Bridges ad decisions, taps and scroll events back into HomeActivity3. Each callback keeps only a
 * reference to the activity and reads its decision handler, billing manager, selected mood image
 * or analytics tracker when the event fires. Failed or empty ad results always go to
 * handleDecision. Loaded or closed ads go to the fallback path only for users who are not premium.
 */
package com.soltator.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.di2.DebouncedClickListener
import com.soltator.helpers.DecisionAdHelper
import com.soltator.jsonModels.DecisionResponse
import app.defaults.UserHelper

/**
 * Every callback wraps its work in a catch-all, so an exception from the decision handler or the
 * premium check is dropped and never reaches DecisionAdHelper.
 */
internal class DecisionResponseCallback(
    private val activity: HomeActivity3,
    private val list: List<*>?
) : DecisionAdHelper.DecisionListener {

    override fun onAdFailed(response: DecisionResponse) {
        try {
            activity.decisionHandler.handleDecision(list, response)
        } catch (e: Exception) {
        }
    }

    /**
     * Premium users get no handling at all after a loaded ad; onAdClosed repeats the same check.
     */
    override fun onAdLoaded(response: DecisionResponse) {
        try {
            val premiumBillingManager = activity.premiumBillingManager
            UserHelper.getUserId(activity.keyValueStore)
            if (!premiumBillingManager.isPremium()) {
                activity.decisionHandler.handleDecisionFallback(list, response)
            }
        } catch (e: Exception) {
        }
    }

    override fun onAdEmpty(response: DecisionResponse) {
        try {
            activity.decisionHandler.handleDecision(list, response)
        } catch (e: Exception) {
        }
    }

    override fun onAdClosed(response: DecisionResponse) {
        try {
            val premiumBillingManager = activity.premiumBillingManager
            UserHelper.getUserId(activity.keyValueStore)
            if (!premiumBillingManager.isPremium()) {
                activity.decisionHandler.handleDecisionFallback(list, response)
            }
        } catch (e: Exception) {
        }
    }

}

class MoodImageClickListener(
    private val activity: HomeActivity3,
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        // Does nothing while selectedMoodImage is null; the secondary listener below behaves the
        // same way.
        activity.selectedMoodImage?.let(activity::showMoodImage)
    }
}

class MoodImageSecondaryClickListener(
    private val activity: HomeActivity3,
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        activity.selectedMoodImage?.let(activity::showMoodImage)
    }
}

internal class RecyclerScrollDepthListener(
    private val activity: HomeActivity3
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        // Depth is measured only once scrolling settles, so a fling that ends in one place reports
        // one event rather than one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val scrollOffset = recyclerView.computeVerticalScrollOffset()
            val scrollExtent = recyclerView.computeVerticalScrollExtent()
            val scrollRange = recyclerView.computeVerticalScrollRange()
            // Percentage of the scrollable distance already covered. For example, an offset of 450
            // with a range of 2000 and an extent of 1100 gives 450*100/900 = 50.
            val scrollDepth = Math.round(
                ((scrollOffset * 100f) / (scrollRange - scrollExtent))
            )
            activity.analyticsTracker.trackEvent(
                AnalyticsEvent.WINE_SCREEN_SCROLL,
                "vintage id",
                activity.vintageId,
                "scroll_depth_percentage",
                scrollDepth
            )
        }
    }
}
