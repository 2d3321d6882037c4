/*
 * On a click, records the adjust-taste click analytics event and then calls onResume2 on the
 * holder's SectionCallbacks.
 */
package app.explore

import android.view.View
import app.analytics.AnalyticsTracker.AnalyticsEvent

class AdjustTasteClickListener(val holder: AdjustTasteHolder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.tracker.trackEvent(AnalyticsEvent.EXPLORER_FILTERS_ADJUST_TASTE_CLICK)
        holder.helper.onResume2()
    }
}
