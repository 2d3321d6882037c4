/*
 * Handles a menu item click on TasteProfileRegionsActivity by reporting RESULT_OK and closing that
 * activity.
 */
package app.clicks;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TasteProfileRegionsActivity target;

    public MenuClickListener(TasteProfileRegionsActivity tasteProfileRegionsActivity) {
        this.target = tasteProfileRegionsActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The result is set before finishing so the caller receives it.
        this.target.setResult(Activity.RESULT_OK);
        // finish and supportFinishAfterTransition are both called, one after the other; returning
        // true marks the click as consumed.
        this.target.finish();
        this.target.supportFinishAfterTransition();
        return true;
    }
}
