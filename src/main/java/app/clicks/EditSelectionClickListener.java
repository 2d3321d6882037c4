/*
 * Click listener whose only effect on the activity is to call openUserPreferences on the
 * EditYourSelectionActivity it was built with, whichever view is clicked.
 */
package app.clicks;

import android.view.View;

import com.soltator.elbevik.activities.EditYourSelectionActivity;

public final class EditSelectionClickListener implements app.callbacks5.ViewClickListener {
    public final EditYourSelectionActivity activity;

    public EditSelectionClickListener(EditYourSelectionActivity editYourSelectionActivity) {
        activity = editYourSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = EditYourSelectionActivity.DEFAULT_VALUE;
        activity.openUserPreferences();
    }
}
