/*
 * Deferred task for HomeActivity3, selected by a type code. Code 0 makes the details adapter's
 * user review section visible and notifies all binders. Any other code calls
 * HomeActivity3.handleDeferredUpdate on the activity.
 */
package app.callbacks2;

import com.soltator.adapters.VintageDetailsAdapter;
import com.soltator.activities.HomeActivity3;

public final class WineDetailRunnable implements Runnable {
    public final int type;
    public final HomeActivity3 activity;

    public WineDetailRunnable(HomeActivity3 homeActivity3, int i) {
        this.type = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void run() {
        HomeActivity3 homeActivity3 = this.activity;
        switch (this.type) {
            case 0:
                VintageDetailsAdapter vintageDetailsAdapter = homeActivity3.detailsAdapter;
                // The flag is set before notifyAllBinders, so the refresh draws the user review
                // section as visible.
                vintageDetailsAdapter.userReviewBinder.visible = true;
                vintageDetailsAdapter.notifyAllBinders();
                return;
            default:
                HomeActivity3.handleDeferredUpdate(homeActivity3);
                return;
        }
    }
}
