/*
 * Opens the reviewer's profile when a review row is clicked. A review whose user has a nonzero id
 * navigates to that profile, a zero id does nothing, and a review with no user shows a long error
 * toast.
 */
package app.callbacks2;

import android.view.View;
import android.widget.Toast;

import app.rating.Navigator;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import soltator.web.app.R;

public final class UserClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    public final ReviewBackend backend;

    public UserClickListener(final WineListResultActivity activity, final ReviewBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override
    public final void onClick(final View view) {
        final User user = this.backend.user;
        if (user != null) {
            // The user's id must be non-null here, because it is unboxed directly.
            final int intValue = user.getId().intValue();
            if (intValue != 0) {
                Navigator.openUserProfile(this.activity, intValue);
            }
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
    }
}
