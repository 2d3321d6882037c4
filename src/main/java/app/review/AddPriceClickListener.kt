/*
 * On a debounced click, logs the add-price analytics event and starts AddPriceActivity, passing
 * the vintage id and local user vintage id from the view model as extras.
 */
package app.review

import android.content.Intent
import android.view.View
import com.soltator.activities.AddPriceActivity
import com.soltator.winedetails.WineActionsFragmentV2
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener

internal class AddPriceClickListener(
  private val fragment: WineActionsFragmentV2
) : DebouncedClickListener() {
  override fun onSingleClick(view: View) {
    fragment.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_PRICE)
    val intent = Intent(fragment.activity, AddPriceActivity::class.java)
    intent.putExtra("VINTAGE_ID", fragment.viewModel.vintageId)
    intent.putExtra("LOCAL_USER_VINTAGE_ID", fragment.viewModel.userVintageLocalId)
    // The request code 7000 comes back with the result to the host activity.
    fragment.activity?.startActivityForResult(intent, 7000)
  }
}
