/*
 * Runs one of three actions on a HomeActivity3, picked by an integer code, so a single Runnable
 * type can be posted for any of them.
 */
package app.callbacks2;

import app.adapters.VintageDetailsAdapter;

import com.soltator.activities.HomeActivity3;

public final class ActivityRunnable implements Runnable {
    public final int action;
    public final HomeActivity3 activity;

    public ActivityRunnable(HomeActivity3 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        HomeActivity3 activity = this.activity;
        // Code 0 calls the static handlePendingAction, code 1 refreshes the views, and any other
        // value falls through to refreshing vintageDetailsAdapter.
        switch(action) {
            case 0:
                HomeActivity3.handlePendingAction(activity);
                break;
            case 1:
                activity.refreshViews();
                break;
            default:
                VintageDetailsAdapter adapter = activity.vintageDetailsAdapter;
                adapter.refresh();
        }

    }
}
