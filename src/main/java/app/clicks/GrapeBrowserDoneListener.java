/*
 * Holds the grape browser activity. On a menu click it sets RESULT_OK before finishing, so the
 * caller receives the result, and returns true to mark the click as handled.
 */
package app.clicks;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

/**
 * Done menu action for the grape browser, returning RESULT_OK to the caller.
 */
public final class GrapeBrowserDoneListener implements MenuItem.OnMenuItemClickListener {
    public final GrapeBrowserActivity activity;

    public GrapeBrowserDoneListener(GrapeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();
        return true;
    }
}
