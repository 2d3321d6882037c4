/*
 * When the search screen's popup window is dismissed, passes the activity's preferences, the key
 * filter_guide_dismissed and the value true to h_2.d.
 */
package app.callbacks2;

import android.widget.PopupWindow;

import com.android.billingclient.api.h_2;
import com.soltator.activities.SearchWineActivity;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {
    public final SearchWineActivity activity;

    public FilterGuideDismissListener(SearchWineActivity searchWineActivity) {
        this.activity = searchWineActivity;
    }

    @Override
    public final void onDismiss() {
        h_2.d(this.activity.preferences, "filter_guide_dismissed", true);
    }
}
