/*
 * Logs the add-to-collection analytics event, then opens the cellar update dialog through p_2 on
 * the parent fragment manager.
 */
package app.review

import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.winedetails.WineActionsFragmentV2
import kotlin.jvm.internal.p_2

class CollectionClickListener(
    private val wineActionsFragment: WineActionsFragmentV2
) : DebouncedClickListener() {

    override fun onSingleClick(view: View?) {
        with(wineActionsFragment) {
            tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_COLLECTION)
            // Both the vintage id and the local user vintage id are passed on.
            p_2.showUpdateCellarDialog(
                parentFragmentManager,
                viewModel.vintageId,
                viewModel.userVintageLocalId)
        }
    }

}
