/*
 * Retrofit callback for a vintage lookup started from the select-vintage screen. If the activity
 * is already finishing, no outcome does anything. Otherwise each outcome dismisses the progress
 * dialog and finishes the activity. Each one also opens vintage details tagged GLOBAL_SEARCH,
 * except a successful response with no body. A successful body supplies the id and is saved
 * locally first when missing; an error response or a failure falls back to the activity's own
 * vintage id.
 */
package app.callbacks2;

import android.app.ProgressDialog;

import database.DatabaseHelper;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class VintageFetchCallback implements retrofit2.Callback<VintageBackend> {

    public final SelectVintageActivity activity;
    public final ProgressDialog progressDialog;

    public VintageFetchCallback(SelectVintageActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        SelectVintageActivity activity = this.activity;
        // Returning early means no screen is launched and the dialog is not touched for an
        // activity that is already closing.
        if (activity.isFinishing()) return;
        if (response.isSuccessful()) {
            final VintageBackend vintageBackend = response.body();
            if (vintageBackend != null) {
                // The backend vintage is saved only when no local row exists for its id, so an
                // existing local record is kept as it is.
                Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageBackend.getId());

                if (vintage == null) {
                    VintageHelper.saveVintage(vintageBackend, false);
                }

                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.setVintageId(vintageBackend.getId());
                builder.fromScreen = ScanSource.GLOBAL_SEARCH;
                builder.launch();
            }
            // A successful response with a null body opens nothing, but still dismisses progress
            // and finishes the activity.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            activity.supportFinishAfterTransition();
        } else {
            // An error status uses the id of the vintage the activity already holds, so the user
            // still reaches a details screen.
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
            builder.setVintageId(activity.vintage.getId());
            builder.fromScreen = ScanSource.GLOBAL_SEARCH;
            builder.launch();
            progressDialog.dismiss();
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<VintageBackend> call, Throwable th) {
        SelectVintageActivity activity = this.activity;
        if (activity.isFinishing()) return;

        // A network failure takes the same fallback as an error response.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(activity.vintage.getId());
        builder.fromScreen = ScanSource.GLOBAL_SEARCH;
        builder.launch();
        progressDialog.dismiss();
        activity.supportFinishAfterTransition();
    }
}
