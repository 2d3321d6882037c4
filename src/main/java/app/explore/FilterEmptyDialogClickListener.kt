/*
 * Handles the continue button of the empty-result dialog. It selects the chip through its owner,
 * then logs the zero-results event with the filter label and chip title.
 */
package app.explore

import android.content.DialogInterface
import app.analytics.AnalyticsTracker.AnalyticsEvent

class FilterEmptyDialogClickListener(val position: Int,
                                     val model: FilterChipHolder.FilterChipData,
                                     val owner: FilterChipHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.onChipSelected(owner.helper, position, model)
        // The event is logged even when onChipSelected stops at the taste warning dialog.
        owner.tracker.trackEvent(AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
                "Event type", "Continue",
                "Filter", model.filterType.label,
                "Value", model.title)
    }
}
