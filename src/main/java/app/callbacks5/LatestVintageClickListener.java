/*
 * Opens the latest-activity screen for a clicked vintage and starts it for a result. The vintage
 * id, the user-vintage id when one is present, and the rate go along as intent extras.
 */
package app.callbacks5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.LatestActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

public final class LatestVintageClickListener implements View.OnClickListener {
    public final UserVintage userVintage;
    public final Vintage vintage;
    public final int rate;

    public LatestVintageClickListener(final int rate,
                                      final UserVintage userVintage,
                                      final Vintage vintage) {
        this.rate = rate;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(final View v) {
        // The view's context is later cast to Activity to start it for a result, so this listener
        // only works on views whose context is an Activity; any other context throws
        // ClassCastException.
        final Intent intent = new Intent(v.getContext(), LatestActivity.class);

        // The vintage is required: a null vintage throws here, before the intent is started.
        intent.putExtra("VINTAGE_ID", vintage.getId());

        // The user vintage is optional, and when it is null the extra is left out entirely.
        if (userVintage != null) {
            intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
        }

        intent.putExtra("rate", rate);

        //will be used in activity result
        final Context context = v.getContext();
        ((Activity) context).startActivityForResult(intent, 20011);
    }
}
