/*
 * Routes clicks from several unrelated views through one View.OnClickListener: the constructor's
 * integer picks a branch, the target is cast to the type that branch expects, and the clicked view
 * is passed on where the branch needs it. A wrong pairing of target and number fails with a
 * ClassCastException at click time, not when the handler is built.
 */
package app.search3

import adventure.ui.NonPremiumAdventureBinder
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.reviews.ReviewLaunchParams
import com.soltator.activities.AllReviewActivity
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import io.didomi.sdk.A2
import io.didomi.sdk.Q
import io.didomi.sdk.m7_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.x6_2

/** Click listener shared by several views; [methodId] selects the action taken on [self]. */
internal class ClickHandler(private val self: Any, private val methodId: Int) : View.OnClickListener { override fun onClick(s: View) { when (methodId) {
        // Flips the footer's expanded flag, then rebuilds the search results with the new flag and
        // the filter lists that the results adapter already holds; with no listener, only the flag
        // changes.
        0 -> {
            self as ShowHideFooterAdapter
            self.expanded = !self.expanded
            val expanded = self.expanded
            val listener = self.listener
            if (listener != null) {
                listener as SearchResultsAdapter
                listener.updateFilters(expanded, listener.query, listener.wineTypes, listener.grapes,
                    listener.wineStyles, listener.countries, listener.regions)
                listener.tracker.trackEvent(AnalyticsEvent.SEARCH_SUGGESTION_ALL_ACTION)
            }
        }
        1 -> CustomGenericBottomSheetDialogFragment.handleViewClick(self as CustomGenericBottomSheetDialogFragment, s)
        2 -> {
            self as NonPremiumAdventureBinder
            self.showFooter = false
            self.notifyChanged()
            self.keyValueStore.set(true, "non_premium_binder_show")
        }
        3 -> {
            self as ReviewLaunchParams
            val bundle = Bundle().apply {
                // Each id goes into the bundle only when it is non-null, so the review screen
                // receives just the ids this launch carries.
                self.localUserVintageId?.let { putLong("LOCAL_USER_VINTAGE_ID", it) }
                self.vintageId?.let { putLong("VINTAGE_ID", it) }
                self.labelId?.let { putLong("LABEL_ID", it) }
            }
            self.host.startActivityForResult(AllReviewActivity::class.java, bundle, 20011)
        }
        4 -> Q.n(self as Q, s)
        5 -> m7_2.S(self as A2, s)
        else -> x6_2.c(self as DidomiTVSwitch, s)
    } } }
