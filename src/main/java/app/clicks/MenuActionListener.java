/*
 * Handles a menu click that closes a selection screen with RESULT_OK, and picks the screen by
 * action. Action 0 treats the activity as the style browser and just finishes it. Any other value
 * treats it as the taste profile search and returns its chosen style, region and grape ids. Both
 * branches return true to mark the click consumed, and an activity of the wrong type for the
 * action throws a ClassCastException.
 */
package app.clicks;

import android.app.Activity;
import android.view.MenuItem;

import app.model.tasteprofile.TasteProfileSearchData;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final BaseActivity activity;

    public MenuActionListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int action = this.action;
        BaseActivity activity = this.activity;
        switch (action) {
            case 0: {
                StyleBrowserActivity styleBrowserActivity = (StyleBrowserActivity) activity;
                int i = StyleBrowserActivity.UNSET_VALUE;
                styleBrowserActivity.setResult(Activity.RESULT_OK);
                styleBrowserActivity.finish();
                styleBrowserActivity.supportFinishAfterTransition();
                return true;
            }
            default: {
                TasteProfileSearchActivity tasteProfileSearchActivity = (TasteProfileSearchActivity) activity;
                int i = TasteProfileSearchActivity.DEFAULT_FLAG;
                // The selection is written into the activity's own launching intent, and that
                // intent is returned as the result, so the caller also gets back any extras it
                // passed in, with this key overwritten.
                tasteProfileSearchActivity.getIntent().putExtra("taste profile search data",
                        new TasteProfileSearchData(tasteProfileSearchActivity.wineStyleIds,
                                tasteProfileSearchActivity.regionIds, tasteProfileSearchActivity.grapeIds));
                tasteProfileSearchActivity.setResult(Activity.RESULT_OK, tasteProfileSearchActivity.getIntent());
                tasteProfileSearchActivity.supportFinishAfterTransition();
                return true;
            }
        }
    }
}
