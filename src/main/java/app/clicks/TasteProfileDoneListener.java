/*
 * Holds the taste profile search activity. On a menu click it sets RESULT_OK before finishing, so
 * the caller receives the result, and returns true to mark the click as handled.
 */
package app.clicks;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileSearchBaseActivity;

/**
 * Done menu action: reports RESULT_OK to the caller and closes the screen.
 */
public final class TasteProfileDoneListener implements MenuItem.OnMenuItemClickListener {
    public final TasteProfileSearchBaseActivity activity;

    public TasteProfileDoneListener(TasteProfileSearchBaseActivity tasteProfileSearchBaseActivity) {
        activity = tasteProfileSearchBaseActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();
        return true;
    }
}
