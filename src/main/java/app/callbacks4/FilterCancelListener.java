package app.callbacks4;

import android.content.DialogInterface;
import app.analytics.AnalyticsTracker;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

/**
 * Cancel button of the no-results filter dialog: the filter is left unselected and the choice is
 * logged like FilterConfirmListener logs Continue.
 */
public final class FilterCancelListener implements DialogInterface.OnClickListener {
   public final FilterTypeFragment.FilterAdapter filterAdapter;
   public final FilterSelectActivity.FilterItem selection;

   public FilterCancelListener(FilterTypeFragment.FilterAdapter filterAdapter, FilterSelectActivity.FilterItem selection) {
      this.filterAdapter = filterAdapter;
      this.selection = selection;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int n) {
      AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Cancel", "Filter", filterAdapter.fragment.filterType.label, "Value", selection.label);
   }
}
