/*
 * Handles a click in a filter confirmation dialog: it applies the selection and index captured at
 * construction through the filter adapter, then logs a "Continue" event carrying the filter type's
 * label and the chosen value's label. The button index passed to onClick is ignored, so any button
 * wired to this listener behaves the same way.
 */
package app.callbacks4;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;
import app.useranalysis.FilterType;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

public final class FilterConfirmListener implements DialogInterface.OnClickListener {
   public final FilterTypeFragment.FilterAdapter fragmentCallback;
   public final int filterIndex;
   public final FilterSelectActivity.FilterItem selection;

   public FilterConfirmListener(int filterIndex, FilterSelectActivity.FilterItem selection, FilterTypeFragment.FilterAdapter fragmentCallback) {
      this.fragmentCallback = fragmentCallback;
      this.filterIndex = filterIndex;
      this.selection = selection;
   }


   @Override
   public final void onClick(DialogInterface dialogInterface, int n) {
      FilterTypeFragment.FilterAdapter filterAdapter = this.fragmentCallback;
      FilterTypeFragment filterTypeFragment = filterAdapter.fragment;
      // The filter type is read from the adapter's owning fragment at click time, not at
      // construction.
      FilterType filterType = filterTypeFragment.filterType;
      int index = this.filterIndex;
      FilterSelectActivity.FilterItem item = this.selection;
      filterAdapter.selectFilter(index, item, filterType);
      AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter", filterTypeFragment.filterType.label, "Value", item.label);
   }
}
