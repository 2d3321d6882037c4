/*
 * Opens the wine explorer picker, seeded from the insights sheet's arguments with one style, grape
 * or region id plus the price bounds, and with filters shown. It then logs the action and closes
 * the sheet.
 */
package app.premium

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment
import com.soltator.helpers.ItemPickerDialog

internal class WineExplorerClickListener(
    private val fragment: PremiumInsightsBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        val context = fragment.context
        val styleId = fragment.getArguments()?.getLong("style_id")
        val grapeId = fragment.getArguments()?.getLong("grape_id")
        val regionId = fragment.getArguments()?.getLong("region_id")
        // The price bounds are read as floats, and a missing key gives 0.
        val minPrice = fragment.getArguments()?.getFloat("ARG_MIN_PRICE")
        val maxPrice = fragment.getArguments()?.getFloat("ARG_MAX_PRICE")

        // Exactly one of these lists gets an entry, picked by priority: style first, then grape,
        // then region.
        val styleIds = ArrayList<Long>()
        val grapeIds = ArrayList<Long>()
        val regionIds = ArrayList<Long?>()

        // Bundle.getLong yields 0 for a missing key, so an absent style falls through to grape.
        // For example, style_id 0 and grape_id 12 give grapeIds [12] and leave the style and
        // region lists empty.
        if (styleId!! > 0) {
            styleIds.add(styleId)
        } else if (grapeId!! > 0) {
            grapeIds.add(grapeId)
        } else {
            regionIds.add(regionId)
        }

        val itemPickerDialog = ItemPickerDialog(context)
        itemPickerDialog.styleIds = styleIds
        itemPickerDialog.grapeIds = grapeIds
        itemPickerDialog.regionIds = regionIds.filterNotNull()
        itemPickerDialog.minPrice = minPrice
        itemPickerDialog.maxPrice = maxPrice
        itemPickerDialog.showFilters = java.lang.Boolean.TRUE
        itemPickerDialog.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        itemPickerDialog.show()

        fragment.tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
            "Page", "Insights sheet",
            "Action", "Wine explorer"
        )

        fragment.dismiss()
    }
}
